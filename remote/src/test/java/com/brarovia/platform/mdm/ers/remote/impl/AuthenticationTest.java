/*
 * Drives the context's ersAuthenticationFilter bean with mock requests to check how the
 * Authorization header is handled. A missing header, a wrong password, a badly encoded user name
 * and text that is not Base64 each get 401. A user without both view capabilities gets 403, and
 * only a user with both reaches the filter chain. The call helper checks that rejected requests
 * never reach the chain.
 */
package com.brarovia.platform.mdm.ers.remote.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.Filter;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class AuthenticationTest {

	@Test
	public void everyRequestIsAuthenticatedAndNeedsBothViewCapabilities() throws Exception {
		// The context is started with the default hints, and try-with-resources closes it even
		// when an assert fails.
		try (ClassPathXmlApplicationContext context = StandInService.start(null)) {
			Filter filter = context.getBean("ersAuthenticationFilter", Filter.class);

			assertEquals(401, call(filter, null).getStatus());
			// With a wrong password, the header must carry exactly this realm challenge, not just
			// the status.
			assertEquals("Basic realm=\"ERS\"", call(filter, "Basic " + encode("admin:wrong")).getHeader("WWW-Authenticate"));
			// The user name decodes, but its third part is not a number. The service rejects it as
			// badly encoded, and that also answers 401.
			assertEquals(401, call(filter, "Basic " + encode("admin|corp|x|id|token:admin123")).getStatus());
			assertEquals(401, call(filter, "Basic not-base64!").getStatus());
			// "deviceviewer" signs in with the right password but lacks a capability, so the
			// answer is 403, not 401.
			assertEquals(403, call(filter, "Basic " + encode("deviceviewer:device123")).getStatus());

			MockFilterChain chain = new MockFilterChain();
			MockHttpServletRequest request = new MockHttpServletRequest("GET", "/version");
			request.addHeader("Authorization", "Basic " + encode("admin:admin123"));
			filter.doFilter(request, new MockHttpServletResponse(), chain);
			// A mock chain records the request it was handed, so a non-null request means the
			// filter let this call through.
			assertNotNull(chain.getRequest());
		}
	}

	private static MockHttpServletResponse call(Filter filter, String authorization) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/version");
		if (authorization != null) {
			request.addHeader("Authorization", authorization);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		// Every case sent through this helper must be rejected; reaching the chain fails the test
		// here.
		assertNull(chain.getRequest());
		return response;
	}

	private static String encode(String credentials) {
		return Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
	}
}
