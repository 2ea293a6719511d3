/*
 * Asks the portal server for one video's playback details and wraps them in a VideoInfo.
 * getVideoInfo posts the video ID with the session pair through HttpUtil.post and hands the raw
 * reply to parseVideoInfo. parseVideoInfo returns null unless the reply reports success and
 * carries a video path.
 */
package com.valberix.mobile.android.common.remote;

import android.content.Context;
import android.util.Log;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取视频信息BPO实现类
 * 
 */
public class VideoInfoBpo extends BaseModel {

    public VideoInfoBpo(Context context) {
        super(context);
    }

    /**
     * 获取视频信息
     * 
     * @param videoId 视频ID
     */
    public VideoInfo getVideoInfo(String videoId) {
        String url = "https://app.portal.example/mobile/mod104/video/videoInfo.do";
        String params = UrlParams.newBuilder()
                                 .addParam(BaseApplication.loginAccount,BaseApplication.sessionId)
                                 .addParam("videoId", videoId)
                                 .toString();
        
        String jsonText = HttpUtil.post(url, params);
        // No empty check here; parseVideoInfo handles a null reply by returning null.
        return parseVideoInfo(jsonText);
    }

    /**
     * 解析Json
     * 
     * @param jsonText Json内容
     */
    private VideoInfo parseVideoInfo(String jsonText) {
        if (jsonText != null) {
            try {
                // The success flag is read as a string and compared case-insensitively with
                // "true", so any other value, or a missing flag, falls through to null.
                JSONObject jsonObject = new JSONObject(jsonText);
                // 判断处理是否成功
                String success = JsonUtils.getString(jsonObject, "success", null);

                // 视频地址正常返回了
                if ("true".equalsIgnoreCase(success)) {
                    // 得到视频内容
                    JSONObject content = JsonUtils.getJSONObject(jsonObject, "content", null);
                    // 视频地址
                    String videoPath = JsonUtils.getString(content, "videoPath", null);
                    // 视频大图
                    String videoCover = JsonUtils.getString(content, "videoCover", null);

                    // A result needs a non-empty videoPath; videoCover may still be null in the
                    // returned VideoInfo.
                    if (!StringUtils.isEmpty(videoPath)) {
                        return new VideoInfo(videoCover, videoPath);
                    }
                }
            } catch (JSONException e) {
                // Parse errors are logged and also end in null.
                Log.e("ERROR", e.getMessage(), e);
            }
        }
        return null;
    }

}
