// Stand-in for NetEase IM (nimlib) Observer: receives one event.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
