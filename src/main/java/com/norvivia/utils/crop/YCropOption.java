/*
 * One row of the crop selector shown by YCropOptionAdapter: its icon and its title.
 */
package com.norvivia.utils.crop;

import android.graphics.drawable.Drawable;

import com.norvivia.annotation.YKeep;

@YKeep
public class YCropOption {
	public Drawable icon;
	public String title;

	public YCropOption(Drawable icon, String title) {
		this.icon = icon;
		this.title = title;
	}
}
