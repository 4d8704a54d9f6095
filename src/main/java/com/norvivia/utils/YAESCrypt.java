package com.norvivia.utils;

import com.norvivia.annotation.YKeep;

/**
 * AES加解密（AES/ECB/PKCS5Padding，密文为Base64文本）<br>
 * The key is the UTF-8 bytes of the key string cut or zero-padded to 16 bytes (AES-128), so the
 * default YConfig.encryptParamsKey "0000000000000000" is used as it is.
 */
@YKeep
public class YAESCrypt extends YCipherCrypt {

	public YAESCrypt(String key) {
		super(key, "AES", 16);
	}
}
