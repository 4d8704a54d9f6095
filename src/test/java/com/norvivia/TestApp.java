package com.norvivia;

import com.norvivia.application.YApplication;

/** The app side of the tests: an Application that extends YApplication, counting its hooks. */
public class TestApp extends YApplication {
    public int configured, onceCreated, created;

    @Override
    public void onYConfig() {
        configured++;
        YConfig.checkSDCard = false;
    }

    @Override
    public void onYOnceCreated() {
        onceCreated++;
    }

    @Override
    public void onYCreate() {
        created++;
    }
}
