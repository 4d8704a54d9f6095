/*
 * Checks the RecyclerView adapters built by the Kotlin helpers: the single-layout adapter from
 * YAdapterApp, and a multiple adapter composed of yBindAdapter entries. show attaches an adapter
 * to a fresh RecyclerView, submits the items and forces a 480 by 800 measure and layout so that
 * view holders exist. binding reads the ViewBinding that a holder keeps for one position.
 */
package com.norvivia.adapters;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivia.databinding.CropSelectorBinding;
import com.norvivia.databinding.ToastLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class YAdapterTest {
    static RecyclerView show(YAdapter<String> adapter, String... items) {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(adapter);
        adapter.submitList(Arrays.asList(items));
        // Measuring and laying out at a fixed size makes RecyclerView create and bind its rows
        // without a window.
        rv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    static Object binding(RecyclerView rv, int position) {
        return ((YAdapter.ViewHolder) rv.findViewHolderForAdapterPosition(position)).binding;
    }

    @Test
    public void singleAdapterInflatesAndBindsEveryRow() {
        RecyclerView rv = show(YAdapterApp.INSTANCE.toastRows(), "a", "b");
        assertEquals(2, rv.getChildCount());
        // The binder writes the item followed by its position, so item "b" at position 1 reads
        // "b1".
        assertEquals("b1", ((ToastLayoutBinding) binding(rv, 1)).textViewToast.getText().toString());
    }

    @Test
    public void multipleRoutesItemsBySpecAndFallsBackToTheFirst() {
        // Each yBindAdapter entry pairs a binding class with a predicate on the item, and the
        // entry whose predicate matches sets the row's layout.
        YAdapter<String> adapter = YAdapterKt.yMultipleAdapter(
                YAdapterKt.<CropSelectorBinding, String>yBindAdapter(CropSelectorBinding.class, s -> s.startsWith("c"),
                        (b, s, i) -> { b.tvName.setText(s + i); return Unit.INSTANCE; }),
                YAdapterKt.<ToastLayoutBinding, String>yBindAdapter(ToastLayoutBinding.class, s -> s.startsWith("t"),
                        (b, s, i) -> { b.textViewToast.setText(s + i); return Unit.INSTANCE; }));
        RecyclerView rv = show(adapter, "t", "c", "x");
        assertEquals("t0", ((ToastLayoutBinding) binding(rv, 0)).textViewToast.getText().toString());
        assertEquals("c1", ((CropSelectorBinding) binding(rv, 1)).tvName.getText().toString());
        // "x" matches neither predicate, so it falls back to view type 0, the first entry, and is
        // bound as "x2" in the CropSelector layout.
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals("x2", ((CropSelectorBinding) binding(rv, 2)).tvName.getText().toString());
    }
}
