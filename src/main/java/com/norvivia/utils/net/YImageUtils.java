/*
 * Loads images into ImageViews and shrinks bitmaps to configured limits. The display methods turn
 * a URL into a Glide request, choosing caching, placeholder and error images from the shared
 * YConfig flags; the circle and corner variants decode to a Bitmap and wrap it in a
 * RoundedBitmapDrawable before showing it. The compression path runs yCompressBySize and then
 * yCompressByQuality, and each stage recycles the bitmap it was given. The two decode helpers read
 * the bounds first and pick a sample size with yCalculateInSampleSize before decoding the pixels.
 * YGlideRoundTransform is a Glide transformation that redraws a bitmap with rounded corners.
 */
package com.norvivia.utils.net;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.annotation.YKeep;
import com.norvivia.application.YApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 图像工具类
 */
@YKeep
public class YImageUtils {
    /**
     * 显示图片
     * @param imageView ImageView对象
     * @param url 图片的链接
     */
    @Deprecated
    public static void yDisplay(ImageView imageView, String url) {
        // An empty or null URL never reaches the loader; when YConfig.isSetPicDefault is set, the
        // failure image is shown instead.
        if(TextUtils.isEmpty(url)){
            if(YConfig.isSetPicDefault){
                // FIT_CENTER is set before the fallback resource is shown, so the failure image is
                // scaled to fit inside the view.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(YConfig.loadingFailImage);
            }
            // With defaults turned off, an empty URL leaves the view showing whatever it showed
            // before.
            return;
        }

        // The object returned by YApplication.getFinalBitmap() does the actual loading; this
        // overload never goes through Glide.
        YApplication.getFinalBitmap().display(imageView, url);
    }

    /**
     * 显示图片
     *
     * @param activity  当前activity getContext()
     * @param imageView ImageView对象
     * @param url       图片的链接
     */
    public static void yDisplay(YActivity activity, ImageView imageView, String url) {
        // Caching is on by default, so this call matches the four-argument form with isCache true.
        yDisplay(activity, imageView, url, true);
    }

