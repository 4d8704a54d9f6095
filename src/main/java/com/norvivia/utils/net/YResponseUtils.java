/*
 * Turns raw server responses into values. decodeResponse first undoes compression and encryption
 * as the YConfig flags require. Each reader then parses the text into YPostModel with the shared
 * Gson and pulls the code, message or result list from its root. encodeParams applies the same
 * flags to outgoing parameters. Every method catches failures and returns an empty value instead
 * of throwing.
 */
package com.norvivia.utils.net;

import com.google.gson.Gson;
import com.norvivia.YConfig;
import com.norvivia.models.YPostModel;
import com.norvivia.utils.YAESCrypt;
import com.norvivia.utils.YGZipUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class YResponseUtils {
	public static Gson gson = new Gson();

	/**
	 * 服务器返回是否成功
	 */
	public static boolean isSuccess(Object result) {
		// getResponseCode returns an empty string for null or unparsable input, so such responses
		// count as failed.
		return getResponseCode(result).equals("1");
	}

	/**
	 * 解析list
	 */
	public static ArrayList parseList(Object result, Class cls) {
		try {
			ArrayList list = new ArrayList<Object>();
			YPostModel postModel = gson.fromJson(decodeResponse(result), YPostModel.class);
			for (Object object : postModel.getRoot().getResult()) {
				// Gson reads untyped result elements as maps, so each one is rewritten to JSON
				// text and parsed again as cls.
				list.add(gson.fromJson(new JSONObject((Map) object).toString(),
						cls));
			}
			return list;
		} catch (Exception ex) {
			// Any failure while decoding or parsing yields an empty list, never null.
			return new ArrayList<Object>();
		}
	}

	/**
	 * 解析Server返回的code
	 */
	public static String getResponseCode(Object result) {
		try {
			String code = "";
			if (result != null) {
				YPostModel postModel = gson.fromJson(decodeResponse(result),
						YPostModel.class);
				code = postModel.getRoot().getCode();
			}
			return code;
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * 解析Server返回的message
	 */
	public static String getResponseMessage(Object result) {
		String message = "";
		try {
			YPostModel postModel = gson.fromJson(decodeResponse(result),
					YPostModel.class);
			message = postModel.getRoot().getMessage();

			// When YConfig.DEBUG is set, the message gets a label prefix. A parse failure shows
			// the decoded raw response, or a marker for null, instead of the generic retry
			// message.
			if (YConfig.DEBUG) {
				message = "网络请求回执message：\n" + message;
			}
		} catch (Exception ex) {
			if (YConfig.DEBUG) {
				message = "网络请求回执message解析异常，响应字符串：\n";
				if (result != null) {
					message += decodeResponse(result);
				} else {
					message += "（空）";
				}
			} else {
				message = "网络请求错误，请重试";
			}
		}
		return message;
	}

	/**
	 * 按配置加密并压缩请求参数
	 */
	public static String encodeParams(YJsonKV jsonKV) {
		try {
			String input = jsonKV.toString().trim();
			// The JSON text is encrypted first and then compressed, each per its flag;
			// decodeResponse undoes these steps in reverse order.
			if (YConfig.encryptParamsAble) {
				input = new YAESCrypt(YConfig.encryptParamsKey).encrypt(input);
			}
			if (YConfig.compressParamsAble) {
				return YGZipUtils.compress(input);
			}
			return input;
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * 按配置解压并解密响应
	 */
	public static String decodeResponse(Object object) {
		try {
			String input = object.toString().trim();
			if (YConfig.compressParamsAble) {
				input = YGZipUtils.deCompress(input);
			}
			if (YConfig.encryptParamsAble) {
				input = new YAESCrypt(YConfig.encryptParamsKey).decrypt(input);
			}
			return input;
		} catch (Exception ex) {
			return "";
		}
	}
}
