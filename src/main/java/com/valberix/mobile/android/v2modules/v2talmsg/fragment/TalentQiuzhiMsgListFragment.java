/*
 * Lists the messages loaded by TalentQiuzhiMsgListAdapter and routes a tapped row to a page
 * through TalMsgActionRouter, using the row's reqPageCode and reqParam.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2msg.fragment.MsgListFragment;
import com.valberix.mobile.android.v2modules.v2talmsg.TalMsgActionRouter;
import com.valberix.mobile.android.v2modules.v2talmsg.model.adapter.TalentQiuzhiMsgListAdapter;

/**
 * 人才 消息列表
 */
public class TalentQiuzhiMsgListFragment extends MsgListFragment {

    private TalentQiuzhiMsgListAdapter dataAdapter;

    @Override
    protected DataListAdapter getDataAdapter() {
        // Created lazily and kept, so the click handler reads from the same adapter the list
        // shows.
        if (dataAdapter == null) dataAdapter = new TalentQiuzhiMsgListAdapter(this);
        return dataAdapter;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_xiaoxi;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The tapped position is reduced by one before reading, so position 1 reads data item 0.
        String reqPageCode = DataUtils.toStr(getadApterData(position - 1, "reqPageCode", dataAdapter));
        String relBusTitle = DataUtils.toStr(getadApterData(position - 1, "rulbusTitle", dataAdapter));
        String reqParam = DataUtils.toStr(getadApterData(position - 1, "reqParam", dataAdapter));
        // Rows whose rulbusTitle value converts to an empty string are not routed, so tapping them
        // does nothing.
        if (!StringUtils.isEmpty(relBusTitle)) {
            TalMsgActionRouter utils = new TalMsgActionRouter(mFrameActivity, position - 1, reqParam);
            utils.routeByPageCode(reqPageCode);
        }
    }
}
