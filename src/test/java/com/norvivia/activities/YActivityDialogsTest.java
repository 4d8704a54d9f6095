/*
 * Robolectric tests of YActivity's dialog, action-sheet and permission helpers, driven through
 * Screen, a plain YActivity over ToastLayoutBinding. JUnit builds a new instance for each test, so
 * every test gets a new, set-up Screen and an empty log. Callbacks add short strings to log, so
 * one toString comparison checks both which callbacks ran and their order. latest() and click()
 * idle the main looper so that work posted by the helpers is done before anything is asserted.
 * tearDown clears the static hook and the static activity list so one test does not affect the
 * next.
 */
package com.norvivia.activities;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivia.R;
import com.norvivia.YConfig;
import com.norvivia.databinding.ToastLayoutBinding;
import com.norvivia.libs.actionsheet.baoyz.ActionSheet;
import com.norvivia.listeners.YPermissionListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YActivityDialogsTest {
    public static class Screen extends YActivity<ToastLayoutBinding> {
    }

    final List<String> log = new ArrayList<>();
    final ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
    final Screen s = c.get();

    @After
    public void tearDown() {
        YConfig.onShowBuilder = null;
        // The activities set up by the tests stay in this static list unless it is cleared here.
        YActivityManager.getActivities().clear();
    }

    static AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(AlertDialog d) {
        // The dialogs carry their title in a custom title view, so the text is read from its
        // textView_title.
        return ((TextView) shadowOf(d).getCustomTitleView().findViewById(R.id.textView_title)).getText().toString();
    }

    @Test
    public void builderShowsTitleButtonsAndReplacesTheLastOne() {
        // The test expects the default title "YApp提示", the YConfig.logo_icon drawable and the "确定"
        // button. Clicking the negative button runs only the second callback, so log becomes [no].
        s.yShowBuilder("msg", () -> log.add("ok"), () -> log.add("no"), false);
        AlertDialog d = latest();
        assertEquals("msg", shadowOf(d).getMessage());
        assertEquals("YApp提示", title(d));
        ImageView icon = shadowOf(d).getCustomTitleView().findViewById(R.id.imageView_icon);
        assertEquals(YConfig.logo_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("确定", d.getButton(BUTTON_POSITIVE).getText().toString());
        click(d.getButton(BUTTON_NEGATIVE));
        assertEquals("[no]", log.toString());
        // Here the positive text is given, and because the negative listener is null the negative
        // button is GONE.
        s.yShowBuilder("m2", "Go", () -> log.add("go"), null, false);
        AlertDialog d2 = latest();
        assertEquals("Go", d2.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, d2.getButton(BUTTON_NEGATIVE).getVisibility());
        // Showing this dialog dismisses d2. With both listeners null and the last flag true, the
        // positive button is hidden and "取消" dismisses without logging, so log stays [no].
        s.yShowBuilder("m3", null, null, true);
        AlertDialog d3 = latest();
        assertFalse(d2.isShowing());
        assertEquals(View.GONE, d3.getButton(BUTTON_POSITIVE).getVisibility());
        assertEquals("取消", d3.getButton(BUTTON_NEGATIVE).getText().toString());
        click(d3.getButton(BUTTON_NEGATIVE));
        assertFalse(d3.isShowing());
        assertEquals("[no]", log.toString());
    }

    @Test
    public void onShowBuilderHookMayTakeOver() {
        // log.add returns true, so the hook returns true only for text "x". It logs the title, the
        // text and both button texts for each call. When it returns true, no dialog is shown
        // (latest() is null). When it returns false, the normal dialog appears.
        YConfig.onShowBuilder = (a, t, text, pt, pl, nt, nl, ca) -> log.add(t + text + pt + nt) && text.equals("x");
        s.yShowBuilder("x", null, null, false);
        assertNull(latest());
        s.yShowBuilder("y", null, null, false);
        assertEquals("y", shadowOf(latest()).getMessage());
        assertEquals("[YApp提示x确定取消, YApp提示y确定取消]", log.toString());
    }

    @Test
    public void selectBuilderListsItems() {
        s.yShowSelectBuilder("Pick", new String[]{"a", "b"}, (d, i) -> log.add("i" + i));
        AlertDialog d = latest();
        assertEquals("Pick", title(d));
        // A select dialog shows its title but hides the icon. clickOnItem(1) passes the zero-based
        // index 1 to the listener.
        assertEquals(View.GONE, shadowOf(d).getCustomTitleView().findViewById(R.id.imageView_icon).getVisibility());
        assertEquals("b", shadowOf(d).getItems()[1].toString());
        shadowOf(d).clickOnItem(1);
        assertEquals("[i1]", log.toString());
    }

    ActionSheet sheet(String title) {
        s.yShowActionSheet(title, new String[]{"a", "b"}, i -> log.add(title + i), "C", () -> log.add(title + "c"));
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found as the last view added to the activity's window manager.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(s.getWindowManager())).getViews();
        ActionSheet a = (ActionSheet) views.get(views.size() - 1);
        assertTrue(a.isAttachedToWindow());
        return a;
    }

    static View row(ActionSheet a, int i) {
        // From the assertions, the rows in the sheet's first child are the title at 0, items "a"
        // and "b" at 1 and 2, and the cancel text at 3.
        return ((ViewGroup) a.getChildAt(0)).getChildAt(i);
    }

    @Test
    public void actionSheetItemsCancelReplaceAndDestroy() {
        ActionSheet a = sheet("T");
        assertEquals("T", ((TextView) row(a, 0)).getText().toString());
        assertEquals("C", ((TextView) row(a, 3)).getText().toString());
        TypedValue v = new TypedValue();
        a.getContext().getTheme().resolveAttribute(android.R.attr.textColor, v, true);
        assertEquals(0xFF007AFF, v.data);
        // Row 2 is item "b", so the listener gets index 1 and logs T1, and the sheet detaches.
        row(a, 2).performClick();
        assertFalse(a.isAttachedToWindow());
        ActionSheet b = sheet("U");
        ActionSheet d = sheet("V");
        // Showing V while U is up detaches U without calling any of its callbacks.
        assertFalse(b.isAttachedToWindow());
        row(d, 3).performClick();
        assertFalse(d.isAttachedToWindow());
        ActionSheet e = sheet("W");
        // Destroying the activity detaches the open sheet W without any callback, so the final log
        // holds only T1 and Vc.
        c.destroy();
        assertFalse(e.isAttachedToWindow());
        assertEquals("[T1, Vc]", log.toString());
    }

    final YPermissionListener pl = new YPermissionListener() {
        public void onSucceed(int code, List<String> p) {
            log.add("ok" + code + p);
        }

        public void onFailed(int code, List<String> p) {
            log.add("no" + code + p);
        }
    };

    void answer(int... results) {
        // as the system answers, so the activity takes a next request
        PermissionsRequest r = shadowOf(s).getLastRequestedPermission();
        // This prefix and the "@android:requestPermissions:" key are how Robolectric routes a
        // result to the activity's permission callback. Result 0 means granted and -1 means
        // denied.
        String x = "android.content.pm.extra.REQUEST_PERMISSIONS_";
        shadowOf(s).internalCallDispatchActivityResult("@android:requestPermissions:", r.requestCode, -1,
                new Intent().putExtra(x + "NAMES", r.requestedPermissions).putExtra(x + "RESULTS", results));
    }

    @Test
    public void permissionGrantedAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is already granted, so onSucceed runs at once with code 0 and no message
        // dialog.
        s.yDoPermissionThing(pl, "never shown", Manifest.permission.CAMERA);
        assertEquals("[ok0[android.permission.CAMERA]]", log.toString());
    }

    @Test
    public void permissionAskedAfterMessageThenAnswered() {
        // A null message shows YConfig.requestPermissonMessage first, and the system request is
        // made only after the positive button is clicked.
        s.yDoPermissionThing(pl, null, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        AlertDialog d = latest();
        assertEquals(YConfig.requestPermissonMessage, shadowOf(d).getMessage());
        assertNull(shadowOf(s).getLastRequestedPermission());
        click(d.getButton(BUTTON_POSITIVE));
        // CAMERA is granted and READ_CONTACTS is denied. onFailed gets code 101 with only the
        // denied permission, and onSucceed is not called for this request.
        answer(0, -1);
        // The empty-message call, answered with one grant and no click, is expected to end in
        // onSucceed for CAMERA with the same code 101.
        s.yDoPermissionThing(pl, "", Manifest.permission.CAMERA);
        answer(0);
        assertEquals("[no101[android.permission.READ_CONTACTS], ok101[android.permission.CAMERA]]", log.toString());
    }
}
