package com.brarovia.platform.mdm.ers.dal.windows.utils.impl;

/**
 * Parsing a value from the windows registry as a 32-bit.
 */
public class RegDWord extends BaseValueType<Integer> {

    public RegDWord() {
        super("REG_DWORD");
    }

    @Override
    public Integer getValue(byte[] buffer) {
        byte[] value = getValueInBytes(buffer);
        if (value != null) {
            return Long.decode(new String(value)).intValue();
        }
        return null;
    }
}
