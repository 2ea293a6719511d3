package com.valberix.mobile.android.v3modules.v3talentmy.session.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * Wire form of the custom attachments: {"type": type, "data": {...}}.
 */
public class AttachmentPacker {

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }
}
