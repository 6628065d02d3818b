/*
 * Formats Date cells with the shared default date format from the constants, then encodes the text
 * in the platform charset.
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv.impl;

import com.brarovia.platform.mdm.ers.constants.ERSConstants;

import java.util.Date;

public class CsvDateValueTransformer extends CsvBaseValueTransformer<Date> {

    @Override
    protected byte[] toBytes(Date value) {
        return ERSConstants.DateAndTime.DEFAULT_FORMAT.format(value).getBytes();
    }

}
