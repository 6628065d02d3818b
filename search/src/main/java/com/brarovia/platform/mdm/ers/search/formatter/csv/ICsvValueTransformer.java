/*
 * Converts a single non-null value of one type into CSV field bytes.
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv;

public interface ICsvValueTransformer {

    byte[] transform(Object value);
}