    /**
     * 显示图片
     *
     * @param activity  当前activity getContext()
     * @param imageView ImageView对象
     * @param url       图片的链接
     * @param isCache   是否缓存图片
     */
    public static void yDisplay(YActivity activity, ImageView imageView, String url, boolean isCache) {
        // Only this overload checks for a null view, and a null view returns with no work done;
        // the circle and corner variants pass imageView to Glide without checking it.
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                // When caching is on, Glide uses its default disk and memory caches; the else
                // branch turns off both of them, so every call downloads the URL again.
                if (isCache) {
                    if (YConfig.isSetPicDefault) {
                        // The placeholder is shown while the request runs, and the error image
                        // replaces it if loading fails; both come from YConfig.
                        Glide.with(activity).load(url).placeholder(YConfig.loadingImage).error(YConfig.loadingFailImage).into(imageView);
                    } else {
                        Glide.with(activity).load(url).into(imageView);
                    }
                } else {
                    if (YConfig.isSetPicDefault) {
                        // DiskCacheStrategy.NONE together with skipMemoryCache(true) means the
                        // result is neither read from nor written to either cache.
                        Glide.with(activity).load(url).placeholder(YConfig.loadingImage).error(YConfig.loadingFailImage).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
                    } else {
                        Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
                    }
                }
            } else {
                // An empty URL sets the failure resource directly, with no request and no
                // scale-type change, unlike the deprecated overload.
                if (YConfig.isSetPicDefault) {
                    imageView.setImageResource(YConfig.loadingFailImage);
                }
            }
        }

    }

    /**
     * 显示图片
     *
     * @param activity  当前activity getContext()
     * @param imageView ImageView对象
     * @param url       图片的链接
     */
    public static void yDisplayCircle(YActivity activity, ImageView imageView, String url) {
        // This overload always caches.
        yDisplayCircle(activity, imageView, url, true);
    }

    /**
     * 显示图片
     *
     * @param activity  当前activity getContext()
     * @param imageView ImageView对象
     * @param url       图片的链接
     * @param isCache   是否缓存图片
     */
    public static void yDisplayCircle(YActivity activity, ImageView imageView, String url, boolean isCache) {
        // All six branches share the same target: Glide decodes to a Bitmap, centerCrop fills the
        // view, and setResource wraps the bitmap in a circular drawable.
        if (isCache) {
            if (!TextUtils.isEmpty(url)) {
                if (YConfig.isSetPicDefault) {
                    // asBitmap() is needed because BitmapImageViewTarget.setResource receives a
                    // Bitmap, and RoundedBitmapDrawableFactory needs one to build the drawable.
                    Glide.with(activity).asBitmap().load(url).centerCrop().placeholder(YConfig.loadingImage).error(YConfig.loadingFailImage).into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            // The activity's Resources give the drawable the screen density to use
                            // when it is drawn.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            // setCircular(true) rounds the drawable to a circle based on its
                            // shorter side, so a centerCropped square gives a full circle.
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else {
                    Glide.with(activity).asBitmap().load(url).centerCrop().into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
            } else {
                if (YConfig.isSetPicDefault) {
                    // The failure resource id is itself loaded through Glide, so the default image
                    // gets the same circular crop as a loaded one, rather than being set directly
                    // as it is in yDisplay.
                    Glide.with(activity).asBitmap().load(YConfig.loadingFailImage).centerCrop().into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
            }

        } else {
            if (!TextUtils.isEmpty(url)) {
                if (YConfig.isSetPicDefault) {
                    // Same as the cached branch above, except that both Glide caches are bypassed.
                    Glide.with(activity).asBitmap().load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(YConfig.loadingImage).error(YConfig.loadingFailImage).into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else {
                    Glide.with(activity).asBitmap().load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
            } else {
                if (YConfig.isSetPicDefault) {
                    // Caching is turned off even for the local failure resource, so it is decoded
                    // again on every call.
                    Glide.with(activity).asBitmap().load(YConfig.loadingFailImage).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
            }
        }
    }

    /**
     * 显示图片
     *
     * @param activity     当前activity getContext()
     * @param imageView    ImageView对象
     * @param url          图片的链接
     * @param cornerRadius 圆角(dp)
     */
    public static void yDisplayCorner(YActivity activity, ImageView imageView, String url, int cornerRadius) {
        // This overload always caches.
        yDisplayCorner(activity, imageView, url, cornerRadius, true);
    }

    /**
     * 显示图片
     *
     * @param activity     当前activity getContext()
     * @param imageView    ImageView对象
     * @param url          图片的链接
     * @param cornerRadius 圆角(dp)
     * @param isCache      是否缓存图片
     */
    public static void yDisplayCorner(YActivity activity, ImageView imageView, String url, int cornerRadius, boolean isCache) {
        // The branches mirror yDisplayCircle; the only difference is that setResource applies a
        // corner radius instead of a circle.
        if (isCache) {
            if (!TextUtils.isEmpty(url)) {
                if (YConfig.isSetPicDefault) {
                    Glide.with(activity).asBitmap().load(url).centerCrop().placeholder(YConfig.loadingImage).error(YConfig.loadingFailImage).into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            // cornerRadius goes through activity.yGetDpByPx, and its result is
                            // passed as the radius of the drawable.
                            circularBitmapDrawable.setCornerRadius(activity.yGetDpByPx(cornerRadius));
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else {
                    Glide.with(activity).asBitmap().load(url).centerCrop().into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(activity.yGetDpByPx(cornerRadius));
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
            } else {
                if (YConfig.isSetPicDefault) {
                    // The failure resource also gets the corner radius, so a view with an empty
                    // URL keeps the same shape as one that loaded.
                    Glide.with(activity).asBitmap().load(YConfig.loadingFailImage).centerCrop().into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(activity.yGetDpByPx(cornerRadius));
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
            }

        } else {
            if (!TextUtils.isEmpty(url)) {
                if (YConfig.isSetPicDefault) {
                    Glide.with(activity).asBitmap().load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(YConfig.loadingImage).error(YConfig.loadingFailImage).into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(activity.yGetDpByPx(cornerRadius));
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                } else {
                    Glide.with(activity).asBitmap().load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(activity.yGetDpByPx(cornerRadius));
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
            } else {
                if (YConfig.isSetPicDefault) {
                    Glide.with(activity).asBitmap().load(YConfig.loadingFailImage).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(activity.yGetDpByPx(cornerRadius));
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
            }
        }
    }

    /**
     * 压缩图片（先按尺寸压缩，再按质量压缩）
     *
     * @param image
     */
    public static Bitmap yCompressBitmap(Bitmap image) {
        // Order matters: resizing first means the quality loop works on the smaller image. The
        // caller's bitmap is recycled by yCompressBySize and must not be used afterwards; if
        // either stage fails, null is returned.
        return yCompressByQuality(yCompressBySize(image));
    }

    /**
     * 压缩并获取图片
     *
     * @param context
     * @param uri
     */
    public static Bitmap yDecodeSampledBitmapFromUri(Context context, Uri uri) {
        // Any exception, such as an unreadable URI or a failed close, is swallowed and turns into
        // a null result.
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();

            // Two separate streams are opened because the bounds-only decode reads through the
            // first one, and it cannot be rewound for the real decode.
            InputStream input = context.getContentResolver().openInputStream(uri);

            // With inJustDecodeBounds true, decodeStream fills only outWidth and outHeight and
            // allocates no pixels, which is what yCalculateInSampleSize reads.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            // openInputStream may return null, so close is guarded; decodeStream with a null
            // stream returns null rather than reading.
            if (null != input) input.close();

            // Calculate inSampleSize
            options.inSampleSize = yCalculateInSampleSize(options);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;

            // The URI is opened again and decoded fully with the computed inSampleSize, so the
            // bitmap is produced already downscaled.
            input = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            if (null != input) input.close();
            // This can be null if the second decode fails to read an image.
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 压缩并获取图片
     *
     * @param filePath
     */
    public static Bitmap yDecodeSampledBitmapFromCamare(String filePath) {
        try {
            // Same two-pass approach as the URI version, but decodeFile opens the path itself each
            // time, so no stream handling is needed.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = yCalculateInSampleSize(options);
            options.inJustDecodeBounds = false;
            // A missing or unreadable file makes decodeFile return null, and that null is returned
            // as is.
            return BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按尺寸压缩图片（逐步增大采样率，直到宽高都不超过最大尺寸）
     *
     * @param image
     */
    private static Bitmap yCompressBySize(Bitmap image) {
        try {
            Bitmap bitmap = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // 按配置的质量压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, YConfig.bitmapQuality, baos);
            // The JPEG bytes are taken before the source is recycled; everything after this point
            // decodes from b, not from image.
            byte[] b = baos.toByteArray();
            baos.flush();
            baos.close();
            // The input bitmap is recycled here, so callers lose it whether or not the rest
            // succeeds.
            if (!image.isRecycled()) {
                image.recycle();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size starts at 1, a full-size decode, and the loop raises it by one after
            // each pass that is still too large.
            options.inSampleSize = 1;// 每次像素压缩的比例
            options.inJustDecodeBounds = false;// 获取新的大小
            // RGB_565 uses two bytes per pixel and has no alpha, which halves the memory of each
            // trial decode compared with ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;// 格式可以自己修改
            options.inInputShareable = true;
            options.inPurgeable = true;
            // The loop ends only by returning a bitmap that fits, or by an exception. If
            // decodeStream returns null, getWidth throws, and the catch returns null.
            while (true) {
                // Each rejected trial bitmap is recycled before the next, larger sample size is
                // tried, so only one decoded copy is alive at a time.
                if (null != bitmap) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    options.inSampleSize++;
                }
                // 把ByteArrayInputStream数据生成图片
                ByteArrayInputStream bis = new ByteArrayInputStream(b);
                // A fresh ByteArrayInputStream is made on every pass because the previous decode
                // consumed its stream.
                bitmap = BitmapFactory.decodeStream(bis, null, options);
                bis.close();
                // Both sides must be within YConfig.maxBitmapSize. For example, with a limit of
                // 1000, a 2400x1000 decode is rejected and a larger sample size is tried.
                if (bitmap.getWidth() <= YConfig.maxBitmapSize && bitmap.getHeight() <= YConfig.maxBitmapSize) {
                    return bitmap;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 压缩图片质量（图片宽高不变，大小能降低多少就降低多少）
     *
     * @param image
     */
    private static Bitmap yCompressByQuality(Bitmap image) {
        // This quality counter is used only for the retries, which go on below the first
        // compression's YConfig.bitmapQuality.
        int quality = YConfig.bitmapQuality;
        Bitmap bitmap = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 按配置的质量压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, YConfig.bitmapQuality, baos);
            // 循环判断压缩后图片是否大于maxBitmapKB,大于继续压缩
            while ((baos.toByteArray().length / 1024) > YConfig.maxBitmapKB && quality >= 5) {
                // reset clears the stream so the next compress writes only its own output instead
                // of adding to the earlier bytes.
                baos.reset();// 重置baos即让下一个baos数据覆盖之前的
                // 每次都减少5
                quality -= 5;
                // Each retry lowers the quality by 5, so 50 gives 45, 40 and so on, never below
                // 0. The size check divides by 1024 with integer division, so with maxBitmapKB
                // 100, 103,423 bytes counts as 100 KB and stops the loop.
                image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            // The final JPEG bytes are kept so that the result can be decoded after the source
            // bitmap is recycled.
            byte[] b = baos.toByteArray();
            baos.flush();
            baos.close();
            if (!image.isRecycled()) {
                image.recycle();
            }
            // 把ByteArrayInputStream数据生成图片
            ByteArrayInputStream bis = new ByteArrayInputStream(b);
            // The result is decoded from the compressed JPEG, so it keeps the source's width and
            // height; its smaller size holds only in encoded form, while the decoded pixels use
            // the decoder's default config.
            bitmap = BitmapFactory.decodeStream(bis, null, null);
            bis.close();
            return bitmap;
        } catch (Exception e) {
            // A null input, for example after yCompressBySize failed, throws on compress and ends
            // up here as null.
            return null;
        }

    }

    /**
     * This reads outWidth and outHeight from a bounds-only decode and returns 1 when both already
     * fit within YConfig.maxBitmapSize.
     */
    private static int yCalculateInSampleSize(BitmapFactory.Options options) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > YConfig.maxBitmapSize || width > YConfig.maxBitmapSize) {

            // The halves are used so the loop stops while the sampled image is still at least
            // maxBitmapSize on both sides. For example, with a limit of 1000 and a 4000x3000
            // image, the halves are 2000 and 1500: at 1 both pass, and at 2 the width half, 1500/2
            // = 750, fails, so the result is 2.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Increase inSampleSize while both halved dimensions, divided by it,
            // stay at least maxBitmapSize.
            while ((halfHeight / inSampleSize) >= YConfig.maxBitmapSize
                    && (halfWidth / inSampleSize) >= YConfig.maxBitmapSize) {
                // The sample size grows one step at a time, not by doubling; the result can still
                // leave a side above maxBitmapSize, as the 4000x3000 example decodes to 2000x1500.
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * glide 圆角转换
     */
    @YKeep
    public static class YGlideRoundTransform extends BitmapTransformation {
        /**
         * This is the corner radius in pixels, set once in the constructor and used for both the x
         * and y radii of every transform.
         */
        private float radius = 0f;

        public YGlideRoundTransform(Context context, int dp) {
            // The density comes from the system Resources, not from the given context. For
            // example, density 3 and dp 8 give a radius of 24 pixels.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored, so the output always has the source's own size.
            return roundCrop(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // A recycled bitmap of the same size is asked for from Glide's pool first, and a new
            // ARGB_8888 bitmap is made only if none is returned; ARGB_8888 keeps the alpha needed
            // outside the rounded corners.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // A BitmapShader with CLAMP makes drawRoundRect paint the source's own pixels inside
            // the rounded shape; anti-aliasing smooths the curved edges.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // The rectangle covers the whole bitmap, so only the four corners, cut by the radius,
            // are left unpainted.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }
    }

}
