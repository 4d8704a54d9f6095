/*
 * Callback for scroll changes, given the new and old l and t values.
 */
package com.norvivia.interfaces;

import com.norvivia.annotation.YKeep;

@YKeep
public interface YOnScrollViewListener {
	public void onScrollChanged(int l, int t, int oldl, int oldt);
}
