/*
 * Loads the sample video shown before recording a video resume. It posts the session pair with
 * videoId "studyvideo" and returns a one-entry map holding its path. The result is null when the
 * reply is empty or cannot be parsed.
 */
package com.valberix.mobile.android.modules.start.model.bpo;

import android.content.Context;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 人才注册第二步：录制视频简历前播放的示范视频（"studyvideo"）
 */
public class TalentUserTwoStepBpo extends BaseModel {

	public TalentUserTwoStepBpo(Context context) {
		super(context);
	}

	public Map<String, Object> loadStudyVideo() {
		String url = "https://app.portal.example/mobile/mod104/video/videoInfo.do";
		String params = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId)
				.add("videoId", "studyvideo").toString();
		String jsonText = HttpUtil.post(url, params);
		if (StringUtils.isEmpty(jsonText)) {
			return null;
		}
		// The reply's success flag is never checked; only the presence of "content" decides the
		// value.
		try {
			JSONObject content = new JSONObject(jsonText).optJSONObject("content");
			Map<String, Object> map = new HashMap<String, Object>();
			// Empty string when the reply has no "content" object, so a non-null map can still
			// carry no playable path.
			map.put("studyvideo", content == null ? "" : content.optString("videoPath"));
			return map;
		} catch (Exception e) {
			return null;
		}
	}
}
