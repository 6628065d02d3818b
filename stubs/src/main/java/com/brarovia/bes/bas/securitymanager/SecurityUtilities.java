/*
 * Stand-in for the BAS security manager's user-name decoding, with the stand-in's own simple
 * format: the components are separated by '|', as
 *   user  or  user|domain  or  user|domain|type|identifier|credentialType
 * where type is the ordinal of an ExternalAuthenticatorTypesEnum. Any other number of components
 * or an empty user gives a LoginException, a type that is not a number a NumberFormatException.
 * Not the BAS product; see stubs/ in the README.
 */
package com.brarovia.bes.bas.securitymanager;

import com.brarovia.bes.bas.dto.types.ExternalAuthenticatorTypesEnum;

import javax.security.auth.login.LoginException;

public final class SecurityUtilities {

	private SecurityUtilities() {
	}

	public static String[] decodeUsernameComponents(String encodedUsername) throws LoginException {
		String[] components = encodedUsername == null ? new String[0] : encodedUsername.split("\\|", -1);
		if ((components.length != 1 && components.length != 2 && components.length != 5) || components[0].isEmpty()) {
			throw new LoginException("Username is incorrectly encoded");
		}
		return components;
	}

	public static String decodeUsername(String[] components) {
		return components[0];
	}

	public static String decodeDomain(String[] components) {
		return components.length > 1 && !components[1].isEmpty() ? components[1] : null;
	}

	public static ExternalAuthenticatorTypesEnum decodeExternalAuthenticatorType(String[] components) throws LoginException {
		if (components.length < 5) {
			return null;
		}
		int ordinal = Integer.parseInt(components[2]);
		if (ordinal < 0 || ordinal >= ExternalAuthenticatorTypesEnum.values().length) {
			throw new LoginException("Unknown external authenticator type");
		}
		return ExternalAuthenticatorTypesEnum.values()[ordinal];
	}

	public static String decodeExternalAuthenticatorIdentifer(String[] components) {
		return components[3];
	}

	public static String decodeCredentialType(String[] components) {
		return components[4];
	}
}
