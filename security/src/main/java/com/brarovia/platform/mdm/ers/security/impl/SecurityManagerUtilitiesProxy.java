/*
 * Wraps the static SecurityManagerUtilities calls and a security manager fetched once at
 * construction in an instance. The cacher and the service can therefore be handed a substitute
 * through their second constructors. Every method forwards its arguments unchanged and returns the
 * result, or lets LoginException propagate, as is.
 */
package com.brarovia.platform.mdm.ers.security.impl;

import com.brarovia.bes.bas.dto.CapabilityDefinition;
import com.brarovia.bes.bas.dto.types.ExternalAuthenticatorTypesEnum;
import com.brarovia.bes.bas.securitymanager.SecurityManagerUtilities;
import com.brarovia.bes.bas.securitymanager.SecuritySession;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class SecurityManagerUtilitiesProxy {
	
	/**
	 * Fetched once in the constructor. Only getCapabilityDefinitions uses it; the login methods go
	 * through the static utilities.
	 */
	private com.brarovia.bes.bas.securitymanager.SecurityManager _securityManager;
	
	public SecurityManagerUtilitiesProxy() {
		_securityManager = SecurityManagerUtilities.getSecurityManager();
	}
	
	public SecuritySession loginReturningSession(String username,
	                                             String password, String domain) throws LoginException {
		return SecurityManagerUtilities.loginReturningSession(username,
		                                                      password, domain);
	}
	
	public SecuritySession seamlessLoginReturningSession(String username, String password,
	                                                     String domain, ExternalAuthenticatorTypesEnum externalAuthenticatorType,
	                                                     String externalAuthenticatorIdentifier, String credentialType)
	                                                     throws LoginException {
		return SecurityManagerUtilities.seamlessLoginReturningSession(username,
		                                                              password, domain, externalAuthenticatorType,
		                                                              externalAuthenticatorIdentifier, credentialType);
	}
	
	/**
	 * Returns the context itself so the caller owns the logout. The cacher logs out in a finally
	 * block.
	 */
	public LoginContext guestLoginReturningContext() throws LoginException {
		return SecurityManagerUtilities.guestLoginReturningContext();
	}
	
	/**
	 * The locale is forwarded unchanged. The cacher always passes en_US and then compares the
	 * returned names against fixed English strings.
	 */
	public CapabilityDefinition [] getCapabilityDefinitions (String locale) {
		return _securityManager.getCapabilityDefinitions(locale);
	}
}
