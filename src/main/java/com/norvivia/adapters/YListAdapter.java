/*
 * Applies the view-holder pattern to YBaseListAdapter. getView inflates and sets up a holder only
 * when no recycled view of the position's layout is offered, keeps the holder in the view's tag,
 * and then fills the row and routes clicks on every call.
 */
package com.norvivia.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.norvivia.activities.YActivity;
import com.norvivia.annotation.YKeep;

import java.util.List;

import net.tsz.afinal.FinalActivity;

@YKeep
public abstract class YListAdapter<T> extends YBaseListAdapter<T> {


    public abstract int getItemLayoutId(int position);

    public abstract ViewHolder getViewHolder(int position);

    @YKeep
    public abstract class ViewHolder {
        private int layoutId;

        public abstract void onItemBuild(@NonNull View view, int position, @NonNull T item);

        public void onItemCreate(@NonNull View view){

        }

        /**
         * Injects the row's views into this holder through FinalActivity before onItemCreate runs,
         * so the hook can use them.
         */
        public void initHolder(View convertView) {
            FinalActivity.initInjectedView(this, convertView);
            onItemCreate(convertView);
        }
    }

    public void onItemClick(@NonNull View view, int position, @NonNull T item){

    }

    public YListAdapter(YActivity context, List<T> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int layoutId = getItemLayoutId(position);
        // A recycled row is reused only when it was inflated from this position's layout.
        if (convertView == null || ((ViewHolder) convertView.getTag()).layoutId != layoutId) {
            convertView = inflateById(layoutId);
            holder = getViewHolder(position);
            holder.layoutId = layoutId;
            holder.initHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T data = getItem(position);
        holder.onItemBuild(convertView,position, data);

        final View itemView = convertView;
        // The listener is replaced on each call, so a click reports the position and item last
        // bound to this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(itemView,position,data);
            }
        });

        return convertView;
    }
}
