/*
 * Binds the dividing_line_leftspace layout, keeping only its root View because the layout exposes
 * no views by id.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivia.R;

public final class DividingLineLeftspaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividingLineLeftspaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividingLineLeftspaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached and the caller must add it
    // somewhere to display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividingLineLeftspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dividing_line_leftspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividingLineLeftspaceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividingLineLeftspaceBinding(rootView);
  }
}
