/*
 * Tests the update check against a local TestServer that returns a version list with one entry.
 * When the installed versionCode equals the server's, the check reaches onIsNewest. A higher
 * server version shows a confirm dialog; its positive button downloads the APK and starts an
 * install intent. A download that cannot connect ends in a failure dialog. reset clears the
 * YConfig endpoints and closes the server.
 */
package com.norvivia.utils;

import static com.norvivia.TestServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.norvivia.TestServer;
import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.databinding.ToastLayoutBinding;
import com.norvivia.listeners.OnCheckedListener;
import com.norvivia.models.YVersionModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class YUpdateUtilsTest {
    public static class Screen extends YActivity<ToastLayoutBinding> {}

    TestServer server;
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity.
     */
    Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
    YVersionModel newest;
    boolean failed;
    OnCheckedListener listener = new OnCheckedListener() {
        @Override public void onIsNewest(YVersionModel m) { newest = m; }
        @Override public void onFail() { failed = true; }
    };

    @After public void reset() {
        YConfig.UPDATEIP = YConfig.checkUpdateInterface = null;
        server.close();
    }

    void check(String version) throws Exception {
        server = new TestServer();
        // The APK URL points back at the same server, so the download step hits it too.
        server.reply("{\"root\":{\"code\":\"1\",\"result\":[{\"android_version\":\"" + version
                + "\",\"android_url\":\"" + server.url() + "a.apk\"}]}}");
        YConfig.UPDATEIP = server.url();
        YConfig.checkUpdateInterface = "up";
        YUpdateUtils.checkUpdate(screen, listener, false, false, true);
    }

    @Test public void sameVersionIsNewest() throws Exception {
        // This sets the installed versionCode to the same 7 the server will report.
        shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).versionCode = 7;
        check("7");
        await(() -> newest != null);
        // The request is sent as a form whose jkid is the checkUpdateInterface value.
        assertEquals("up", server.form().get("jkid"));
    }

    @Test public void newVersionAsksThenDownloadsAndInstalls() throws Exception {
        check("99");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本", shadowOf(ask).getMessage());
        SecurityManager old = System.getSecurityManager();
        // This manager allows every permission but turns any System.exit call into a
        // SecurityException, so an exit made during the install step cannot end the test JVM. The
        // old manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) {}
            @Override public void checkExit(int status) { throw new SecurityException(); }
        });
        Intent install;
        try {
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            install = shadowOf(screen).getNextStartedActivity();
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is named after the server version and shared through the
        // FileProvider authority.
        assertEquals("content://com.norvivia.YFileProvider/yfiles/NorviViaDir/YApp/YUpdate/99.apk",
                install.getData().toString());
        assertTrue(screen.isFinishing());
    }

    @Test public void failedDownloadOffersRetry() throws Exception {
        server = new TestServer();
        // Closing the server at once leaves a URL that refuses connections, which forces the
        // download to fail.
        server.close();
        YUpdateUtils.update(screen, "5", server.url() + "a.apk");
        await(() -> "下载失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
