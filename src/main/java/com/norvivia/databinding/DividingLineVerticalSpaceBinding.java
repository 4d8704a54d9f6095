/*
 * Binding for dividing_line_vertical_space whose only member is the root View. Both inflate paths
 * end in bind, which stores the view after a null check.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivia.R;

public final class DividingLineVerticalSpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividingLineVerticalSpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividingLineVerticalSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The result has no layout parameters until it
    // is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividingLineVerticalSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dividing_line_vertical_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividingLineVerticalSpaceBinding bind(@NonNull View rootView) {
    // bind may be called directly on an existing view, so the null check covers callers that did
    // not inflate through this class.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividingLineVerticalSpaceBinding(rootView);
  }
}
