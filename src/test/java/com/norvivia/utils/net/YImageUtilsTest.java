/*
 * Exercises the image helpers through Glide and through the older FinalBitmap path, using a local
 * TestServer that serves a PNG. Shared helpers from YViewExtensionsTest wait for and read the
 * shown image. Plain, circle and corner displays are checked by pixel colour or drawable shape,
 * and an empty URL shows the loadingfail image. Bitmap compression and sampled decoding are
 * checked by output size. tearDown restores maxBitmapSize and tears Glide down so its singleton
 * does not carry into other tests.
 */
package com.norvivia.utils.net;

import static com.norvivia.adapters.YViewExtensionsTest.await;
import static com.norvivia.adapters.YViewExtensionsTest.pixel;
import static com.norvivia.adapters.YViewExtensionsTest.png;
import static com.norvivia.adapters.YViewExtensionsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.bumptech.glide.Glide;
import com.norvivia.R;
import com.norvivia.TestServer;
import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.databinding.ToastLayoutBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class YImageUtilsTest {
    public static class Screen extends YActivity<ToastLayoutBinding> {}

    @After
    public void tearDown() {
        YConfig.maxBitmapSize = 1500;
        Glide.tearDown();
    }

    /**
     * xhdpi gives a density of 2 for the corner radius check, and native graphics mode gives real
     * pixel data for the colour checks.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void displayVariantsShapeTheImageOrShowTheFailImage() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ImageView iv = new ImageView(screen);
        iv.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        try (TestServer server = new TestServer()) {
            server.reply = png(40, 40);
            // An empty URL shows the fail image straight away, with no wait needed.
            YImageUtils.yDisplay(screen, iv, "");
            assertEquals(R.drawable.loadingfail, shown(iv));
            YImageUtils.yDisplay(screen, iv, server.url(), false);
            await(iv);
            assertEquals(Color.RED, pixel(iv, 0, 0));
            YImageUtils.yDisplayCircle(screen, iv, server.url());
            await(iv);
            assertTrue(((RoundedBitmapDrawable) iv.getDrawable()).isCircular());
            // Even with an empty URL, the result is a circular drawable.
            YImageUtils.yDisplayCircle(screen, iv, "", false);
            await(iv);
            assertTrue(((RoundedBitmapDrawable) iv.getDrawable()).isCircular());
            YImageUtils.yDisplayCorner(screen, iv, server.url(), 8, false);
            await(iv);
            // At xhdpi the 8 passed in becomes a 16-pixel radius, so the corner value is taken in
            // dp.
            assertEquals(16f, ((RoundedBitmapDrawable) iv.getDrawable()).getCornerRadius(), 0f);
            Glide.with(screen).load(server.url()).transform(new YImageUtils.YGlideRoundTransform(screen, 5)).into(iv);
            await(iv);
            // The round transform leaves the outer corner pixel transparent, while a pixel four in
            // from each edge is still red.
            assertEquals(0, Color.alpha(pixel(iv, 0, 0)));
            assertEquals(Color.RED, pixel(iv, 4, 4));
        }
    }

    @Test
    public void deprecatedDisplayGoesThroughFinalBitmap() throws Exception {
        ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
        YImageUtils.yDisplay(iv, "");
        // The FinalBitmap path sets FIT_CENTER and shows the fail image for an empty URL.
        assertEquals(ImageView.ScaleType.FIT_CENTER, iv.getScaleType());
        assertEquals(R.drawable.loadingfail, shown(iv));
        try (TestServer server = new TestServer()) {
            server.reply = png(40, 40);
            YImageUtils.yDisplay(iv, server.url());
            // The FinalBitmap load is polled rather than awaited: the main looper is idled every
            // 20 ms, for up to ten seconds, until shown(iv) reports 0 in place of the fail image.
            for (long end = System.currentTimeMillis() + 10000; shown(iv) != 0 && System.currentTimeMillis() < end; Thread.sleep(20))
                ShadowLooper.idleMainLooper();
            assertEquals(Color.RED, pixel(iv, 0, 0));
        }
    }

    @Test
    public void compressAndSampledDecodesFitTheLimit() throws Exception {
        YConfig.maxBitmapSize = 100;
        Bitmap big = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888);
        // The source bitmap is recycled, and the result fits within 100 on both sides while
        // staying at least 50 wide.
        Bitmap small = YImageUtils.yCompressBitmap(big);
        assertTrue(big.isRecycled());
        assertTrue(small.getWidth() <= 100 && small.getHeight() <= 100 && small.getWidth() >= 50);
        File file = File.createTempFile("img", ".png");
        Files.write(file.toPath(), png(400, 300));
        // The 400 by 300 PNG decodes at half size: 200 wide when read from a path, and 150 high
        // when read from a file URI.
        assertEquals(200, YImageUtils.yDecodeSampledBitmapFromCamare(file.getPath()).getWidth());
        Bitmap fromUri = YImageUtils.yDecodeSampledBitmapFromUri(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
        assertEquals(150, fromUri.getHeight());
    }
}
