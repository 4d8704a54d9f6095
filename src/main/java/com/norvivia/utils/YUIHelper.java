/*
 * Sets a ListView's height to the sum of its measured rows plus its dividers, so every row fits
 * without the list scrolling. The method does nothing if the list has no adapter.
 */
package com.norvivia.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import com.norvivia.annotation.YKeep;

/** 页面助手 */
@YKeep
public class YUIHelper {

	/**
	 * 新建listView时动态计算高
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		Adapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each row is built fresh, without a recycled view, and measured with unspecified
			// width and height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, three rows of 100px with a 2px divider give 300 + 2 × 2 = 304. With no
		// items, max keeps the height at 0.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

		listView.setLayoutParams(params);
	}
}
