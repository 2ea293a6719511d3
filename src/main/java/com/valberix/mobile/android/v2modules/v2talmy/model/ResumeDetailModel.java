/*
 * Loads, caches and reshapes the user's resume for display, and sends resume edits, refreshes,
 * status changes and attachment deletions. fetchResumeDetail posts the session pair, runs the
 * reply through parseResumeDetail, and only when that yields a map stores the raw reply under the
 * "getData" local key. getLocalResumeDetail reads that key and parses the text again, so the
 * cached copy is the last reply that parsed here. parseResumeDetail mixes plain strings,
 * SelectItemData pairs, drawables, a TextViewStyle and a VideoInfo into one map, using the
 * inherited context for resources and preferences. The write calls return what the inherited
 * parseResult builds, or null on an empty reply.
 */
package com.valberix.mobile.android.v2modules.v2talmy.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.ShareModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumeDetailModel extends ShareModel {

	public ResumeDetailModel(Context ctx) {
		super(ctx);
	}

	/**
	 * 获取本地缓存的简历详情
	 */
	public Map<String,Object> getLocalResumeDetail() {
		// Reads the copy stored by fetchResumeDetail under the same key; it goes through the same
		// parse, so it is reshaped exactly like a fresh reply, with the preference fallbacks read
		// at call time.
		String key = getLocalKey("getData", null);
		String respStr = getFromLocalWithUserFlag(key);
		return parseResumeDetail(respStr);
	}

	/**
	 * 获取服务的简历详情
	 */
	public Map<String,Object> fetchResumeDetail() {
		String url = "https://app.recruit.example/mobile/mod200/resume/resumeDetail.do";
		
		String params = UrlParams.newBuilder()
				.param(BaseApplication.loginAccount, BaseApplication.sessionId) 
				.toString();
		
		String respStr = HttpUtil.post(url, params);
		
		if( StringUtils.isEmpty(respStr) ){
			return null;
		}
		Map<String,Object> map = parseResumeDetail(respStr);
		// Caching only after a non-null parse keeps failed or success-false replies from replacing
		// the last good copy.
		if( map != null ){
			String key = getLocalKey("getData", null);
			storeToLocalWithUserFlag(key,respStr);
		}
		return map;
	}
	
	private Map<String,Object> parseResumeDetail(String respStr){
		Map<String,Object> map = new HashMap<String,Object>();		

		JSONObject object = null;
		try {
			object	= new JSONObject(respStr);
			// Without success true the method returns null before reading anything, so callers
			// never get a partial map.
			boolean success		= object.optBoolean("success", false);
			if( !success ){
				return null;
			}
			// org.json throws JSONException when content is missing, which the catch turns into
			// null.
			JSONObject content	= object.getJSONObject("content");
			String id					= JsonUtils.getString(content, "id", "");
			JSONArray attachmentArray				= JsonUtils.getJSONArray(content, "attachmentList", (JSONArray)null);
			// Only the s_attachUrl of each attachment is kept, in order, as a plain string list;
			// an absent attachmentList gives an empty list under that key.
			List<String> list = new LinkedList<String>();
			for (int h = 0; attachmentArray != null && h < attachmentArray.length(); h++) {
				JSONObject jObject = (JSONObject) attachmentArray.get(h);
				String attachmens = JsonUtils.getString(jObject, "s_attachUrl", "");
				list.add(attachmens);
			}
			map.put("attachmentList", list);
			//附件
			String s_AttachmentList		= JsonUtils.getString(content, "s_AttachmentList", "");
			//生日
			String s_BirthYear 		= JsonUtils.getString(content,"s_BirthYear","");
			//教育经历
			String s_EduList 		= JsonUtils.getString(content,"s_EduList","");
			//学历
			String s_Education 		= JsonUtils.getString(content,"s_Education","");
			//期望城市
			String s_ExpectCity 	= JsonUtils.getString(content,"s_ExpectCity","");
			//期望职位
			String s_ExpectPost 	= JsonUtils.getString(content,"s_ExpectPost","");
			//期望薪资
			String s_ExpectSalary 		= JsonUtils.getString(content,"s_ExpectSalary","");
			//期望职位性质
			String s_ExpectJobNature 		= JsonUtils.getString(content,"s_ExpectJobNature","");
			//等级名称
			String s_LevelName 		= JsonUtils.getString(content,"s_LevelName","");
			//点赞
			String s_Praise 		= JsonUtils.getString(content,"s_Praise","");
			//当前简历id
			String s_ResumeId 		= JsonUtils.getString(content,"s_ResumeId","");
			//自己定义角色标签
			String s_RoleLabel 		= JsonUtils.getString(content,"s_RoleLabel","");
			//个人签名
			String s_Signature 		= JsonUtils.getString(content,"s_Signature","");
			//个人技能
			String s_SkillLabel 		= JsonUtils.getString(content,"s_SkillLabel","");
			//邮箱
			String s_UserEmail 		= JsonUtils.getString(content,"s_UserEmail","");
			//用户头像
			String s_UserHeadPic 		= JsonUtils.getString(content,"s_UserHeadPic","");
			//求职状态
			String s_UserJobStatus 		= JsonUtils.getString(content,"s_UserJobStatus","");
			//手机号
			String s_UserMobile 		= JsonUtils.getString(content,"s_UserMobile","");
			//用户名
			String s_UserName 		= JsonUtils.getString(content,"s_UserName","");
			//用户性别,这个是文字形式的，显示用
			String s_UserSex 		= JsonUtils.getString(content,"s_UserSex","");
			//视频状态
			String s_VideoAuditStatus 		= JsonUtils.getString(content,"s_VideoAuditStatus","");
			//视频封面图
			String s_VideoCover 	= JsonUtils.getString(content,"s_VideoCover","");
			//视频id
			String s_VideoId 		= JsonUtils.getString(content,"s_VideoId","");
			//视频路径
			String s_VideoPath 		= JsonUtils.getString(content,"s_VideoPath","");
			//工作经验
			String s_WorkExperience 		= JsonUtils.getString(content,"s_WorkExperience","");
			//简历状态
			String resumeStatus 		= JsonUtils.getString(content,"resumeStatus","");
			//工作经历
			String s_WorkList 		= JsonUtils.getString(content,"s_WorkList","");
			//求职状态
			String userJobStatus 		= JsonUtils.getString(content,"userJobStatus","");
			//期望职位性质
			String expectJobNature 		= JsonUtils.getString(content,"expectJobNature","");
			//期望职位
			String post 			= JsonUtils.getString(content,"post","");
			//期望期望城市
			String expectCity 		= JsonUtils.getString(content,"expectCity","");
			//期望工资
			String expectSalary 	= JsonUtils.getString(content,"expectSalary","");
			//完善的程度
			String perfection 	= JsonUtils.getString(content,"perfection","");
			//年龄
			String userAge 		= JsonUtils.getString(content,"userAge","");
			//用户性别（这个是SEX，用于判断）
			String userSex 		= JsonUtils.getString(content,"userSex","");
			//个人标签
			String personalityLabel 		= JsonUtils.getString(content,"personalityLabel","");
			//技能标签
			JSONArray Array 		= JsonUtils.getJSONArray(content,"skilllabelsnew",(JSONArray)null);
			//简历附件信息
			String resumeDocDate 			= JsonUtils.getString(content,"resumeDocDate","");
			//简历附件名称
			String resumeDocName 			= JsonUtils.getString(content,"resumeDocName","");
			//简历附件路径
			String resumeDocPath 			= JsonUtils.getString(content,"resumeDocPath","");

			//技能标签,去重后按顺序编号,末尾追加"+"

			ParamsMap paramsMap = new ParamsMap();
			// error is the next free numeric key, not an error count.
			int error = 0;
			// Tags keep first-seen order with duplicates dropped by value, then a "+" entry takes
			// the next key: tags A, B, A, C give "0" A, "1" B, "2" C, "3" "+", and no tags give
			// only "0" "+". A tag object without tagVal makes getString throw, so the whole parse
			// returns null.
			for (int i = 0; Array != null && i < Array.length(); i++) {
				JSONObject jsonObject = (JSONObject) Array.get(i);
				String tagName = jsonObject.getString("tagVal");
				if (!paramsMap.containsValue(tagName)) {
					paramsMap.put(error + "", tagName);
					error++;
				}
			}
			paramsMap.put(error + "", "+");
			//参数传递
			map.put("skilllabelsnew", paramsMap);
			//性别图标
			Drawable sexIcon = context.getResources().getDrawable(R.drawable.sex_man);
			// userSex "1" picks the female icon; any other value, empty included, keeps the male
			// one.
			if ("1".equals(userSex)) {
				sexIcon = context.getResources().getDrawable(R.drawable.sex_woman);
			}

			//视频或者图片
			if(StringUtils.isEmpty(s_VideoPath)){
				s_VideoPath = PrefsUtil.getString(context, AppConstants.recordVideoPathPrefix + AppConstants.recordPathSuffix, "");
			}
			if(StringUtils.isEmpty(s_VideoCover)){
				s_VideoCover = PrefsUtil.getString(context, AppConstants.recordImagePathPrefix + AppConstants.recordPathSuffix, "");
			}

			//简历附件显示
			String resume = "有简历附件";
			// Only resumeDocPath decides the marker; a document name or date without a path still
			// gives an empty label.
			if(StringUtils.isEmpty(resumeDocPath)){
				resume = "";
			}
			//参数传递
			map.put("s_accessory",new SelectItemText.SelectItemData(resume,resume));

			// Built after the fallbacks above, so videoDTO carries the same cover and path as the
			// s_VideoCover and s_VideoPath entries.
			VideoInfo videoDTO =new VideoInfo(s_VideoCover,s_VideoPath);
			map.put("personalityLabel",personalityLabel);
			map.put("id",id);
			map.put("s_AttachmentList",new SelectItemText.SelectItemData(s_AttachmentList,s_AttachmentList));
			map.put("s_BirthYear",s_BirthYear);
			map.put("resumeStatus",resumeStatus);
			map.put("perfection",perfection);
			map.put("s_EduList",new SelectItemText.SelectItemData(s_EduList,s_EduList));
			map.put("s_Education",s_Education);
			// The city text is stored twice: as a plain string under s_ExpectCity_tv and, paired
			// with the expectCity value, as a SelectItemData under s_ExpectCity.
			map.put("s_ExpectCity_tv",s_ExpectCity);
			// For these expectation and job-status entries the first argument is the unprefixed
			// field and the second its s_-prefixed counterpart; the other SelectItemData entries
			// repeat one string in both places.
			map.put("s_ExpectCity",new SelectItemText.SelectItemData(expectCity,s_ExpectCity));
			map.put("s_ExpectPost",new SelectItemText.SelectItemData(post,s_ExpectPost));
			map.put("s_ExpectSalary",new SelectItemText.SelectItemData(expectSalary,s_ExpectSalary));
			map.put("s_ExpectJobNature",new SelectItemText.SelectItemData(expectJobNature,s_ExpectJobNature));
			map.put("s_LevelName",s_LevelName);
			map.put("s_Praise",s_Praise);
			map.put("s_ResumeId",s_ResumeId);
			//角色标签
			TextViewStyle tvd = new TextViewStyle();
			Drawable bg = context.getResources().getDrawable(R.drawable.bg_mark_man);
			// The role label background follows the same userSex "1" rule as the icon.
			if(userSex !=null && "1".equals(userSex)){
				bg = context.getResources().getDrawable(R.drawable.bg_mark_woman);
			}
			tvd.setBackground(bg);
			tvd.setText(s_RoleLabel);
			map.put("s_RoleLabel",tvd);
			map.put("s_Signature",new SelectItemText.SelectItemData(s_Signature,s_Signature));
			map.put("s_SkillLabel",new SelectItemText.SelectItemData(s_SkillLabel,s_SkillLabel));
			map.put("s_UserEmail",s_UserEmail);
			map.put("s_UserHeadPic",s_UserHeadPic);
			map.put("s_UserJobStatus",new SelectItemText.SelectItemData(userJobStatus,s_UserJobStatus));
			map.put("s_UserMobile",s_UserMobile);
			map.put("s_UserName",s_UserName);
			map.put("s_UserSex",s_UserSex);
			map.put("userSex",userSex);
			map.put("sexIcon",sexIcon);

			// The status text "未上传" is stored as empty, so only other status texts reach the map.
			if("未上传".equals(s_VideoAuditStatus)) s_VideoAuditStatus = "";
			map.put("s_VideoAuditStatus",s_VideoAuditStatus);
			map.put("s_VideoCover",s_VideoCover);
			map.put("s_VideoId",s_VideoId);
			map.put("s_VideoPath",s_VideoPath);
			map.put("s_WorkExperience",s_WorkExperience);
			map.put("s_WorkList",new SelectItemText.SelectItemData(s_WorkList,s_WorkList));
			map.put("videoDTO",videoDTO);
			map.put("userAge",userAge);
			map.put("resumeDocDate",resumeDocDate);
			map.put("resumeDocName",resumeDocName);
			map.put("resumeDocPath",resumeDocPath);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return map;
	}

	/**
	 *  保存简历 - 保存封装信息
	 */
	public Map<String,Object> saveResume(ParamsMap params, String url1) {
		// url1 is appended straight to the host, so it must start with a slash and give the full
		// path.
		String url = "https://app.recruit.example" + url1;
		// The caller's params follow the session pair in one request body.
		String urlParams = UrlParams
				.newBuilder()
				.param(BaseApplication.loginAccount, BaseApplication.sessionId)
				.addParams(params)
				.toString();

		String respStr = HttpUtil.post(url, urlParams);

		if( StringUtils.isEmpty(respStr) ){
			return null;
		}

		return parseResult(respStr,"保存成功","保存失败");

	}

	/**
	 * 刷新简历
	 */
	public Map<String,Object> refreshResume() {
		String url = "https://app.recruit.example/mobile/mod201/resume/refreshResume.do";

		// The resume id comes from the activity parameters under s_ResumeId, so the caller must
		// set it before this call.
		String s_ResumeId = getActivityParamString("s_ResumeId");
		String params = UrlParams.newBuilder()
				.param(BaseApplication.loginAccount, BaseApplication.sessionId)
				.param("resumeId", s_ResumeId)
				.toString();

		String respStr = HttpUtil.post(url, params);
		if( StringUtils.isEmpty(respStr) ){
			return null;
		}

		return parseResult(respStr,"刷新成功","刷新失败");
	}

	/**
	 * 更改简历状态
	 */
	public Map<String,Object> setResumeStatus(int status,String resumeId) {
		String url = "https://app.recruit.example/mobile/mod201/resume/setResumeStatus.do";

		String params = UrlParams.newBuilder()
				.param(BaseApplication.loginAccount, BaseApplication.sessionId)
				.param("resumeStatus", status)
				.param("resumeId",resumeId)
				.toString();

		String respStr = HttpUtil.post(url, params);
		if( StringUtils.isEmpty(respStr) ){
			return null;
		}

		return parseResult(respStr,"简历状态设置成功","简历状态设置失败");
	}

	/**
	 * 删除简历附件
	 */
	public Map<String,Object> deleteResumeAttachment() {
		String url = "https://app.recruit.example/mobile/mod205/resume/delResumeAttach.do";
		// This call reads the activity parameter resumeId, not the s_ResumeId key used by
		// refreshResume.
		String resumeId = getActivityParamString("resumeId");
		String params = UrlParams.newBuilder()
				.param(BaseApplication.loginAccount, BaseApplication.sessionId)
				.param("resumeId",resumeId)
				.toString();

		String respStr = HttpUtil.post(url, params);
		if( StringUtils.isEmpty(respStr) ){
			return null;
		}

		return parseResult(respStr,"简历附件删除成功","简历附件失败");
	}


}
