/*
 * Checks the ImageView and View extension functions. yDisplay, yDisplayCircle and yDisplayCorner
 * load an image from TestServer through Glide and show placeholder and error drawables chosen from
 * the arguments or from YConfig. setOnYSafeClickListener ignores clicks that come too soon after
 * an accepted one. Native graphics mode gives bitmaps real pixels to compare. tearDown restores
 * YConfig.isSetPicDefault and resets Glide between tests.
 */
package com.norvivia.adapters;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.norvivia.R;
import com.norvivia.TestServer;
import com.norvivia.YConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YViewExtensionsTest {
    /**
     * Fixed 40 by 40 layout params give Glide a target size without any layout pass.
     */
    final ImageView iv = new ImageView(RuntimeEnvironment.getApplication());

    { iv.setLayoutParams(new ViewGroup.LayoutParams(40, 40)); }

    @After
    public void tearDown() {
        YConfig.isSetPicDefault = true;
        Glide.tearDown();
    }

    /** Waits for the Glide load on an image view; returns the resource id of what it shows. */
    public static int await(ImageView iv) throws InterruptedException {
        // A new target on the same view reads the request Glide stored on that view, which is the
        // load started by the extension.
        Request r = new DrawableImageViewTarget(iv).getRequest();
        // Polls every 20 ms for up to ten seconds, idling the main looper so that Glide's
        // main-thread callbacks run.
        for (long end = System.currentTimeMillis() + 10000; r.isRunning() && System.currentTimeMillis() < end; Thread.sleep(20))
            ShadowLooper.idleMainLooper();
        return shown(iv);
    }

    /**
     * Compares the shown bitmap with each of the two known drawables; 0 means neither, which also
     * covers no drawable or one that is not a bitmap.
     */
    public static int shown(ImageView iv) {
        for (int id : new int[] {R.drawable.loading, R.drawable.loadingfail})
            if (iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap()
                    .sameAs(((BitmapDrawable) iv.getContext().getDrawable(id)).getBitmap()))
                return id;
        return 0;
    }

    public static byte[] png(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A solid colour lets a test tell the image from transparent cut-away pixels by reading a
        // single pixel.
        b.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static int pixel(ImageView iv, int x, int y) {
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(x, y);
    }

    @Test
    public void displayPicksPlaceholderAndErrorImages() throws Exception {
        try (TestServer server = new TestServer().reply("no image")) {
            // The reply is not an image, so each load fails. The third argument is the placeholder
            // shown at once and the fourth the error image shown afterwards, and null takes the
            // YConfig default.
            ImageViewKt.yDisplay(iv, server.url() + "1", null, R.drawable.loading);
            assertEquals(YConfig.loadingImage, shown(iv));
            assertEquals(R.drawable.loading, await(iv));
            ImageViewKt.yDisplay(iv, server.url() + "2", R.drawable.loadingfail, null);
            assertEquals(R.drawable.loadingfail, shown(iv));
            assertEquals(YConfig.loadingFailImage, await(iv));
            // With defaults off, a null placeholder and a null error image leave neither known
            // drawable on the view.
            YConfig.isSetPicDefault = false;
            ImageViewKt.yDisplayCircle(iv, server.url() + "3", null, null);
            assertEquals(0, await(iv));
        }
    }

    @Test
    public void circleAndCornerTransformTheLoadedImage() throws Exception {
        try (TestServer server = new TestServer()) {
            server.reply = png(40, 40);
            ImageViewKt.yDisplayCircle(iv, server.url(), null, null);
            await(iv);
            // Circle crop on a 40 by 40 image: (3,3) lies outside the circle and is transparent,
            // while the centre stays red.
            assertEquals(0, Color.alpha(pixel(iv, 3, 3)));
            assertEquals(Color.RED, pixel(iv, 20, 20));
            ImageViewKt.yDisplayCorner(iv, server.url(), 10, null, null);
            await(iv);
            // With radius 10, the corner pixel is cleared and (5,5) is kept, because it lies about
            // 7 px from the arc centre (10,10); radius 0 keeps the corner.
            assertEquals(0, Color.alpha(pixel(iv, 0, 0)));
            assertEquals(Color.RED, pixel(iv, 5, 5));
            ImageViewKt.yDisplayCorner(iv, server.url(), 0, null, null);
            await(iv);
            assertEquals(Color.RED, pixel(iv, 0, 0));
        }
    }

    @Test
    public void safeClickDropsClicksInsideTheInterval() {
        int[] n = {0};
        View v = new View(RuntimeEnvironment.getApplication());
        ViewKt.setOnYSafeClickListener(v, 500, x -> { n[0]++; return Unit.INSTANCE; });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        v.performClick();
        v.performClick();
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        v.performClick();
        // The second click, at the same moment as the first, and the click 499 ms later are both
        // dropped.
        assertEquals(1, n[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        // Exactly 500 ms after the accepted click, a click passes, so an elapsed time equal to the
        // interval is enough.
        v.performClick();
        assertEquals(2, n[0]);
    }
}
