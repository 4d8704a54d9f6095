/*
 * Robolectric tests of YActivity's toast, clipboard, input-method, timer, broadcast, window and
 * resource helpers, each using a new set-up Screen. Timer tests mix real sleeps with idling the
 * main looper, because the helpers post from timer threads back to it. tearDown puts the YConfig
 * flags back and clears the static activity list.
 */
package com.norvivia.activities;

import static com.norvivia.TestServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.norvivia.R;
import com.norvivia.YConfig;
import com.norvivia.activities.YActivityDialogsTest.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class YActivityHelpersTest {
    final List<String> log = new ArrayList<>();
    final Screen s = Robolectric.buildActivity(Screen.class).setup().get();

    @After
    public void tearDown() {
        YConfig.canShowToast = true;
        YConfig.DEBUG = false;
        YActivityManager.getActivities().clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toastAndClipboard() {
        s.yToast("hi");
        YConfig.canShowToast = false;
        // With canShowToast false the second toast is dropped, so only "hi" is shown. It sits at
        // BOTTOM, offset by 100 dp rounded to pixels.
        s.yToast("no");
        idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        android.widget.Toast toast = ShadowToast.getLatestToast();
        assertEquals(android.view.Gravity.BOTTOM, toast.getGravity());
        assertEquals(Math.round(100 * s.getResources().getDisplayMetrics().density), toast.getYOffset());
        s.yCopyClipboard("copied");
        ClipboardManager cm = s.getSystemService(ClipboardManager.class);
        assertEquals("copied", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void touchClosesInputMethodUnlessTurnedOff() {
        EditText e = new EditText(s);
        ((ViewGroup) s.yBinding.getRoot()).addView(e);
        s.yBinding.imageView.setFocusable(true);
        InputMethodManager imm = s.getSystemService(InputMethodManager.class);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // With closing on, a touch down at (1,1) is expected to hide the soft input and take focus
        // from the EditText. With closing off, both stay.
        for (boolean close : new boolean[]{true, false}) {
            s.ySetCloseInputOutside(close);
            e.requestFocus();
            imm.showSoftInput(e, 0);
            s.dispatchTouchEvent(down);
            assertEquals(!close, shadowOf(imm).isSoftInputVisible());
            assertEquals(!close, e.isFocused());
        }
    }

    @Test
    public void timersRunOnUiOrTimerThreadWhileAlive() throws Exception {
        List<String> bg = Collections.synchronizedList(new ArrayList<>());
        // Called on the main thread, the helper runs the task at once, so log already holds "now".
        s.yRunOnUIThread(() -> log.add("now"));
        assertEquals("[now]", log.toString());
        s.yRunOnUIThread(10, () -> log.add("once"));
        Timer rep = s.yRunOnUIThread(0, 5, () -> log.add("rep"));
        // A timer task runs off the main thread, where Looper.myLooper() is null, so it records
        // "bg".
        s.yRunOnTimer(() -> bg.add(Looper.myLooper() == null ? "bg" : "main"));
        Timer bgRep = s.yRunOnTimer(0, 5, () -> bg.add("rep"));
        // The wait ends after the 10 ms one-shot has run, the UI repeat has run twice and bg holds
        // the background one-shot plus at least two repeats.
        await(() -> log.contains("once") && Collections.frequency(log, "rep") > 1 && bg.size() > 2);
        bgRep.cancel();
        assertTrue(bg.contains("bg"));
        // The sleeps and idles let work already posted run out. After log is cleared, the
        // still-running rep timer must add nothing more once the activity is finished.
        s.finish();
        Thread.sleep(20);
        idle();
        log.clear();
        Thread.sleep(30);
        idle();
        rep.cancel();
        s.yRunOnUIThread(() -> log.add("dead"));
        assertEquals("[]", log.toString());
        // On a finished activity, the delayed forms return null instead of a Timer.
        assertNull(s.yRunOnUIThread(0, () -> {
        }));
        assertNull(s.yRunOnTimer(0, () -> {
        }));
    }

    @Test
    public void inAppBroadcastsReachLiveReceivers() {
        ActivityController<Screen> cb = Robolectric.buildActivity(Screen.class).setup();
        cb.get().yRegisterReceiver("a", d -> log.add("b" + d));
        s.yRegisterReceiver("a", d -> log.add("s" + d));
        // Registering "a" again on the same activity replaces the earlier receiver, so only s2
        // hears it. The map arrives as data, and a send without data delivers null, which logs
        // "bnull".
        s.yRegisterReceiver("a", d -> log.add("s2" + d));
        s.ySendBroadcast("a", Collections.singletonMap("k", 1));
        s.yUnregisterReceiver("a");
        s.ySendBroadcast("a");
        cb.destroy();
        // After cb is destroyed its receiver is gone, so this send logs nothing.
        s.ySendBroadcast("a");
        assertEquals("[s2{k=1}, b{k=1}, bnull]", log.toString());
        Screen sender = Robolectric.buildActivity(Screen.class).setup().get();
        sender.finish();
        s.yRegisterReceiver("once", d -> {
            log.add("once");
            s.yUnregisterReceiver("once");
        });
        // A finished activity can still send. The receiver unregisters itself while handling the
        // broadcast, so the later send reaches no one and log keeps 4 entries.
        sender.ySendBroadcast("once");
        assertEquals("[s2{k=1}, b{k=1}, bnull, once]", log.toString());
        s.ySendBroadcast("once");
        assertEquals(4, log.size());
    }

    @Test
    public void systemBroadcastsUntilDestroy() {
        ActivityController<Screen> cb = Robolectric.buildActivity(Screen.class).setup();
        cb.get().yRegisterReceiver2("x", (c, i) -> log.add("1" + i.getStringExtra("k")));
        // Only the first receiver for "x" on this activity ever runs, as the expected [1v] shows,
        // and it gets the Bundle's extras on the intent.
        cb.get().yRegisterReceiver2("x", (c, i) -> log.add("2"));
        Bundle b = new Bundle();
        b.putString("k", "v");
        s.ySendBroadcast2("x", b);
        idle();
        cb.destroy();
        s.ySendBroadcast2("x");
        idle();
        assertEquals("[1v]", log.toString());
    }

    @Test
    public void windowHelpers() {
        s.ySetStatuBarTheme(false);
        assertEquals(0, s.getWindow().getDecorView().getSystemUiVisibility());
        s.ySetStatuBarTheme(true);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, s.getWindow().getDecorView().getSystemUiVisibility());
        View v = new View(s);
        new LinearLayout(s).addView(v);
        s.ySetAsStatuBarLayoutParams(v);
        assertTrue(v.getLayoutParams() instanceof LinearLayout.LayoutParams);
        // The view gets LinearLayout params, the type of its parent, with the height set to the
        // status bar height.
        assertTrue(s.yGetStatuBarHeight() > 0);
        assertEquals(s.yGetStatuBarHeight(), v.getLayoutParams().height);
        assertTrue(s.yGetNavBarHeight() > 0);
        assertFalse(YActivity.yCheckDeviceHasNavigationBar(s));
        // Robolectric's default gives no navigation bar. Overriding qemu.hw.mainkeys to "0" makes
        // the check report one.
        ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
        assertTrue(YActivity.yCheckDeviceHasNavigationBar(s));
        assertEquals("YApp", s.yGetString(R.string.app_name));
        float density = s.getResources().getDisplayMetrics().density;
        // shadow_width comes back in pixels: 10 dp times density, truncated to int.
        assertEquals((int) (10 * density), s.yGetDimen(R.dimen.shadow_width));
        assertEquals(0xFF000000, s.yGetColor(android.R.color.black));
        // yGetDpByPx(10) returns 10 multiplied by the system density.
        assertEquals(10 * Resources.getSystem().getDisplayMetrics().density, s.yGetDpByPx(10), 0);
        // yLog writes only while DEBUG is true, and at ERROR level, so tag "t" gets exactly one
        // entry.
        s.yLog("t", "off");
        YConfig.DEBUG = true;
        s.yLog("t", "on");
        assertEquals(1, ShadowLog.getLogsForTag("t").size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("t").get(0).type);
        // A 126 px bottom navigation-bar inset dispatched to contentView ends up both in
        // ySafeBottomSpace and as contentView's bottom padding.
        ViewCompat.dispatchApplyWindowInsets(s.contentView, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 126)).build());
        assertEquals(126, s.ySafeBottomSpace);
        assertEquals(126, s.contentView.getPaddingBottom());
    }
}
