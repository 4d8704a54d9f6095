/*
 * Inflates every generated view binding class under Robolectric and checks that each one attaches
 * its root to the given parent. The class files are found by listing the directory that holds
 * ToastLayoutBinding.class, so the lookup needs the classes on disk rather than inside a jar. A
 * themed YActivity supplies the inflater.
 */
package com.norvivia.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.norvivia.activities.YActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    public static class Screen extends YActivity<ToastLayoutBinding> {}

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(screen);
        List<String> failed = new ArrayList<>();
        String[] names = new File(getClass().getResource("ToastLayoutBinding.class").toURI()).getParentFile().list();
        int count = 0;
        for (String name : names) {
            if (!name.endsWith("Binding.class")) continue;
            Class<?> type = Class.forName("com.norvivia.databinding." + name.replace(".class", ""));
            FrameLayout parent = new FrameLayout(screen);
            count++;
            try {
                ViewBinding b;
                try {
                    // Bindings for normal layouts offer the three-argument inflate. Bindings for
                    // merge-rooted layouts have only the two-argument one, which is why
                    // NoSuchMethodException falls back to it.
                    b = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, parent, true);
                } catch (NoSuchMethodException merge) {
                    b = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
                }
                // A merge binding's root is the parent itself, while a normal binding's root is
                // the single child just added.
                if (parent.getChildCount() != 1 || (b.getRoot() != parent && b.getRoot() != parent.getChildAt(0)))
                    failed.add(name + " not attached");
            } catch (InvocationTargetException e) {
                // Exceptions thrown inside inflate arrive wrapped, so the cause is recorded and
                // the loop goes on to the next class.
                failed.add(name + " " + e.getCause());
            }
        }
        // Comparing with the empty list's text makes a failure print every broken binding at once;
        // the count of 20 catches a binding added or lost.
        assertEquals("[]", failed.toString());
        assertEquals(20, count);
    }
}
