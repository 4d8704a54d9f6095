/*
 * Checks that getPinYin lowercases letters, converts Chinese to pinyin, keeps spaces and digits,
 * and maps null to empty.
 */
package com.norvivia.utils.string;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinYinTest {
    @Test public void chineseBecomesPinyinOtherTextStays() {
        assertEquals("azhongguo lv2", PinYin.getPinYin("A中国 绿2"));
        assertEquals("", PinYin.getPinYin(null));
    }
}
