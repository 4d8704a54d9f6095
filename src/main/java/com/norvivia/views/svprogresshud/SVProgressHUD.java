/*
 * Progress HUD laid over the whole activity window: layout_svprogresshud fills the decor view and
 * takes every touch, view_svprogressdefault sits in its centre with the message in tvMsg. a(String)
 * shows it with the message, a() takes it off the window again.
 */
package com.norvivia.views.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvivia.databinding.LayoutSvprogresshudBinding;
import com.norvivia.databinding.ViewSvprogressdefaultBinding;

public class SVProgressHUD {

    private final ViewGroup decorView;

    private final LayoutSvprogresshudBinding hudBinding;

    private final ViewSvprogressdefaultBinding defaultBinding;

    public SVProgressHUD(Context context) {
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        LayoutInflater inflater = LayoutInflater.from(context);
        hudBinding = LayoutSvprogresshudBinding.inflate(inflater, decorView, false);
        // The overlay consumes touches so the screen under it cannot be used while it shows.
        hudBinding.svOutmostContainer.setClickable(true);
        defaultBinding = ViewSvprogressdefaultBinding.inflate(inflater, hudBinding.svOutmostContainer, true);
        ((FrameLayout.LayoutParams) defaultBinding.getRoot().getLayoutParams()).gravity = Gravity.CENTER;
    }

    /**
     * Shows the HUD with the message; a HUD already showing only changes its message.
     */
    public void a(String msg) {
        defaultBinding.tvMsg.setText(msg);
        if (hudBinding.getRoot().getParent() == null) {
            decorView.addView(hudBinding.getRoot(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void a() {
        decorView.removeView(hudBinding.getRoot());
    }
}
