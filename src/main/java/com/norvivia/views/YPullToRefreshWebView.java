/*
 * Wraps a pull-to-refresh web view so that every constructor runs the same setup through
 * changeStyle. That setup enables pulling at both ends and gives each end its own pull, release
 * and refreshing labels. Each time refreshing starts, the start-side header is also stamped with
 * the current time as its last-updated text.
 */
package com.norvivia.views;

import android.content.Context;
import android.util.AttributeSet;

import com.norvivia.annotation.YKeep;
import com.norvivia.libs.pulltorefresh.PullToRefreshBase;
import com.norvivia.libs.pulltorefresh.PullToRefreshWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

@YKeep
public class YPullToRefreshWebView extends PullToRefreshWebView {
    public YPullToRefreshWebView(Context context) {
        super(context);
        changeStyle();
    }

    public YPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeStyle();
    }

    public YPullToRefreshWebView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
        changeStyle();
    }

    public YPullToRefreshWebView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        changeStyle();
    }


    /**
     * This method is public, so calling it again after construction resets the mode to BOTH and
     * overwrites any labels changed since. Labels are set once per mode so that the start header
     * and the end footer show different text for the same phase.
     */
    public void changeStyle() {

        setMode(Mode.BOTH);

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

        // The time uses the device's default locale and time zone, with a month-day hour:minute
        // pattern. For example, the 5th of March at 14:07 gives "03月05日 14:07".
        String label = "最后更新：" + new SimpleDateFormat("MM月dd日 HH:mm").format(new Date());// 获取时间
        // The (true, false) arguments pick only the start-side loading layout. The stamp is
        // therefore written there even when a pull from the end started the refresh.
        getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel(label);// 设置显示的label


    }
}
