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
            // windows registry writes array values as a string where char 00 is the separator
            return new String(value).split("\0");
        }
        return null;
    }
}
