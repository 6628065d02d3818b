/*
 * Stand-in for the BAS security manager's session: the signed-in user's name and capabilities. Not
 * the BAS product; see stubs/ in the README.
 */
package com.brarovia.bes.bas.securitymanager;

import com.brarovia.bes.bas.dto.Capability;

public class SecuritySession {

	private final String       _username;
	private final Capability[] _capabilities;

	SecuritySession(String username, Capability[] capabilities) {
		_username = username;
		_capabilities = capabilities;
	}

	public String getUsername() {
		return _username;
	}

	public Capability[] getCapabilities() {
		return _capabilities;
	}
}
