// Stand-in for NetEase IM (nimlib) InvocationFuture: the in-process IM answers at once, so the callback runs when set.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final T result;
    private final int code;

    private InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> InvocationFuture<T> ok(T result) {
        return new InvocationFuture<T>(result, 200);
    }

    public static <T> InvocationFuture<T> fail(int code) {
        return new InvocationFuture<T>(null, code);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) return;
        if (code == 200) callback.onSuccess(result);
        else callback.onFailed(code);
    }
}
