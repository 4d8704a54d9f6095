/*
 * Pull-to-refresh grid whose constructors all set it to refresh only by pulling from the start,
 * with labels for both ends. Each time a refresh begins, it stamps the header's last-updated label
 * with the current time.
 */
package com.norvivia.views;

import android.content.Context;
import android.util.AttributeSet;

import com.norvivia.annotation.YKeep;
import com.norvivia.libs.pulltorefresh.PullToRefreshGridView;

import java.text.SimpleDateFormat;
import java.util.Date;

@YKeep
public class YPullToRefreshGridView extends PullToRefreshGridView {

    public YPullToRefreshGridView(Context context) {
        super(context);
        changeStyle();
    }

    public YPullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeStyle();
    }

    public YPullToRefreshGridView(Context context, Mode mode) {
        super(context, mode);
        changeStyle();
    }

    public YPullToRefreshGridView(Context context, Mode mode,
                                  AnimationStyle style) {
        super(context, mode, style);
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

    @Override
    public void onRefreshing(boolean doScroll) {
        super.onRefreshing(doScroll);
        // getLoadingLayoutProxy(true, false) targets the start layout only. The time is formatted
        // as month, day, hour and minute in the default locale and time zone.
        getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后更新："
                + new SimpleDateFormat("MM月dd日 HH:mm")
                .format(new Date()));
    }
}
