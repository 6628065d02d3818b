/*
 * Converts one cell value or header caption into the bytes written for a CSV field.
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv;

public interface ICsvColumnTransformationManager {

    byte[] convert(Object value);

}
