package com.brarovia.platform.mdm.ers.dal.windows.utils.impl;

/**
 * Parsing a value from the windows registry as a 64-bit.
 */
public class RegQWord extends BaseValueType<Long> {

    public RegQWord() {
        super("REG_QWORD");
    }

    @Override
    public Long getValue(byte[] buffer) {
        byte[] value = getValueInBytes(buffer);
        if (value != null) {
            return Long.decode(new String(value));
        }
        return null;
    }
}
