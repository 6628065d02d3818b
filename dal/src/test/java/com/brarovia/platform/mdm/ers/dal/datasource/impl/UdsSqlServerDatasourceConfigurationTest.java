/*
 * Tests the SQL Server datasource configuration against a fake registry reader whose answers are
 * laid out as registry query text, so the real parsing in IValueType runs. The first test checks
 * the JDBC URL with and without a port, and the decryption of both credentials. The second test
 * parses a multi-string value on its own.
 */
package com.brarovia.platform.mdm.ers.dal.datasource.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brarovia.platform.mdm.ers.dal.windows.utils.IRegistryEntry;
import com.brarovia.platform.mdm.ers.dal.windows.utils.IValueType;
import com.brarovia.platform.mdm.ers.dal.windows.utils.IWindowsRegistryReader;
import com.brarovia.platform.mdm.ers.dal.windows.utils.impl.RegistryEntry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class UdsSqlServerDatasourceConfigurationTest {

	private static final String KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Test";

	@Test
	public void registryValuesGiveTheUrlAndTheDecryptedCredentials() throws Exception {
		// Each value holds its type and its data as the parsed text carries them; 0x599 is 1433 in
		// decimal, the port the second URL expects.
		Map<String, String> values = new HashMap<String, String>();
		values.put("Name", "REG_SZ    ers_uds");
		values.put("Server", "REG_SZ    dbhost");
		values.put("Port", "REG_DWORD    0x599");
		values.put("User", "REG_BINARY    " + encrypt("ers_reader", "Test-Host"));
		values.put("Password", "REG_BINARY    00");
		// A name missing from the map reads as null, which is how the NoPort entry below counts as
		// absent. Any other name is wrapped in key path and name lines for its type to parse.
		IWindowsRegistryReader reader = new IWindowsRegistryReader() {
			@Override
			public <T> T get(IRegistryEntry<T> entry) {
				String value = values.get(entry.getName());
				return value == null ? null : entry.getType().getValue(
						("\r\n" + entry.getKeyPath() + "\r\n    " + entry.getName() + "    " + value + "\r\n\r\n").getBytes());
			}
		};
		UdsSqlServerDatasourceConfiguration configuration = new UdsSqlServerDatasourceConfiguration(new EncryptionUtilities("Test-Host"), reader);
		configuration.setDatabaseNameRegistryEntry(new RegistryEntry<String>(KEY, "Name", IValueType.REG_SZ));
		configuration.setDatabaseServerMachineNameRegistryEntry(new RegistryEntry<String>(KEY, "Server", IValueType.REG_SZ));
		// Names a value that is not in the map, so the first URL comes out without a port.
		configuration.setDatabaseServerPortRegistryEntry(new RegistryEntry<Integer>(KEY, "NoPort", IValueType.REG_DWORD));
		configuration.setUsernameRegistryEntry(new RegistryEntry<byte[]>(KEY, "User", IValueType.REG_BINARY));
		configuration.setPasswordRegistryEntry(new RegistryEntry<byte[]>(KEY, "Password", IValueType.REG_BINARY));

		assertEquals("jdbc:sqlserver://dbhost;databaseName=ers_uds", configuration.getUrlLocation());
		assertEquals("ers_reader", configuration.getUsername());
		assertNull("a value that is no whole cipher block cannot be decrypted", configuration.getPassword());

		// Set after the first reads; the next URL gains :1433, so the URL follows the entry in
		// place at the time of the call.
		configuration.setDatabaseServerPortRegistryEntry(new RegistryEntry<Integer>(KEY, "Port", IValueType.REG_DWORD));
		assertEquals("jdbc:sqlserver://dbhost:1433;databaseName=ers_uds", configuration.getUrlLocation());
	}

	@Test
	public void multiStringValuesComeBackItemByItem() {
		// The data holds a literal backslash and zero between items, which splits it into one and
		// two, in that order.
		assertArrayEquals(new String[] { "one", "two" }, IValueType.REG_MULTI_SZ.getValue(
				("\r\n" + KEY + "\r\n    Hosts    REG_MULTI_SZ    one\\0two\r\n\r\n").getBytes()));
	}

	/**
	 * Produces the hex that the configuration decrypts. The key is the lowercased host padded with
	 * spaces to 32 bytes, e.g. test-host plus 23 spaces, and the IV is 16 zero bytes. The text is
	 * zero-filled to one 16-byte block, so the 10 bytes of ers_reader give 32 hex digits.
	 */
	private static String encrypt(String text, String host) throws Exception {
		byte[] key = String.format("%-32s", host.toLowerCase()).getBytes();
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(Arrays.copyOf(text.getBytes(), 16))) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
}
