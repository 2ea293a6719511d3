/*
 * Client for interaction endpoints: posting comments, posting praise and fetching share
 * information. Each request builds a form string with UrlParams, starting with the logged-in
 * account and session id from BaseApplication, and sends it through HttpUtil.request. A non-empty
 * reply is parsed by the inherited wrapSimpleResult or parseShareInfo, and an empty reply gives
 * null. The comment and praise methods fix the business type and delegate to private methods that
 * check their inputs first.
 */
package com.valberix.mobile.android.v2modules.interact;

import android.content.Context;
import android.text.TextUtils;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.Map;

public class InteractionApi extends ShareModel {

	public InteractionApi(Context context) {
		super(context);
	}

	public Map<String,String> addComment(String args,String courseId,String courseTitle,String courseIcon,String content,String pId){
		// Passes the literal course code, the same value as RelBusTypes.courseBusType.
		return postComment(args, "RXKC", courseId, courseTitle, courseIcon, content, pId);
	}

	/**
     * addComment.do
     * 添加评论
     */
	private Map<String, String> postComment(String args,String relBusType,String id,String relBusTitle,String relBusIcon,String content,String pId){
		// These checks return null before any request is made. At least one of id or args must be
		// non-empty, and relBusType and content must both be non-empty. For example, an empty id
		// with args "x" passes the first check.
		if(TextUtils.isEmpty(id) && TextUtils.isEmpty(args))return null;
		if(TextUtils.isEmpty(relBusType))return null;
		if(TextUtils.isEmpty(content))return null;
        String api = "https://app.service.example/mobile/mod200/interact/comment/addComment.do";
        // The first pair uses the login account as its key and the session id as its value.
        String params = UrlParams.newBuilder().put(BaseApplication.loginAccount, BaseApplication.sessionId).put("relBusType", relBusType).put("id", id).put("args", args)
        		.put("relBusTitle", relBusTitle).put("relBusIcon", relBusIcon).put("content", content)
                .toString();
        String res = HttpUtil.request(api,params);
        // An empty reply gives null; any other reply is parsed into a string map.
        return StringUtils.isEmpty((CharSequence)res) ? null : wrapSimpleResult(res);
    }
	
	public Map<String,String> addPraise(String entpId){
		// Praise always targets the enterprise business type.
		return postPraise(RelBusTypes.enterpriseBusType, entpId);
	}
	
	
	/**
     * addPraise.do
     * 点赞
     */
	private Map<String, String> postPraise(String relBusType,String id){
		// Both checks return null without contacting the server.
		if(TextUtils.isEmpty(id))return null;
		if(TextUtils.isEmpty(relBusType))return null;
        String api = "https://app.service.example/mobile/mod200/interact/praise/addPraise.do";
        String params = UrlParams.newBuilder().put(BaseApplication.loginAccount, BaseApplication.sessionId).put("relBusType", relBusType).put("id", id)
                .toString();
        String res = HttpUtil.request(api,params);
        return StringUtils.isEmpty((CharSequence)res) ? null : wrapSimpleResult(res);
    }
	
	
	/**
     * fetchShareInfo.do
     * 课程分享信息
     */
    public Map<String,Object> fetchCourseShareInfo(){
    	// The course id and args come from activity parameters stored earlier, not from method
    	// arguments.
    	String relId = DataUtils.toStr(this.getActivityParam("courseId"));
    	String args = DataUtils.toStr(this.getActivityParam("args"));
        String api = "https://app.service.example/mobile/mod200/share/fetchShareInfo.do";
        // Unlike fetchShareInfo, this request also sends a fixed shareType and the course id.
        String params = UrlParams.newBuilder().put(BaseApplication.loginAccount, BaseApplication.sessionId).put("shareType", "05").put("courseId", relId).put("sysflag", 1).put("args", args)
                .toString();
        String res = HttpUtil.request(api,params);
        return StringUtils.isEmpty((CharSequence)res) ? null : parseShareInfo(res);
    }
    
    /**
     * 分享信息接口
     */
    public Map<String,Object> fetchShareInfo(String args){
        String api = "https://app.service.example/mobile/mod200/share/fetchShareInfo.do";
        // Sends only the account pair, args and sysflag, with no input check, so args may be
        // empty.
        String params = UrlParams.newBuilder().put(BaseApplication.loginAccount, BaseApplication.sessionId).put("args", args).put("sysflag", 1)
                .toString();
        String res = HttpUtil.request(api,params);
        return StringUtils.isEmpty((CharSequence)res) ? null : parseShareInfo(res);
    	
    }
    
	
	

}
