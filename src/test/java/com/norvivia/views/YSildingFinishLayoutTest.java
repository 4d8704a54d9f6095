/*
 * Checks the swipe-to-finish layout that YActivity puts around content set with
 * setContentView(view, true). A rightward swipe of half the width slides the content out and
 * finishes the activity, while a quarter-width swipe slides it back. With a ViewPager bound, the
 * swipe works only on the pager's first page. Activities come from YActivityStartTest.start, and
 * tearDown reuses that test's reset to clear its shared state.
 */
package com.norvivia.views;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvivia.activities.YActivityStartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YSildingFinishLayoutTest {
    @After
    public void tearDown() {
        new YActivityStartTest().reset();
    }

    /**
     * Builds a two-page pager of blank views, opens it at the given page and installs it as
     * content wrapped in the sliding layout. When bind is true, it also binds the pager so the
     * layout can see which page is showing.
     */
    static ViewPager pager(YActivityStartTest.Screen screen, int page, boolean bind) {
        ViewPager pager = new ViewPager(screen);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 2;
            }

            public boolean isViewFromObject(View v, Object o) {
                return v == o;
            }

            public Object instantiateItem(ViewGroup c, int i) {
                View v = new View(c.getContext());
                c.addView(v);
                return v;
            }
        });
        pager.setCurrentItem(page);
        screen.setContentView(pager, true);
        if (bind) {
            screen.yBindViewPagerForSlidingFinishLayout(pager);
        }
        // Runs the pending layout so the sliding layout has a real width before any swipe.
        ShadowLooper.idleMainLooper();
        return pager;
    }

    static void swipe(View layout, float to) {
        long t = SystemClock.uptimeMillis();
        // Starts near the left edge at x = 1, makes a small move to 20, then jumps to the target
        // and lifts, with events 10 ms apart.
        float[] xs = {1, 20, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], 50, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        // One second lets the slide-back or slide-out scroll finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void swipePastThirdFinishesShortSwipeSlidesBack() {
        YActivityStartTest.Screen screen = YActivityStartTest.start(null).get();
        View layout = (View) pager(screen, 0, false).getParent();
        assertTrue(layout instanceof YSildingFinishLayout);
        int width = layout.getWidth();
        assertTrue(width > 0);
        swipe(layout, width / 4f);
        // A quarter-width swipe is too short, so the content scrolls back to 0 and the activity
        // stays.
        assertEquals(0, layout.getScrollX());
        assertFalse(screen.isFinishing());
        swipe(layout, width / 2f);
        // Half the width is far enough. scrollX ends at minus the width because the content slid
        // fully to the right.
        assertEquals(-width, layout.getScrollX());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void boundPagerSlidesOnlyOnFirstPage() {
        YActivityStartTest.Screen screen = YActivityStartTest.start(null).get();
        View layout = (View) pager(screen, 1, true).getParent();
        // On page 1 the swipe goes to the pager, so the activity stays open.
        swipe(layout, layout.getWidth() / 2f);
        assertFalse(screen.isFinishing());
        YActivityStartTest.Screen other = YActivityStartTest.start(null).get();
        layout = (View) pager(other, 0, true).getParent();
        swipe(layout, layout.getWidth() / 2f);
        assertTrue(other.isFinishing());
    }
}
