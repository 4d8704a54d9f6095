/*
 * Item decoration that leaves the same gap around every item: half of the given pixel space on
 * each side, so two neighbouring items end up one full space apart. YRecyclerView.setColumn adds
 * it with the column spacing converted to pixels.
 */
package com.norvivia.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivia.annotation.YKeep;

@YKeep
public class YSimpleSpacing extends RecyclerView.ItemDecoration {

    private final int space;

    public YSimpleSpacing(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
