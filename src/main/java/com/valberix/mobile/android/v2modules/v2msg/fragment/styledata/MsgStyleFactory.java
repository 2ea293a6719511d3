/*
 * Builds the fixed rows of the message-category list. Each row is a map with the keys msgIcon,
 * msgTitle, msgTime, msgNum and msgDesc. getTalentStyleMap and getHrStyleMap each create three
 * rows stamped with the current time and a zero-count hint. The get...StyleList methods flatten
 * those maps into lists in insertion order. The new...Style methods fix the icon and title per
 * category, and the new...Hint methods render the count in red through Html.fromHtml.
 */
package com.valberix.mobile.android.v2modules.v2msg.fragment.styledata;

import android.text.Html;
import android.text.Spanned;

import com.bellelix.yizitv.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgStyleFactory {

    /**
     * The pattern MM.dd hh:mm gives a two-digit month and day, then a 12-hour hour from 01 to 12,
     * then minutes. SimpleDateFormat is not thread-safe, and every caller shares this single
     * instance.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("MM.dd hh:mm");

    /**
     * Every row map is built fresh on each call, so the caller gets new objects it can change
     * without affecting later calls.
     */
    public static List<Map<String,Object>> getTalentStyleList(){
        List<Map<String,Object>> list = new ArrayList<>();
        list.addAll(getTalentStyleMap().values());
        return list;
    }
    public static List<Map<String,Object>> getHrStyleList(){
        List<Map<String,Object>> list = new ArrayList<>();
        list.addAll(getHrStyleMap().values());
        return list;
    }

    /**
     * Synchronized on the class, so this method and getHrStyleMap never format with dateFormat at
     * the same time. The keys are "1" for the assistant, "3" for job and "5" for activity.
     * LinkedHashMap keeps that order for getTalentStyleList.
     */
    public static synchronized Map<String,Map<String,Object>> getTalentStyleMap(){
        Map<String,Map<String,Object>> styleMap = new LinkedHashMap<>();
        Map<String,Object> style = MsgStyleFactory.newAssistantStyle(dateFormat.format(new Date()),
                MsgStyleFactory.newMsgHint(0),0);
        styleMap.put("1",style);

        style = MsgStyleFactory.newJobStyle(dateFormat.format(new Date()),
                MsgStyleFactory.newPositionFeedbackHint(0),0);
        styleMap.put("3",style);

        style = MsgStyleFactory.newActivityStyle(dateFormat.format(new Date()),
                MsgStyleFactory.newActivityFeedbackHint(0),0);
        styleMap.put("5",style);

        return styleMap;
    }

    /**
     * Works like the talent map but uses the keys "2" for the assistant, "4" for recruit and "5"
     * for activity. The activity row has the same key "5" in both maps.
     */
    public static synchronized Map<String,Map<String,Object>> getHrStyleMap(){
        Map<String,Map<String,Object>> styleMap = new LinkedHashMap<>();
        Map<String,Object> style = MsgStyleFactory.newAssistantStyle(dateFormat.format(new Date()),
                MsgStyleFactory.newMsgHint(0),0);
        styleMap.put("2",style);

        style = MsgStyleFactory.newRecruitStyle(dateFormat.format(new Date()),
                MsgStyleFactory.newResumeFeedbackHint(0),0);
        styleMap.put("4",style);

        style = MsgStyleFactory.newActivityStyle(dateFormat.format(new Date()),
                MsgStyleFactory.newActivityFeedbackHint(0),0);
        styleMap.put("5",style);
        return styleMap;
    }

    /**
     * Job and recruit rows share the qiuzhi icon, and activity and course rows share huodong; only
     * the title tells them apart.
     */
    public static Map<String,Object> newAssistantStyle(String msgTime,Object msgDesc,int msgNum){
        return buildStyleItem(R.drawable.xiaoyi, "椅子小助手", msgTime, msgDesc, msgNum);
    }
    public static Map<String,Object> newJobStyle(String msgTime,Object msgDesc,int msgNum){
        return buildStyleItem(R.drawable.qiuzhi, "求职小助手", msgTime, msgDesc, msgNum);
    }
    public static Map<String,Object> newRecruitStyle(String msgTime,Object msgDesc,int msgNum){
        return buildStyleItem(R.drawable.qiuzhi, "招聘小助手", msgTime, msgDesc, msgNum);
    }
    public static Map<String,Object> newActivityStyle(String msgTime,Object msgDesc,int msgNum){
        return buildStyleItem(R.drawable.huodong, "活动小助手", msgTime, msgDesc, msgNum);
    }
    public static Map<String,Object> newCourseStyle(String msgTime,Object msgDesc,int msgNum){
        return buildStyleItem(R.drawable.huodong, "课程小助手", msgTime, msgDesc, msgNum);
    }

    /**
     * Rows are HashMaps, so their key order is unspecified and readers must look values up by key.
     * msgDesc is typed as Object so it can hold either a plain string or a Spanned hint.
     */
    public static Map<String,Object> buildStyleItem(int msgIcon,String msgTitle,String msgTime,Object msgDesc,int msgNum){
        Map<String,Object> styleItem = new HashMap<>();
        styleItem.put("msgIcon",msgIcon);
        styleItem.put("msgTitle",msgTitle);
        styleItem.put("msgTime",msgTime);
        styleItem.put("msgNum",msgNum);
        styleItem.put("msgDesc",msgDesc);
        return styleItem;
    }

    /**
     * Example: newMsgHint(3) puts 3 inside a font tag with color #ff4035, so the count appears in
     * red within the fixed sentence. The other hint builders differ only in the sentence.
     */
    public static Spanned newMsgHint(int msgnum){
        return Html.fromHtml("您收到了 <font color=\"#ff4035\">"+msgnum+"</font> 个新消息");
    }
    public static Spanned newPositionFeedbackHint(int msgnum){
        return Html.fromHtml("您收到了 <font color=\"#ff4035\">"+msgnum+"</font> 份新职位反馈");
    }
    public static Spanned newResumeFeedbackHint(int msgnum){
        return Html.fromHtml("您收到了 <font color=\"#ff4035\">"+msgnum+"</font> 份新简历反馈");
    }
    public static Spanned newActivityFeedbackHint(int msgnum){
        return Html.fromHtml("您收到了 <font color=\"#ff4035\">"+msgnum+"</font> 个新活动反馈");
    }
    public static Spanned newCourseFeedbackHint(int msgnum){
        return Html.fromHtml("您收到了 <font color=\"#ff4035\">"+msgnum+"</font> 个新课程反馈");
    }
}
