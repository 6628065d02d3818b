/*
 * Stand-in for the BAS security manager. It reads its users and capability definitions from the
 * bas-users.properties file of the stubs module:
 *   capability.<id>=<name>
 *   user.<name>=<password>;<domain>;<capability ids, comma separated>[;<external authenticator type>]
 * A plain stand-in, not the BAS product (a sign-in service is not rebuilt); see stubs/ in the
 * README.
 */
package com.brarovia.bes.bas.securitymanager;

import com.brarovia.bes.bas.dto.Capability;
import com.brarovia.bes.bas.dto.CapabilityDefinition;
import com.brarovia.bes.bas.dto.types.ExternalAuthenticatorTypesEnum;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

public class SecurityManager {

	private final Properties _entries = new Properties();

	SecurityManager(String resource) {
		try (InputStream in = SecurityManager.class.getClassLoader().getResourceAsStream(resource)) {
			_entries.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + resource, e);
		}
	}

	/**
	 * The stand-in holds its names in one language, so the locale is not used.
	 */
	public CapabilityDefinition[] getCapabilityDefinitions(String locale) {
		List<CapabilityDefinition> definitions = new ArrayList<CapabilityDefinition>();
		for (String key : _entries.stringPropertyNames()) {
			if (key.startsWith("capability.")) {
				definitions.add(new CapabilityDefinition(Integer.parseInt(key.substring(11)), _entries.getProperty(key)));
			}
		}
		return definitions.toArray(new CapabilityDefinition[definitions.size()]);
	}

	/**
	 * Signs a user in: the user must exist, the password must match and, when a domain is given,
	 * so must the domain. A null authenticator type asks for a user without one.
	 */
	SecuritySession login(String username, String password, String domain,
	                      ExternalAuthenticatorTypesEnum externalAuthenticatorType) throws LoginException {
		String entry = username == null ? null : _entries.getProperty("user." + username);
		if (entry == null) {
			throw new FailedLoginException("Unknown user");
		}
		String[] fields = entry.split(";", -1);
		String type = fields.length > 3 ? fields[3] : "";
		if (!fields[0].equals(password) || (domain != null && !domain.equalsIgnoreCase(fields[1]))
		    || !type.equals(externalAuthenticatorType == null ? "" : externalAuthenticatorType.name())) {
			throw new FailedLoginException("Wrong credentials");
		}
		List<Capability> capabilities = new ArrayList<Capability>();
		for (String id : fields[2].split(",")) {
			if (!id.trim().isEmpty()) {
				capabilities.add(new Capability(Integer.parseInt(id.trim())));
			}
		}
		return new SecuritySession(username, capabilities.toArray(new Capability[capabilities.size()]));
	}
}
