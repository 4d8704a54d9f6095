/*
 * Grid view that measures to the full height of all its items, so it grows with its content
 * instead of scrolling within a fixed height.
 */
package com.norvivia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.norvivia.annotation.YKeep;

@YKeep
public class YGridView extends GridView {

    public YGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the huge size is shifted right by 2
        // to fit. AT_MOST with that bound lets the grid report the height of every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
