/*
 * Small stand-in for the outside library com.hjq.toast (Toaster), written from this project's
 * callers. show makes a short android.widget.Toast with the gravity and offset last given to
 * setGravity (the system's placement until then), cancelling the toast it showed before. Calls
 * from other threads are carried to the main thread.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    private static Application application;
    private static Toast toast;
    private static boolean gravitySet;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;

    private Toaster() {
    }

    public static void init(Application application) {
        Toaster.application = application;
    }

    /**
     * Cancels the toast shown last, if any.
     */
    public static void cancel() {
        runOnMain(() -> {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        });
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        Toaster.gravitySet = true;
        Toaster.gravity = gravity;
        Toaster.xOffset = xOffset;
        Toaster.yOffset = yOffset;
    }

    /**
     * Needs init first.
     */
    public static void show(CharSequence text) {
        final boolean useGravity = gravitySet;
        final int g = gravity;
        final int x = xOffset;
        final int y = yOffset;
        runOnMain(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
            if (useGravity) {
                toast.setGravity(g, x, y);
            }
            toast.show();
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
