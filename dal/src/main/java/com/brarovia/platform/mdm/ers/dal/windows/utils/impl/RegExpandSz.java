package com.brarovia.platform.mdm.ers.dal.windows.utils.impl;

/**
 * Parsing a value from the windows registry as a string.
 */
public class RegExpandSz extends BaseValueType<String> {

    public RegExpandSz() {
        super("REG_EXPAND_SZ");
    }

    @Override
    public String getValue(byte[] buffer) {
        byte[] value = getValueInBytes(buffer);
        if (value != null) {
            return new String(value);
        }
        return null;
    }
}
