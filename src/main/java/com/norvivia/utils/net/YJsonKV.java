/*
 * Builds a flat JSON object of string values through chainable put calls; it is the parameter
 * container that YResponseUtils.encodeParams serializes.
 */
package com.norvivia.utils.net;

import com.norvivia.annotation.YKeep;

import java.io.Serializable;

import org.json.JSONObject;

@YKeep
public class YJsonKV implements Serializable {
	private JSONObject jsonObject = new JSONObject();

	public YJsonKV put(String key, Object value) {
		// Null values are skipped, and every other value is stored as its toString() text, so get
		// returns strings for stored keys and null otherwise.
		if (value != null) {
			try {
				jsonObject.put(key, value.toString());
			} catch (Exception ex) {
			}
		}
		return this;
	}

	public Object get(String key) {
		Object value = null;
		try {
			value = jsonObject.get(key);
		} catch (Exception ex) {
		}
		return value;
	}

	@Override
	public String toString() {
		// An empty object yields an empty string rather than "{}".
		if (jsonObject.length() <= 0) {
			return "";
		}
		return jsonObject.toString();
	}
}
