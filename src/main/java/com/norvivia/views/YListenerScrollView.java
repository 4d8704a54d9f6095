/*
 * Scroll view that forwards scroll position changes to a YOnScrollViewListener and fires a
 * one-shot callback when the content is over-scrolled at the bottom. The canDoScrollBottom latch
 * blocks repeat callbacks until something sets it back to true, which YPullToRefreshScrollView
 * does in onRefreshComplete.
 */
package com.norvivia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.norvivia.annotation.YKeep;
import com.norvivia.interfaces.YOnScrollViewListener;

@YKeep
public class YListenerScrollView extends ScrollView {

    //是否可以继续滚动到底部即onScrolledToBottom是否可用
    @YKeep
    public boolean canDoScrollBottom = true;

    public YListenerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YListenerScrollView(Context context) {
        super(context);
    }

    //自定义滚动监听器
    private YOnScrollViewListener scrollViewListener = null;

    public interface OnScrolledToBottom {
    }

    private YPullToRefreshScrollView.OnScrolledToBottom onScrolledToBottom;

    public void setOnScrolledToBottom(YPullToRefreshScrollView.OnScrolledToBottom onScrolledToBottom) {
        this.onScrolledToBottom = onScrolledToBottom;
    }

    public void setOnScrollViewListener(YOnScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the most recently set listener receives changes; with none set, this is just the
        // normal scroll update.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
            return;
        }

    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // 滑到底部时回调一次，直到canDoScrollBottom被重置
        if (canDoScrollBottom && scrollY != 0 && clampedY) {
            if (onScrolledToBottom != null) {
                // The latch is cleared before the callback runs, so a callback that scrolls again
                // cannot trigger itself. With no callback set, the latch stays open.
                canDoScrollBottom = false;
                onScrolledToBottom.onScrolledToBottom();
            }
        }
    }
}
