/*
 * Posts the session credentials and a message type to the read-by-type endpoint, and returns the
 * server reply parsed into a map.
 */
package com.valberix.mobile.android.v2modules.v2msg.adapter;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.Map;

/**
 * @desc 显示消息详情
 *
 */
public class MsgDetailRequest extends ShareModel{

    public MsgDetailRequest(Context context) {
        super(context);
    }


    public Map<String,Object> readMessageByType(String mesType){
        String url = "https://app.jobsite.example/mobile/mod200/msgbox/message/readMessageByMesType.do";
        String params = UrlParams.newBuilder().add(BaseApplication.loginAccount,BaseApplication.sessionId)
                .add("mesType",mesType).toString();
        String result = HttpUtil.post(url,params);
        // An empty reply gives null. Otherwise ShareModel.parseResult builds the map, using the
        // two given texts as its success and failure messages.
        return StringUtils.isEmpty(result)?null:parseResult(result,"查看成功","查看失败");
    }

}
