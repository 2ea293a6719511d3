/*
 * Fetches the logged-in account's enterprise verification state, with no caching: each fetchAuth
 * call posts the login account and session id and passes any non-empty reply to parseAuth.
 * parseAuth reads the licence and video audit fields of the content object into a map. When the
 * server leaves them empty, it uses the video path and cover stored in preferences, and it puts an
 * upload placeholder image in place of a missing licence.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.chance.list;

import android.content.Context;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取自己企业公司认证信息
 */
public class EnterpriseAuthModel extends BaseModel {

    public EnterpriseAuthModel(Context context) {
        super(context);
    }

    /**
     * Returns null for an empty reply; otherwise whatever parseAuth returns, which is also null on
     * failure.
     */
    public Map<String, Object> fetchAuth() {
        String postDataStr = UrlParams.newBuilder().addLogin(BaseApplication.loginAccount,
                BaseApplication.sessionId).toString();
        String urlStr = "https://app.hiring.example/mobile/mod200/entp/getEntpAuth.do";
        String resultStr = HttpUtil.request(urlStr, postDataStr);
        if (!StringUtils.isEmpty(resultStr)) {
            return parseAuth(resultStr);
        } else {
            return null;
        }
    }

    private Map<String, Object> parseAuth(String str) {
        try {
            Map<String, Object> map = null;
            JSONObject jObject = new JSONObject(str);
            // With the explicit false default, a reply without "success" counts as a failure and
            // map stays null.
            boolean success = jObject.optBoolean("success",false);
            if (success) {
                map = new HashMap<String, Object>();
                JSONObject contentObj = jObject.optJSONObject("content");
                String entpAuthStatus = JsonUtils.getString(contentObj, "entpAuthStatus", "");
                String entpLicence = JsonUtils.getString(contentObj, "entpLicence", "");
                String s_entpAuthStatus = JsonUtils.getString(contentObj, "s_entpAuthStatus", "");
                String s_videoAuditStatus = JsonUtils.getString(contentObj, "s_videoAuditStatus", "");
                String videoAuditStatus = JsonUtils.getString(contentObj, "videoAuditStatus", "");
                String videoCover = JsonUtils.getString(contentObj, "videoCover", "");
                String videoId = JsonUtils.getString(contentObj, "videoId", "");
                String videoPath = JsonUtils.getString(contentObj, "videoPath", "");
                // Same preference fallback as for the enterprise detail: an empty server value is
                // replaced by the stored path or cover, and the VideoInfo below is built from the
                // result.
                if (StringUtils.isEmpty(videoPath)) {
                    videoPath = PrefsUtil.getString(context, AppConstants.recordVideoPathPrefix
                            + AppConstants.keySuffix, "");
                }
                if (StringUtils.isEmpty(videoCover)) {
                    videoCover = PrefsUtil.getString(context, AppConstants.recordImagePathPrefix
                            + AppConstants.keySuffix, "");
                }

                VideoInfo dto = new VideoInfo(videoCover, videoPath);

                map.put("entpAuthStatus", entpAuthStatus);
                map.put("entpLicenceStr", entpLicence);
                // "entpLicenceStr" always keeps the raw value, while "entpLicence" becomes the
                // shangchuan drawable id when empty, so it holds either an Integer or a String.
                if (StringUtils.isEmpty(entpLicence)){
                    map.put("entpLicence",R.drawable.shangchuan);
                } else {
                    map.put("entpLicence",entpLicence);
                }
                map.put("s_entpAuthStatus", s_entpAuthStatus);
                // A status label equal to "未上传" is blanked so nothing is shown for it; the numeric
                // videoAuditStatus is kept as received.
                if ("未上传".equals(s_videoAuditStatus)){
                    s_videoAuditStatus = "";
                }
                map.put("s_videoAuditStatus", s_videoAuditStatus);
                map.put("videoAuditStatus", videoAuditStatus);
                map.put("videoCover", videoCover);
                map.put("videoId", videoId);
                map.put("videoPath", videoPath);

                map.put("dto",dto);
            }
            return map;
        } catch (JSONException e) {
            // Invalid JSON falls through to the null return below, the same result as an
            // unsuccessful reply.
            e.printStackTrace();
        }
        return null;
    }
}
