/*
 * Makes a text view that shows at most two lines and ends overflowing text with an ellipsis,
 * whichever constructor built it.
 */
package com.norvivia.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.norvivia.annotation.YKeep;

/**
 * TextView 最多显示2行
 */
@YKeep
public class YTextView extends AppCompatTextView {

    public YTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public YTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // This call has to come before setMaxLines, because leaving single-line mode also resets
        // the line limit and would undo the two-line cap.
        setSingleLine(false);
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
    }

}
