/*
 * Checks ErsSecurityService on its own. A CapabilityDefinitionCacher is filled once before all
 * cases. The capability flag must hold for both plain and five-part encoded names. Decoding and
 * login failures must come back as FailedLoginException with the service's messages.
 */
package com.brarovia.platform.mdm.ers.security.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.security.auth.login.FailedLoginException;

import org.junit.BeforeClass;
import org.junit.Test;

public class ErsSecurityServiceTest {

	private static ErsSecurityService _service;

	@BeforeClass
	public static void cacheCapabilities() {
		// initCache runs before the service is built on the cacher.
		CapabilityDefinitionCacher cacher = new CapabilityDefinitionCacher();
		cacher.initCache();
		_service = new ErsSecurityService(cacher);
	}

	@Test
	public void capabilityFlagNeedsBothViewCapabilitiesOnPlainAndSeamlessLogin() throws Exception {
		// A name with a domain part, "admin|corp", is a plain login; this user holds both
		// capabilities.
		assertTrue(_service.authenticate("admin|corp", "admin123").hasViewUserAndDeviceCapability());
		assertFalse(_service.authenticate("deviceviewer", "device123").hasViewUserAndDeviceCapability());
		// The five-part name signs in "pluginuser", which the last failure case shows is refused
		// as a plain login.
		assertTrue(_service.authenticate("pluginuser|corp|2|id|token", "plugin123").hasViewUserAndDeviceCapability());
	}

	@Test
	public void decodeAndLoginFailuresAreFailedLogins() {
		// A third part that is not a number, or a name with three parts, is reported as badly
		// encoded, not as wrong credentials.
		assertFailure("admin|corp|x|id|token", "admin123", "Username is incorrectly encoded");
		assertFailure("admin|corp|2", "admin123", "Username is incorrectly encoded");
		assertFailure("admin", "wrong", "Username or password is incorrect");
		// The same user and password that succeed with the five-part name fail as a plain login.
		assertFailure("pluginuser", "plugin123", "Username or password is incorrect");
	}

	private static void assertFailure(String encodedUsername, String password, String message) {
		try {
			_service.authenticate(encodedUsername, password);
			// fail throws an AssertionError, which this catch does not take, so a login that
			// succeeds fails the case with the name as its message.
			fail(encodedUsername);
		} catch (FailedLoginException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
