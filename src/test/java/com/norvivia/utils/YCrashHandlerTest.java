/*
 * Checks the crash handler. When YConfig disables it, no default uncaught-exception handler is
 * set. When it is enabled, a crash kills the process and starts YCrashActivity with the message.
 * That activity shows YConfig.crashMsg and posts the log to the local TestServer as a form. Its
 * positive button starts the configured restart activity and finishes it. tearDown clears the
 * shared YConfig fields and resets the start helper.
 */
package com.norvivia.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.norvivia.TestServer;
import com.norvivia.YConfig;
import com.norvivia.activities.YActivityStartTest;
import com.norvivia.activities.YCrashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YCrashHandlerTest {
    @After
    public void tearDown() {
        YConfig.IP = YConfig.commitErrorLog = null;
        YConfig.restartActivity = null;
        new YActivityStartTest().reset();
    }

    @Test
    public void notInstalledWhenDisabled() {
        YConfig.yCrashHandlerAble = false;
        YActivityStartTest.start(null);
        // This assertion relies on no earlier code having set a default handler in this process.
        assertNull(Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void crashOpensCrashActivityWhichReportsAndRestarts() throws Exception {
        try (TestServer server = new TestServer()) {
            YConfig.IP = server.url();
            YConfig.commitErrorLog = "errLog";
            YConfig.restartActivity = YActivityStartTest.Screen.class;
            YActivityStartTest.start(null);
            // The installed handler is invoked directly rather than letting the exception end the
            // test thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // Robolectric records the kill instead of ending the JVM.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(YCrashActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra(YConfig.YBundleKey.yCrashMSG).contains("boom"));
            YCrashActivity crash = Robolectric.buildActivity(YCrashActivity.class, intent).setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(YConfig.crashMsg, shadowOf(dialog).getMessage().toString());
            // The report arrives off the main thread, so the server is polled until a body shows
            // up.
            TestServer.await(() -> server.lastBody != null);
            Map<String, String> form = server.form();
            // jkid carries the interface name from commitErrorLog, and jkparam carries the
            // exception text.
            assertEquals("errLog", form.get("jkid"));
            assertTrue(form.get("jkparam").contains("IllegalStateException: boom"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The click's work is posted, so the looper is idled before checking which activity
            // was started.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(YActivityStartTest.Screen.class.getName(),
                    shadowOf(crash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(crash.isFinishing());
        }
    }
}
