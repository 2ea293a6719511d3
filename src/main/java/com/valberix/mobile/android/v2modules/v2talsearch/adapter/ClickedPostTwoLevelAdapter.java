/*
 * Gives AbstractTwoLevelPostAdapter its two lookup keys from the "mSearchPostOneListClickItem" and
 * "mSearchPostTwoListClickItem" parameters. Each parameter must hold a value of the form "a===b".
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.support.v4.app.Fragment;

/**
 * 点击二级职位而产生的三级职位外观填充的适配器
 */
public class ClickedPostTwoLevelAdapter extends AbstractTwoLevelPostAdapter {

    public ClickedPostTwoLevelAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public String getFirstKey() {
        String firstKey = getParamString("mSearchPostOneListClickItem");
        return firstKey;
    }

    @Override
    public String getSecondKey() {
        String contextSafely = getParamString("mSearchPostTwoListClickItem");
        return contextSafely;
    }
}
