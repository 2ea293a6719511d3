/*
 * Lists the messages loaded by TalentKechengMsgListAdapter and shows the shared empty-list image
 * when there are none. It adds no click routing of its own.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2msg.fragment.MsgListFragment;
import com.valberix.mobile.android.v2modules.v2talmsg.model.adapter.TalentKechengMsgListAdapter;

/**
 * 人才 消息列表
 */
public class TalentKechengMsgListFragment extends MsgListFragment {

    private TalentKechengMsgListAdapter dataAdapter;

    @Override
    protected DataListAdapter getDataAdapter() {
        // Created once and reused on later calls.
        if (dataAdapter == null) dataAdapter = new TalentKechengMsgListAdapter(this);
        return dataAdapter;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_xiaoxi;
    }
}
