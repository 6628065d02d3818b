/*
 * Declares two getters returning URL locations, one for integrated authentication.
 */
package com.brarovia.platform.mdm.ers.dal.datasource;

public interface IDbLocationConfig {

	public String getUrlLocation();

	public String getUrlLocationForIntegratedAuthentication();
}
