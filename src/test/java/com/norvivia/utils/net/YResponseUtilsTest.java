/*
 * Checks YResponseUtils against the static YConfig switches for compressing and encrypting
 * parameters. encodeParams must turn a YJsonKV into JSON and then wrap it as the switches say, and
 * decodeResponse and the reply readers must unwrap it again. The switches are shared static state,
 * so reset puts both back to false after each test, and every later test starts from plain text.
 */
package com.norvivia.utils.net;

import static org.junit.Assert.*;

import com.norvivia.YConfig;
import com.norvivia.utils.YAESCrypt;
import com.norvivia.utils.YGZipUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YResponseUtilsTest {
    public static class Item { String id; }

    @After public void reset() {
        YConfig.compressParamsAble = YConfig.encryptParamsAble = false;
    }

    @Test public void encodeAndDecodeFollowFlags() throws Exception {
        // The null value is dropped and the number 1 is written as the string "1", so only
        // {"a":"1"} is expected. An object holding only null values prints as an empty string.
        YJsonKV kv = new YJsonKV().put("a", 1).put("skip", null);
        assertEquals("", new YJsonKV().put("skip", null).toString());
        // Bit 0 of flags turns on compression and bit 1 turns on encryption, so the four passes
        // cover plain, compressed only, encrypted only and both. For example, flags 3 expects
        // gzip(aes(json)).
        for (int flags = 0; flags < 4; flags++) {
            YConfig.compressParamsAble = (flags & 1) != 0;
            YConfig.encryptParamsAble = (flags & 2) != 0;
            String expected = "{\"a\":\"1\"}";
            // Encryption is applied first and compression second, so a reply is unwrapped in the
            // reverse order.
            if (YConfig.encryptParamsAble) expected = new YAESCrypt(YConfig.encryptParamsKey).encrypt(expected);
            if (YConfig.compressParamsAble) expected = YGZipUtils.compress(expected);
            String sent = YResponseUtils.encodeParams(kv);
            assertEquals("flags " + flags, expected, sent);
            assertEquals("flags " + flags, "{\"a\":\"1\"}", YResponseUtils.decodeResponse(sent));
        }
    }

    @Test public void readsCodeMessageAndResultOfReply() throws Exception {
        YConfig.compressParamsAble = YConfig.encryptParamsAble = true;
        String reply = YGZipUtils.compress(new YAESCrypt(YConfig.encryptParamsKey)
                .encrypt("{\"root\":{\"code\":\"1\",\"message\":\"ok\",\"result\":[{\"id\":\"7\"}]}}"));
        assertTrue(YResponseUtils.isSuccess(reply));
        assertEquals("ok", YResponseUtils.getResponseMessage(reply));
        assertEquals("7", ((Item) YResponseUtils.parseList(reply, Item.class).get(0)).id);
        // Plain JSON passed while both switches are still on is not read as a success. Unreadable
        // input falls back to the fixed retry message.
        assertFalse(YResponseUtils.isSuccess("{\"root\":{\"code\":\"1\"}}"));
        assertEquals("网络请求错误，请重试", YResponseUtils.getResponseMessage("x"));
        // A null reply yields an empty list, not null.
        assertTrue(YResponseUtils.parseList(null, Item.class).isEmpty());
    }
}
