/*
 * Stand-in for the BAS security manager's external authenticator types. The stand-in's user-name
 * encoding names a type by its ordinal (see SecurityUtilities). Not the BAS product; see stubs/ in
 * the README.
 */
package com.brarovia.bes.bas.dto.types;

public enum ExternalAuthenticatorTypesEnum {
	ACTIVE_DIRECTORY,
	LDAP,
	PLUGIN
}
