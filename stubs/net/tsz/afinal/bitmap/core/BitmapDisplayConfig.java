/*
 * Small stand-in for the outside library net.tsz.afinal (BitmapDisplayConfig), written from this
 * project's callers: the display settings FinalBitmap used for a load, handed to the Displayer.
 */
package net.tsz.afinal.bitmap.core;

public class BitmapDisplayConfig {

    private int loadingImage;
    private int loadfailImage;

    /**
     * Drawable resource shown while an image loads, 0 for none.
     */
    public int getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(int loadingImage) {
        this.loadingImage = loadingImage;
    }

    /**
     * Drawable resource handed to the Displayer when a load fails, 0 for none.
     */
    public int getLoadfailImage() {
        return loadfailImage;
    }

    public void setLoadfailImage(int loadfailImage) {
        this.loadfailImage = loadfailImage;
    }
}
