/*
 * Builds the message-category list for the current user. It starts from a preset map of category
 * entries chosen by user type. Entries fetched from the server then replace presets with the same
 * message type. Subclasses supply the user type. The API object is created in initContext, or
 * lazily on the first load. The returned list follows the iteration order of the preset map's
 * values.
 */
package com.valberix.mobile.android.v2modules.v2msg.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.TextUtils;

import com.valberix.mobile.android.aframe.model.adapter.BaseFragmentModel;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.v2modules.v2msg.fragment.styledata.MsgStyleFactory;
import com.valberix.mobile.android.v2modules.v2msg.api.UserMsgApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc 消息分类数据加载实现
 *
 */
public abstract class MsgClazzModel extends BaseFragmentModel{

    /**用户消息请求 API*/
    protected UserMsgApi userApi;

    public MsgClazzModel(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected void initContext(Context context) {
        userApi = new UserMsgApi(context);
    }

    /**
     * Waits for the server reply from UserMsgApi, then merges the server entries into the presets
     * and returns the merged values.
     */
    public List<Map<String,Object>> loadClazzList(){
        // Creates the API here in case initContext has not run before the first load.
        if(userApi == null){
            userApi = new UserMsgApi(context);
        }
        List<Map<String,Object>> list = new ArrayList<>();
        Map<String,Map<String,Object>> mocData = null;
        String userType = getUserType();
        // User type "0" selects the talent presets and "1" selects the HR presets. Any other value
        // leaves mocData null.
        if(userType != null){
            if(userType.equals("0")){
                mocData = MsgStyleFactory.getTalentStyleMap();
            }else if(userType.equals("1")){
                mocData = MsgStyleFactory.getHrStyleMap();
            }
        }
        // 从服务端加载数据
        List<Map<String,Object>> updateInfos = userApi.getUserMessages(userType);
        if(updateInfos != null && updateInfos.size() > 0){
            for(Map<String,Object> updata : updateInfos){
                String msgType = DataUtils.getString(updata,"msgType");
                Map<String,Object> newClazzInfo = buildClazzInfo(updata);
                // Only types already present as preset keys are replaced, so the set of categories
                // is fixed by user type. Server types outside it are dropped. A type that
                // buildClazzInfo does not handle returns null and keeps its preset. Example: a
                // server entry with msgType "3" and msgNum 2 replaces key "3" with a job style
                // that carries the feedback hint for 2.
                if(newClazzInfo != null && mocData.containsKey(msgType)){
                    mocData.put(msgType,newClazzInfo);
                }
            }
        }
        // Copies the values into a new list, so the caller's list is separate from the map.
        list.addAll(mocData.values());
        return list;
    }


    /**
     * Maps one server entry to a styled category entry by msgType "1" through "6". Any other type
     * returns null.
     */
    private Map<String,Object> buildClazzInfo(Map<String,Object> updata){
        Map<String,Object> newClazzInfo = null;
        String msgType = DataUtils.getString(updata,"msgType");
        int msgNum = DataUtils.getInt(updata,"msgNum");
        String msgTime = DataUtils.getString(updata,"msgTime");
        Object msgDesc = DataUtils.getString(updata,"msgDesc");

        // Types "1" and "2" build the same assistant style. The server's text is used as the
        // description, and if it is empty the code falls back to a hint generated from the unread
        // count.
        if("1".equals(msgType)){
            // 小易助手 -- 来自服务端的备注
            newClazzInfo = MsgStyleFactory.newAssistantStyle(msgTime,TextUtils.isEmpty((String)msgDesc)?MsgStyleFactory.newMsgHint(msgNum):msgDesc,msgNum);
        }else if("2".equals(msgType)){
            // 小易助手 -- 来自服务端的备注
            newClazzInfo = MsgStyleFactory.newAssistantStyle(msgTime,TextUtils.isEmpty((String)msgDesc)?MsgStyleFactory.newMsgHint(msgNum):msgDesc,msgNum);
        }else if("3".equals(msgType)){
            // 职位
            Spanned hint = MsgStyleFactory.newPositionFeedbackHint(msgNum);
            newClazzInfo = MsgStyleFactory.newJobStyle(msgTime,hint,msgNum);
        }else if("4".equals(msgType)){
            // 招聘
            Spanned hint = MsgStyleFactory.newResumeFeedbackHint(msgNum);
            newClazzInfo = MsgStyleFactory.newRecruitStyle(msgTime,hint,msgNum);
        }else if("5".equals(msgType)){
            // 活动
            Spanned hint = MsgStyleFactory.newActivityFeedbackHint(msgNum);
            newClazzInfo = MsgStyleFactory.newActivityStyle(msgTime,hint,msgNum);
        }else if("6".equals(msgType)){
            // 课程
            Spanned hint = MsgStyleFactory.newCourseFeedbackHint(msgNum);
            newClazzInfo = MsgStyleFactory.newCourseStyle(msgTime,hint,msgNum);
        }
        return newClazzInfo;
    }

    /**
     * Supplies the user type that picks the preset map and is sent to the server. Only "0" and "1"
     * select presets.
     */
    protected abstract String getUserType();

}
