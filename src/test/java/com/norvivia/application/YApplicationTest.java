/*
 * Checks the application's startup hooks under Robolectric. In the main process the configuration,
 * one-time and creation hooks each run once, and the shared HTTP and bitmap clients come back as
 * the same instance on every call. A process whose name carries a suffix runs only onYCreate.
 * tearDown clears the HTTP header hook so a later test's client is not handed to this test's
 * lambda.
 */
package com.norvivia.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;

import com.norvivia.TestApp;
import com.norvivia.YConfig;
import com.norvivia.utils.YToastUtils;

import net.tsz.afinal.FinalHttp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class YApplicationTest {
    @After
    public void tearDown() {
        YConfig.onYHTTPHeader = null;
    }

    @Test
    public void mainProcessRunsAllHooksAndSharesClients() {
        // Robolectric has already built and created the TestApp for the default process, so each
        // counter reads 1 without any call here.
        TestApp app = (TestApp) RuntimeEnvironment.getApplication();
        assertEquals(1, app.configured);
        assertEquals(1, app.onceCreated);
        assertEquals(1, app.created);
        YToastUtils.toast(app, "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        FinalHttp[] seen = new FinalHttp[1];
        // The header hook records the client it is given; the next assertion shows it receives
        // exactly the instance getFinalHttp returns.
        YConfig.onYHTTPHeader = http -> seen[0] = http;
        FinalHttp http = YApplication.getFinalHttp();
        assertSame(http, seen[0]);
        assertSame(http, YApplication.getFinalHttp());
        assertNotNull(YApplication.getFinalBitmap());
        assertSame(YApplication.getFinalBitmap(), YApplication.getFinalBitmap());
    }

    @Test
    public void otherProcessRunsOnlyOnYCreate() throws Exception {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        // Registering a process at this pid whose name ends in :remote makes the app see itself as
        // a secondary process.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                base.getPackageName() + ":remote", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) base.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        TestApp app = new TestApp();
        // attachBaseContext is protected on ContextWrapper, so it is reached by reflection to give
        // the hand-built TestApp a context before onCreate.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, base);
        app.onCreate();
        assertEquals(0, app.configured + app.onceCreated);
        assertEquals(1, app.created);
    }
}
