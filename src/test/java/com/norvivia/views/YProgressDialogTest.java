/*
 * Checks YProgressDialog, which adds a loading view to the activity's decor view. Showing it twice
 * adds it only once, it swallows the back key while shown, dismissing removes it, and destroying
 * the activity hides it. tearDown resets the static isShowing flag and clears the activity list,
 * so one test's dialog state does not leak into the next.
 */
package com.norvivia.views;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvivia.R;
import com.norvivia.activities.YActivityDialogsTest.Screen;
import com.norvivia.activities.YActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class YProgressDialogTest {
    @After
    public void tearDown() {
        YProgressDialog.isShowing = false;
        YActivityManager.getActivities().clear();
    }

    /**
     * Sends a full down/up pair because the activity acts on the back key when it is released.
     */
    static void back(Screen s) {
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void progressShowsBlocksBackAndHides() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        ViewGroup decor = (ViewGroup) s.getWindow().getDecorView();
        int n = decor.getChildCount();
        YProgressDialog.showProgress(s);
        // The second call while the view is already shown adds nothing, so the decor view gains
        // exactly one child.
        YProgressDialog.showProgress(s);
        assertEquals(n + 1, decor.getChildCount());
        assertEquals("拼命加载中···", ((TextView) decor.findViewById(R.id.tvMsg)).getText().toString());
        back(s);
        // The shown progress view consumes the back press, so the activity stays open.
        assertFalse(s.isFinishing());
        YProgressDialog.dismissProgress(s);
        assertEquals(n, decor.getChildCount());
        back(s);
        // Once the view is dismissed, back reaches the activity again and finishes it.
        assertTrue(s.isFinishing());
    }

    @Test
    public void destroyHidesProgress() {
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
        YProgressDialog.showProgress(c.get());
        // Destroying the activity must also clear the static flag and remove the view, so no stale
        // showing state outlives the activity.
        c.destroy();
        assertFalse(YProgressDialog.isShowing);
        assertNull(c.get().getWindow().getDecorView().findViewById(R.id.tvMsg));
    }
}
