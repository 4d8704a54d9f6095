/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 lowercase hex characters. It
 * returns an empty string if the MD5 algorithm is unavailable.
 */
package com.norvivia.utils;

import com.norvivia.annotation.YKeep;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@YKeep
public class YMD5Utils {

	public static String getMD5(String sourcePassword) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] result = md.digest(sourcePassword.getBytes());
			StringBuilder sb = new StringBuilder(40);
			for (byte b : result) {
				// The mask maps a signed byte into the range 0 to 255. When the high nibble is
				// zero, a "0" is prepended, so byte 0x0a gives "0a" and byte -1 gives "ff".
				int i = b & 0xff;
				if ((i >> 4) == 0) {
					sb.append("0").append(Integer.toHexString(i));
				} else {
					sb.append(Integer.toHexString(i));
				}
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		return "";
	}
}
