/*
 * Covers several small utilities against a YActivity: serializable save and read by key, the
 * rolling log writer, MD5, app name, SD card sizes and the QQ chat launcher. reset restores the
 * default LOG_FILE_SIZE that the log test shrinks.
 */
package com.norvivia.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.databinding.ToastLayoutBinding;
import com.norvivia.utils.net.YJsonKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YUtilsTest {
    public static class Screen extends YActivity<ToastLayoutBinding> {}

    Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

    @After public void reset() {
        YConfig.LOG_FILE_SIZE = 1024;
    }

    @Test public void serializableSavedEncryptedReadAndDeleted() {
        ArrayList<String> list = new ArrayList<>(List.of("a", "b"));
        YSerializableUtils.save(screen, list, "k");
        assertEquals(list, YSerializableUtils.read(screen, "k"));
        YSerializableUtils.save(screen, new YJsonKV().put("a", 1), "kv");
        // The YJsonKV reads back with its number stored as the string "1".
        assertEquals("{\"a\":\"1\"}", YSerializableUtils.read(screen, "kv").toString());
        // Saving null under a key makes a later read of that key return null.
        YSerializableUtils.save(screen, null, "k");
        assertNull(YSerializableUtils.read(screen, "k"));
    }

    @Test public void logRollsToNextFilePastSize() throws Exception {
        // A size this small makes each written line fill a file, so every call moves on to the
        // next numbered file.
        YConfig.LOG_FILE_SIZE = 0.03f;
        YLogUtils.out(screen, "first");
        YLogUtils.out(screen, "second");
        YLogUtils.out(screen, "third");
        File dir = new File(screen.yBasePath + YConfig.LOGPATH);
        assertTrue(Files.readString(new File(dir, "YLog1.ylog").toPath()).contains("first"));
        // Each file holds only its own line, so rolling starts a fresh file rather than carrying
        // the old text over.
        String second = Files.readString(new File(dir, "YLog2.ylog").toPath());
        assertTrue(second.contains("second") && !second.contains("first"));
        assertTrue(Files.readString(new File(dir, "YLog3.ylog").toPath()).contains("third"));
    }

    @Test public void deviceHelpers() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", YMD5Utils.getMD5("abc"));
        assertEquals("YApp", YAppUtils.getAppName(screen));
        // Robolectric's StatFs uses 4096-byte blocks, so 1024 blocks make 4 MiB in all and 256
        // available blocks make 1 MiB. The results are in megabytes, and free size counts
        // available blocks rather than free ones.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 512, 256);
        assertEquals(4, YSDCardUtils.getSDAllSize());
        assertEquals(1, YSDCardUtils.getSDFreeSize());
        YQQUtils.openQQ(screen, "123");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123",
                shadowOf(screen).getNextStartedActivity().getDataString());
        // With activity checking on, starting an intent that nothing resolves throws, so openQQ
        // takes its failure branch and shows a toast.
        shadowOf(screen.getApplication()).checkActivities(true);
        YQQUtils.openQQ(screen, "123");
        assertEquals("调起QQ客户端失败，请检查是否正确安装", ShadowToast.getTextOfLatestToast());
    }
}
