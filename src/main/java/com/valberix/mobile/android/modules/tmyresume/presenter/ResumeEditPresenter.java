/*
 * Builds the field values for the resume edit form and submits edits. loadData merges three
 * sources: the current user's name, sex, mobile and email from BaseApplication; the resumeMap
 * parameter; and body measurements and a remark saved in preferences. The preference values
 * override the parameter values when they are not empty. prepareSource must run first so that
 * resumeApi exists for saveResume.
 */
package com.valberix.mobile.android.modules.tmyresume.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.modules.talent.resume.ResumeDetailModel;
import com.valberix.mobile.android.modules.tmyresume.network.ResumeApi;

import java.util.HashMap;
import java.util.Map;

public class ResumeEditPresenter extends FragmentDataAdapter {
	
	private ResumeDetailModel talentApi;
	
	private ResumeApi resumeApi;

	public ResumeEditPresenter(Fragment fragment) {
		super(fragment);
	}

	/**
	 * Paired by position with getViewIds. Both hold 17 entries, so a new field must be added to
	 * both at the same index.
	 */
	@Override
	protected String[] getFromKeys() {
		return new String[]{"dUserName","dUserSex","bodyFeature","birthYear",
				"dUserMobile","userEmail","dEducation","university","dWorkExperience",
				"dCurEntpName","dExpectPost","post","dExpectSalary","expectCity","dExpectWorkAddress","dUserJobStatusValue","remark"};
	}

	@Override
	protected int[] getViewIds() {
		return new int[]{R.id.edit_resume_name,R.id.edit_resume_sex,R.id.edit_body_feature,R.id.edit_birth_year,R.id.edit_resume_phone,R.id.edit_resume_email,
				R.id.edit_resume_edu,R.id.edit_resume_university,R.id.edit_resume_workYears,R.id.edit_resume_up_company,R.id.edit_resume_cur_post,R.id.edit_resume_hope_post,
				R.id.edit_resume_hope_salary,R.id.edit_resume_hope_city,R.id.edit_resume_hope_detail_address,R.id.edit_work_type,R.id.edit_other_message};
	}

	@Override
	protected void prepareSource(Context context) {
		if(talentApi == null)
			talentApi = new ResumeDetailModel(context);
		if(resumeApi == null)
			resumeApi = new ResumeApi(context);
	}

	@Override
	protected Map<String, Object> loadData() {
		Map<String, Object> data = new HashMap<String, Object>();
		
		// Preference values default to empty strings, and an empty value means resumeMap keeps
		// what it already has.
		String remark = (String) PrefsUtil.get(context, "extramessage", (Object) "");
		String height = (String) PrefsUtil.get(context, "height", (Object) "");
		String weight = (String) PrefsUtil.get(context, "weight", (Object) "");
		String bust = (String) PrefsUtil.get(context, "bust", (Object) "");
		String waist = (String) PrefsUtil.get(context, "waist", (Object) "");
		String hip = (String) PrefsUtil.get(context, "hip", (Object) "");

		// Sex code 1 selects the second label; any other code, 0 included, keeps the first.
		String dUserSex = "男";
		int SexCode = BaseApplication.getCurrentUser().getUserSex();
		if (SexCode == 1)
			dUserSex = "女";
		data.put("dUserName", BaseApplication.getCurrentUser().getUserName());
		data.put("dUserSex", dUserSex);
		data.put("dUserMobile", BaseApplication.getCurrentUser().getUserMobile());
		data.put("userEmail", BaseApplication.getCurrentUser().getUserEmail());
		// The map is changed in place, so the caller's resumeMap object picks up the merged
		// measurements, the trimmed birth year and bodyFeature.
		ParamsMap resumeMap = (ParamsMap) this.getParam("resumeMap");
		
		if(!StringUtils.isEmpty(height)){
			resumeMap.put("height", height);
		}
		if(!StringUtils.isEmpty(weight)){
			resumeMap.put("weight", weight);
		}
		if(!StringUtils.isEmpty(bust)){
			resumeMap.put("bust", bust);
		}
		if(!StringUtils.isEmpty(waist)){
			resumeMap.put("waist", waist);
		}
		if(!StringUtils.isEmpty(hip)){
			resumeMap.put("hip", hip);
		}
		
		
		// When the year carries a trailing year character, the last character is cut and the
		// result stored back; "1990年" becomes "1990".
		String birthYear = (String) resumeMap.get("birthYear");
		if(birthYear.contains("年")){
			birthYear = birthYear.substring(0, birthYear.length()-1);
			resumeMap.put("birthYear", birthYear);
		}
		// Built after the preference overrides so it reflects them. With 170, 60, 85, 65 and 90 it
		// reads "170cm/60kg/85cm/65cm/90cm", and a missing part leaves only its unit.
		String bodyFeature = orEmpty(resumeMap.get("height"))+"cm/"+orEmpty(resumeMap.get("weight"))+"kg/"+orEmpty(resumeMap.get("bust"))+"cm/"+orEmpty(resumeMap.get("waist"))+"cm/"+orEmpty(resumeMap.get("hip"))+"cm";
		resumeMap.put("bodyFeature",bodyFeature);
		Map<String, String> castMap = resumeMap.toStringMap();
		// Copied after the user fields, so any key of the same name in resumeMap replaces the
		// value set from BaseApplication.
		for(Map.Entry<String, String> entry : castMap.entrySet()){
			
			String value = "";
			if(value instanceof String)
				value = entry.getValue();
			data.put(entry.getKey(), value);
		}	
		// A saved remark wins over any remark that came in through resumeMap.
		if(!StringUtils.isEmpty(remark)){
			data.put("remark", remark);
		}
		
		return data;
	}
	
	/**
	 * Turns null into an empty string so the bodyFeature text never contains "null".
	 */
	private static String orEmpty(Object value) {
		return value == null ? "" : value.toString();
	}
	
	/**
	 * Sends reqMap unchanged; prepareSource must already have set resumeApi.
	 */
	public Map<String, Object> saveResume(ParamsMap reqMap) {
		return resumeApi.submitResume(reqMap);
	}
}
