/*
 * Exercises YToggleBtn, a track ToggleButton with a thumb Button over it. Attributes set the
 * labels, start state, animation length and sizes. Tapping the thumb toggles the state and tells
 * the listener, and setters change the text and size afterwards.
 */
package com.norvivia.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.norvivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YToggleBtnTest {
    @Test
    public void attrsTapListenerAndSetters() {
        YToggleBtn t = new YToggleBtn(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textOn, "开").addAttribute(R.attr.textOff, "关")
                .addAttribute(R.attr.checked, "false").addAttribute(R.attr.duration, "300")
                .addAttribute(R.attr.toggleWidth, "80px").addAttribute(R.attr.toggleHeight, "30px").build());
        ToggleButton track = t.findViewById(R.id.btn_toggle);
        Button thumb = t.findViewById(R.id.btn_thumb);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
        // toggleWidth sizes the track's width, and toggleHeight sizes the thumb's width.
        assertEquals(80, track.getLayoutParams().width);
        assertEquals(30, lp.width);
        assertEquals("关", track.getText().toString());
        // While unchecked, the thumb is aligned to the track's right edge and uses the off
        // drawable.
        assertEquals(R.id.btn_toggle, lp.getRules()[RelativeLayout.ALIGN_RIGHT]);
        assertEquals(R.drawable.progress_thumb_off, shadowOf(thumb.getBackground()).getCreatedFromResId());
        boolean[] got = new boolean[2];
        // got[0] marks an unchecked callback and got[1] a checked one.
        t.setOnCheckedChangeListener((v, c) -> got[c ? 1 : 0] = true);
        thumb.performClick();
        assertTrue(t.isChecked() && got[1]);
        assertEquals("开", track.getText().toString());
        // Checking animates the thumb for the 300 ms given by duration, then aligns it to the
        // track's left edge with the pressed drawable.
        assertEquals(300, thumb.getAnimation().getDuration());
        assertEquals(R.id.btn_toggle, lp.getRules()[RelativeLayout.ALIGN_LEFT]);
        assertEquals(R.drawable.progress_thumb_pressed, shadowOf(thumb.getBackground()).getCreatedFromResId());
        t.setChecked(false);
        assertTrue(!t.isChecked() && got[0]);
        t.setTextOff("OFF");
        assertEquals("OFF", track.getText().toString());
        YToggleBtn plain = new YToggleBtn(RuntimeEnvironment.getApplication());
        plain.setToggleHeight(20);
        // Without attributes, setToggleHeight still sets the thumb width.
        assertEquals(20, plain.findViewById(R.id.btn_thumb).getLayoutParams().width);
        plain.findViewById(R.id.btn_thumb).performClick();
        // A thumb tap on this default button leaves it unchecked.
        assertFalse(plain.isChecked());
    }
}
