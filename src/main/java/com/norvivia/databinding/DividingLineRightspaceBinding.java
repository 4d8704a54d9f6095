/*
 * Keeps the root View of the dividing_line_rightspace layout for callers. There are no child views
 * to look up, so bind reduces to a null check.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivia.R;

public final class DividingLineRightspaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividingLineRightspaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividingLineRightspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividingLineRightspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dividing_line_rightspace, parent, false);
    if (attachToParent) {
      // Runs only when asked; otherwise the caller is responsible for adding the returned root to
      // a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividingLineRightspaceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // getRoot later returns this exact view object, so changes made through the binding act on the
    // inflated layout directly.
    return new DividingLineRightspaceBinding(rootView);
  }
}
