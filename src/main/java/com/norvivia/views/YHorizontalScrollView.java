/*
 * Horizontal scroll view that keeps its touch gestures from being taken over by its ancestor
 * views.
 */
package com.norvivia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.norvivia.annotation.YKeep;

@YKeep
public class YHorizontalScrollView extends HorizontalScrollView {

    public YHorizontalScrollView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public YHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YHorizontalScrollView(Context context) {
        super(context);
    }

    //添加了该方法，使得sc的滚动事件与父控件分离.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs on every intercept check, before the normal handling decides whether this view
        // takes the gesture, so an enclosing vertical scroller or pager cannot claim the
        // horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
