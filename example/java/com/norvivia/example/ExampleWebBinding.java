package com.norvivia.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivia.R;
import com.norvivia.views.YWebView;

/** Binds example_web.xml, whose root is the YWebView. */
public final class ExampleWebBinding implements ViewBinding {
  @NonNull
  private final YWebView rootView;

  private ExampleWebBinding(@NonNull YWebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public YWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExampleWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExampleWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.example_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExampleWebBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ExampleWebBinding((YWebView) rootView);
  }
}
