/*
 * Loads an image URL into an ImageView through Glide, either plain, circle-cropped, or
 * center-cropped with rounded corners. All three pick the placeholder and error drawables the same
 * way. An explicit argument wins. Otherwise the YConfig defaults are used, but only when
 * YConfig.isSetPicDefault is true. Otherwise no drawable is set.
 */
package com.norvivia.adapters

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.norvivia.YConfig
import com.norvivia.annotation.YKeep

@YKeep
fun ImageView.yDisplay(
    url: String, @DrawableRes loadingImage: Int? = null,
    @DrawableRes loadFailImage: Int? = null
) {
    // Example: with loadFailImage null and isSetPicDefault false, failImage is null, so the request gets
    // no error drawable.
    val failImage = loadFailImage ?: if (YConfig.isSetPicDefault) YConfig.loadingFailImage else null
    // Kotlin apply returns the builder itself, so a null drawable just skips its call. The chain
    // still ends in into(this), which starts the load.
    Glide.with(this)
        .load(url)
        .apply {
            (loadingImage ?: if (YConfig.isSetPicDefault) YConfig.loadingImage else null)
                ?.let { placeholder(it) }
        }
        .apply {
            failImage?.let { error(failImage) }
        }.into(this)
}

@YKeep
fun ImageView.yDisplayCircle(
    url: String, @DrawableRes loadingImage: Int? = null,
    @DrawableRes loadFailImage: Int? = null
) {
    val failImage = loadFailImage ?: if (YConfig.isSetPicDefault) YConfig.loadingFailImage else null
    Glide.with(this)
        .load(url)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .apply {
            (loadingImage ?: if (YConfig.isSetPicDefault) YConfig.loadingImage else null)
                ?.let { placeholder(it) }
        }
        .apply {
            failImage?.let { error(failImage) }
        }.into(this)
}

/**
 * 加载圆角为radius像素的图片
 */
@YKeep
fun ImageView.yDisplayCorner(
    url: String,
    radius: Int = 0,
    @DrawableRes loadingImage: Int? = null,
    @DrawableRes loadFailImage: Int? = null
) {
    // Only a positive radius reaches RoundedCorners. With the default of 0, yDisplayCorner(url)
    // behaves exactly like yDisplay(url).
    if (radius <= 0) {
        yDisplay(url, loadingImage, loadFailImage)
        return
    }
    val failImage = loadFailImage ?: if (YConfig.isSetPicDefault) YConfig.loadingFailImage else null
    // CenterCrop runs before RoundedCorners, so the corners are rounded on the bitmap after it has
    // been cropped to the view's bounds.
    Glide.with(this)
        .load(url)
        .apply(
            RequestOptions().transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(radius)
                )
            )
        )
        .apply {
            (loadingImage ?: if (YConfig.isSetPicDefault) YConfig.loadingImage else null)
                ?.let { placeholder(it) }
        }
        .apply {
            failImage?.let { error(failImage) }
        }.into(this)
}
