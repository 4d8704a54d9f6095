/*
 * Binds the layout_svprogresshud layout, whose root FrameLayout is also exposed as
 * svOutmostContainer. bind casts the same root for each field, so both fields and getRoot refer to
 * one view.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivia.R;

public final class LayoutSvprogresshudBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout svOutmostContainer;

  private LayoutSvprogresshudBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout svOutmostContainer) {
    this.rootView = rootView;
    this.svOutmostContainer = svOutmostContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSvprogresshudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSvprogresshudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and is added below only when asked, so the parent contributes
    // layout parameters but holds the view only if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_svprogresshud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSvprogresshudBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, not a child lookup, so no missing-id error can occur here.
    // A root that is not a FrameLayout throws ClassCastException instead.
    FrameLayout svOutmostContainer = (FrameLayout) rootView;

    return new LayoutSvprogresshudBinding((FrameLayout) rootView, svOutmostContainer);
  }
}
