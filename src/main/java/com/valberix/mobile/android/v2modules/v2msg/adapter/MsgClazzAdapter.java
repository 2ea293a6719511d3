/*
 * Binds message-category rows in a StyleList and shows a red dot on a row when its unread count is
 * above zero. The value under each key is placed into the view at the same index in fetchToIds.
 * After the base binding, onItemViewBound sets the dot.
 */
package com.valberix.mobile.android.v2modules.v2msg.adapter;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.widget.mlist.StyleList;
import com.valberix.mobile.android.common.widget.mlist.StyleListAdapter;

import java.util.Map;

/**
 * @desc 消息分类列表
 *
 */
public class MsgClazzAdapter extends StyleListAdapter {


    public MsgClazzAdapter(StyleList mStyleList) {
        super(mStyleList);
    }

    @Override
    protected String[] fetchFromKeys() {
        // Keys pair with view ids by index, so this array and fetchToIds must keep the same length
        // and order.
        return new String[]{
                "msgIcon","msgTitle","msgTime","msgDesc"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{
                R.id.iv_msg_icon,R.id.tv_msg_titile,R.id.tv_msg_time,R.id.tv_msg_desc};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_common_msg_clazz_item;
    }

    @Override
    protected void onItemViewBound(int position, View item) {
        if(item != null){
            Object data = getItem(position);
            if(data instanceof Map){
                // A msgNum above zero shows the dot, and any other value hides it with GONE. Both
                // branches set visibility, so a reused row view cannot keep a dot from an earlier
                // item.
                int msgNum = DataUtils.getInt(data,"msgNum");
                View redPoint = item.findViewById(R.id.iv_msg_redpoint);
                if(redPoint != null){
                    if(msgNum > 0){
                        redPoint.setVisibility(View.VISIBLE);
                    }else{
                        redPoint.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
