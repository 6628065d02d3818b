package com.brarovia.platform.mdm.ers.dal.windows.utils.impl;

/**
 * Parsing a value from the windows registry as a array of strings.
 */
public class RegMultiSz extends BaseValueType<String[]> {

    public RegMultiSz() {
        super("REG_MULTI_SZ");
    }

    @Override
    public String[] getValue(byte[] buffer) {
        byte[] value = getValueInBytes(buffer);
        if (value != null) {
            // reg QUERY prints array values as one string with the text \0 between the items
            return new String(value).split("\\\\0");
        }
        return null;
    }
}
