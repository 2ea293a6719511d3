/*
 * Supplies the category list for the logged-in message page as user type "0". It also marks a
 * message type as read through a MsgDetailRequest that is created in initDetailRequest.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v2modules.v2msg.adapter.MsgClazzModel;
import com.valberix.mobile.android.v2modules.v2msg.adapter.MsgDetailRequest;

import java.util.List;
import java.util.Map;

public class TalentMsgClazzModel extends MsgClazzModel {
    private MsgDetailRequest detailRequest;

    public TalentMsgClazzModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String getUserType() {
        return "0";//人才
    }

    @Override
    protected void initDetailRequest(Context mContext) {
        detailRequest = new MsgDetailRequest(mContext);
    }

    /**
     * Both loadClazzList and getLocalClazzList call the parent's loadClazzList, so the local and
     * loaded lists come from the same call.
     */
    @Override
    public List<Map<String, Object>> loadClazzList() {
        return super.loadClazzList();
    }

    public List<Map<String, Object>> getLocalClazzList() {
        return super.loadClazzList();
    }

    /**
     * Needs initDetailRequest to have run first, because detailRequest is only assigned there.
     */
    public void readMessage(String mesType) {
        detailRequest.readMessageByType(mesType);
    }
}
