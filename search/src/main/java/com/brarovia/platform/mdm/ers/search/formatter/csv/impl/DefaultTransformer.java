/*
 * Fallback for unmapped classes that writes the bytes of value.toString(), unquoted and unescaped.
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv.impl;

class DefaultTransformer extends CsvBaseValueTransformer<Object> {

    @Override
    protected byte[] toBytes(Object value) {
        return value.toString().getBytes();
    }

}
