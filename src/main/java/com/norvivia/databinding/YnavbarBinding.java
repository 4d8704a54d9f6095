/*
 * Binds the navigation bar layout, rooted in a RelativeLayout, to eight child views: back and
 * background images, several LinearLayout containers, an inner RelativeLayout and a title text.
 * inflate creates the layout, optionally attaches it and passes the root to bind. bind resolves
 * each child by ID in declaration order and throws at the first one it cannot find. The exception
 * names that view's resource.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivia.R;

public final class YnavbarBinding implements ViewBinding {
  /**
   * Held separately from relaNavbar: this is the layout root passed to bind, while relaNavbar is a
   * child RelativeLayout found by ID beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final LinearLayout linearLeft;

  @NonNull
  public final LinearLayout linearRight;

  @NonNull
  public final LinearLayout linearStatubar;

  @NonNull
  public final RelativeLayout relaNavbar;

  @NonNull
  public final TextView tvTitle;

  private YnavbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackground, @NonNull LinearLayout linearContainer,
      @NonNull LinearLayout linearLeft, @NonNull LinearLayout linearRight,
      @NonNull LinearLayout linearStatubar, @NonNull RelativeLayout relaNavbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.linearContainer = linearContainer;
    this.linearLeft = linearLeft;
    this.linearRight = linearRight;
    this.linearStatubar = linearStatubar;
    this.relaNavbar = relaNavbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YnavbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the bar has no container layout parameters and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YnavbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the navbar root instead of parent; the optional
    // attach follows and fails at addView if parent is null.
    View root = inflater.inflate(R.layout.ynavbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YnavbarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Eight lookups run in this order: the back image first, then the background image, the
    // containers, the inner bar and the title last. Breaking at any of them leaves id on that
    // view.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.linear_left;
      LinearLayout linearLeft = ViewBindings.findChildViewById(rootView, id);
      if (linearLeft == null) {
        break missingId;
      }

      id = R.id.linear_right;
      LinearLayout linearRight = ViewBindings.findChildViewById(rootView, id);
      if (linearRight == null) {
        break missingId;
      }

      id = R.id.linear_statubar;
      LinearLayout linearStatubar = ViewBindings.findChildViewById(rootView, id);
      if (linearStatubar == null) {
        break missingId;
      }

      id = R.id.rela_navbar;
      // A child with the same ID as the root is not matched here, because the lookup searches
      // beneath the root for rela_navbar.
      RelativeLayout relaNavbar = ViewBindings.findChildViewById(rootView, id);
      if (relaNavbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every child was found; the root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new YnavbarBinding((RelativeLayout) rootView, ivBack, ivBackground, linearContainer,
          linearLeft, linearRight, linearStatubar, relaNavbar, tvTitle);
    }
    // If the first six lookups succeed and rela_navbar is absent, id is R.id.rela_navbar and the
    // thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
