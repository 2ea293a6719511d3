/*
 * Gives AbstractPostCategoryAdapter the clicked first-level item, read from the
 * "mSearchPostOneListClickItem" parameter, which must have the form "a===b".
 */
package com.valberix.mobile.android.v2modules.v2talsearch.adapter;

import android.support.v4.app.Fragment;

/**
 * 点击一级职位而产生的二级职位的适配器
 */
public class SinglePostCategoryAdapter extends AbstractPostCategoryAdapter {

    public SinglePostCategoryAdapter(Fragment fragment) {
        super(fragment);

    }

    @Override
    public String getFirstKey() {
        String string = getParamString("mSearchPostOneListClickItem");
        return string;
    }

}
