package com.norvivia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivia.R;
import com.norvivia.libs.dsbridge.DWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the example app and its screens under Robolectric and prints what they show. Its name
 * does not end in Test, so a plain `mvn test` leaves it out; see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleStart {
    @Test
    public void start() {
        ExampleActivity main = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = main.yBinding.navBar.findViewById(R.id.tv_title);
        System.out.println("Title:  " + title.getText());
        RecyclerView rows = main.yBinding.list.getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("Row:    " + ((TextView) rows.getChildAt(i)).getText());
        }

        main.yBinding.button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView dialogTitle = dialog.findViewById(R.id.textView_title);
        System.out.println("Dialog: " + dialogTitle.getText() + " | " + shadowOf(dialog).getMessage()
                + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");

        ExampleWebActivity web = Robolectric.buildActivity(ExampleWebActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Web:    " + web.webView.getUrl());
        // The page's dsBridge.call('yPhone.getIP') goes through this interface.
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf((android.webkit.WebView) web.webView.getView())
                .getJavascriptInterface("_dsbridge");
        System.out.println("Bridge: yPhone.getIP -> " + bridge.call("yPhone.getIP", "{}"));
    }
}
