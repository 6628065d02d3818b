package com.brarovia.platform.mdm.ers.dal.windows.utils;

import com.brarovia.platform.mdm.ers.dal.windows.utils.impl.RegBinary;
import com.brarovia.platform.mdm.ers.dal.windows.utils.impl.RegDWord;
import com.brarovia.platform.mdm.ers.dal.windows.utils.impl.RegExpandSz;
import com.brarovia.platform.mdm.ers.dal.windows.utils.impl.RegMultiSz;
import com.brarovia.platform.mdm.ers.dal.windows.utils.impl.RegQWord;
import com.brarovia.platform.mdm.ers.dal.windows.utils.impl.RegSz;

/**
 * This interface declares all the constant reg values types.
 *
 * @param <T>  The type of result expect from parsing
 */
public interface IValueType<T> {

    public static final RegBinary REG_BINARY = new RegBinary();
    public static final RegDWord REG_DWORD = new RegDWord();
    public static final RegExpandSz REG_EXPAND_SZ = new RegExpandSz();
    public static final RegMultiSz REG_MULTI_SZ = new RegMultiSz();
    public static final RegQWord REG_QWORD = new RegQWord();
    public static final RegSz REG_SZ = new RegSz();

    /**
     * Get the value of a windows registry entry in native type.
     *
     * @param buffer  of the whole key/value that was output from the windows registry entry.
     * @return  the value of a windows registry entry in native type.
     */
    public T getValue(byte[] buffer);

    /**
     * Get the value of a windows registry entry in bytes. This method is the first step of all other interpreted values of the interface.
     *
     * @param buffer  of the whole key/value that was output from the windows registry entry.
     * @return  the value of a windows registry entry in bytes, or null if the value type is not found.
     */
    public byte[] getValueInBytes(byte[] buffer);

}
