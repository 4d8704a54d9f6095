/*
 * Checks that the crop option adapter binds each option's title and icon into its row, reuses a
 * passed convertView and reports one row per option.
 */
package com.norvivia.utils.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class YCropOptionAdapterTest {
    @Test
    public void rowsShowIconAndTitle() {
        ColorDrawable icon = new ColorDrawable();
        YCropOptionAdapter adapter = new YCropOptionAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(new YCropOption(null, "相机"), new YCropOption(icon, "相册"))));
        ListView lv = new ListView(RuntimeEnvironment.getApplication());
        // With no convertView the adapter inflates a new row.
        View row = adapter.getView(1, null, lv);
        assertEquals("相册", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertSame(icon, ((ImageView) row.findViewById(R.id.iv_icon)).getDrawable());
        // Passing the row back as convertView returns the same view, rebound to option 0's title.
        assertSame(row, adapter.getView(0, row, lv));
        assertEquals("相机", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, adapter.getCount());
    }
}
