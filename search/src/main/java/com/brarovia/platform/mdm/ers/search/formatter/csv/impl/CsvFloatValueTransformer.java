/*
 * Writes Float cells with at most one fraction digit and no grouping: 2.75f becomes 2.8 under
 * DecimalFormat's default half-even rounding.
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv.impl;

import java.text.DecimalFormat;

public class CsvFloatValueTransformer extends CsvBaseValueTransformer<Float> {

    private DecimalFormat _format = new DecimalFormat("#.#");

    public CsvFloatValueTransformer() {
    }

    @Override
    protected byte[] toBytes(Float value) {
        return _format.format(value).getBytes();
    }
}
