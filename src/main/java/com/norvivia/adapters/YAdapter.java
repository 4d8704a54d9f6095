/*
 * Drives a RecyclerView whose rows may use different ViewBinding layouts, each described by a spec
 * pairing an item predicate with an inflater and a binder. A spec's index in the constructor list
 * is its view type. getItemViewType picks the first spec that accepts the item, onCreateViewHolder
 * inflates that spec's binding, and onBindViewHolder passes the binding and item back to the same
 * spec.
 */
package com.norvivia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.norvivia.annotation.YKeep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

@YKeep
public class YAdapter<T> extends BaseQuickAdapter<T, YAdapter.ViewHolder> {

    /**
     * Order matters: specs are tried first to last, and index 0 doubles as the fallback for items
     * that no predicate accepts.
     */
    private final List<YAdapterBindingSpec<? extends ViewBinding, T>> specs;
    /**
     * Maps each view type to its spec; it is filled once in the constructor with keys 0 to size-1
     * and never changed.
     */
    private final Map<Integer, YAdapterBindingSpec<? extends ViewBinding, T>> viewTypeMap;

    public YAdapter(List<YAdapterBindingSpec<? extends ViewBinding, T>> specs) {
        if (specs == null || specs.isEmpty()) {
            throw new IllegalArgumentException("至少需要一个 BindingSpec");
        }
        this.specs = specs;
        this.viewTypeMap = new HashMap<>();

        for (int i = 0; i < specs.size(); i++) {
            viewTypeMap.put(i, specs.get(i));
        }
    }

    /**
     * Example: with specs [header if the item is a header, row for anything], a header item
     * returns the header spec and any other item the row spec; if nothing matches, spec 0 is used
     * rather than failing.
     */
    private YAdapterBindingSpec<? extends ViewBinding, T> findSpec(T item) {
        for (YAdapterBindingSpec<? extends ViewBinding, T> spec : specs) {
            if (spec.condition.test(item)) {
                return spec;
            }
        }
        return specs.get(0); // fallback
    }

    public static <VB extends ViewBinding, T> YAdapter<T> single(YAdapterViewBindingInflater<VB> inflater,
                                                                 YAdapterBinder<VB, T> binder) {
        // The always-true predicate gives every item view type 0.
        return new YAdapter<>(Collections.singletonList(new YAdapterBindingSpec<>(t -> true, inflater, binder)));
    }

    @SafeVarargs
    public static <T> YAdapter<T> multiple(YAdapterBindingSpec<? extends ViewBinding, T>... specs) {
        return new YAdapter<>(Arrays.asList(specs));
    }

    public static <T> YAdapter<T> multiple(List<YAdapterBindingSpec<? extends ViewBinding, T>> specs) {
        return new YAdapter<>(specs);
    }

    public static <VB extends ViewBinding, T> YAdapterBindingSpec<VB, T> binding(Predicate<T> condition,
                                                                                 YAdapterViewBindingInflater<VB> inflater,
                                                                                 YAdapterBinder<VB, T> binder) {
        return new YAdapterBindingSpec<>(condition, inflater, binder);
    }

    /**
     * Replaces the item at position and notifies the change with payload: null rebinds the row
     * with the change animation, any other value (YRecyclerView passes Unit) rebinds it without.
     * An items list that is not an ArrayList is copied first, as set(position, data) does.
     */
    public void set(int position, T data, Object payload) {
        List<T> items = getItems() instanceof ArrayList ? getItems() : new ArrayList<>(getItems());
        items.set(position, data);
        setItems(items);
        notifyItemChanged(position, payload);
    }



    @Override
    public int getItemViewType(int position, @NonNull List<? extends T> list) {
        T item = getItem(position);
        YAdapterBindingSpec<? extends ViewBinding, T> targetSpec = findSpec(item);

        // Reverse lookup by reference, since specs do not override equals; a key is always found
        // because findSpec only returns members of specs.
        for (Map.Entry<Integer, YAdapterBindingSpec<? extends ViewBinding, T>> entry : viewTypeMap.entrySet()) {
            if (entry.getValue().equals(targetSpec)) {
                return entry.getKey();
            }
        }

        throw new IllegalStateException("ViewType not found");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        YAdapterBindingSpec<?, T> spec = viewTypeMap.get(viewType);
        if (spec != null) {
            ViewBinding binding = spec.inflater.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        } else {
            throw new IllegalStateException("No BindingSpec for viewType " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, T item) {
        // A null item is left unbound, so the holder keeps whatever it showed before.
        if(item == null)return;
        int viewType = holder.getItemViewType();
        // The cast is unchecked; it holds because this holder was inflated by the spec stored
        // under the same view type.
        YAdapterBindingSpec<ViewBinding, T> spec = (YAdapterBindingSpec<ViewBinding, T>) viewTypeMap.get(viewType);
        if (spec == null) {
            spec = (YAdapterBindingSpec<ViewBinding, T>) findSpec(item);
        }
        spec.safeBind(holder.binding, item, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ViewBinding binding;

        public ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
