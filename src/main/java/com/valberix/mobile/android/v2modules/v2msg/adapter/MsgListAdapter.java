/*
 * Paged list adapter for messages of one type. fetchSourceData loads the first page and
 * fetchMoreData loads each following page, both through one MsgPageRequest whose page counter they
 * share. Each row's map values are bound to views by key index. Subclasses choose the type through
 * getMsgType. Rows whose showType is 1 also show a related-business block.
 */
package com.valberix.mobile.android.v2modules.v2msg.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v2modules.v2msg.api.MsgPageRequest;

import java.util.List;
import java.util.Map;

/**
 * @desc 普通消息 list adapter
 *
 */
public abstract class MsgListAdapter extends DataListAdapter {

    public MsgListAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        // Each key pairs with the view id at the same index in fetchToIds, so the two arrays must
        // change together.
        return new String[]{
                "msgIcon","msgTime","msgContent","msgTitle",
                "msgDesc","rulbusIcon","rulbusTitle","rulbusContent"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{
                R.id.iv_msg_icon,R.id.tv_msg_time,R.id.tv_msg_content,R.id.iv_msg_title,
                R.id.tv_msg_desc,R.id.iv_msg_rulbus_icon,R.id.tv_msg_rulbus_title,R.id.tv_msg_rulbus_content};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_common_msg_list_item_layout;
    }

    @Override
    protected void initContext(Context context) {
        // Creates the request object only once, so its page counter survives between loads.
        if(msgApi == null){
            msgApi = new MsgPageRequest(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        String mesType = getMsgType();
        // loadFirstPage resets the counter to page 1, so a refresh restarts paging. It returns
        // null on an empty or unsuccessful reply.
        return msgApi.loadFirstPage(mesType);
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        String mesType = getMsgType();
        return msgApi.loadNextPage(mesType);
    }

    @Override
    protected void onItemViewBound(int position, View view) {
        int showType = DataUtils.getInt(getItem(position),"showType");
        View rulbusView = view.findViewById(R.id.ll_msg_rulbus_layout);
        // Any showType other than 1 hides the related-business block. Both cases set visibility,
        // so a reused view is always updated.
        ViewUtil.setVisible(rulbusView,showType == 1);
    }

    /**
     * Holds the paging state. The same instance must serve both the first-page and next-page
     * loads.
     */
    private MsgPageRequest msgApi;

    protected abstract String getMsgType();

}
