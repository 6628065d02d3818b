/*
 * Checks a caller's encoded username and password and answers with the principal of the signed-in
 * user, or a FailedLoginException when the name is badly encoded or the credentials are wrong.
 */
package com.brarovia.platform.mdm.ers.security;

import com.brarovia.platform.mdm.ers.security.jaas.ErsUserPrincipal;

import javax.security.auth.login.FailedLoginException;

public interface IErsSecurityService {
	ErsUserPrincipal authenticate(String encodedUsername, String password) throws FailedLoginException;
}
