/*
 * Hides the soft keyboard for an activity. hideKeyboard first walks the whole decor view tree and
 * clears focus from every EditText. It then asks InputMethodManager to hide input for the window's
 * token.
 */
package com.norvivia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class YKeyboardUtils {

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Activity activity) {
		View rootView = activity.getWindow().getDecorView().getRootView();

		// 1. 清除所有EditText的焦点
		clearFocusRecursively(rootView);

		// 2. 隐藏键盘
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// If the service is unavailable, the focus is cleared but no hide request is made.
		if (imm != null) {
			// 使用WindowToken隐藏 (the window's own token: the focus was cleared above)
			imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		}
	}

	/**
	 * 递归清除所有EditText的焦点
	 */
	public static void clearFocusRecursively(View view) {
		// An EditText is not a ViewGroup, so the walk stops at it. Every other container is
		// searched child by child, depth first.
		if (view instanceof EditText) {
			// 清除EditText的焦点
			((EditText) view).clearFocus();
		} else if (view instanceof ViewGroup) {
			// 递归处理子View
			ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				clearFocusRecursively(vg.getChildAt(i));
			}
		}
	}
}
