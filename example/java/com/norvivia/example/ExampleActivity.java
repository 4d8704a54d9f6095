package com.norvivia.example;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.norvivia.activities.YActivity;
import com.norvivia.adapters.YAdapter;

import java.util.Arrays;

/** The example's screen: YActivity inflates ExampleBinding by itself and calls onYCreate. */
public class ExampleActivity extends YActivity<ExampleBinding> {
    @Override
    public void onYCreate() {
        yBinding.navBar.setTitle("Fruit");
        // One row type: a plain TextView, whose binding is just its root.
        YAdapter<String> adapter = YAdapter.<ViewBinding, String>single((inflater, parent, attach) -> {
            TextView row = new TextView(parent.getContext());
            return () -> row;
        }, (binding, item, position) -> ((TextView) binding.getRoot()).setText((position + 1) + ". " + item));
        yBinding.list.setAdapter(adapter);
        yBinding.list.setData(Arrays.asList("Apple", "Pear", "Plum"));
        yBinding.button.setOnClickListener(v -> yShowBuilder("Hello, " + adapter.getItemCount()
                + " fruits are listed.", () -> yToast("Bye"), null, true));
    }
}
