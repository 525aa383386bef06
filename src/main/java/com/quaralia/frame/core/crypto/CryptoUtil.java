/*
 * The MD5 digest of the key's UTF-8 bytes is 16 bytes, so it serves directly as an AES-128 key.
 * Any failure, including a null text or key, gives an empty string instead of an exception.
 */
package com.quaralia.frame.core.crypto;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	/** AES/ECB/PKCS5Padding with the MD5 of key, as Base64 */
	public static String encrypt(String text, String key) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			// NO_WRAP keeps the Base64 output on one line with no newline characters.
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}
