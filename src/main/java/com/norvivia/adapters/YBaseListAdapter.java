/*
 * Base for ListView adapters backed by a mutable list and an activity context; subclasses supply
 * getView. It adds list helpers and a one-time entry animation: startAnim remembers each position
 * it has animated and skips it afterwards.
 */
package com.norvivia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.annotation.YKeep;

import java.util.ArrayList;
import java.util.List;

@YKeep
public abstract class YBaseListAdapter<T> extends BaseAdapter {
    protected YActivity context;
    protected List<T> list;
    /**
     * Positions already animated; checked by linear search and never cleared, even by setList.
     */
    private ArrayList<Integer> playedPosition;

    public YBaseListAdapter(YActivity context, List<T> list) {
        this.context = context;
        this.list = list;
        this.playedPosition = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }


    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Appends to the very list passed to the constructor, so the caller's list changes too, then
     * refreshes the view.
     */
    public void addList(List<T> data){
        list.addAll(data);
        notifyDataSetChanged();
    }

    public final void startAnim(View view, int position, boolean isFromBottom) {
        if (playedPosition.contains(position)) {
            // 已经产生过动画位置
            return;
        }
        // Not from bottom: the row slides in from its own width to the right while fading in; if
        // the view is not yet laid out, getWidth is 0 and only the fade shows.
        if(!isFromBottom){
            final AnimationSet set = new AnimationSet(true);
            set.setDuration(YConfig.adapterAnimTime);  //为动画设置相隔时间,动画
            set.setFillAfter(true);  // 保存最后一忠的动画
            TranslateAnimation animation = new TranslateAnimation(view.getWidth(),
                    0, 0, 0);
            // 动画集合 包含：淡入 位移 需要其他动画效果可以在此添加
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            set.addAnimation(animation);
            set.addAnimation(alpha);
            view.startAnimation(set);
            playedPosition.add(position);
        }else {
            // 第一次加载该条目动画
            final AnimationSet set = new AnimationSet(true);
            set.setDuration(YConfig.adapterAnimTime);  //为动画设置相隔时间,动画
            set.setFillAfter(true);  // 保存最后一忠的动画

            // From bottom: the row grows from zero to full size about its centre while fading in.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            AlphaAnimation alpha = new AlphaAnimation(0, 1);

            set.addAnimation(scaleAnimation);
            set.addAnimation(alpha);
            view.startAnimation(set);
            // 存储该条目，并记录
            playedPosition.add(position);
        }
    }

    /**
     * Inflates with no parent, so the returned view is unattached.
     */
    public final View inflateById(int id){
        return LayoutInflater.from(context).inflate(id,null);
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Only swaps the reference; callers must call notifyDataSetChanged to show the new list.
     */
    public void setList(List<T> list) {
        this.list = list;
    }
}
