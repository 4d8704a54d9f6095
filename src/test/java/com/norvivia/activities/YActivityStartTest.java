/*
 * Checks the start-up sequence of YActivity with a minimal Screen that counts its hooks. start
 * builds and sets up a screen, then idles the main looper so work posted during creation has run;
 * other test classes reuse start, and they reuse reset, which puts back the YConfig flags, the
 * YActivityManager list and the default uncaught-exception handler. With storage checking on,
 * onYStorageReady must run before onYCreated. A shortage of space must instead show a
 * non-cancelable dialog that destroying the screen dismisses.
 */
package com.norvivia.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.norvivia.YConfig;
import com.norvivia.databinding.ToastLayoutBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class YActivityStartTest {
    public static class Screen extends YActivity<ToastLayoutBinding> {
        /**
         * One counter per hook; on a normal start each hook that runs should leave its counter at
         * exactly one.
         */
        public int created, ready, createdAfterLayout, destroyed;

        @Override
        public void onYCreate() {
            created++;
        }

        @Override
        public void onYStorageReady() {
            // Adds createdAfterLayout + 1, so ready becomes 1 when storage is ready before
            // onYCreated (0 + 1) and 2 when it comes after (1 + 1); asserting 1 pins the order.
            ready += createdAfterLayout + 1;
        }

        @Override
        public void onYCreated() {
            createdAfterLayout++;
        }

        @Override
        public void onYDestroy() {
            destroyed++;
        }
    }

    @After
    public void reset() {
        // Restores static switches that tests change, so the order in which tests run does not
        // matter.
        YConfig.checkSDCard = false;
        YConfig.yCrashHandlerAble = true;
        YActivityManager.getActivities().clear();
        // Drops any default uncaught-exception handler left in place, so it cannot carry over to
        // the next test.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    public static ActivityController<Screen> start(Intent intent) {
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class, intent).setup();
        // Runs tasks posted to the main looper during setup, so hooks that are posted rather than
        // called directly have run before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void startInflatesBindingReadsBundleAndRunsHooksOnce() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("k", 7);
        // The yBundle extra is a HashMap, which is Serializable, so it can travel inside the
        // intent.
        Screen screen = start(new Intent().putExtra("yBundle", map)).get();
        assertEquals(7, screen.yBundle.get("k"));
        assertSame(screen, screen.yBinding.textViewToast.getContext());
        // The binding root sits two levels below contentView, with one wrapping view in between.
        assertSame(screen.contentView, screen.yBinding.getRoot().getParent().getParent());
        assertEquals(1, screen.created);
        assertEquals(1, screen.createdAfterLayout);
        // Storage checking is off after reset, so onYStorageReady never runs on this path.
        assertEquals(0, screen.ready);
        assertTrue(YActivityManager.getActivities().contains(screen));
    }

    @Test
    public void storageReadyBeforeOnYCreated() {
        YConfig.checkSDCard = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers plenty of total, free and available blocks for external storage so that the
        // space check passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Screen screen = start(null).get();
        assertEquals(1, screen.ready);
        // When storage is ready, the screen's base path exists as a directory.
        assertTrue(new File(screen.yBasePath).isDirectory());
        assertEquals(1, screen.createdAfterLayout);
    }

    @Test
    public void storageShortShowsBlockingDialogAndDestroyReleasesIt() {
        YConfig.checkSDCard = true;
        // Storage is mounted, but no StatFs stats are registered this time, so free space reads as
        // short.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<Screen> c = start(null);
        Screen screen = c.get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("存储空间不足，为确保正常运行，请及时清理存储空间！",
                shadowOf(dialog).getMessage().toString());
        // The shortage path skips onYStorageReady, yet onYCreated still runs once.
        assertEquals(0, screen.ready);
        assertEquals(1, screen.createdAfterLayout);
        // A receiver registered through the screen must be unregistered on destroy; this is
        // checked through the application's list of receivers.
        screen.yRegisterReceiver2("a", (ctx, i) -> {
        });
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        // Full teardown must dismiss the dialog, call onYDestroy once and remove the screen from
        // the registry.
        c.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
        assertFalse(dialog.isShowing());
        assertEquals(1, screen.destroyed);
        assertFalse(YActivityManager.getActivities().contains(screen));
    }
}
