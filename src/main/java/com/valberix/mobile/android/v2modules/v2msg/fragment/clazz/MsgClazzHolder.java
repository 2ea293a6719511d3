/*
 * Configures a StyleListHolder for the message-category list. It names the layout and the
 * StyleList view inside that layout, and builds a MsgClazzAdapter over the inherited styleList.
 */
package com.valberix.mobile.android.v2modules.v2msg.fragment.clazz;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;
import com.valberix.mobile.android.common.widget.mlist.StyleListHolder;
import com.valberix.mobile.android.v2modules.v2msg.adapter.MsgClazzAdapter;

public class MsgClazzHolder extends StyleListHolder{

    public MsgClazzHolder(BaseFrameFragment fragment) {
        super(fragment);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_common_msg_clazz_layout;
    }

    @Override
    protected int getListViewId() {
        return R.id.sl_msgclazz_stylelist;
    }

    @Override
    protected StyleListAdapter createAdapter() {
        return new MsgClazzAdapter(styleList);
    }
}
