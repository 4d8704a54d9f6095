/*
 * Drives the pull-to-refresh widgets with synthetic touch events on a 480x800 layout. Each gesture
 * first moves one pixel past the touch slop so the widget treats it as a pull, then moves further.
 * Child 1 is the header loading layout and child 2 the footer, and its height h sets the distances
 * used. A drag of h is too short to refresh, while 2h + 20 past the slop fires the listener with
 * the end that was pulled and parks the view scrolled by h until onRefreshComplete. idle runs the
 * main looper so the smooth scrolls can finish.
 */
package com.norvivia.views;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.norvivia.R;
import com.norvivia.libs.pulltorefresh.PullToRefreshBase;
import com.norvivia.libs.pulltorefresh.PullToRefreshBase.Mode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YPullToRefreshTest {
    Context c = RuntimeEnvironment.getApplication();
    int s = ViewConfiguration.get(c).getScaledTouchSlop();
    /**
     * Holds the Mode passed to the last refresh callback, and stays null if no callback fired.
     */
    Mode[] got = new Mode[1];

    static <V extends View> V lay(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        return v;
    }

    static void ev(View v, int action, float y) {
        // Every event uses time 0 and x = 100; only the action and y change.
        MotionEvent e = MotionEvent.obtain(0, 0, action, 100, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Down at y, past the slop towards dir, then on to y + dir * dist, and up. */
    void drag(View v, float y, int dir, float dist) {
        ev(v, MotionEvent.ACTION_DOWN, y);
        // One pixel past the slop, so the move counts as a drag.
        ev(v, MotionEvent.ACTION_MOVE, y + dir * (s + 1));
        ev(v, MotionEvent.ACTION_MOVE, y + dir * (s + 1 + dist));
        ev(v, MotionEvent.ACTION_UP, y + dir * (s + 1 + dist));
    }

    static String text(PullToRefreshBase<?> p, int child, int id) {
        return ((TextView) p.getChildAt(child).findViewById(id)).getText().toString();
    }

    static View tall(Context c) {
        View v = new View(c);
        // Taller than the 800 px viewport, so the scroll view has room to scroll.
        v.setMinimumHeight(2000);
        return v;
    }

    static void idle() {
        // 500 ms lets the widget's smooth-scroll animations finish on the paused main looper.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void listPullReleaseRefreshComplete() {
        YPullToRefreshListView p = lay(new YPullToRefreshListView(c));
        p.setOnRefreshListener((v, m) -> got[0] = m);
        // y is the first point that clears the slop after a down at 100.
        int h = p.getChildAt(1).getHeight(), y = 100 + s + 1;
        ev(p, MotionEvent.ACTION_DOWN, 100);
        ev(p, MotionEvent.ACTION_MOVE, y);
        // A 20 px pull stays below the release distance, so the header shows the pull hint and no
        // refresh fires.
        ev(p, MotionEvent.ACTION_MOVE, y + 20);
        assertEquals("下拉可以刷新...", text(p, 1, R.id.pull_to_refresh_text));
        assertNull(got[0]);
        // Going 2h + 20 past the start switches the header to its release hint.
        ev(p, MotionEvent.ACTION_MOVE, y + 2 * h + 20);
        assertEquals("松开立即刷新...", text(p, 1, R.id.pull_to_refresh_text));
        ev(p, MotionEvent.ACTION_UP, y + 2 * h + 20);
        assertEquals("正在刷新数据中...", text(p, 1, R.id.pull_to_refresh_text));
        assertEquals(Mode.PULL_FROM_START, got[0]);
        idle();
        // While refreshing, the view rests scrolled up by the header height.
        assertEquals(-h, p.getScrollY());
        p.onRefreshComplete();
        idle();
        assertEquals(0, p.getScrollY());
        assertEquals("下拉可以刷新...", text(p, 1, R.id.pull_to_refresh_text));
    }

    @Test
    public void gridStampsAndShortPullDoesNotRefresh() {
        YPullToRefreshGridView g = lay(new YPullToRefreshGridView(c));
        g.setOnRefreshListener((v, m) -> got[0] = m);
        int h = g.getChildAt(1).getHeight();
        drag(g, 100, 1, h);
        idle();
        assertNull(got[0]);
        assertEquals(0, g.getScrollY());
        // A pull that never refreshed leaves the last-updated subtitle empty. Once a refresh
        // starts, the subtitle is stamped with month, day, hour and minute.
        assertEquals("", text(g, 1, R.id.pull_to_refresh_sub_text));
        drag(g, 100, 1, 2 * h + 20);
        assertEquals(Mode.PULL_FROM_START, got[0]);
        assertTrue(text(g, 1, R.id.pull_to_refresh_sub_text).matches("最后更新：\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
    }

    @Test
    public void webRefreshesFromBothEnds() {
        YPullToRefreshWebView w = lay(new YPullToRefreshWebView(c));
        w.setOnRefreshListener((v, m) -> got[0] = m);
        int h = w.getChildAt(1).getHeight();
        drag(w, 100, 1, 2 * h + 20);
        assertEquals(Mode.PULL_FROM_START, got[0]);
        assertEquals("拼命刷新中...", text(w, 1, R.id.pull_to_refresh_text));
        w.onRefreshComplete();
        idle();
        // Dragging up from y 700 pulls from the end: the footer shows its loading text and the
        // view rests scrolled down by h.
        drag(w, 700, -1, 2 * h + 20);
        assertEquals(Mode.PULL_FROM_END, got[0]);
        assertEquals("拼命加载中...", text(w, 2, R.id.pull_to_refresh_text));
        idle();
        assertEquals(h, w.getScrollY());
    }

    @Test
    public void scrollViewBottomCallbackRearmedByComplete() {
        YPullToRefreshScrollView p = new YPullToRefreshScrollView(c);
        p.getRefreshableView().addView(tall(c));
        lay(p);
        int[] n = new int[1];
        p.setOnScrolledToBottom(() -> n[0]++);
        // The first long drag reaches the bottom and fires the callback once. The second drag does
        // not fire it again until onRefreshComplete re-arms it.
        drag(p, 700, -1, 1500);
        drag(p, 700, -1, 300);
        assertEquals(1, n[0]);
        p.onRefreshComplete();
        drag(p, 700, -1, 300);
        assertEquals(2, n[0]);
    }
}
