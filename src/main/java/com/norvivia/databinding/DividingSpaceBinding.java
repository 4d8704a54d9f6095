/*
 * Wraps the root View of the dividing_space layout. The layout has no looked-up children, so the
 * binding holds that view alone.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivia.R;

public final class DividingSpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividingSpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividingSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividingSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The same root is returned whether or not it was attached, so callers can use getRoot in
    // either case.
    View root = inflater.inflate(R.layout.dividing_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividingSpaceBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the parameter name instead of allowing a binding around
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividingSpaceBinding(rootView);
  }
}
