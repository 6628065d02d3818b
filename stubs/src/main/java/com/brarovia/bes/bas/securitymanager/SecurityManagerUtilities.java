/*
 * Stand-in for the BAS security manager's static entry points: plain, seamless (external
 * authenticator) and guest sign-in, and the security manager itself. Not the BAS product; see
 * stubs/ in the README.
 */
package com.brarovia.bes.bas.securitymanager;

import com.brarovia.bes.bas.dto.types.ExternalAuthenticatorTypesEnum;

import java.util.Collections;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public final class SecurityManagerUtilities {

	private static final SecurityManager _securityManager = new SecurityManager("bas-users.properties");

	private SecurityManagerUtilities() {
	}

	public static SecurityManager getSecurityManager() {
		return _securityManager;
	}

	public static SecuritySession loginReturningSession(String username, String password, String domain)
			throws LoginException {
		return _securityManager.login(username, password, domain, null);
	}

	/**
	 * The identifier and credential type are accepted as given; the user's authenticator type and
	 * password are checked.
	 */
	public static SecuritySession seamlessLoginReturningSession(String username, String password, String domain,
	                                                            ExternalAuthenticatorTypesEnum externalAuthenticatorType,
	                                                            String externalAuthenticatorIdentifier,
	                                                            String credentialType) throws LoginException {
		if (externalAuthenticatorType == null) {
			throw new LoginException("No external authenticator type");
		}
		return _securityManager.login(username, password, domain, externalAuthenticatorType);
	}

	/**
	 * Signs in as guest through JAAS and returns the context, whose logout ends the guest session.
	 */
	public static LoginContext guestLoginReturningContext() throws LoginException {
		Configuration configuration = new Configuration() {
			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
				return new AppConfigurationEntry[] { new AppConfigurationEntry(GuestLoginModule.class.getName(),
				        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap()) };
			}
		};
		LoginContext loginContext = new LoginContext("guest", new Subject(), null, configuration);
		loginContext.login();
		return loginContext;
	}

	/**
	 * Lets the guest in and out; it holds no credentials.
	 */
	public static class GuestLoginModule implements LoginModule {
		@Override
		public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState,
		                       Map<String, ?> options) {
		}

		@Override
		public boolean login() {
			return true;
		}

		@Override
		public boolean commit() {
			return true;
		}

		@Override
		public boolean abort() {
			return true;
		}

		@Override
		public boolean logout() {
			return true;
		}
	}
}
