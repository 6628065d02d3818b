package com.brarovia.platform.mdm.ers.dal.datasource.impl;

import com.brarovia.platform.mdm.ers.dal.datasource.IUdsDatasourceConfiguration;
import com.brarovia.platform.mdm.ers.dal.windows.utils.IRegistryEntry;
import com.brarovia.platform.mdm.ers.dal.windows.utils.IWindowsRegistryReader;
import com.brarovia.platform.mdm.ers.dal.windows.utils.impl.WindowsRegistryReader;

import java.text.MessageFormat;

/**
 * The purpose of this class is to provide a datasource configuration that can be constructed
 * from the Windows Registry where the ERS product stores the information used to connect
 * to its datastore.
 */
public class UdsSqlServerDatasourceConfiguration implements IUdsDatasourceConfiguration {

    private IWindowsRegistryReader _reader;

    /**
     * DB information
     */
    private String _databaseName;
    private String _databaseServerMachineName;
    private Integer _databaseServerPort;
    private String _username;
    private String _password;

    private EncryptionUtilities _encryptionUtilities;

    public UdsSqlServerDatasourceConfiguration() {
        this(new EncryptionUtilities(), new WindowsRegistryReader());
    }

    public UdsSqlServerDatasourceConfiguration(EncryptionUtilities encryptionUtilities, IWindowsRegistryReader windowsRegistryReader) {

        _encryptionUtilities = encryptionUtilities;
        _reader = windowsRegistryReader;
    }

    /**
     * Set the database name from the registry reader.
     *
     * @param windowsRegistryDatabaseName
     *               IRegistryEntry for the database name.
     */
    @Override
    public void setDatabaseNameRegistryEntry(IRegistryEntry<String> windowsRegistryDatabaseName) {
        _databaseName = _reader.get(windowsRegistryDatabaseName);
    }

    /**
     * Set the database server machine name from the registry reader.
     *
     * @param windowsRegistryDatabaseServerName
     *               IRegistryEntry for the database server machine name.
     */
    @Override
    public void setDatabaseServerMachineNameRegistryEntry(IRegistryEntry<String> windowsRegistryDatabaseServerName) {
        _databaseServerMachineName = _reader.get(windowsRegistryDatabaseServerName);
    }

    /**
     * Set the database server port from the registry reader.
     *
     * @param windowsRegistryDatabaseServerPort
     *               IRegistryEntry for the database server port.
     */
    @Override
    public void setDatabaseServerPortRegistryEntry(IRegistryEntry<Integer> windowsRegistryDatabaseServerPort) {
        _databaseServerPort = _reader.get(windowsRegistryDatabaseServerPort);
    }

    /**
     * Set the username from the registry reader.
     *
     * @param windowsRegistryDatabaseUsername
     *               IRegistryEntry for the database username.
     */
    @Override
    public void setUsernameRegistryEntry(IRegistryEntry<byte[]> windowsRegistryDatabaseUsername) {
        byte[] userNameRegistryValue = _reader.get(windowsRegistryDatabaseUsername);

        if (userNameRegistryValue != null && userNameRegistryValue.length > 0) {
            try {
                _username = _encryptionUtilities.decryptDatabaseCredential(userNameRegistryValue);
            } catch (Exception e) {
                // TODO - Log that construction of this class could not fully be initialized without error
                _username = null;
            }
        }
    }

    /**
     * Set the password from the registry reader.
     *
     * @param windowsRegistryDatabasePassword
     *               IRegistryEntry for the database password.
     */
    @Override
    public void setPasswordRegistryEntry(IRegistryEntry<byte[]> windowsRegistryDatabasePassword) {
        byte[] passwordRegistryValue = _reader.get(windowsRegistryDatabasePassword);

        if (passwordRegistryValue != null && passwordRegistryValue.length > 0 ) {
            try {
                _password = _encryptionUtilities.decryptDatabaseCredential(passwordRegistryValue);
            } catch (Exception e) {
                // TODO - Log that construction of this class could not fully be initialized without error
                _password = null;
            }
        }
    }

    @Override
    public String getUrlLocation() {
        String port;
        if (_databaseServerPort != null) {
            port = ":" + _databaseServerPort;
        } else {
            port = "";
        }
        return MessageFormat.format("jdbc:sqlserver://{0}{1};databaseName={2}", _databaseServerMachineName, port, _databaseName);
    }

    @Override
    public String getUrlLocationForIntegratedAuthentication() {
        return getUrlLocation() + ";integratedSecurity=true";
    }

    @Override
    public String getUsername() {
        return _username;
    }

    @Override
    public String getPassword() {
        return _password;
    }
}
