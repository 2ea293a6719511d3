/*
 * Lists the messages loaded by TalentXiaoyiMsgListAdapter and routes a tapped row through
 * TalMsgActionRouter. Routing happens only when the row carries a title. The empty-list image is
 * the shared one.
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
import com.valberix.mobile.android.v2modules.v2talmsg.model.adapter.TalentXiaoyiMsgListAdapter;

/**
 * 人才 消息列表
 */
public class TalentXiaoyiMsgListFragment extends MsgListFragment {

    private TalentXiaoyiMsgListAdapter dataAdapter;


    @Override
    protected DataListAdapter getDataAdapter() {
        // Created once and reused on later calls, so the click handler and the list share one
        // adapter.
        if (dataAdapter == null) dataAdapter = new TalentXiaoyiMsgListAdapter(this);
        return dataAdapter;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Reads three fields of data item position − 1. For example, tapping position 3 reads item
        // 2.
        String reqPageCode = DataUtils.toStr(getadApterData(position - 1, "reqPageCode", dataAdapter));//pageCode
        String relBusTitle = DataUtils.toStr(getadApterData(position - 1, "rulbusTitle", dataAdapter));
        String reqParam = DataUtils.toStr(getadApterData(position - 1, "reqParam", dataAdapter));
        // An empty rulbusTitle value blocks routing, even when reqPageCode is set.
        if (!StringUtils.isEmpty(relBusTitle)) {
            //实例化utils 并传参数 跳转页面的参数
            TalMsgActionRouter utils = new TalMsgActionRouter(mFrameActivity, position - 1, reqParam);
            //按业务路由标识跳转
            utils.routeByPageCode(reqPageCode);
        }
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.null_xiaoxi;
    }
}
