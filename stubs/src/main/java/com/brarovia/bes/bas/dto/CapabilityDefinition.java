/*
 * Stand-in for the BAS security manager's capability definition: a capability's id and its name.
 * Not the BAS product; see stubs/ in the README.
 */
package com.brarovia.bes.bas.dto;

public class CapabilityDefinition {

	private final int    _capabilityId;
	private final String _name;

	public CapabilityDefinition(int capabilityId, String name) {
		_capabilityId = capabilityId;
		_name = name;
	}

	public int getCapabilityId() {
		return _capabilityId;
	}

	public String getName() {
		return _name;
	}
}
