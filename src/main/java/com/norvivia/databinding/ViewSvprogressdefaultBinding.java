/*
 * Binds the default progress HUD layout, rooted in a LinearLayout, to its circular progress bar,
 * its large and small loading images and its message text. inflate creates the layout, optionally
 * adds it to a parent and passes the root to bind. bind resolves the four children in a fixed
 * order and stops at the first one missing. It reports that view by resource name.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivia.R;
import com.norvivia.views.svprogresshud.view.SVCircleProgressBar;

public final class ViewSvprogressdefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SVCircleProgressBar circleProgressBar;

  @NonNull
  public final ImageView ivBigLoading;

  @NonNull
  public final ImageView ivSmallLoading;

  @NonNull
  public final TextView tvMsg;

  private ViewSvprogressdefaultBinding(@NonNull LinearLayout rootView,
      @NonNull SVCircleProgressBar circleProgressBar, @NonNull ImageView ivBigLoading,
      @NonNull ImageView ivSmallLoading, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.ivBigLoading = ivBigLoading;
    this.ivSmallLoading = ivSmallLoading;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSvprogressdefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout parameters apply and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSvprogressdefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root for bind; attaching is left to the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_svprogressdefault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSvprogressdefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in order: the circle progress bar first and the message text last. The first
    // null jumps to the error path, so later views are not searched for.
    missingId: {
      id = R.id.circleProgressBar;
      // The result is typed as SVCircleProgressBar, so a view with this ID of an incompatible type
      // fails with a cast error instead of the missing-view error.
      SVCircleProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.ivBigLoading;
      ImageView ivBigLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivBigLoading == null) {
        break missingId;
      }

      id = R.id.ivSmallLoading;
      ImageView ivSmallLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallLoading == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // All four children were found at this point; the root must still be a LinearLayout, or the
      // cast throws.
      return new ViewSvprogressdefaultBinding((LinearLayout) rootView, circleProgressBar,
          ivBigLoading, ivSmallLoading, tvMsg);
    }
    // id names the failed lookup; with the circle bar and the big image found but the small image
    // absent, this resolves R.id.ivSmallLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
