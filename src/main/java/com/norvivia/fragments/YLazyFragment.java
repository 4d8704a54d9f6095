/*
 * Delays onYCreate until the view exists and yLazyLoad has been called, in either order. An early
 * yLazyLoad only sets isLasyLoaded, and onCreateView then loads; a later call loads at once.
 */
package com.norvivia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.norvivia.annotation.YKeep;

/**
 * Fragment层<br> *懒加载
 */
@YKeep
abstract public class YLazyFragment<YVB extends ViewBinding> extends YFragment<YVB>{
    protected boolean isLoaded=false;
    public boolean isLasyLoaded=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isLasy = true;
        View view=super.onCreateView(inflater, container, savedInstanceState);
        isLoaded = true;
        if(isLasyLoaded)
            yLazyLoad();
        return view;
    }

    /**
     * Returns this so the call can be chained.
     */
    public YLazyFragment yLazyLoad(){
        isLasyLoaded=true;
        if(isLoaded)
            super.loadViews();
        return this;
    }
}
