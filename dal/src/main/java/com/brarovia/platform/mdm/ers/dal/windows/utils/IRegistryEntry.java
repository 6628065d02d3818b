package com.brarovia.platform.mdm.ers.dal.windows.utils;

/**
 * This interface is used to define the registry entry such as the value that is set in the Windows Registry.
 *
 * @param <T> The type of value of this IRegistryEntry, this should be a native type such as String or Long.
 */
public interface IRegistryEntry<T> {

    /**
     * Retrieve the key path of the windows registry entry.
     *
     * @return the key path of the windows registry entry.
     */
    public String getKeyPath();

    /**
     * Set the key path of the windows registry entry.
     *
     * @param keyPath of the windows registry entry to set.
     */
    public void setKeyPath(String keyPath);

    /**
     * Get the IValueType of the windows registry entry.
     *
     * @return the IValueType of the windows registry entry.
     */
    public IValueType<T> getType();

    /**
     * Set the IValueType of the windows registry entry.
     *
     * @param type of the windows registry entry to set.
     */
    public void setType(IValueType<T> type);

    /**
     * Get the name of the windows registry entry.
     *
     * @return the name of the windows registry entry.
     */
    public String getName();

    /**
     * Set the name of the windows registry entry.
     *
     * @param name of the windows registry entry to set.
     */
    public void setName(String name);

}
