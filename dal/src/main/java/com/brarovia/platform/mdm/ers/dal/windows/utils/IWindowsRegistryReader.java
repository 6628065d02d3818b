package com.brarovia.platform.mdm.ers.dal.windows.utils;

public interface IWindowsRegistryReader {

    /**
     * Fetch the resulting IRegistryEntry.
     *
     * @param entry that contains the path, the reg name and the reg type.
     * @return a value parsed as its type.
     */
    public <T> T get(IRegistryEntry<T> entry);

}
