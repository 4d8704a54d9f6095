/*
 * Base fragment that inflates its view binding by reflection, injects annotated views with
 * FinalActivity, and calls onYCreate once the view is first laid out. onCreateView fills
 * yActivity, yFragmentManager, yBinding and contentView. It then adds a one-shot layout listener
 * that calls loadViews unless isLasy is set; YLazyFragment sets that flag and calls loadViews
 * itself. onYDestroy runs on detach.
 */
package com.norvivia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.norvivia.activities.YActivity;
import com.norvivia.annotation.YKeep;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.tsz.afinal.FinalActivity;

/**
 * Fragment层
 */
@YKeep
abstract public class YFragment<YVB extends ViewBinding> extends Fragment {
    @YKeep
    public YActivity yActivity;//YActivity
    @YKeep
    protected View contentView;
    @YKeep
    protected YVB yBinding;
    /**
     * Must be set before the layout listener fires; YLazyFragment sets it before calling
     * super.onCreateView.
     */
    protected boolean isLasy=false;
    private boolean yInited;
    @YKeep
    public FragmentManager yFragmentManager;

    /**
     * Reads the first type argument of the direct superclass, so X extends YFragment<FooBinding>
     * works, but a subclass of X, whose superclass is not parameterized, throws. It then calls
     * FooBinding.inflate(inflater, contentView, false).
     */
    private YVB getViewBindingInstance() {
        try {
            Type superClass = getClass().getGenericSuperclass();
            //noinspection ConstantConditions
            Class<?> clazz= (Class<?>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
            Method inflateMethod = clazz.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (YVB) inflateMethod.invoke(null, getLayoutInflater(), contentView, false);
        } catch (Exception e) {
            throw new RuntimeException("Failed to inflate binding", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        yActivity= (YActivity) getActivity();
        yFragmentManager=getChildFragmentManager();
        yBinding=getViewBindingInstance();
        contentView= yBinding.getRoot();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    public void onGlobalLayout() {
                        // Runs after the first layout pass, and the listener removes itself, so it
                        // fires once per created view.
                        if(!isLasy)
                            loadViews();
                        contentView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });
        FinalActivity.initInjectedView(this,contentView);
        // Detaches the root from any earlier parent so the fragment can attach it again.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    public void onYCreate() {
    }
    public void onYResume() {
    }
    public void onYDestroy() {
    }

    public final void loadViews(){
        // yInited limits onYCreate to one call per fragment instance, even if the view is
        // recreated.
        if(!yInited){
            onYCreate();
            yInited=true;
        }
    }

    public View yInflate(int layoutResource){
        return yActivity.yInflate(layoutResource);
    }

    @Override
    public void onDetach() {
        onYDestroy();
        super.onDetach();
    }
}
