/*
 * Exercises YNavBar inside a bare YActivity. Attributes set the title, the back arrow and a
 * right-hand layout. The static YConfig.isStatuBarTinkDark picks light or dark colouring until
 * setTheme overrides it. The left, right and content slots take views, and status-bar insets plus
 * the action bar height give the bar's height. reset restores the flag and clears
 * YActivityManager's activity list, because both are static and would otherwise carry over into
 * the next test.
 */
package com.norvivia.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.norvivia.R;
import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.activities.YActivityManager;
import com.norvivia.databinding.ToastLayoutBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YNavBarTest {
    /**
     * Screen only fixes the binding type, so Robolectric can build a concrete YActivity.
     */
    public static class Screen extends YActivity<ToastLayoutBinding> {
    }

    /**
     * JUnit creates a new test instance per method, so each test gets its own freshly set-up
     * activity.
     */
    Screen s = Robolectric.buildActivity(Screen.class).setup().get();

    @After
    public void reset() {
        YConfig.isStatuBarTinkDark = true;
        YActivityManager.getActivities().clear();
    }

    @Test
    public void attrsThemeAndBackFinishes() {
        // With the dark-tint flag off, the bar starts in its light form: a white title and a white
        // back icon.
        YConfig.isStatuBarTinkDark = false;
        YNavBar bar = new YNavBar(s, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "标题")
                .addAttribute(R.attr.right, "@layout/dividing_space").build());
        TextView title = bar.findViewById(R.id.tv_title);
        ImageView back = bar.findViewById(R.id.iv_back);
        assertEquals("标题", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(R.drawable.icon_back_white, shadowOf(back.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(1, ((ViewGroup) bar.findViewById(R.id.linear_right)).getChildCount());
        // setTheme(true) switches to the dark form at runtime, turning the title black and
        // swapping the back icon.
        bar.setTheme(true);
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        assertEquals(R.drawable.icon_back_black, shadowOf(back.getDrawable()).getCreatedFromResId());
        // The back arrow finishes the host activity.
        back.performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void noBackAndSlots() {
        // canBack false hides the back arrow as GONE. With no title attribute, the title is empty.
        YNavBar bar = new YNavBar(s, Robolectric.buildAttributeSet().addAttribute(R.attr.canBack, "false").build());
        assertEquals(View.GONE, bar.findViewById(R.id.iv_back).getVisibility());
        assertEquals("", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        View a = new View(s), b = new View(s), c = new View(s);
        bar.setLeftView(a);
        // Setting the left view a second time replaces the first view instead of adding to it, so
        // only b remains in linear_left.
        bar.setLeftView(b);
        // a was removed from the left slot when b replaced it, so it has no parent and can be
        // added to the right slot without addView throwing.
        bar.setRightView(a);
        // The content view goes into rela_navbar itself rather than into a side slot.
        bar.setContentView(c);
        ViewGroup left = bar.findViewById(R.id.linear_left);
        assertEquals(1, left.getChildCount());
        assertSame(b, left.getChildAt(0));
        assertSame(bar.findViewById(R.id.linear_right), a.getParent());
        assertSame(bar.findViewById(R.id.rela_navbar), c.getParent());
    }

    @Test
    public void insetsSizeTheBarInAnyParent() {
        TypedValue tv = new TypedValue();
        s.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // The expected height is the 24 px status-bar inset plus the theme's actionBarSize in
        // pixels. With a 56 px action bar, for instance, that gives 80.
        int expected = 24 + TypedValue.complexToDimensionPixelSize(tv.data, s.getResources().getDisplayMetrics());
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build();
        // A FrameLayout and a RelativeLayout are both tried, so the height must come from the bar
        // itself and not from layout params specific to one parent.
        for (ViewGroup parent : new ViewGroup[]{new FrameLayout(s), new RelativeLayout(s)}) {
            YNavBar bar = new YNavBar(s, null);
            parent.addView(bar);
            // Insets are dispatched before measuring, so the top inset is already known when the
            // bar sizes itself.
            ViewCompat.dispatchApplyWindowInsets(bar, insets);
            parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 480, 800);
            assertEquals(expected, bar.getHeight());
        }
    }
}
