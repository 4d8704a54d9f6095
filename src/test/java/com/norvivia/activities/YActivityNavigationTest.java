/*
 * Checks the navigation helpers on YActivity: starting the next screen with a bundle of extras,
 * starting for a result, closing back to the first screen, and the slide animations chosen at
 * entry and exit. Screens are built through YActivityStartTest.start, which registers them with
 * YActivityManager, and tearDown reuses that class's reset so the registry is empty again. Home
 * marks itself as the home page with page animation off, and it records the moveTaskToBack call
 * instead of moving the task.
 */
package com.norvivia.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norvivia.R;
import com.norvivia.databinding.ToastLayoutBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class YActivityNavigationTest {
    public static class Home extends YActivity<ToastLayoutBinding> {
        boolean movedBack;

        @Override
        public boolean yIsHomePage() {
            return true;
        }

        @Override
        public boolean yPageAnim() {
            return false;
        }

        @Override
        public boolean moveTaskToBack(boolean nonRoot) {
            // Stores the flag and returns it, so the test can check that back led to a call with
            // true.
            return movedBack = nonRoot;
        }
    }

    @After
    public void tearDown() {
        new YActivityStartTest().reset();
    }

    static YActivityStartTest.Screen screen() {
        return YActivityStartTest.start(null).get();
    }

    @Test
    public void yIntentPassesBundleAndFinishesWithRightSlide() {
        YActivityStartTest.Screen a = screen();
        // A normal screen gets the right-slide enter animation on start.
        assertEquals(R.anim.base_slide_right_in, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", "x1");
        a.yIntent(YActivityStartTest.Screen.class, map, true);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(YActivityStartTest.Screen.class.getName(), next.getComponent().getClassName());
        // Starting a real screen from the captured intent shows that the map travels as the
        // yBundle extra and is exposed again as yBundle on the new screen.
        assertEquals("x1", YActivityStartTest.start(next).get().yBundle.get("id"));
        assertTrue(a.isFinishing());
        assertEquals(R.anim.base_slide_right_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void yIntentForResultAndUpDownFinish() {
        YActivityStartTest.Screen a = screen();
        a.yIntentForResult(Home.class, null, 5);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(5, r.requestCode);
        // A null map adds no yBundle extra at all, rather than an empty one.
        assertFalse(r.intent.hasExtra("yBundle"));
        // Switching to up-down animation after start changes the pair used at finish to the bottom
        // slides.
        a.yUseUpDownAnim(true);
        a.finish();
        assertEquals(R.anim.base_slide_bottom_in, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.base_slide_bottom_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void yFinishToHomeKeepsFirst() {
        // Screens are registered in the order a, b, c, and yFinishToHome finishes every tracked
        // screen except the first one, so a stays while b and c finish.
        YActivityStartTest.Screen a = screen(), b = screen(), c = screen();
        c.yFinishToHome();
        assertFalse(a.isFinishing());
        assertTrue(b.isFinishing());
        assertTrue(c.isFinishing());
    }

    @Test
    public void homePageBackMovesTaskToBackWithoutAnim() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // 0 means no enter transition was set, because yPageAnim returns false.
        assertEquals(0, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
        // Back on a home page goes to moveTaskToBack(true) rather than finishing the screen.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.movedBack);
        assertFalse(home.isFinishing());
    }
}
