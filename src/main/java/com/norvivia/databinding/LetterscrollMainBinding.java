/*
 * Exposes the letterscroll_main layout's views as typed fields: a ListView, two TextViews, a
 * ClearEditText, a SideBar and two LinearLayouts, one of which is the root itself. bind walks the
 * ids in a fixed order and stops at the first one not found among the root's children, reporting
 * it by resource name. Callers get either a fully filled binding or an exception.
 */
package com.norvivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivia.R;
import com.norvivia.libs.letterscroll.view.ClearEditText;
import com.norvivia.libs.letterscroll.view.SideBar;

public final class LetterscrollMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView countryLvcountry;

  @NonNull
  public final TextView dialog;

  @NonNull
  public final ClearEditText filterEdit;

  /**
   * Holds the same object as getRoot, because bind assigns the root to this field instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout letterMain;

  @NonNull
  public final LinearLayout linearFunctionLayout;

  @NonNull
  public final SideBar sidrbar;

  @NonNull
  public final TextView textViewLocation;

  private LetterscrollMainBinding(@NonNull LinearLayout rootView,
      @NonNull ListView countryLvcountry, @NonNull TextView dialog,
      @NonNull ClearEditText filterEdit, @NonNull LinearLayout letterMain,
      @NonNull LinearLayout linearFunctionLayout, @NonNull SideBar sidrbar,
      @NonNull TextView textViewLocation) {
    this.rootView = rootView;
    this.countryLvcountry = countryLvcountry;
    this.dialog = dialog;
    this.filterEdit = filterEdit;
    this.letterMain = letterMain;
    this.linearFunctionLayout = linearFunctionLayout;
    this.sidrbar = sidrbar;
    this.textViewLocation = textViewLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LetterscrollMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LetterscrollMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Every view in the tree is created here, and bind afterwards only finds them, so the layout
    // must contain all six looked-up ids.
    View root = inflater.inflate(R.layout.letterscroll_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LetterscrollMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run country_lvcountry, dialog, filter_edit, linear_functionLayout, sidrbar,
      // textView_location. If dialog and sidrbar are both missing, the message names dialog,
      // because id still holds it when the block is left.
      id = R.id.country_lvcountry;
      ListView countryLvcountry = ViewBindings.findChildViewById(rootView, id);
      if (countryLvcountry == null) {
        break missingId;
      }

      id = R.id.dialog;
      TextView dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.filter_edit;
      ClearEditText filterEdit = ViewBindings.findChildViewById(rootView, id);
      if (filterEdit == null) {
        break missingId;
      }

      // Cast here, between lookups: a root that is not a LinearLayout throws ClassCastException
      // after filter_edit is found but before linear_functionLayout, sidrbar and textView_location
      // are checked.
      LinearLayout letterMain = (LinearLayout) rootView;

      id = R.id.linear_functionLayout;
      LinearLayout linearFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearFunctionLayout == null) {
        break missingId;
      }

      id = R.id.sidrbar;
      SideBar sidrbar = ViewBindings.findChildViewById(rootView, id);
      if (sidrbar == null) {
        break missingId;
      }

      id = R.id.textView_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      // The root is cast to LinearLayout again for the rootView field. The same cast already
      // succeeded above, so this one cannot fail.
      return new LetterscrollMainBinding((LinearLayout) rootView, countryLvcountry, dialog,
          filterEdit, letterMain, linearFunctionLayout, sidrbar, textViewLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
