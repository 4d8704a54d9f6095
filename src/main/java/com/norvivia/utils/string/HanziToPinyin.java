/*
 * Splits a string into tokens for PinYin: every Chinese character becomes a PINYIN token whose
 * target is its toneless lowercase pinyin (the first reading pinyin4j gives, ü written as v), and
 * every run of other characters becomes one LATIN token whose target is the run itself.
 */
package com.norvivia.utils.string;

import com.norvivia.annotation.YKeep;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

@YKeep
public class HanziToPinyin {

	private static HanziToPinyin instance;

	private final HanyuPinyinOutputFormat format;

	private HanziToPinyin() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized HanziToPinyin getInstance() {
		if (instance == null) {
			instance = new HanziToPinyin();
		}
		return instance;
	}

	/**
	 * Example: "a中国b" gives LATIN "a", PINYIN "中"->"zhong", PINYIN "国"->"guo", LATIN "b". A
	 * null or empty input gives an empty list.
	 */
	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<>();
		if (input == null) {
			return tokens;
		}
		StringBuilder latin = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			String pinyin = toPinyin(c);
			if (pinyin == null) {
				latin.append(c);
				continue;
			}
			if (latin.length() > 0) {
				tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
				latin.setLength(0);
			}
			tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin));
		}
		if (latin.length() > 0) {
			tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
		}
		return tokens;
	}

	/**
	 * pinyin4j answers null for characters that are not Chinese.
	 */
	private String toPinyin(char c) {
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			return readings == null || readings.length == 0 ? null : readings[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return null;
		}
	}

	@YKeep
	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;

		/**
		 * LATIN or PINYIN.
		 */
		public int type;
		/**
		 * The original text of the token.
		 */
		public String source;
		/**
		 * The pinyin for a PINYIN token, the original text otherwise.
		 */
		public String target;

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}
}
