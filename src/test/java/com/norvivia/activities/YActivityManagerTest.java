/*
 * Checks the application-wide screen registry: finishing the application must finish every tracked
 * screen and kill the process, and the background check must follow the importance Robolectric
 * reports for this process. Screens come from YActivityStartTest.start. YActivityStartTest.reset
 * clears the shared config, the registry and the default crash handler before and after each test,
 * so the count of screens starts from zero.
 */
package com.norvivia.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class YActivityManagerTest {
    /**
     * Runs both before and after, so a registry left filled by another test class cannot change
     * the count of two asserted below.
     */
    @Before
    @After
    public void tearDown() {
        new YActivityStartTest().reset();
    }

    @Test
    public void finishApplicationFinishesAllAndEndsProcess() {
        YActivity<?> a = YActivityStartTest.start(null).get(), b = YActivityStartTest.start(null).get();
        assertEquals(2, YActivityManager.getActivities().size());
        SecurityManager old = System.getSecurityManager();
        // A SecurityManager that permits everything except exit turns any System.exit into a
        // SecurityException instead of ending the test JVM. checkPermission is empty so that
        // installing this manager and restoring the old one are allowed.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            YActivityManager.finishApplication();
        } finally {
            // Restored in finally so a failure cannot leave later tests running under the
            // exit-blocking manager.
            System.setSecurityManager(old);
        }
        assertTrue(a.isFinishing() && b.isFinishing());
        // Robolectric records Process.killProcess instead of killing, so wasKilled confirms the
        // call was made for this pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void isBackgroundFollowsImportance() {
        Application app = RuntimeEnvironment.getApplication();
        // The same info object stays in the shadow's list, so changing its importance below
        // changes what isBackground sees without registering the list again.
        RunningAppProcessInfo info = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        info.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertFalse(YActivityManager.isBackground(app));
        info.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertTrue(YActivityManager.isBackground(app));
    }
}
