/*
 * Writes Boolean cells as the capitalised words True or False, encoded with the platform default
 * charset.
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv.impl;

public class CsvBooleanValueTransformer extends CsvBaseValueTransformer<Boolean> {

    @Override
    protected byte[] toBytes(Boolean value) {
        String result = value ? "True" : "False";
        return result.getBytes();
    }

}
