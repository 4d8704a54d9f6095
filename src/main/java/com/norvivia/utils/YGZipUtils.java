/*
 * Gzip-compresses a string into a URL-safe text token and turns such a token back into the
 * original string. compress reads the string's bytes through GZIPOutputStream into memory,
 * Base64-encodes the result and then URL-encodes it as UTF-8. deCompress undoes those steps in
 * reverse order, so only output from compress, or text built the same way, decodes. Both methods
 * return an empty string for null or empty input and for any exception.
 */
package com.norvivia.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.norvivia.annotation.YKeep;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip压缩解压缩工具类
 * 
 */
@YKeep
public class YGZipUtils {
	private static final String charsetName = "UTF-8";

	/**
	 * Gzip压缩方法
	 * 
	 * @param uncompressedStr
	 * @return
	 */
	public static String compress(String uncompressedStr) {
		// Bytes are copied in chunks of up to 1024, so a 2500-byte input is written as 1024, 1024
		// and 452.
		final int buffer = 1024;
		if (TextUtils.isEmpty(uncompressedStr))
			return "";
		String compressedStr = "";
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(
					uncompressedStr.getBytes());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gos = new GZIPOutputStream(baos);

			byte[] data = new byte[buffer];
			int count;
			while ((count = bais.read(data, 0, buffer)) != -1) {
				gos.write(data, 0, count);
			}

			// finish writes the gzip trailer. The array read below is only complete once this and
			// close have run.
			gos.flush();
			gos.finish();

			gos.close();
			bais.close();

			// Base64.DEFAULT inserts line breaks, and '+', '/' and '=' may appear. URL-encoding
			// turns these into %0A, %2B, %2F and %3D so the token survives being sent as a URL or
			// form value.
			compressedStr = URLEncoder.encode(
					Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT),
					charsetName);
			baos.flush();
			baos.close();

		} catch (Exception e) {

		}
		// Still empty if any step threw, so callers cannot tell a failure from empty input.
		return compressedStr;
	}

	/**
	 * Gzip解压缩方法
	 * 
	 * @param compressedStr
	 * @return
	 */
	public static String deCompress(String compressedStr) {
		final int buffer = 1024;
		if (TextUtils.isEmpty(compressedStr))
			return "";
		String decompressed = "";
		try {
			// URL-decoding must run before Base64-decoding, the reverse of the order compress
			// uses.
			ByteArrayInputStream bais = new ByteArrayInputStream(
					Base64.decode(URLDecoder.decode(compressedStr, charsetName),
							Base64.DEFAULT));
			GZIPInputStream gis = new GZIPInputStream(bais);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			int count;
			byte data[] = new byte[buffer];
			while ((count = gis.read(data, 0, buffer)) != -1) {
				baos.write(data, 0, count);
			}
			gis.close();
			bais.close();

			// The bytes are decoded with the platform default charset, matching the getBytes()
			// call in compress.
			decompressed = new String(baos.toByteArray());
			baos.flush();
			baos.close();

		} catch (Exception e) {

		}
		return decompressed;
	}

}
