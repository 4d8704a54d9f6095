/*
 * Wraps a layout whose root view is itself a SlidingMenu, exposing that one view through both
 * getRoot and the public slidingmenumain field. inflate creates the layout and optionally adds it
 * to a parent; bind performs no child lookups and only checks for null and casts.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivia.R;
import com.norvivia.libs.slidingmenu.SlidingMenu;

public final class SlidingmenumainBinding implements ViewBinding {
  @NonNull
  private final SlidingMenu rootView;

  @NonNull
  public final SlidingMenu slidingmenumain;

  private SlidingmenumainBinding(@NonNull SlidingMenu rootView,
      @NonNull SlidingMenu slidingmenumain) {
    this.rootView = rootView;
    this.slidingmenumain = slidingmenumain;
  }

  @Override
  @NonNull
  public SlidingMenu getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingmenumainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingmenumainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root instead of parent, and parent only
    // supplies layout parameters; when attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.slidingmenumain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingmenumainBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a SlidingMenu; on success
    // rootView and slidingmenumain refer to the same object.
    SlidingMenu slidingmenumain = (SlidingMenu) rootView;

    return new SlidingmenumainBinding((SlidingMenu) rootView, slidingmenumain);
  }
}
