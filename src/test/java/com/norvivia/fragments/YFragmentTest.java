/*
 * Checks YFragment and YLazyFragment through the activity's yFragmentReplace, using the Screen and
 * start helper from YActivityStartTest and resetting it afterwards. The activity root gets id 42
 * so it can serve as the container. Replacing adds the new fragment and hides the current one;
 * bringing a fragment back shows it again and calls onYResume instead of onYCreate. A lazy
 * fragment runs onYCreate only after yLazyLoad has been called and it is attached.
 */
package com.norvivia.fragments;

import static org.junit.Assert.*;

import com.norvivia.activities.YActivityStartTest;
import com.norvivia.databinding.ToastLayoutBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YFragmentTest {
    public static class Page extends YFragment<ToastLayoutBinding> {
        int created, resumed;

        @Override
        public void onYCreate() {
            created++;
        }

        @Override
        public void onYResume() {
            resumed++;
        }
    }

    public static class LazyPage extends YLazyFragment<ToastLayoutBinding> {
        int created;

        @Override
        public void onYCreate() {
            created++;
        }
    }

    @After
    public void tearDown() {
        new YActivityStartTest().reset();
    }

    static YActivityStartTest.Screen screen() {
        YActivityStartTest.Screen s = YActivityStartTest.start(null).get();
        s.yBinding.getRoot().setId(42);
        return s;
    }

    @Test
    public void replaceAddsHidesAndShowsWithOnYResume() {
        YActivityStartTest.Screen s = screen();
        Page a = new Page(), b = new Page();
        s.yFragmentReplace(42, a);
        // Fragment transactions are committed asynchronously, so the main looper is idled before
        // the result is checked.
        ShadowLooper.idleMainLooper();
        assertSame(s, a.yActivity);
        assertSame(s.yBinding.getRoot(), a.yBinding.getRoot().getParent());
        assertEquals(1, a.created);
        s.yFragmentReplace(42, b);
        ShadowLooper.idleMainLooper();
        assertTrue(a.isHidden());
        assertEquals(1, b.created);
        s.yFragmentReplace(42, a);
        ShadowLooper.idleMainLooper();
        assertTrue(b.isHidden());
        assertFalse(a.isHidden());
        assertEquals(1, a.resumed);
        assertEquals(1, a.created);
        // b was hidden and never shown again, so its onYResume has not run.
        assertEquals(0, b.resumed);
    }

    @Test
    public void lazyFragmentWaitsForYLazyLoad() {
        YActivityStartTest.Screen s = screen();
        LazyPage late = new LazyPage(), early = new LazyPage();
        s.yFragmentReplace(42, late);
        // Calling yLazyLoad before the fragment is attached defers its onYCreate until attachment.
        early.yLazyLoad();
        s.yFragmentReplace(42, early);
        ShadowLooper.idleMainLooper();
        assertEquals(0, late.created);
        assertEquals(1, early.created);
        late.yLazyLoad();
        // Once the fragment is attached, yLazyLoad runs onYCreate right away, with no looper idle
        // needed.
        assertEquals(1, late.created);
    }
}
