/*
 * Pull-to-refresh list whose constructors all set it to refresh only by pulling from the start,
 * with labels for both ends. The header's last-updated label is stamped with the current time once
 * at construction and again each time a refresh begins.
 */
package com.norvivia.views;

import android.content.Context;
import android.util.AttributeSet;

import com.norvivia.annotation.YKeep;
import com.norvivia.libs.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

@YKeep
public class YPullToRefreshListView extends PullToRefreshListView {

    public YPullToRefreshListView(Context context) {
        super(context);
        changeStyle();
    }

    public YPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeStyle();
    }

    public YPullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        changeStyle();
    }

    public YPullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        changeStyle();
    }

    private void changeStyle() {
        // The mode is fixed to PULL_FROM_START, so the PULL_FROM_END labels below show only if a
        // caller later changes the mode.
        setMode(Mode.PULL_FROM_START);
        setPullLabel("下拉可以刷新...", Mode.PULL_FROM_START);
        setReleaseLabel("松开立即刷新...", Mode.PULL_FROM_START);
        setRefreshingLabel("正在刷新数据中...", Mode.PULL_FROM_START);
        setPullLabel("松开立即加载更多...", Mode.PULL_FROM_END);
        setReleaseLabel("松开立即加载更多...", Mode.PULL_FROM_END);
        setRefreshingLabel("正在加载更多数据中...", Mode.PULL_FROM_END);
        // Setting a time here means the header already shows one before the first refresh.
        // getLoadingLayoutProxy(true, false) targets the start layout only.
        getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后更新："
                + new SimpleDateFormat("MM月dd日 HH:mm")
                .format(new Date()));
    }

    @Override
    public void onRefreshing(boolean doScroll) {
        super.onRefreshing(doScroll);
        // Replaces the construction-time stamp with the moment this refresh starts, formatted as
        // month, day, hour and minute in the default time zone.
        getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后更新："
                + new SimpleDateFormat("MM月dd日 HH:mm")
                .format(new Date()));

    }
}
