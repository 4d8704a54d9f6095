/*
 * Checks yPost, the form-post helper on YActivity, against a local TestServer. It sends jkid,
 * jkxlh and jkparam form fields, parses a root object whose code is "1" into a list for
 * onSuccessed, and sends any other code, a network error or a missing IP to onFail. Call stores
 * whatever either callback receives so tests can wait for it with await, because the request
 * completes later. Static YConfig.IP and YConfig.JKXLH are set by one test and nulled in reset,
 * and the server is closed there too.
 */
package com.norvivia.activities;

import static com.norvivia.TestServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvivia.TestServer;
import com.norvivia.YConfig;
import com.norvivia.databinding.ToastLayoutBinding;
import com.norvivia.listeners.YAjaxCallBack;
import com.norvivia.utils.net.YJsonKV;
import com.norvivia.views.YProgressDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class YPostTest {
    public static class Screen extends YActivity<ToastLayoutBinding> {}
    public static class Item { String name; }

    static class Call extends YAjaxCallBack<Item> {
        ArrayList<Item> list;
        String code, message;
        Call(YActivity a) { super(a, true); }
        @Override public void onSuccessed(ArrayList<Item> l) { list = l; }
        @Override public void onFail(Object t, Throwable e, String no, String msg) { code = no; message = msg; }
    }

    TestServer server;
    /**
     * Built as an instance field, so each test method gets a fresh screen.
     */
    Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

    @After public void reset() {
        YConfig.IP = null;
        YConfig.JKXLH = null;
        if (server != null) server.close();
    }

    @Test public void postSendsFormAndParsesResult() throws Exception {
        // A code of "1" together with a result array is the success shape, and each element fills
        // one Item.name.
        String reply = "{\"root\":{\"code\":\"1\",\"result\":[{\"name\":\"a\"},{\"name\":\"b\"}]}}";
        server = new TestServer().reply(reply);
        YConfig.IP = server.url();
        YConfig.JKXLH = "x1";
        Call call = new Call(screen);
        screen.yPost("j1", new YJsonKV().put("k", "v"), call);
        // The progress dialog shows while the call is pending and is gone once the list has
        // arrived.
        assertTrue(YProgressDialog.isShowing);
        await(() -> call.list != null);
        assertEquals("b", call.list.get(1).name);
        assertFalse(YProgressDialog.isShowing);
        assertEquals("j1", server.form().get("jkid"));
        assertEquals("x1", server.form().get("jkxlh"));
        // jkparam carries the YJsonKV serialized as JSON.
        assertEquals("{\"k\":\"v\"}", server.form().get("jkparam"));
        // yPostSync returns the raw reply body and also takes its IP from YConfig.
        assertEquals(reply, screen.yPostSync("j2", new YJsonKV()));
        assertEquals("j2", server.form().get("jkid"));
    }

    @Test public void refusedReplyAndNetworkErrorGoToOnFail() throws Exception {
        server = new TestServer().reply("{\"root\":{\"code\":\"0\",\"message\":\"bad\"}}");
        Call call = new Call(screen);
        // Passing the server URL directly works without YConfig.IP; this call passes true, and the
        // server's refusal message also shows as a toast.
        screen.yPost(server.url(), "j", null, call, true);
        await(() -> call.code != null);
        assertEquals("0", call.code);
        assertEquals("bad", call.message);
        assertEquals("bad", ShadowToast.getTextOfLatestToast());
        // Closing the server makes the next post fail to connect, and that failure reaches onFail
        // with the network-error message.
        server.close();
        Call failed = new Call(screen);
        screen.yPost(server.url(), "j", null, failed, false);
        await(() -> failed.code != null);
        assertEquals("网络请求错误，请重试", failed.message);
    }

    @Test public void emptyIpFailsAtOnce() {
        Call call = new Call(screen);
        // With no IP in YConfig or in the arguments, onFail runs before yPost returns, with an
        // empty code, and the missing-IP message is toasted.
        screen.yPost("j", null, call);
        assertEquals("", call.code);
        assertEquals("yPost工具ip缺失，请配置YConfig或传入ip", ShadowToast.getTextOfLatestToast());
    }

    @Test public void noNetworkShowsRetryDialog() throws Exception {
        server = new TestServer().reply("{\"root\":{\"code\":\"1\",\"result\":[]}}");
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // With no active network, the request is held behind a dialog and nothing reaches the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        Call call = new Call(screen);
        screen.yPost(server.url(), "j", null, call, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络不可用，请检查网络！！！", shadowOf(dialog).getMessage());
        assertNull(server.lastBody);
        // The network is restored before the positive button is pressed, so the retry of the same
        // request goes through.
        shadowOf(cm).setActiveNetworkInfo(active);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> call.list != null);
        assertEquals("j", server.form().get("jkid"));
    }
}
