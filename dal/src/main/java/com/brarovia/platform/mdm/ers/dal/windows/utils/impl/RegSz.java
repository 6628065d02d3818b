package com.brarovia.platform.mdm.ers.dal.windows.utils.impl;

/**
 * Parsing a value from the windows registry as a string.
 */
public class RegSz extends BaseValueType<String> {

    public RegSz() {
        super("REG_SZ");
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
