package com.valberix.mobile.android.common.callback;

import java.io.Serializable;

/**
 * 带时间的结果返回
 */
public interface TimedResultListener extends Serializable {

	/**
	 * 返回结果<p>
	 *
	 * @param success
	 * @param obj
	 */
    void onActResult(boolean success, Object obj);
    
    /**
     * 返回结果，带时间
     * 
     * @param success
     * @param obj
     * @param delay
     */
    void onActResultDelayed(boolean success, Object obj, long delay);
}
