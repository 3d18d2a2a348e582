// Stand-in for afinal (net.tsz.afinal.http.AjaxCallBack), which Maven Central doesn't serve: the callbacks FinalHttp
// calls on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    /** Least time in ms between two onLoading calls (the last one always comes). */
    private int rate = 1000;

    public int getRate() {
        return rate;
    }

    public void onStart() {
    }

    /** count: the whole length in bytes (-1 when the server doesn't say), current: the bytes so far. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo: the HTTP status, or 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
