/*
 * Stand-in for the Windows registry, not the registry itself; see stubs/ in the README. It reads
 * the text file windows-registry.txt of the stubs module instead of running reg.exe, and answers get(entry) with the bytes that
 * `reg QUERY "path" /v name` prints for the value, handed to the entry's value type, so the
 * project's own RegSz/RegDWord/RegBinary parsing runs. An absent value gives null. The file holds
 * "[key path]" lines, each followed by "name type data" lines, as reg QUERY shows them. A
 * REG_BINARY credential may be written in plain text as "encrypt:text": it is then encrypted
 * with this machine's host name, as the product stores it.
 */
package com.brarovia.platform.mdm.ers.stubs.registry;

import com.brarovia.platform.mdm.ers.dal.windows.utils.IRegistryEntry;
import com.brarovia.platform.mdm.ers.dal.windows.utils.IWindowsRegistryReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileWindowsRegistryReader implements IWindowsRegistryReader {

	private final List<String> _lines;

	public FileWindowsRegistryReader() throws IOException {
		try (InputStream in = FileWindowsRegistryReader.class.getClassLoader().getResourceAsStream("windows-registry.txt")) {
			_lines = Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\r?\\n"));
		}
	}

	@Override
	public <T> T get(IRegistryEntry<T> entry) {
		String keyPath = null;
		for (String line : _lines) {
			line = line.trim();
			if (line.startsWith("[") && line.endsWith("]")) {
				keyPath = line.substring(1, line.length() - 1);
			} else if (entry.getKeyPath().equalsIgnoreCase(keyPath)) {
				String[] fields = line.split("\\s+", 3);
				if (fields.length == 3 && fields[0].equalsIgnoreCase(entry.getName())) {
					String output = "\r\n" + keyPath + "\r\n    " + fields[0] + "    " + fields[1] + "    "
					        + data(fields[1], fields[2]) + "\r\n\r\n";
					return entry.getType().getValue(output.getBytes(StandardCharsets.UTF_8));
				}
			}
		}
		return null;
	}

	private static String data(String type, String data) {
		if (!"REG_BINARY".equals(type) || !data.startsWith("encrypt:")) {
			return data;
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : encrypt(data.substring("encrypt:".length()))) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}

	/**
	 * AES in CBC mode with a zero IV; the key is the lower-case host name, cut or padded with
	 * spaces to 32 bytes, and the text is padded with zero bytes to whole blocks.
	 */
	private static byte[] encrypt(String text) {
		try {
			byte[] host = InetAddress.getLocalHost().getHostName().toLowerCase().getBytes();
			byte[] key = Arrays.copyOf(host, 32);
			Arrays.fill(key, Math.min(host.length, 32), 32, (byte) ' ');
			byte[] bytes = text.getBytes();
			byte[] plain = Arrays.copyOf(bytes, (bytes.length / 16 + 1) * 16);
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
			return cipher.doFinal(plain);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot encrypt a registry value", e);
		}
	}
}
