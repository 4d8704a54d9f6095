/*
 * Pull-to-refresh control around a YListenerScrollView, so callers also get its scroll listener
 * and one-shot bottom callback; it is ready to pull at an end once the scroll view cannot scroll
 * further towards it.
 */
package com.norvivia.libs.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.norvivia.views.YListenerScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<YListenerScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected YListenerScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new YListenerScrollView(context, attrs);
    }
}
