/*
 * Pull-to-refresh scroll view with the same start-only mode and labels as the grid version. It
 * also exposes the inner scroll view's bottom-reached callback. That callback fires once and then
 * stays off until onRefreshComplete rearms it, so a load started at the bottom has to end with a
 * refresh completion before the next one can fire.
 */
package com.norvivia.views;

import android.content.Context;
import android.util.AttributeSet;

import com.norvivia.annotation.YKeep;
import com.norvivia.libs.pulltorefresh.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;

@YKeep
public class YPullToRefreshScrollView extends PullToRefreshScrollView {

    public YPullToRefreshScrollView(Context context) {
        super(context);
        changeStyle();
    }

    public YPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeStyle();
    }

    public YPullToRefreshScrollView(Context context, Mode mode,
                                    AnimationStyle style) {
        super(context, mode, style);
        changeStyle();
    }

    public YPullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
        changeStyle();
    }

    private void changeStyle() {
        // The mode is fixed to PULL_FROM_START, so the PULL_FROM_END labels below show only if a
        // caller later changes the mode.
        setMode(Mode.PULL_FROM_START);
        setPullLabel("继续下拉刷新...", Mode.PULL_FROM_START);
        setReleaseLabel("放开开始刷新...", Mode.PULL_FROM_START);
        setRefreshingLabel("拼命刷新中...", Mode.PULL_FROM_START);
        setPullLabel("上拉加载更多...", Mode.PULL_FROM_END);
        setReleaseLabel("放开以加载更多...", Mode.PULL_FROM_END);
        setRefreshingLabel("拼命加载中...", Mode.PULL_FROM_END);
    }

    /**
     * Callback run once when the inner scroll view is over-scrolled at its bottom edge.
     */
    @YKeep
    public interface OnScrolledToBottom {
        void onScrolledToBottom();
    }

    public void setOnScrolledToBottom(OnScrolledToBottom onScrolledToBottom) {
        // Hands the callback straight to the refreshable view; the last one set replaces any
        // earlier one.
        getRefreshableView().setOnScrolledToBottom(onScrolledToBottom);
    }

    @Override
    public void onRefreshing(boolean doScroll) {
        super.onRefreshing(doScroll);
        // Stamps only the start layout's last-updated label with the time this refresh begins.
        getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后更新："
                + new SimpleDateFormat("MM月dd日 HH:mm")
                .format(new Date()));
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // Resetting canDoScrollBottom lets the next bottom over-scroll fire the callback again.
        getRefreshableView().canDoScrollBottom = true;
    }
}
