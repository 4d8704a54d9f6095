package com.norvivia.utils;

import android.util.Base64;

import com.norvivia.annotation.YKeep;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（AES/ECB/PKCS5Padding，密文为Base64文本）<br>
 * The key is the UTF-8 bytes of the key string cut or zero-padded to 16 bytes (AES-128), so the
 * default YConfig.encryptParamsKey "0000000000000000" is used as it is.
 */
@YKeep
public class YAESCrypt {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private final SecretKeySpec key;

	public YAESCrypt(String key) {
		this.key = new SecretKeySpec(
				Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
	}

	/**
	 * 加密：明文 -> Base64密文
	 */
	public String encrypt(String input) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.encodeToString(cipher.doFinal(input.getBytes(StandardCharsets.UTF_8)),
				Base64.NO_WRAP);
	}

	/**
	 * 解密：Base64密文 -> 明文
	 */
	public String decrypt(String input) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(Base64.decode(input, Base64.DEFAULT)),
				StandardCharsets.UTF_8);
	}
}
