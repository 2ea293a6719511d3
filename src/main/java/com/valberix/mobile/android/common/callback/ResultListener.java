/*
 * Callback that is handed a LocationHelper as its result.
 */
package com.valberix.mobile.android.common.callback;

import com.valberix.mobile.android.common.launch.LocationHelper;

/**
 * 结果监听者
 */
public interface ResultListener {

    void onResult(LocationHelper result);
}
