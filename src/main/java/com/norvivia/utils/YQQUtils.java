/*
 * Opens a QQ chat by firing ACTION_VIEW on an mqqwpa URI with the number appended. If no app
 * handles it, the exception is caught and a toast is shown instead.
 */
package com.norvivia.utils;

import android.content.Intent;
import android.net.Uri;

import com.norvivia.activities.YActivity;
import com.norvivia.annotation.YKeep;

/**
 * 唤醒QQ聊天窗口
 */
@YKeep
public class YQQUtils {

	public static void openQQ(YActivity yActivity,String qq) {
		try {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
			yActivity.startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			yActivity.yToast("调起QQ客户端失败，请检查是否正确安装");
		}
	}
}
