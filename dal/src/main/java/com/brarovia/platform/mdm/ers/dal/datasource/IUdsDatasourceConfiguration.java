package com.brarovia.platform.mdm.ers.dal.datasource;

import com.brarovia.platform.mdm.ers.dal.windows.utils.IRegistryEntry;

public interface IUdsDatasourceConfiguration extends IDbLocationConfig, IDbAuthConfig {

    /**
     * Set the database name from the registry reader.
     *
     * @param windowsRegistryDatabaseName
     *               IRegistryEntry for the database name.
     */
    public void setDatabaseNameRegistryEntry(IRegistryEntry<String> windowsRegistryDatabaseName);

    /**
     * Set the database server machine name from the registry reader.
     *
     * @param windowsRegistryDatabaseServerName
     *               IRegistryEntry for the database server name.
     */
    public void setDatabaseServerMachineNameRegistryEntry(IRegistryEntry<String> windowsRegistryDatabaseServerName);

    /**
     * Set the database server port from the registry reader.
     *
     * @param windowsRegistryDatabaseServerPort
     *               IRegistryEntry for the database server port.
     */
    public void setDatabaseServerPortRegistryEntry(IRegistryEntry<Integer> windowsRegistryDatabaseServerPort);

    /**
     * Set the username from the registry reader.
     *
     * @param windowsRegistryDatabaseUsername
     *               IRegistryEntry for the database username.
     */
    public void setUsernameRegistryEntry(IRegistryEntry<byte[]> windowsRegistryDatabaseUsername);

    /**
     * Set the password from the registry reader.
     *
     * @param windowsRegistryDatabasePassword
     *               IRegistryEntry for the database password.
     */
    public void setPasswordRegistryEntry(IRegistryEntry<byte[]> windowsRegistryDatabasePassword);
}
