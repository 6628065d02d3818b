/*
 * Writes Double cells with at most one fraction digit and no grouping: 3.14159 becomes 3.1 and 2.0
 * becomes 2.
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv.impl;

import java.text.DecimalFormat;

public class CsvDoubleValueTransformer extends CsvBaseValueTransformer<Double> {

    private DecimalFormat _format = new DecimalFormat("#.#");

    public CsvDoubleValueTransformer() {
    }

    @Override
    protected byte[] toBytes(Double value) {
        return _format.format(value).getBytes();
    }
}
