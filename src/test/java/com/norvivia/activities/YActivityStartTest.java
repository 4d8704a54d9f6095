package com.norvivia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;


import com.norvivia.TestApp;
import com.norvivia.databinding.ToastLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class YActivityStartTest {
    public static class Screen extends YActivity<ToastLayoutBinding> {
        int created, createdAfterLayout;

        @Override
        public void onYCreate() {
            created++;
        }

        @Override
        public void onYCreated() {
            createdAfterLayout++;
        }
    }

    @Test
    public void appAndScreenStart() {
        TestApp app = (TestApp) RuntimeEnvironment.getApplication();
        assertEquals(1, app.configured);
        assertEquals(1, app.created);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.created);
        assertEquals(1, screen.createdAfterLayout);
        assertTrue(YActivityManager.getActivities().contains(screen));
    }
}
