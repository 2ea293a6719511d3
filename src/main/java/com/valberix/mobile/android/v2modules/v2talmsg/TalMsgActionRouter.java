/*
 * Turns a pushed message into a screen launch: the constructor parses a JSON parameter string into
 * a map of six string fields, and routeByPageCode then picks a target by a three-letter page code
 * and starts the matching activity with the parsed values as intent extras. Codes starting with T
 * or C lead to talent-side screens and codes starting with H to HR-side ones. Most open methods
 * check their ids for emptiness before starting anything, so an empty id means nothing starts, and
 * a code not listed does nothing.
 */
package com.valberix.mobile.android.v2modules.v2talmsg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.modules.v2postdetail.activity.CompanyDetailActivity;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrEnterpriseVideoAuthAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostEditActivity;
import com.valberix.mobile.android.v2modules.v2school.activity.SchoolActivityDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentVideoResumeActivity;
import com.valberix.mobile.android.v3modules.v3hrmy.activity.HrResumeManagerActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.TalentInterViewerInformActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 人才首页消息操作
 *
 */
public class TalMsgActionRouter {

	/**
	 * Used both to build each Intent and to start it; a null context makes routeByPageCode return
	 * without routing.
	 */
	private Context context;
	private int position;
	/**
	 * Built once at construction; null when the parameter string was empty, which also stops all
	 * routing.
	 */
	private Map<String, Object> paramMap;

	
	/**
	 * The parameters are parsed here, once, so every later routing call reuses the map built from
	 * the string given at construction.
	 */
	public TalMsgActionRouter(Context context, int position, String paramStr) {
		this.context = context;
		this.position=position;
		this.paramMap = parseParams(paramStr);
	}

	/**
	 * Matches msgPageCode by exact, case-sensitive equals, so a null or unknown code starts
	 * nothing. The shared id takes a different role per code: post id for TPD and HPD, enterprise
	 * id for TCD and HED, activity id for TAD, CAD and HAD, resume id for TRD, recruit id for TID
	 * and user id for HRD.
	 */
	public void routeByPageCode(String msgPageCode) {
		if(context == null || paramMap == null) {
			return;
		}
		
		String id = DataUtils.toStr(paramMap.get("id"));
		String talName =DataUtils.toStr(paramMap.get("talName"));
		String talResumeId =DataUtils.toStr(paramMap.get("talResumeId"));
		String postEntpId =DataUtils.toStr(paramMap.get("postEntpId"));
		String postName =DataUtils.toStr(paramMap.get("postName"));
		String postId =DataUtils.toStr(paramMap.get("postId"));		
		// Guards every branch, including HML and the list codes that never read id, so a null id
		// blocks all routing.
		if(id != null) {			
			if ("TPD".equals(msgPageCode)){
				openPostDetail(id, postEntpId, postName);
			} else if("TCD".equals(msgPageCode)){
				openCompanyDetail(id);
			} else if("TAD".equals(msgPageCode)){
				openActivityDetail(id);
			} else if("TRD".equals(msgPageCode)){
				openVideoResume(id);
			} else if("TID".equals(msgPageCode)){
				openInterviewInform(id, postId);
			} else if("CAD".equals(msgPageCode)){
				openActivityDetail(id);
			} else if("TVL".equals(msgPageCode)){
				openTalentVideoList();
			}
			//HR端推送
			else if("HED".equals(msgPageCode)){				
				openEnterpriseVideoAuth(id);
			} else if("HAD".equals(msgPageCode)){				
				openActivityDetail(id);
			} else if("HPD".equals(msgPageCode)){				
				openPostEdit(id);
			} else if("HRD".equals(msgPageCode)){				
				// HRD is the only code that reads talResumeId and talName; id goes out as the
				// talId extra.
				openTalentResume(talResumeId,talName,id);
			} else if("HML".equals(msgPageCode)){				
				openResumeManager();
			} else if("HVL".equals(msgPageCode)){
				openHrVideoList();
			}
		}
	}

	private void openTalentVideoList() {
	}

