/*
 * Holds what is needed to read one registry value: the key path, the value name, and the
 * IValueType that parses the raw output into T.
 */
package com.brarovia.platform.mdm.ers.dal.windows.utils.impl;

import com.brarovia.platform.mdm.ers.dal.windows.utils.IRegistryEntry;
import com.brarovia.platform.mdm.ers.dal.windows.utils.IValueType;

public class RegistryEntry<T> implements IRegistryEntry<T> {

    private String _keyPath;
    private IValueType<T> _type;
    private String _name;


    public RegistryEntry(){

    }

    /**
     * With the no-arg constructor all three fields stay null; a null type makes
     * WindowsRegistryReader.get return null, because it catches the resulting exception.
     */
    public RegistryEntry(String keyPath, String name, IValueType<T> type){
        this();
        _keyPath = keyPath;
        _name = name;
        _type = type;
    }

    @Override
    public String getKeyPath() {
        return _keyPath;
    }

    @Override
    public void setKeyPath(String keyPath) {
        _keyPath = keyPath;
    }

    @Override
    public IValueType<T> getType() {
        return _type;
    }

    @Override
    public void setType(IValueType<T> type) {
        _type = type;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public void setName(String name) {
        _name = name;
    }
}
