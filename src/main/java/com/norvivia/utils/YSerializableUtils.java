/*
 * Persists Serializable objects in the private SharedPreferences file "ySharedPreferences". save
 * writes Java serialization bytes as Base64 text, passes that through YDESCrypt with
 * YConfig.localEncryptParamsKey, and stores the result under the key. Saving null removes the key
 * instead. read reverses the chain and returns null whenever any step fails. Writes go through
 * apply, so they are queued asynchronously.
 */
package com.norvivia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.norvivia.YConfig;
import com.norvivia.annotation.YKeep;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

@YKeep
public class YSerializableUtils {

	public static void save(Context context, Serializable serializable,
			String key) {
		try {
			if (serializable == null) {
				// A null object removes the key, so a later read of that key does not find the old
				// value.
				delete(context, key);
			} else {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(serializable);
				SharedPreferences.Editor editor = context
						.getSharedPreferences(
								"ySharedPreferences",
								Context.MODE_PRIVATE).edit();
				editor.putString(
						key,
						new YDESCrypt(YConfig.localEncryptParamsKey)
								.encrypt(new String(Base64.encode(
										baos.toByteArray(), Base64.DEFAULT))));
				// apply queues the write without blocking. Exceptions in save are swallowed, so
				// the caller gets no signal if it fails.
				editor.apply();
				oos.flush();
				baos.flush();
				oos.close();
				baos.close();
			}
		} catch (Exception e) {
		}
	}

	public static Serializable read(Context context, String key) {
		try {
			// The steps run in reverse of save: decrypt the stored text, Base64-decode it, then
			// deserialize.
			ByteArrayInputStream bais = new ByteArrayInputStream(
					Base64.decode(new YDESCrypt(YConfig.localEncryptParamsKey)
							.decrypt(
									context.getSharedPreferences(
											"ySharedPreferences",
											Context.MODE_PRIVATE).getString(
											key, "")).getBytes(),
							Base64.DEFAULT));
			ObjectInputStream ois = new ObjectInputStream(bais);
			// The caller must cast the result to the type that was saved. Any failure in
			// decrypting, decoding or deserializing returns null.
			Serializable result = (Serializable) ois.readObject();
			ois.close();
			bais.close();
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	public static void delete(Context context, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"ySharedPreferences", Context.MODE_PRIVATE)
				.edit();
		editor.remove(key);
		editor.apply();
	}
}
