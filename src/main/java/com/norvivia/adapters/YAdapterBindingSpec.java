/*
 * Bundles one row layout for YAdapter: the predicate that selects items for it, the inflater that
 * creates its binding, and the binder that fills it.
 */
package com.norvivia.adapters;

import androidx.viewbinding.ViewBinding;

import com.norvivia.annotation.YKeep;

import java.util.function.Predicate;

@YKeep
public class YAdapterBindingSpec<VB extends ViewBinding, T> {
    public final Predicate<T> condition;
    public final YAdapterViewBindingInflater<VB> inflater;
    private final YAdapterBinder<VB, T> binder;

    public YAdapterBindingSpec(Predicate<T> condition,
                               YAdapterViewBindingInflater<VB> inflater,
                               YAdapterBinder<VB, T> binder) {
        this.condition = condition;
        this.inflater = inflater;
        this.binder = binder;
    }

    /**
     * The cast to VB is unchecked, so callers must pass a binding that this spec's own inflater
     * produced.
     */
    @SuppressWarnings("unchecked")
    public void safeBind(ViewBinding binding, T item,int position) {
        binder.bind((VB) binding, item,position);
    }
}
