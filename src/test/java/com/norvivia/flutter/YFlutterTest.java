package com.norvivia.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YFlutterTest {
    @Test
    public void helpersActOnTheHostActivity() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YFlutter y = new YFlutter(host);
        y.yIntent(Activity.class);
        assertEquals(host.getPackageName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
        y.yToast("hi");
        y.yShowBuilder("msg", () -> { }, null, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        y.yCopyClipboard("c");
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("c", cm.getPrimaryClip().getItemAt(0).getText().toString());
        y.yCloseInputMethod();
    }
}
