// Stand-in for NetEase IM (nimlib) RequestCallback: the result of one request.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
