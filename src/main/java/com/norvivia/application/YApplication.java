/*
 * Base Application that splits start-up into subclass hooks and offers lazily built shared
 * FinalHttp and FinalBitmap instances. onCreate runs onYConfig, framework set-up, onYOnceCreated
 * and toast set-up only in the main process, while onYCreate runs in every process. The static
 * getters read YConfig and the context saved in onCreate.
 */
package com.norvivia.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.hjq.toast.Toaster;
import com.tencent.smtt.sdk.QbSdk;
import com.norvivia.YConfig;
import com.norvivia.annotation.YKeep;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;

import org.apache.http.conn.ssl.SSLSocketFactory;

@YKeep
public abstract class YApplication extends Application {

    protected static Context applicationContext;

    /**
     * True only when the current pid belongs to a running process whose name equals the package
     * name.
     */
    private boolean shouldInit() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid() && getPackageName().equals(processInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCreate() {
        // Runs before the process check, so on API 23 and below this set-up happens in every
        // process.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
            QbSdk.initX5Environment(this, null);
        }
        if (shouldInit()) {
            // The configuration hook runs first, so YConfig is set before anything below reads it.
            onYConfig();
            super.onCreate();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Installs a VM policy with no checks enabled on API 24 and up.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
            // Stored before onYOnceCreated so that the hook and the static getters can use it.
            applicationContext = getApplicationContext();
            onYOnceCreated();

            Toaster.init(this);

        }
        onYCreate();
    }

    public void onYOnceCreated() {
    }

    public abstract void onYCreate();

    public abstract void onYConfig();

    private static FinalBitmap finalBitmap;
    private static FinalHttp finalHttp;

    /**
     * Creates one FinalHttp lazily but re-applies the retry count, SSL factory, timeout and header
     * hook on every call, so later YConfig changes take effect on the next call; it is
     * synchronized so that concurrent first calls share one instance.
     */
    public static synchronized FinalHttp getFinalHttp() {
        if (finalHttp == null) {
            finalHttp = new FinalHttp();
        }
        //设置重试请求次数
        finalHttp.configRequestExecutionRetryCount(10);
        if (YConfig.IP != null && YConfig.IP.startsWith("https://")) {
            try {
                finalHttp.configSSLSocketFactory(SSLSocketFactory.getSocketFactory());
            } catch (Exception e) {
            }
        }
        finalHttp.configTimeout(YConfig.yPostTimeOut);
        if (YConfig.onYHTTPHeader != null) {
            YConfig.onYHTTPHeader.onYHTTPHeader(finalHttp);
        }
        return finalHttp;
    }

    /**
     * Not synchronized, and configured only on first creation; it needs applicationContext, which
     * onCreate sets only in the main process.
     */
    public static FinalBitmap getFinalBitmap() {
        if (finalBitmap == null) {
            finalBitmap = FinalBitmap.create(applicationContext);
            // 配置缓存路径
            finalBitmap.configDiskCachePath(applicationContext.getCacheDir() + "/YFBCache" + YConfig.FINALBITMAPCACHEDIR);
            // 配置缓存磁盘最大空间 100 * 1024 * 1024=100m
            finalBitmap.configDiskCacheSize(100 * 1024 * 1024);
            if (YConfig.isSetPicDefault) {
                finalBitmap.configLoadfailImage(YConfig.loadingFailImage);
                finalBitmap.configLoadingImage(YConfig.loadingImage);
            }

            finalBitmap.configDisplayer(new Displayer() {

                @Override
                public void loadFailDisplay(View imageView, Bitmap bitmap) {
                    // A null fail bitmap leaves the view as it was.
                    if (bitmap == null) {
                        return;
                    }
                    ImageView imageView1 = (ImageView) imageView;
                    // Only the fail image forces FIT_CENTER; loaded images keep the view's scale
                    // type.
                    imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView1.setImageBitmap(bitmap);
                    fadeInImage(imageView1);
                }

                @Override
                public void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config) {
                    ImageView imageView1 = (ImageView) imageView;
                    imageView1.setImageBitmap(bitmap);
                    fadeInImage(imageView1);
                }

                public final void fadeInImage(ImageView imageView) {
                    AnimationSet set = new AnimationSet(true);
                    // Fades the image in over 500 ms; fill-after keeps it opaque once the fade is
                    // done.
                    set.setDuration(500L);
                    set.setFillAfter(true);
                    set.addAnimation(new AlphaAnimation(0.0F, 1.0F));
                    imageView.startAnimation(set);
                }
            });
            // 立即回收图片
            finalBitmap.configRecycleImmediately(true);
        }
        return finalBitmap;
    }

}
