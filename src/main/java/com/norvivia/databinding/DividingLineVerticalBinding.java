/*
 * Provides the inflated dividing_line_vertical view as a binding that holds just a root. bind only
 * guards against a null view.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivia.R;

public final class DividingLineVerticalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividingLineVerticalBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividingLineVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividingLineVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToRoot false gives the root layout parameters of the parent's
    // type, while the actual adding is left to the branch below.
    View root = inflater.inflate(R.layout.dividing_line_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividingLineVerticalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so a view inflated from any layout passes. The binding does not check that
    // the view came from dividing_line_vertical.
    return new DividingLineVerticalBinding(rootView);
  }
}
