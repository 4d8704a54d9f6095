/*
 * Binds a list of YCropOption entries to rows of the crop_selector layout, showing each option's
 * icon and title. The list passed to the constructor backs both the ArrayAdapter count and the row
 * lookup in getView.
 */
package com.norvivia.utils.crop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivia.R;
import com.norvivia.annotation.YKeep;

import java.util.ArrayList;

@YKeep
public class YCropOptionAdapter extends ArrayAdapter<YCropOption> {

	private ArrayList<YCropOption> mOptions;

	private LayoutInflater mInflater;

	public YCropOptionAdapter(Context context, ArrayList<YCropOption> options) {
		super(context, R.layout.crop_selector, options);
		mOptions = options;
		mInflater = LayoutInflater.from(context);
	}

	public View getView(int position, View convertView, ViewGroup group) {
		// Reuses a recycled row when one is passed in, and inflates a fresh one only when none is
		// given.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.crop_selector, null);

		// Reads from mOptions, the same list handed to the superclass, so positions match the
		// adapter's count.
		YCropOption item = mOptions.get(position);

		if (item != null) {
			((ImageView) convertView.findViewById(R.id.iv_icon))
					.setImageDrawable(item.icon);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(item.title);
			return convertView;
		}

		return null;
	}
}
