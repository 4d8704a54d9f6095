/*
 * Callback that fills an inflated binding from one item and its adapter position.
 */
package com.norvivia.adapters;

import com.norvivia.annotation.YKeep;

@FunctionalInterface
@YKeep
public interface YAdapterBinder<VB, T> {
    void bind(VB binding, T item, int position);
}
