/*
 * Builds a flat JSON object of string values through chainable put calls; it is the parameter
 * container that YResponseUtils.encodeParams serializes.
 */
package com.norvivia.utils.net;

import com.norvivia.annotation.YKeep;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@YKeep
public class YJsonKV implements Serializable {
	// JSONObject is not Serializable: the object is written and read as its JSON text.
	private transient JSONObject jsonObject = new JSONObject();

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

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(jsonObject.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		try {
			jsonObject = new JSONObject((String) in.readObject());
		} catch (JSONException ex) {
			throw new InvalidObjectException(ex.getMessage());
		}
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
