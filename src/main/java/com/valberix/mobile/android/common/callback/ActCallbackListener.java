package com.valberix.mobile.android.common.callback;

import java.io.Serializable;

/**
 *
 * 回调监听者
 *
 */
public interface ActCallbackListener extends Serializable{
	

	/**
	 * 回调结果<p>
	 *
	 * @param success
	 * @param obj
	 */
    public void actCallback(boolean success,final Object obj);
}
