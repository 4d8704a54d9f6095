package com.norvivia.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * What YAESCrypt and YDESCrypt share: algorithm/ECB/PKCS5Padding with the UTF-8 bytes of the key
 * string cut or zero-padded to the algorithm's key length, the cipher text as Base64 text.
 */
abstract class YCipherCrypt {

	private final String transformation;
	private final SecretKeySpec key;

	YCipherCrypt(String key, String algorithm, int keyLength) {
		this.transformation = algorithm + "/ECB/PKCS5Padding";
		this.key = new SecretKeySpec(
				Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), keyLength), algorithm);
	}

	/**
	 * 加密：明文 -> Base64密文
	 */
	public String encrypt(String input) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encodeToString(cipher.doFinal(input.getBytes(StandardCharsets.UTF_8)),
				Base64.NO_WRAP);
	}

	/**
	 * 解密：Base64密文 -> 明文
	 */
	public String decrypt(String input) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(Base64.decode(input, Base64.DEFAULT)),
				StandardCharsets.UTF_8);
	}
}
