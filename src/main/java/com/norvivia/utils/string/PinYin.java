/*
 * Converts a string to lowercase pinyin text by joining the tokens that HanziToPinyin produces for
 * it.
 */
package com.norvivia.utils.string;

import com.norvivia.annotation.YKeep;
import com.norvivia.utils.string.HanziToPinyin.Token;

import java.util.ArrayList;

@YKeep
public class PinYin {
	public static String getPinYin(String alias) {
		ArrayList<Token> tokens = HanziToPinyin.getInstance().get(alias);
		StringBuilder sb = new StringBuilder();
		if (tokens == null || tokens.size() <= 0) {
		} else {
			for (Token token : tokens) {
				// PINYIN tokens contribute their target text and all others their original
				// source text; a null or empty token list gives an empty string.
				if (Token.PINYIN == token.type) {
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
			}
		}
		return sb.toString().toLowerCase();
	}
}
