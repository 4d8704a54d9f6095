/*
 * Creates a ViewBinding from an inflater and a parent; YAdapter always passes false for
 * attachToParent.
 */
package com.norvivia.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.norvivia.annotation.YKeep;

/**
 * ViewBinding 初始化器
 *
 * @param <VB>
 */
@FunctionalInterface
@YKeep
public interface YAdapterViewBindingInflater<VB extends ViewBinding> {
    VB inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent);
}
