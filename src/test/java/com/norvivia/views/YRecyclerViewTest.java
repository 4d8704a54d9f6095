/*
 * Tests YRecyclerView, which holds a RecyclerView inside a SmartRefreshLayout found by
 * R.id.refreshView. Each test gets a fresh activity whose content is the list, bound to a
 * toast-row adapter from YAdapterApp. idle runs the main looper for three seconds, so posted
 * adapter updates and refresh animations settle before anything is asserted. The three n counters
 * record how often the refresh, load-more and bottom callbacks run.
 */
package com.norvivia.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivia.R;
import com.norvivia.activities.YActivity;
import com.norvivia.adapters.YAdapterApp;
import com.norvivia.databinding.ToastLayoutBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class YRecyclerViewTest {
    public static class Screen extends YActivity<ToastLayoutBinding> {}

    YRecyclerView<String> list;
    SmartRefreshLayout refresh;
    int[] n = new int[3];

    /**
     * Wraps a counter bump as a Kotlin no-argument function returning Unit, the callback type the
     * list's setters take.
     */
    Function0<Unit> count(int k) {
        return () -> { n[k]++; return Unit.INSTANCE; };
    }

    @Before
    public void setUp() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        list = new YRecyclerView<>(screen, null);
        list.setAdapter(YAdapterApp.INSTANCE.toastRows());
        screen.setContentView(list);
        refresh = list.findViewById(R.id.refreshView);
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    String row(int i) {
        return ((TextView) list.getRecyclerView().getChildAt(i).findViewById(R.id.textView_toast)).getText().toString();
    }

    @Test
    public void dataOperationsReachTheAdapter() {
        list.setData(Arrays.asList("a", "b"));
        list.addData("c");
        list.addData(0, "z");
        list.addAllData(new ArrayList<>(Arrays.asList("d", "e")));
        list.removeDataAt(1);
        list.removeData("e");
        list.swapData(0, 1);
        list.moveData(3, 0);
        list.changeData(1, "y", false);
        // Trace: [a,b], add c [a,b,c], insert z at 0 [z,a,b,c], add d,e [z,a,b,c,d,e], remove
        // index 1 [z,b,c,d,e], remove e [z,b,c,d], swap 0 and 1 [b,z,c,d], move 3 to 0 [d,b,z,c],
        // set 1 to y [d,y,z,c].
        idle();
        assertEquals(Arrays.asList("d", "y", "z", "c"), list.getItems());
        // Each row shows its item followed by its position, so row 1 reads y1.
        assertEquals("y1", row(1));
    }

    @Test
    public void pullCallsTheGivenCallbacksAndFinishesWithTheEmptyView() {
        // Only a refresh callback is given, so load-more is refused and refresh is accepted.
        list.setOnPull(count(0), null);
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        idle();
        assertEquals(1, n[0]);
        // With no items, pullFinish(true, null) disables the refresh layout and puts the default
        // empty view, text 无数据, in the first row.
        list.pullFinish(true, null);
        idle();
        assertFalse(refresh.isEnabled());
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals("无数据", ((TextView) ((ViewGroup) list.getRecyclerView().getChildAt(0)).getChildAt(0)).getText().toString());
        View empty = new View(list.getContext());
        // A view passed in takes the place of the default empty view.
        list.pullFinish(true, empty);
        idle();
        assertSame(empty, ((ViewGroup) list.getRecyclerView().getChildAt(0)).getChildAt(0));
        // Now only the load-more callback is wired. With one item and pullFinish(false, ...),
        // load-more can run and bumps n[1].
        list.setOnPull(null, count(1));
        list.setData(new ArrayList<>(Arrays.asList("a")));
        list.pullFinish(false, null);
        refresh.autoLoadMore();
        idle();
        assertEquals(1, n[1]);
        assertTrue(refresh.isEnabled());
        // With items present, pullFinish(true, ...) keeps the layout enabled but refuses further
        // load-more.
        list.pullFinish(true, null);
        idle();
        assertTrue(refresh.isEnabled());
        assertFalse(refresh.autoLoadMore());
        assertEquals("a0", row(0));
    }

    @Test
    public void columnsScrollingAndBottomCallback() {
        // Two columns with 10 px spacing. The first item's decorated bounds start 5 px left of the
        // view, so half the spacing lies on each side.
        list.setColumn(2, 10, true, false);
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < 60; i++) items.add("i");
        list.setData(items);
        list.setOnScrollToBottom(count(2));
        idle();
        RecyclerView rv = list.getRecyclerView();
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        Rect r = new Rect();
        rv.getDecoratedBoundsWithMargins(rv.getChildAt(0), r);
        assertEquals(rv.getChildAt(0).getLeft() - 5, r.left);
        assertTrue(list.isScrollTop());
        assertEquals(0, n[2]);
        list.scrollToBottom();
        idle();
        assertTrue(list.isScrollBottom());
        // Reaching the bottom fires the bottom callback at least once; the exact count depends on
        // how many scroll events arrive.
        assertTrue(n[2] > 0);
        list.scrollToTop();
        idle();
        assertTrue(list.isScrollTop());
    }
}
