/*
 * Puts every request through IErsSecurityService.authenticate with its HTTP Basic user name and
 * password. A missing or unreadable Basic header, or a FailedLoginException, answers 401 with a
 * Basic challenge; a user without the view-user-and-device capability answers 403; any other
 * request goes on to the service.
 */
package com.brarovia.platform.mdm.ers.remote.security;

import com.brarovia.platform.mdm.ers.security.IErsSecurityService;
import com.brarovia.platform.mdm.ers.security.jaas.ErsUserPrincipal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.security.auth.login.FailedLoginException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ErsAuthenticationFilter implements Filter {

	/**
	 * The service that checks each request's credentials. It is given once through the constructor
	 * and is not changed afterwards.
	 */
	private IErsSecurityService _securityService;

	public ErsAuthenticationFilter(IErsSecurityService securityService) {
		_securityService = securityService;
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// Both casts assume an HTTP servlet container; a request or response of any other kind
		// would throw ClassCastException before any check runs.
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		String header = ((HttpServletRequest) request).getHeader("Authorization");
		ErsUserPrincipal principal;
		try {
			// The scheme test ignores case and includes the trailing space, so "basic abc" passes
			// while a bare "Basic" or "Bearer x" fails as no credentials.
			if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
				throw new FailedLoginException("No credentials");
			}
			// Everything after the six-character scheme is trimmed and decoded as UTF-8. Text that
			// is not Base64, such as "not-base64!", makes the decoder throw
			// IllegalArgumentException, which the catch below turns into a 401.
			String credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
			// The split is at the first colon, so "admin:a:b" gives user "admin" and password
			// "a:b". A user name cannot hold a colon, but a password can.
			int colon = credentials.indexOf(':');
			if (colon < 0) {
				throw new FailedLoginException("No password");
			}
			principal = _securityService.authenticate(credentials.substring(0, colon), credentials.substring(colon + 1));
		} catch (FailedLoginException | IllegalArgumentException e) {
			// Each failure here, whether a missing header, bad Base64, no colon or rejected
			// credentials, answers 401 with this challenge. The exception message becomes the
			// error text.
			httpResponse.setHeader("WWW-Authenticate", "Basic realm=\"ERS\"");
			httpResponse.sendError(HttpServletResponse.SC_UNAUTHORIZED, e.getMessage());
			return;
		}
		// The credentials were accepted, but the user lacks the capability. This answers 403 with
		// no challenge header, and the chain is not called.
		if (!principal.hasViewUserAndDeviceCapability()) {
			httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		chain.doFilter(request, response);
	}

	/**
	 * Neither lifecycle method does anything; all the filter needs comes through its constructor.
	 */
	@Override
	public void init(FilterConfig filterConfig) {
	}

	@Override
	public void destroy() {
	}
}
