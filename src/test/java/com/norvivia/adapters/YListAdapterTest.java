/*
 * Checks YListAdapter, the ListView adapter base, with Rows, which picks one of two layouts per
 * item, finds its text view once per created view and sets the text on each build. The test walks
 * one row view through reuse. A click reports the position and item the row shows, and startAnim
 * animates a position only on its first build. A view of the other layout is not reused, and
 * addList appends to the very list passed to the constructor.
 */
package com.norvivia.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvivia.R;
import com.norvivia.activities.YActivity;
import com.norvivia.databinding.ToastLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YListAdapterTest {
    public static class Screen extends YActivity<ToastLayoutBinding> {}

    static class Rows extends YListAdapter<String> {
        String clicked;

        Rows(YActivity a, List<String> list) {
            super(a, list);
        }

        public int getItemLayoutId(int position) {
            // Items starting with # use the toast layout and all others use crop_selector; a
            // converted view is reused only when its layout matches, as the header check shows.
            return getItem(position).startsWith("#") ? R.layout.toast_layout : R.layout.crop_selector;
        }

        public ViewHolder getViewHolder(int position) {
            return new ViewHolder() {
                TextView name;

                public void onItemCreate(View view) {
                    // crop_selector holds tv_name and toast_layout holds textView_toast, so the
                    // view's own content decides which id to keep.
                    name = view.findViewById(view.findViewById(R.id.tv_name) != null ? R.id.tv_name : R.id.textView_toast);
                }

                public void onItemBuild(View view, int position, String item) {
                    name.setText(item);
                    // The third argument is false for position 0 and true for every later
                    // position.
                    startAnim(view, position, position > 0);
                }
            };
        }

        public void onItemClick(View view, int position, String item) {
            clicked = position + item;
        }
    }

    @Test
    public void rowsBuildThroughTheHolderClickAndAnimateOnce() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        Rows rows = new Rows(screen, items);
        ListView lv = new ListView(screen);
        lv.setAdapter(rows);
        // The list needs a window and a layout pass before rows exist, hence setContentView and
        // idling the main looper.
        screen.setContentView(lv);
        ShadowLooper.idleMainLooper();
        View row = lv.getChildAt(1);
        assertEquals("b", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(row.getAnimation());
        row.performClick();
        assertEquals("1b", rows.clicked);
        // addList appends to the caller's own list object, so items grows to 3.
        rows.addList(Arrays.asList("c"));
        assertEquals(3, items.size());
        row.clearAnimation();
        // The layout is the same, so the convert view is rebuilt for position 2 and returned as it
        // is.
        assertSame(row, rows.getView(2, row, lv));
        assertEquals("c", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(row.getAnimation());
        row.clearAnimation();
        rows.getView(1, row, lv);
        // Position 1 was already animated once, so building it again adds no animation.
        assertNull(row.getAnimation());
        row.performClick();
        assertEquals("1b", rows.clicked);
        rows.addList(Arrays.asList("#h"));
        // #h needs the toast layout, so the crop_selector row cannot be reused and a new view
        // comes back; passing that view back for the same position then reuses it.
        View header = rows.getView(3, row, lv);
        assertNotSame(row, header);
        assertEquals("#h", ((TextView) header.findViewById(R.id.textView_toast)).getText().toString());
        assertSame(header, rows.getView(3, header, lv));
    }
}
