/*
 * Writes a Character cell as a quoted CSV field and doubles a double quote: a becomes "a" and "
 * becomes """".
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv.impl;

public class CsvCharacterValueTransformer extends CsvBaseValueTransformer<Character> {

    @Override
    protected byte[] toBytes(Character value) {
        String escaped = String.valueOf(value);
        if (value == '"') {
            escaped = "\"\"";
        }
        escaped = "\"" + escaped + "\"";
        return escaped.getBytes();
    }

}
