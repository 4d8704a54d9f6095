/*
 * Checks that the list's layout height is set from its row heights plus the dividers between them.
 */
package com.norvivia.utils;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import com.norvivia.views.YViewsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YUIHelperTest {
    @Test
    public void listHeightFromChildren() {
        ListView l = new ListView(RuntimeEnvironment.getApplication());
        l.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        l.setAdapter(YViewsTest.rows(l.getContext(), 3));
        l.setDividerHeight(2);
        YUIHelper.setListViewHeightBasedOnChildren(l);
        // Three rows of 50 each plus two 2-pixel dividers give 154; there is one divider fewer
        // than there are rows.
        assertEquals(3 * 50 + 2 * 2, l.getLayoutParams().height);
        l.setAdapter(YViewsTest.rows(l.getContext(), 0));
        YUIHelper.setListViewHeightBasedOnChildren(l);
        // An empty adapter leaves the height at 0 rather than going negative from a divider count.
        assertEquals(0, l.getLayoutParams().height);
    }
}
