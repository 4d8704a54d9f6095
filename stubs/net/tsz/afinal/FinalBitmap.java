/*
 * Small stand-in for the outside library net.tsz.afinal (FinalBitmap), written from this
 * project's callers. display shows the loading image, then fetches the URL on a background thread
 * into a disk cache (files named by the URL's MD5, oldest dropped past the configured size),
 * decodes it there and hands the result to the Displayer on the main thread. When the same view
 * is given another URL before a load ends, only the latest load reaches the Displayer.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

    private static final String TAG = "FinalBitmap";
    private static final int TIMEOUT = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "FinalBitmap");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
    private String diskCachePath;
    private long diskCacheSize = 20 * 1024 * 1024;
    private Displayer displayer = new SimpleDisplayer();
    private boolean recycleImmediately;
    /** The latest load of each view; read and written on the main thread only. */
    private final Map<View, Object> loadingTokens = new WeakHashMap<>();
    /** The bitmap this object last handed to the Displayer for each view. */
    private final Map<View, Bitmap> shownBitmaps = new WeakHashMap<>();

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
        this.diskCachePath = new File(context.getCacheDir(), "FinalBitmapCache").getPath();
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public void configDiskCachePath(String path) {
        this.diskCachePath = path;
    }

    /**
     * Most bytes the disk cache keeps.
     */
    public void configDiskCacheSize(int size) {
        this.diskCacheSize = size;
    }

    public void configLoadingImage(int resId) {
        displayConfig.setLoadingImage(resId);
    }

    public void configLoadfailImage(int resId) {
        displayConfig.setLoadfailImage(resId);
    }

    public void configDisplayer(Displayer displayer) {
        this.displayer = displayer;
    }

    /**
     * When true, the bitmap a view showed from this object is recycled as soon as a new one has
     * been handed to the Displayer for that view.
     */
    public void configRecycleImmediately(boolean recycleImmediately) {
        this.recycleImmediately = recycleImmediately;
    }

    /**
     * Call on the main thread.
     */
    public void display(View imageView, String url) {
        int loadingImage = displayConfig.getLoadingImage();
        if (loadingImage != 0) {
            if (imageView instanceof ImageView) {
                ((ImageView) imageView).setImageResource(loadingImage);
            } else {
                imageView.setBackgroundResource(loadingImage);
            }
        }
        final Object token = new Object();
        loadingTokens.put(imageView, token);
        final File cacheDir = new File(diskCachePath);
        final long maxSize = diskCacheSize;
        final int loadfailImage = displayConfig.getLoadfailImage();
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = load(url, cacheDir, maxSize);
            } catch (Exception e) {
                Log.w(TAG, "load failed: " + url, e);
            }
            final Bitmap loaded = bitmap;
            final Bitmap failBitmap = loaded == null && loadfailImage != 0
                    ? BitmapFactory.decodeResource(context.getResources(), loadfailImage) : null;
            handler.post(() -> deliver(imageView, token, loaded, failBitmap));
        });
    }

    private void deliver(View imageView, Object token, Bitmap loaded, Bitmap failBitmap) {
        if (loadingTokens.get(imageView) != token) {
            return;
        }
        loadingTokens.remove(imageView);
        Bitmap shown;
        if (loaded != null) {
            displayer.loadCompletedisplay(imageView, loaded, displayConfig);
            shown = loaded;
        } else {
            displayer.loadFailDisplay(imageView, failBitmap);
            shown = failBitmap;
        }
        if (shown == null) {
            return;
        }
        Bitmap previous = shownBitmaps.put(imageView, shown);
        if (recycleImmediately && previous != null && previous != shown && !previous.isRecycled()) {
            previous.recycle();
        }
    }

    /**
     * Runs off the main thread: the cached file, or the URL fetched into the cache, decoded.
     */
    private static Bitmap load(String url, File cacheDir, long maxSize) throws IOException {
        File file = new File(cacheDir, md5(url));
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        } else {
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                throw new IOException("cannot create " + cacheDir);
            }
            File temp = File.createTempFile(file.getName(), ".tmp", cacheDir);
            try {
                fetch(url, temp);
                if (!temp.renameTo(file)) {
                    throw new IOException("cannot write " + file);
                }
            } finally {
                temp.delete();
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            file.delete();
        }
        trimDiskCache(cacheDir, maxSize);
        return bitmap;
    }

    private static void fetch(String url, File target) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code >= 300) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    /**
     * Deletes the least recently used cache files until the rest fit in maxSize; files still
     * being fetched are left alone.
     */
    private static synchronized void trimDiskCache(File cacheDir, long maxSize) {
        File[] files = cacheDir.listFiles(file -> file.isFile() && !file.getName().endsWith(".tmp"));
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Used until configDisplayer is called: sets the bitmap on an ImageView, or as the background
     * of any other view; a null failure bitmap leaves the view as it is.
     */
    private static final class SimpleDisplayer implements Displayer {

        @Override
        public void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config) {
            show(imageView, bitmap);
        }

        @Override
        public void loadFailDisplay(View imageView, Bitmap bitmap) {
            if (bitmap != null) {
                show(imageView, bitmap);
            }
        }

        private static void show(View view, Bitmap bitmap) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(bitmap);
            } else {
                view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
            }
        }
    }
}
