/*
 * Lists the messages loaded by TalentHuodongMsgListAdapter and routes a tapped row to a page. It
 * reads the row's reqPageCode and reqParam and hands them to TalMsgActionRouter.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2msg.fragment.MsgListFragment;
import com.valberix.mobile.android.v2modules.v2talmsg.TalMsgActionRouter;
import com.valberix.mobile.android.v2modules.v2talmsg.model.adapter.TalentHuodongMsgListAdapter;

/**
 * 人才 消息列表
 */
public class TalentHuodongMsgListFragment extends MsgListFragment {

    private TalentHuodongMsgListAdapter dataAdapter;

    @Override
    protected DataListAdapter getDataAdapter() {
        // Created lazily and kept, so onItemClick reads the same adapter instance the list is
        // bound to.
        if (dataAdapter == null) dataAdapter = new TalentHuodongMsgListAdapter(this);
        return dataAdapter;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_xiaoxi;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The list position is shifted down by one before the adapter data is read, so tapping
        // position 1 reads data item 0. Each field is converted to a string with DataUtils.toStr.
        String reqPageCode = DataUtils.toStr(getadApterData(position - 1, "reqPageCode", dataAdapter));//pageCode
        String relBusTitle = DataUtils.toStr(getadApterData(position - 1, "rulbusTitle", dataAdapter));
        String reqParam = DataUtils.toStr(getadApterData(position - 1, "reqParam", dataAdapter));
        // The router is given the shifted index and reqParam and then chooses the target from
        // reqPageCode. Unlike the Qiuzhi and Xiaoyi fragments, it routes every row whatever its
        // title.
        TalMsgActionRouter utils = new TalMsgActionRouter(mFrameActivity, position -1,reqParam);
        utils.routeByPageCode(reqPageCode);
    }
}
