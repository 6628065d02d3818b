/*
 * Declares getters for a username and password credential pair.
 */
package com.brarovia.platform.mdm.ers.dal.datasource;

public interface IDbAuthConfig {
    public String getUsername();

    public String getPassword();
}
