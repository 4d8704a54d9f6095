/*
 * Wraps the dividing_line layout, which is a single View with no looked-up children, so the
 * binding keeps only its root.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivia.R;

public final class DividingLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividingLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividingLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividingLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dividing_line, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView. The
    // one-argument inflate avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividingLineBinding bind(@NonNull View rootView) {
    // Checked explicitly because, with no child lookups, nothing else would dereference a null
    // root before it was stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividingLineBinding(rootView);
  }
}
