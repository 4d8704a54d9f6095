/*
 * Tests YFlutter's helpers against a plain Activity host: starting an activity, toasting, showing
 * a dialog, copying to the clipboard and hiding the keyboard. It then tests the permission request
 * path. Each started request is answered by hand with the platform's permission-result extras. The
 * test checks that granted and denied names reach the listener's two callbacks with the request
 * code, and that no callback is left pending afterwards.
 */
package com.norvivia.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norvivia.listeners.YPermissionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YFlutterTest {
    @Test
    public void helpersActOnTheHostActivity() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YFlutter y = new YFlutter(host);
        y.yIntent(Activity.class);
        // Only the package is checked; the started intent's component is built against the host.
        assertEquals(host.getPackageName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
        y.yToast("hi");
        // The toast and dialog are checked only after idling the main looper, so anything the
        // helpers posted has run.
        y.yShowBuilder("msg", () -> { }, null, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        y.yCopyClipboard("c");
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("c", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // This only checks that closing the input method does not throw when no keyboard is open.
        y.yCloseInputMethod();
    }

    @Test
    public void permissionAnswerReachesTheListenerOnAPlainActivity() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YFlutter y = new YFlutter(host);
        List<String> log = new ArrayList<>();
        YPermissionListener pl = new YPermissionListener() {
            public void onSucceed(int code, List<String> p) {
                log.add("ok" + code + p);
            }

            public void onFailed(int code, List<String> p) {
                log.add("no" + code + p);
            }
        };
        // This is the prefix of the extras the platform's permission request returns. NAMES lists
        // the permissions, and RESULTS holds 0 for granted and -1 for denied, matching
        // PackageManager's constants.
        String x = "android.content.pm.extra.REQUEST_PERMISSIONS_";
        y.yDoPermissionThing(pl, "", Manifest.permission.CAMERA);
        Intent asked = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        // Delivering the result through the shadow drives the same onActivityResult path that a
        // real answer would.
        Shadows.shadowOf(host).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(x + "NAMES", new String[]{Manifest.permission.CAMERA}).putExtra(x + "RESULTS", new int[]{0}));
        y.yDoPermissionThing(pl, "", Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        asked = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        // CAMERA is granted and READ_CONTACTS denied, so one request yields both an onSucceed and
        // an onFailed call.
        Shadows.shadowOf(host).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(x + "NAMES",
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS}).putExtra(x + "RESULTS", new int[]{0, -1}));
        // the code is freed each time, so the second request takes the first one's code again
        assertEquals("[ok101[android.permission.CAMERA], no101[android.permission.READ_CONTACTS]]", log.toString());
        // Each answered request removes its callback, so none remain.
        assertEquals(0, y.yPermissionCallBacks.size());
    }
}
