/*
 * Binds the toggle layout, rooted in a RelativeLayout, to its thumb Button and its ToggleButton.
 * inflate creates the layout, optionally attaches it to a parent and hands its root to bind. bind
 * looks up the thumb first and then the toggle, and fails on the first one missing.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivia.R;

public final class TogglebuttonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnThumb;

  @NonNull
  public final ToggleButton btnToggle;

  private TogglebuttonLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnThumb,
      @NonNull ToggleButton btnToggle) {
    this.rootView = rootView;
    this.btnThumb = btnThumb;
    this.btnToggle = btnToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TogglebuttonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TogglebuttonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets false so it returns this layout's root rather than parent; the optional attach
    // is done separately, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.togglebutton_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TogglebuttonLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each missing child breaks out of this block before the constructor runs, so a binding is
    // never built with a null field.
    missingId: {
      id = R.id.btn_thumb;
      Button btnThumb = ViewBindings.findChildViewById(rootView, id);
      if (btnThumb == null) {
        break missingId;
      }

      id = R.id.btn_toggle;
      ToggleButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children are found, so a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new TogglebuttonLayoutBinding((RelativeLayout) rootView, btnThumb, btnToggle);
    }
    // If the thumb is present and the toggle is not, id is R.id.btn_toggle and the message carries
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
