/*
 * Computes a lower-case hexadecimal MD5 of a string's UTF-8 bytes.
 */
package com.zentevia.fc_app.tools;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public final class ToolsMD5 {

	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
			'd', 'e', 'f'};

	/**
	 * 32位MD5（小写十六进制），字符串按UTF-8编码
	 * @param str
	 * @return 为空时返回null
	 */
	public static String Md5_32(String str) {
		if (str == null) {
			return null;
		}
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(str.getBytes(Charset.forName("UTF-8")));
			// The 16 digest bytes give 32 hex characters, two per byte.
			char[] hexChars = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// The mask after the shift strips sign extension. For example, byte 0xA7 is -89,
				// shifting gives -6, and & 0x0f yields 10, the digit 'a'; its low nibble 7 gives
				// '7'.
				hexChars[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
				hexChars[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
			}
			return new String(hexChars);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

}
