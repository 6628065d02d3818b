package com.brarovia.platform.mdm.ers.dal.datasource.impl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtilities {

	private static final String AES_ENCRYPTION_ALGORITHM = "AES";
	private static final String AES_CBC_NOPADDING_ENCRYPTION_ALGORITHM = "AES/CBC/NoPadding";

	private String _localHostname;

	public EncryptionUtilities(String localHostname){
		_localHostname = localHostname;
	}

	public EncryptionUtilities(){

	}

	/**
	 * This function decrypts a database credential.
	 *
	 * @param encryptedValue the credential stored in the registry.
	 * @return               the database credential that can be used to connect to the database.
	 * @throws Exception
	 */
	String decryptDatabaseCredential( byte[] encryptedValue ) throws Exception {

		byte[] keyBytes = getHostnameEncryptionKey().getBytes();
		SecretKeySpec key = new SecretKeySpec(keyBytes, AES_ENCRYPTION_ALGORITHM);

		Cipher cipher = Cipher.getInstance(AES_CBC_NOPADDING_ENCRYPTION_ALGORITHM);

		byte[] ivBytes = new byte[16];
		Arrays.fill(ivBytes, (byte)0);

		IvParameterSpec iv = new IvParameterSpec(ivBytes);
		cipher.init(Cipher.DECRYPT_MODE, key, iv);

		return removeZeroPadding(cipher.doFinal(encryptedValue));
	}

	private String getHostnameEncryptionKey() throws UnknownHostException{

		int KEY_SIZE = 32;
		byte WHITESPACE = 32;

		try {
			byte[] hostNameBytes = getLocalHostname().toLowerCase().getBytes();
			byte[] key;
			// Handle the case where hostname length is longer than the key size.
			// The first 32 bytes of the hostname are used for the key.
			if (hostNameBytes.length > KEY_SIZE) {
				key = Arrays.copyOfRange(hostNameBytes, 0, KEY_SIZE);

			} else {
				byte[] partialKey = Arrays.copyOfRange(hostNameBytes, 0, hostNameBytes.length);

				key = Arrays.copyOf(partialKey, KEY_SIZE);
				Arrays.fill(key, hostNameBytes.length, KEY_SIZE, WHITESPACE);
			}

			return new String(key);
		} catch (UnknownHostException e) {
			System.err.println("Could not obtain hostname.");
			throw e;
		}
	}

	private String getLocalHostname() throws UnknownHostException {
		if (_localHostname == null)
		{
			_localHostname = InetAddress.getLocalHost().getHostName();
		}
		return _localHostname;
	}

	private static String removeZeroPadding(byte[] bytes){
		String result = "";
		if(bytes != null){
			for(byte b : bytes){
				if(b == 0){
					return result;
				}
				result += (char)b;
			}
		}
		return result;
	}
}
