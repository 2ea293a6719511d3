/*
 * Loads a post the same way as PostDetailLoader, but from the management detail path. When the
 * server reply has no video path, it then fills in a video saved on the device.
 */
package com.valberix.mobile.android.modules.v2postdetail.loader;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;

import java.util.Map;

public class PostVideoLoader extends PostDetailLoader {

	public PostVideoLoader(Fragment f) {
		super(f);
	}

	/**
	 * Returns the data untouched when nothing loads, when no VideoInfo is present, or when the
	 * server already gave a video path.
	 */
	@Override
	protected Map<String, Object> loadData() {
		String postId = getParamString("postId");
		Map<String, Object> data = postDetailData.fetchPost(postId,
				"/mobile/mod200/post/mngPostDetail.do");
		if (data == null) {
			data = postDetailData.getCachedPost(postId);
		}
		if (data == null) {
			return data;
		}

		VideoInfo video = (VideoInfo) data.get("video");
		if (video == null) {
			return data;
		}
		video.getCoverUrl();
		String videoPath = video.getVideoUrl();
		// 无视频地址时读取本地保存的视频路径和封面
		if (StringUtils.isEmpty(videoPath)) {
			// Each key joins the record prefix, the infix and the post id, so every post has its
			// own saved video and cover. A missing entry becomes an empty string.
			String s_VideoPath = PrefsUtil.getString(context,
					AppConstants.recordVideoPathPrefix + AppConstants.pathKeyInfix
							+ postId, "");
			String s_VideoCover = PrefsUtil.getString(context,
					AppConstants.recordImagePathPrefix + AppConstants.pathKeyInfix
							+ postId, "");
			// The VideoInfo is updated in place and videoPath is set to the same path, so the two
			// entries stay consistent.
			video.setCoverUrl(s_VideoCover);
			video.setVideoUrl(s_VideoPath);
			data.put("videoPath", s_VideoPath);
			data.put("video", video);
		}
		return data;

	}

}
