package com.norvivia.utils;

import com.norvivia.annotation.YKeep;

/**
 * DES加解密（DES/ECB/PKCS5Padding，密文为Base64文本），YSerializableUtils用它加密本地数据<br>
 * The key is the UTF-8 bytes of the key string cut or zero-padded to 8 bytes, so the default
 * YConfig.localEncryptParamsKey gives "NorviVia".
 */
@YKeep
public class YDESCrypt extends YCipherCrypt {

	public YDESCrypt(String key) {
		super(key, "DES", 8);
	}
}
