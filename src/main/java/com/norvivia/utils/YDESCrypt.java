package com.norvivia.utils;

import android.util.Base64;

import com.norvivia.annotation.YKeep;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密（DES/ECB/PKCS5Padding，密文为Base64文本），YSerializableUtils用它加密本地数据<br>
 * The key is the UTF-8 bytes of the key string cut or zero-padded to 8 bytes, so the default
 * YConfig.localEncryptParamsKey gives "NorviVia".
 */
@YKeep
public class YDESCrypt {

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	private final SecretKeySpec key;

	public YDESCrypt(String key) {
		this.key = new SecretKeySpec(
				Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES");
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
