package com.brarovia.platform.mdm.ers.dal.windows.utils.impl;

import com.brarovia.platform.mdm.ers.dal.windows.utils.IValueType;

public abstract class BaseValueType<T> implements IValueType<T> {

    private String _name;

    public BaseValueType(String name) {
        _name = name;
    }

    @Override
    public byte[] getValueInBytes(byte[] buffer) {
        byte[] searchText = _name.getBytes();
        int i, j;

        outer:
        // loop in the buffer for the entries
        for (i = 0; i <= buffer.length - searchText.length; i++) {
            // loop between the searchText and the buffer char by char for a match
            for (j = 0; j < searchText.length; j++) {

                if(searchText[j] != buffer[i + j]) {
                    continue outer;
                }
            }
            // the index of the value content, four characters after the end of the value type. ex. REG_SZ
            int start = i + searchText.length + 4;
            // the index of the end of the value content. ex. 07CE
            int end = buffer.length - 4;
            int size = end - start;
            // the value content. ex. 07CE
            byte[] copy = new byte[size];
            System.arraycopy(buffer, start, copy, 0, size);
            return copy;
        }
        return null; // search text not found
    }
}
