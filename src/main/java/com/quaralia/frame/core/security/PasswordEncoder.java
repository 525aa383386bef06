/*
 * Hashes the password's UTF-8 bytes with MD5 into 32 lowercase hex characters.
 */
package com.quaralia.frame.core.security;

import java.security.MessageDigest;

public class PasswordEncoder {

	/** 密码的MD5（小写十六进制）；null为"" */
	public static String encode(String pwd) {
		if (pwd == null) {
			return "";
		}
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"))) {
				// %02x pads each byte to two digits, and a negative byte is printed unsigned, so
				// -1 gives ff.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
