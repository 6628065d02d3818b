package com.brarovia.platform.mdm.ers.dal.windows.utils.impl;

/**
 * Parsing a value from the windows registry as a binary.
 */
public class RegBinary extends BaseValueType<byte[]> {

    public RegBinary() {
        super("REG_BINARY");
    }

    @Override
    public byte[] getValue(byte[] buffer) {
        byte[] value = getValueInBytes(buffer);
        if (value == null) {
            return null;
        }
        // windows registry writes binary values as hex
        String text = new String(value);

        // parse the hex text in a byte array
        byte[] result = new byte[text.length() / 2];

        for (int i = 0 ; i < result.length ; i++) {
            String hexText = text.substring(i * 2, i * 2 + 2);
            result[i] = (Integer.decode("0x" + hexText)).byteValue();
        }
        return result;
    }
}
