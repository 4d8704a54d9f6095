/*
 * Root of activity_scroll_finish: holds the page and lets a right drag close it. While the finger
 * drags to the right the page follows it (the layout scrolls its content); on release past a third
 * of the width the page slides out and the OnSildingFinishListener is told, otherwise the page
 * slides back. A bound ViewPager that is not on its first page keeps the drag for itself.
 */
package com.norvivia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.norvivia.annotation.YKeep;

@YKeep
public class YSildingFinishLayout extends RelativeLayout {

    private static final int SCROLL_DURATION = 250;

    private final int touchSlop;

    private final Scroller scroller;

    private OnSildingFinishListener onSildingFinishListener;

    //绑定的ViewPager当前页，不在第一页时不拦截滑动
    private int viewPagerPosition;

    private float downX;

    private float downY;

    private boolean isSliding;

    //松手后是否滑出并关闭
    private boolean isFinish;

    /**
     * Advances the scroller once per animation frame; when it stops after sliding out, the
     * listener is told once.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postOnAnimation(this);
            } else if (isFinish) {
                isFinish = false;
                if (onSildingFinishListener != null) {
                    onSildingFinishListener.onSildingFinish();
                }
            }
        }
    };

    public YSildingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public interface OnSildingFinishListener {
        void onSildingFinish();
    }

    public void setOnSildingFinishListener(OnSildingFinishListener onSildingFinishListener) {
        this.onSildingFinishListener = onSildingFinishListener;
    }

    public void setViewPagerPosition(int viewPagerPosition) {
        this.viewPagerPosition = viewPagerPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewPagerPosition != 0) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A mainly horizontal move to the right past the touch slop takes the gesture from
                // the children.
                if (isRightDrag(ev)) {
                    isSliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isSliding && isRightDrag(event)) {
                    isSliding = true;
                }
                if (isSliding) {
                    // The page stays as far right of its place as the finger is from where it went
                    // down, never left of its place.
                    scrollTo(-(int) Math.max(0, event.getX() - downX), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isSliding) {
                    isSliding = false;
                    if (-getScrollX() >= getWidth() / 3) {
                        scrollRight();
                    } else {
                        scrollOrigin();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isSliding) {
                    isSliding = false;
                    scrollOrigin();
                }
                break;
        }
        return true;
    }

    private boolean isRightDrag(MotionEvent ev) {
        return ev.getX() - downX > touchSlop && Math.abs(ev.getY() - downY) < touchSlop;
    }

    //滑出界面并关闭
    private void scrollRight() {
        int delta = getWidth() + getScrollX();
        isFinish = true;
        startScroll(-delta);
    }

    //滑回原位
    private void scrollOrigin() {
        isFinish = false;
        startScroll(-getScrollX());
    }

    private void startScroll(int dx) {
        scroller.startScroll(getScrollX(), 0, dx, 0, SCROLL_DURATION);
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }
}