	/**
	 * 打开职位详情
	 */
	public void openPostDetail(String postId, String postEntpId, String postName) {
		//公用的职位详情
		if(!TextUtils.isEmpty(postId)) {
			Intent intent = new Intent(context, HrPostDetailActivity.class);
			intent.putExtra("postId", postId);  //职位Id
			intent.putExtra("entpId", postEntpId); //所属企业ID
			intent.putExtra("postName", postName);//职位名称
			context.startActivity(intent);
		}
	}

	/**
	 * 打开推送消息里的类容内企业空间
	 */
	public void openCompanyDetail(String entpId) {
		if (!TextUtils.isEmpty(entpId)) {
			Intent intent = new Intent(context, CompanyDetailActivity.class);
			intent.putExtra("entpId", entpId);
			context.startActivity(intent);
		}
	}

	public void openActivityDetail(String avtivityId) {
		if(!TextUtils.isEmpty(avtivityId)) {
			Intent intent = new Intent(context, SchoolActivityDetailActivity.class);
			intent.putExtra("activityId", avtivityId);
			// toFlag is always 1 here, whichever of TAD, CAD or HAD led to this call.
			intent.putExtra("toFlag", 1);
			context.startActivity(intent);
		}
	}
	
	public void openVideoResume(String resumeId) {
		if(!TextUtils.isEmpty(resumeId)) {
			Intent intent = new Intent(context, TalentVideoResumeActivity.class);
			intent.putExtra("resumeId", resumeId);
			context.startActivity(intent);
		}
	}
	
	public void openInterviewInform(String recruitId, String postId) {
		// Both ids must be non-empty, so a TID message has to carry postId as well as id.
		if(!TextUtils.isEmpty(postId) && !TextUtils.isEmpty(recruitId)) {
			Intent intent = new Intent(context, TalentInterViewerInformActivity.class);
			intent.putExtra("recruitId", recruitId);
			intent.putExtra("postId", postId);
			context.startActivity(intent);
		}
	}

	public void openEnterpriseVideoAuth(String entpId) {
		if(!TextUtils.isEmpty(entpId)) {
			Intent intent = new Intent(context, HrEnterpriseVideoAuthAvtivity.class);
			intent.putExtra("entpId", entpId);
			context.startActivity(intent);
		}
	}
	
	public void openPostEdit(String postId) {
		if(!TextUtils.isEmpty(postId)){
			Intent intent=new Intent(context, HrPostEditActivity.class);
			intent.putExtra("postId", postId);
			context.startActivity(intent);
		}
	}

	public void openTalentResume(String talResumeId,String talName,String userId) {
		// Only the user id is required; the resume id and the name are passed even when empty.
		if(!TextUtils.isEmpty(userId)) {
			Intent intent = new Intent(context, HrSeeTalentResumeDetailActivity.class);
			intent.putExtra("talId", userId);
			intent.putExtra("resumeId", talResumeId);
			intent.putExtra("userName", talName);
			context.startActivity(intent);
		}
	}
	
	private void openResumeManager() {
		// Starts with no id check, so HML opens the resume manager whenever id is non-null.
		Intent intent = new Intent(context, HrResumeManagerActivity.class);
		context.startActivity(intent);
	}
	
	private void openHrVideoList() {
    }

	/* 解析paramStr，获取值 */
	public Map<String, Object> parseParams(String paramStr) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// An empty parameter string yields null instead of an empty map, and routeByPageCode
		// treats that as nothing to route.
		if (StringUtils.isEmpty(paramStr)) {
			paramMap = null;
		} else {
			// Every key is read with "" as its default, so a missing key is caught by the isEmpty
			// checks in the open methods rather than by the null check on id.
			String id = JsonUtils.getString(paramStr, "id", "");
			String talName = JsonUtils.getString(paramStr, "talName", "");
			String talResumeId = JsonUtils.getString(paramStr, "talResumeId", "");
			String postEntpId = JsonUtils.getString(paramStr, "postEntpId", "");
			String postName = JsonUtils.getString(paramStr, "postName", "");
			String postId = JsonUtils.getString(paramStr, "postId", "");
			paramMap.put("id", id);
			paramMap.put("talName", talName);
			paramMap.put("talResumeId", talResumeId);
			paramMap.put("postEntpId", postEntpId);
			paramMap.put("postName", postName);
			paramMap.put("postId", postId);
		}
		return paramMap;
	}
}
