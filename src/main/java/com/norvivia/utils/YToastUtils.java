/*
 * Shows a Toaster toast at the bottom of the screen, raised 100dp. Any toast already showing is
 * cancelled first.
 */
package com.norvivia.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.hjq.toast.Toaster;
import com.norvivia.annotation.YKeep;

@YKeep
public class YToastUtils {

	public static void toast(Context context, CharSequence text) {
		// 100dp is converted to pixels for this screen. At a density of 2.625 this gives 262.5,
		// which rounds to 263.
		float yOffset = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 100,
				context.getResources().getDisplayMetrics());
		Toaster.cancel();
		Toaster.setGravity(Gravity.BOTTOM, 0, Math.round(yOffset));
		Toaster.show(text);
	}

}
