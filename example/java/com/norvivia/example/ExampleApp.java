package com.norvivia.example;

import com.norvivia.YConfig;
import com.norvivia.application.YApplication;

/** The example's Application: YApplication runs onYConfig first, so the settings are in place. */
public class ExampleApp extends YApplication {
    @Override
    public void onYConfig() {
        // The server the app posts to: this machine, unless -Dexample.ip=<url> says otherwise.
        YConfig.IP = System.getProperty("example.ip", "http://127.0.0.1:8080/");
        // Robolectric offers no external storage to check.
        YConfig.checkSDCard = false;
    }

    @Override
    public void onYCreate() {
    }
}
