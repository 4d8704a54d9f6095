/*
 * Adds nothing to YActivity; its constructor only hands the given Activity to the parent.
 */
package com.norvivia.flutter;

import android.app.Activity;

import com.norvivia.activities.YActivity;
import com.norvivia.annotation.YKeep;

@YKeep
public class YFlutter extends YActivity {

    public YFlutter(Activity activity) {
        super(activity);
    }
}
