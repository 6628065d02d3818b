/*
 * The signed-in ERS user: the username and whether the user holds both the view-user and the
 * view-device capability.
 */
package com.brarovia.platform.mdm.ers.security.jaas;

import java.security.Principal;

public class ErsUserPrincipal implements Principal {
	
	private final String  _username;
	private final boolean _hasViewUserAndDeviceCapability;
	
	public ErsUserPrincipal(String username, boolean hasViewUserAndDeviceCapability) {
		_username = username;
		_hasViewUserAndDeviceCapability = hasViewUserAndDeviceCapability;
	}
	
	@Override
	public String getName() {
		return _username;
	}
	
	public boolean hasViewUserAndDeviceCapability() {
		return _hasViewUserAndDeviceCapability;
	}
}
