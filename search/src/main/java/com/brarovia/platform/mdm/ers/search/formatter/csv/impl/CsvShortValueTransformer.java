/*
 * Writes Short cells as plain digits with no grouping separators: 32767 becomes 32767 and -5 stays
 * -5.
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv.impl;

import java.text.DecimalFormat;

public class CsvShortValueTransformer extends CsvBaseValueTransformer<Short> {

    private DecimalFormat _format = new DecimalFormat("#");

    public CsvShortValueTransformer() {
    }

    @Override
    protected byte[] toBytes(Short value) {
        return _format.format(value).getBytes();
    }
}
