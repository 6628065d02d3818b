/*
 * Looks up the numeric ids of the "View a device" and "View a user" capability definitions and
 * holds them for later reads. initCache logs in as guest through the proxy, fetches the en_US
 * definitions, logs out, and then scans them for the two names. The getters only return what was
 * stored. So initCache must run before the getters are read. Until then both ids hold the int
 * default of 0, and a name that is never found also leaves its id at 0.
 */
package com.brarovia.platform.mdm.ers.security.impl;

import com.brarovia.bes.bas.dto.CapabilityDefinition;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class CapabilityDefinitionCacher {
	
	private int           _viewDeviceCapabilityId;
	private int           _viewUserCapabilityId;
	
	private SecurityManagerUtilitiesProxy _securityManagerUtilitiesProxy;
	
	public CapabilityDefinitionCacher() {
		_securityManagerUtilitiesProxy = new SecurityManagerUtilitiesProxy();
	}
	
	public CapabilityDefinitionCacher(SecurityManagerUtilitiesProxy securityManagerUtilitiesProxy) {
		_securityManagerUtilitiesProxy = securityManagerUtilitiesProxy;
	}
	
	/**
	 * Walks the definitions in order, skips null entries, and stops as soon as both names have
	 * matched. If one name appears twice before the other is found, the later id overwrites the
	 * earlier one.
	 */
	void initCache() {
		boolean foundViewDeviceCapabilityId = false;
		boolean foundViewUserCapabilityId = false;
		
		System.out.println("Caching capability definitions...");
		CapabilityDefinition [] capabilityDefinitions = getCapabilityDefinitions();
		
		for (CapabilityDefinition capabilityDefinition : capabilityDefinitions) {
			if (capabilityDefinition != null) {
				if ("View a device".equals(capabilityDefinition.getName())) {
					_viewDeviceCapabilityId = capabilityDefinition.getCapabilityId();
					foundViewDeviceCapabilityId = true;
				} else if ("View a user".equals(capabilityDefinition.getName())) {
					_viewUserCapabilityId = capabilityDefinition.getCapabilityId();
					foundViewUserCapabilityId = true;
				}
				
				if (foundViewDeviceCapabilityId && foundViewUserCapabilityId) {
					break;
				}
			}
		}
		
		System.out.println("Completed caching capability definitions");
	}
	
	/**
	 * The guest login is held only for this one fetch. The finally block logs out whether the
	 * fetch returned or threw. A LoginException from the login or the logout is wrapped in a
	 * RuntimeException, so callers of initCache get an unchecked failure. An exception thrown from
	 * the finally block replaces the return value or any earlier exception.
	 */
	private CapabilityDefinition [] getCapabilityDefinitions() {
		// Stays null until the guest login succeeds, so the finally block only logs out a context
		// that was actually obtained.
		LoginContext loginContext = null;
		
		try {
			loginContext = _securityManagerUtilitiesProxy.guestLoginReturningContext();
			
			String locale = "en_US";
			
			return _securityManagerUtilitiesProxy.getCapabilityDefinitions(locale);
		} catch (LoginException e) {
			throw new RuntimeException("Unable to cache capability definitions", e);
		} finally {
			if (loginContext != null) {
				try {
					loginContext.logout();
				} catch (LoginException e) {
					throw new RuntimeException("Unable to cache capability definitions", e);
				}
			}
		}
	}
	
	public int getViewDeviceCapabilityId() {
		return _viewDeviceCapabilityId;
	}
	
	public int getViewUserCapabilityId() {
		return _viewUserCapabilityId;
	}
}
