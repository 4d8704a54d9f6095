/*
 * Wraps the activity_scroll_finish layout, whose root is a YSildingFinishLayout, so callers get
 * that root already typed without any lookups. Both inflate overloads end in bind, which checks
 * the view for null and casts it.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivia.R;
import com.norvivia.views.YSildingFinishLayout;

public final class ActivityScrollFinishBinding implements ViewBinding {
  @NonNull
  private final YSildingFinishLayout rootView;

  private ActivityScrollFinishBinding(@NonNull YSildingFinishLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public YSildingFinishLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrollFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrollFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and adding happens below. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_scroll_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrollFinishBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException instead of returning a binding.
    return new ActivityScrollFinishBinding((YSildingFinishLayout) rootView);
  }
}
