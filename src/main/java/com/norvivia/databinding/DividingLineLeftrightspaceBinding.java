/*
 * Holds the root View of dividing_line_leftrightspace. It has no child fields, so binding just
 * stores the view after a null check.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivia.R;

public final class DividingLineLeftrightspaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividingLineLeftrightspaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividingLineLeftrightspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividingLineLeftrightspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: the inflater only uses the parent for layout parameters,
    // and the addView below is the one place the root joins the parent.
    View root = inflater.inflate(R.layout.dividing_line_leftrightspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividingLineLeftrightspaceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View type is accepted, because the root field is a plain View and no cast is made.
    return new DividingLineLeftrightspaceBinding(rootView);
  }
}
