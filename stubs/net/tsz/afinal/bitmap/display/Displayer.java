/*
 * Small stand-in for the outside library net.tsz.afinal (Displayer), written from this project's
 * callers: FinalBitmap hands each finished load to it on the main thread.
 */
package net.tsz.afinal.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public interface Displayer {

    /**
     * The image at the URL was loaded.
     */
    void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config);

    /**
     * The image could not be loaded; bitmap is the configured failure image, or null when there
     * is none.
     */
    void loadFailDisplay(View imageView, Bitmap bitmap);
}
