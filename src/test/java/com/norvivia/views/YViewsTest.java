/*
 * Covers the small custom views. One scroll view reports offsets and reaching the bottom, and a
 * horizontal scroll view stops its parent intercepting touches. The list and grid views measure to
 * their full content height. The text view is limited to two ellipsized lines, and the date picker
 * dialog is titled by year and month.
 */
package com.norvivia.views;

import static org.junit.Assert.*;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class YViewsTest {
    Context c = RuntimeEnvironment.getApplication();

    /** n rows of 50 px each. */
    public static ArrayAdapter<String> rows(Context c, int n) {
        // The String array holds n nulls and only its length matters, because getView ignores the
        // item and returns a fresh 50 px view.
        return new ArrayAdapter<String>(c, 0, new String[n]) {
            @Override
            public View getView(int i, View v, ViewGroup p) {
                View x = new View(c);
                x.setMinimumHeight(50);
                return x;
            }
        };
    }

    @Test
    public void listenerScrollView() {
        YListenerScrollView v = new YListenerScrollView(c);
        v.addView(YPullToRefreshTest.tall(c));
        YPullToRefreshTest.lay(v);
        int[] seen = new int[2];
        v.setOnScrollViewListener((l, t, ol, ot) -> seen[0] = t);
        v.scrollTo(0, 300);
        assertEquals(300, seen[0]);
        v.setOnScrolledToBottom(() -> seen[1]++);
        // A clamped over-scroll at the top (scrollY 0) must not count as the bottom.
        v.onOverScrolled(0, 0, false, true);
        // 1200 is the child's 2000 px minus the 800 px viewport. Reaching it without clampedY does
        // not count; only a clamped over-scroll there does.
        v.onOverScrolled(0, 1200, false, false);
        assertEquals(0, seen[1]);
        v.onOverScrolled(0, 1200, false, true);
        // A second clamped hit at the same spot does not fire again, so the callback is counted
        // once.
        v.onOverScrolled(0, 1200, false, true);
        assertEquals(1, seen[1]);
    }

    @Test
    public void horizontalScrollViewKeepsGestureFromParent() {
        boolean[] asked = new boolean[1];
        FrameLayout parent = new FrameLayout(c) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean b) {
                asked[0] = b;
            }
        };
        YHorizontalScrollView h = new YHorizontalScrollView(c);
        parent.addView(h);
        // A DOWN event alone makes the view ask its parent not to intercept, so the view keeps the
        // rest of the gesture.
        h.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(asked[0]);
    }

    @Test
    public void fullHeightListAndGrid() {
        YListView l = new YListView(c);
        l.setAdapter(rows(c, 20));
        YGridView g = new YGridView(c);
        g.setNumColumns(2);
        g.setAdapter(rows(c, 20));
        int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        // AT_MOST 300 would normally cap the height; these views ignore the cap and measure every
        // row.
        int h = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
        l.measure(w, h);
        g.measure(w, h);
        // 20 rows of 50 px plus 19 dividers. The grid's 20 items in 2 columns make 10 rows of 50
        // px, or 500.
        assertEquals(1000 + 19 * l.getDividerHeight(), l.getMeasuredHeight());
        assertEquals(500, g.getMeasuredHeight());
    }

    @Test
    public void textViewTwoLinesAndDateTitle() {
        YTextView t = new YTextView(c);
        assertEquals(2, t.getMaxLines());
        assertEquals(TextUtils.TruncateAt.END, t.getEllipsize());
        YDatePickerDialog d = new YDatePickerDialog(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                null, 2020, 0, 1);
        // The month is zero-based, so 11 shows as 12 in the year-month title.
        d.updateDate(2024, 11, 5);
        assertEquals("2024-12", ((ShadowAlertDialog) Shadows.shadowOf(d)).getTitle().toString());
    }
}
