/*
 * Binds the classIcon and classText values of each item to the icon and text views of the
 * classification row. The two arrays pair up by index, so their order and length must match, and
 * no extra work follows binding.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.adapter;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;

/**
 * 分类列表项
 */
public class ClassificationItemStyle extends StyleListAdapter {
    public ClassificationItemStyle(StyleList mlist) {
        super(mlist);
    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"classIcon", "classText"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.iv_class_icon, R.id.tv_class_text};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_home_classfication_item;
    }

    @Override
    protected void onItemViewBound(int position, View convertView) {

    }
}
