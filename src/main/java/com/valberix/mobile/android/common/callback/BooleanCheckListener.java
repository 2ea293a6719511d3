package com.valberix.mobile.android.common.callback;

/**
 *
 * boolean校验监听者
 *
 */
public interface BooleanCheckListener {

    /**
     * 校验
     *
     * @param bool
     * @return
     */
    boolean check(boolean bool);
}
