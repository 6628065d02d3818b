/*
 * Checks an encoded username and password against the security manager and turns the resulting
 * session into an ErsUserPrincipal, which carries the username and one flag. Username, domain and
 * an optional external authenticator type are decoded from the encoded string. A non-null type
 * selects the seamless (plugin) login, which also needs a credential type and identifier;
 * otherwise a plain login is used. The flag is true only when the session holds both capability
 * ids copied from the cacher at construction. So the cacher's initCache must have run before this
 * service is built.
 */
package com.brarovia.platform.mdm.ers.security.impl;

import com.brarovia.bes.bas.dto.Capability;
import com.brarovia.bes.bas.dto.types.ExternalAuthenticatorTypesEnum;
import com.brarovia.bes.bas.securitymanager.SecuritySession;
import com.brarovia.bes.bas.securitymanager.SecurityUtilities;
import com.brarovia.platform.mdm.ers.security.IErsSecurityService;
import com.brarovia.platform.mdm.ers.security.jaas.ErsUserPrincipal;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

public class ErsSecurityService implements IErsSecurityService {
	
	private static final String INCORRECT_ENCODING_ERROR_MESSAGE = "Username is incorrectly encoded";
	
	private SecurityManagerUtilitiesProxy _securityManagerUtilitiesProxy;
	/**
	 * Copied once in the constructor. Re-running the cacher afterwards does not change these
	 * values in an existing instance.
	 */
	private final int                     _viewDeviceCapabilityId;
	private final int                     _viewUserCapabilityId;
	
	public ErsSecurityService(CapabilityDefinitionCacher capabilityDefinitionCacher) {
		this(capabilityDefinitionCacher, new SecurityManagerUtilitiesProxy());
	}
	
	public ErsSecurityService(CapabilityDefinitionCacher capabilityDefinitionCacher,
	                          SecurityManagerUtilitiesProxy securityManagerUtilitiesProxy) {
		_viewDeviceCapabilityId = capabilityDefinitionCacher.getViewDeviceCapabilityId();
		_viewUserCapabilityId = capabilityDefinitionCacher.getViewUserCapabilityId();
		
		_securityManagerUtilitiesProxy = securityManagerUtilitiesProxy;
	}
	
	/**
	 * Each decode failure, whether a NumberFormatException or a LoginException, becomes the same
	 * encoding message. Each login failure becomes the credentials message. Neither exception
	 * carries the original cause, so callers can tell a malformed name from rejected credentials
	 * only by the message text.
	 */
	public ErsUserPrincipal authenticate(String encodedUsername, String password) throws FailedLoginException {
		String username = null;
		String domain = null;
		String credentialType = null;
		String externalAuthenticatorIdentifier = null;
		ExternalAuthenticatorTypesEnum externalAuthenticatorType;
		boolean doPluginAuthentication;
		
		try {
			String [] decodedUsernameComponents = SecurityUtilities.decodeUsernameComponents(encodedUsername);
			
			username = SecurityUtilities.decodeUsername(decodedUsernameComponents);
			domain = SecurityUtilities.decodeDomain(decodedUsernameComponents);
			
			externalAuthenticatorType = SecurityUtilities.decodeExternalAuthenticatorType(decodedUsernameComponents);
			// A decoded authenticator type is the only thing that selects the plugin path; no
			// other component is consulted.
			doPluginAuthentication = (externalAuthenticatorType != null);
			
			if (doPluginAuthentication) {
				// Decoded only for the plugin path. On the plain path these stay null and are
				// never used.
				credentialType = SecurityUtilities.decodeCredentialType(decodedUsernameComponents);
				externalAuthenticatorIdentifier = SecurityUtilities.decodeExternalAuthenticatorIdentifer(decodedUsernameComponents);
			}
		} catch (NumberFormatException e) {
			throw new FailedLoginException(INCORRECT_ENCODING_ERROR_MESSAGE);
		} catch (LoginException e) {
			throw new FailedLoginException(INCORRECT_ENCODING_ERROR_MESSAGE);
		}
		
		SecuritySession securitySession = null;
		
		try {
			if (doPluginAuthentication) {
				securitySession = _securityManagerUtilitiesProxy.seamlessLoginReturningSession
						(username, password, domain, externalAuthenticatorType,
						externalAuthenticatorIdentifier, credentialType);
			} else {
				securitySession = _securityManagerUtilitiesProxy.loginReturningSession(username, 
				                                                                       password, domain);
			}
		} catch (LoginException e) {
			throw new FailedLoginException("Username or password is incorrect");
		}
		
		return createErsUserPrincipal(securitySession);
	}
	
	private ErsUserPrincipal createErsUserPrincipal(SecuritySession securitySession) {
		return new ErsUserPrincipal(securitySession.getUsername(), hasViewUserAndDeviceCapability(securitySession));
	}
	
	/**
	 * Example: a session with capabilities [view-user, null, view-device] sets the user flag,
	 * skips the null, sets the device flag, breaks early and returns true. A session with only
	 * [view-user] returns false. Because of the else-if, when both cached ids are equal (for
	 * example both left at 0), only the user flag can ever be set, so the result is false.
	 */
	private boolean hasViewUserAndDeviceCapability(SecuritySession securitySession) {
		boolean hasViewUserCapability = false;
		boolean hasViewDeviceCapability = false;
		
		for (Capability capability : securitySession.getCapabilities()) {
			if (capability == null) {
				// Skip null entries.
				continue;
			}
			
			if (capability.getCapabilityId() == _viewUserCapabilityId) {
				hasViewUserCapability = true;
			} else if (capability.getCapabilityId() == _viewDeviceCapabilityId) {
				hasViewDeviceCapability = true;
			}
			
			if (hasViewUserCapability && hasViewDeviceCapability) {
				break;
			}
		}
		
		return hasViewUserCapability && hasViewDeviceCapability;
	}
}
