package com.norvivia.example;

import com.norvivia.R;
import com.norvivia.activities.YWebActivity;

/** The example's web screen: loads assets/example.html, whose script calls the app's yPhone object. */
public class ExampleWebActivity extends YWebActivity<ExampleWebBinding> {
    @Override
    public int getLayout() {
        return R.layout.example_web;
    }

    @Override
    public String getWebName() {
        return "example.html";
    }
}
