/*
 * Small stand-in for the outside library net.tsz.afinal (AjaxCallBack), written from this
 * project's callers. FinalHttp calls these methods on the main thread: onStart first, then
 * onLoading while a download runs, then either onSuccess or onFailure. Every method is empty;
 * callers override the ones they need.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    /**
     * @param count   the total length in bytes, or -1 when the server does not say
     * @param current the bytes received so far
     */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /**
     * @param t       the cause
     * @param errorNo the HTTP status code when the server answered with an error status, else 0
     * @param strMsg  the status message or the cause's message
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
