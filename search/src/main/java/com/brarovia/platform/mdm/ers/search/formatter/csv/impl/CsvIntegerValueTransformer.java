/*
 * Writes Integer cells as plain digits because the pattern has no grouping: 1234567 stays 1234567
 * and -42 stays -42.
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv.impl;

import java.text.DecimalFormat;

public class CsvIntegerValueTransformer extends CsvBaseValueTransformer<Integer> {

    private DecimalFormat _format = new DecimalFormat("#");

    public CsvIntegerValueTransformer() {
    }

    @Override
    protected byte[] toBytes(Integer value) {
        return _format.format(value).getBytes();
    }
}
