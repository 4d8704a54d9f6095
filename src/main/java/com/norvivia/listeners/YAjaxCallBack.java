/*
 * The afinal callback that YActivity.yPost (and YUpdateUtils through it) hands to FinalHttp. While
 * a request with showProgress runs, YProgressDialog shows. A reply is logged; when
 * YResponseUtils.isSuccess accepts it, its result list is parsed into T (read from the generic
 * superclass of the subclass, e.g. new YAjaxCallBack<YVersionModel>(...) {}) and handed to
 * onSuccessed. A refused reply, or a request that failed on the network, goes to onFail with the
 * code and message, the message being toasted when the request showed progress.
 */
package com.norvivia.listeners;

import com.norvivia.YConfig;
import com.norvivia.activities.YActivity;
import com.norvivia.annotation.YKeep;
import com.norvivia.utils.net.YJsonKV;
import com.norvivia.utils.net.YResponseUtils;
import com.norvivia.views.YProgressDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

@YKeep
public abstract class YAjaxCallBack<T> extends AjaxCallBack<String> {

    private final YActivity activity;
    /**
     * Whether the caller allows this request to be cancelled; YProgressDialog has no cancelable
     * form, so it is only kept with the request.
     */
    private final boolean cancelAble;
    /**
     * Set by yPost before the request starts; an unused callback starts with true, so yPost's
     * missing-ip failure is toasted.
     */
    private boolean showProgress = true;
    private String jkid;
    private YJsonKV jsonKv;

    public YAjaxCallBack(YActivity activity, boolean cancelAble) {
        this.activity = activity;
        this.cancelAble = cancelAble;
    }

    public boolean getShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setJkid(String jkid) {
        this.jkid = jkid;
    }

    public void setJsonKv(YJsonKV jsonKv) {
        this.jsonKv = jsonKv;
    }

    /**
     * 请求成功，list为result解析出的T列表
     */
    public abstract void onSuccessed(ArrayList<T> list);

    /**
     * 请求失败<br>
     * t is the raw reply (null when none arrived), errorNo the reply's code or the network error
     * number, message the text shown to the user. Logs the failure; subclasses calling super keep
     * that.
     */
    public void onFail(Object t, Throwable throwable, String errorNo, String message) {
        activity.yLog(jkid + ":ResultFail", errorNo + "：" + message);
    }

    @Override
    public void onStart() {
        activity.yLog(jkid + ":Request", String.valueOf(jsonKv));
        if (showProgress) {
            YProgressDialog.showProgress(activity);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String t) {
        if (showProgress) {
            YProgressDialog.dismissProgress(activity);
        }
        activity.yLog(jkid + ":ResultSuccess", YResponseUtils.decodeResponse(t));
        if (YResponseUtils.isSuccess(t)) {
            onSuccessed(YResponseUtils.parseList(t, getModelClass()));
        } else {
            String message = YResponseUtils.getResponseMessage(t);
            if (showProgress) {
                activity.yToast(message);
            }
            onFail(t, null, YResponseUtils.getResponseCode(t), message);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        if (showProgress) {
            YProgressDialog.dismissProgress(activity);
        }
        // Same wording as YResponseUtils.getResponseMessage: the cause only in DEBUG builds.
        String message = YConfig.DEBUG ? "网络请求失败：\n" + strMsg : "网络请求错误，请重试";
        if (showProgress) {
            activity.yToast(message);
        }
        onFail(null, t, String.valueOf(errorNo), message);
    }

    /**
     * T as the subclass names it, e.g. YVersionModel for new YAjaxCallBack<YVersionModel>(...) {};
     * any other T gives Object, so the result elements stay the maps Gson parsed.
     */
    private Class<?> getModelClass() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return (Class<?>) type;
            }
        }
        return Object.class;
    }
}
