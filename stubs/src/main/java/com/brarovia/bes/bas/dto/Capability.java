/*
 * Stand-in for the BAS security manager's capability, as the ERS code reads it: a capability id
 * held by a signed-in user. Not the BAS product; see stubs/ in the README.
 */
package com.brarovia.bes.bas.dto;

public class Capability {

	private final int _capabilityId;

	public Capability(int capabilityId) {
		_capabilityId = capabilityId;
	}

	public int getCapabilityId() {
		return _capabilityId;
	}
}
