/*
 * Supplies a video player and its time label. loadData picks between a recorded video whose path
 * and cover are kept in preferences and a video passed in through the "videoPath" and "videoCover"
 * parameters. When the parameter path is present, it is written back to the same preference keys
 * so that later loads find it there.
 */
package com.valberix.mobile.android.modules.hpost.forms;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoInfoForm extends FragmentDataAdapter {


	public VideoInfoForm(Fragment fragment) {
		super(fragment);
	}

	@Override
	protected String[] getViewNames() {
		return new String[] { "videoPath", "videoUpdateTime" };
	}

	@Override
	protected int[] getViewIds() {
		return new int[] { R.id.ply_entp_video, R.id.tv_time_text };
	}

	@Override
	protected void prepareSource(Context context) {
		
	}

	@Override
	protected Map<String, Object> loadData() {
		String videoPath = getParamString("videoPath");
		String videoCover = getParamString("videoCover");
		String videoUpdateTime = getParamString("videoUpdateTime");
		Map<String, Object> result = new HashMap<String, Object>();
		//取出录制的视频地址和封面
		String path = (String) PrefsUtil.get(context, "HR_Recorder_VideoPath", (Object) "");
		String imagePath = (String) PrefsUtil.get(context, "HR_Recorder_imagePath", (Object) "");
		File videos = new File(path);
		VideoInfo videoInfo = null;
		if(videos.exists()){
			videoInfo = new VideoInfo(imagePath, path);
		}
		//取到网络地址不为空时，取得数据
		if(!StringUtils.isEmpty(videoPath)){
			videoInfo = new VideoInfo(videoCover, videoPath);
			PrefsUtil.put(context, "HR_Recorder_VideoPath", (Object) videoPath);
			PrefsUtil.put(context, "HR_Recorder_imagePath", (Object) videoCover);
		}
		// videoInfo stays null when there is neither an existing file nor a parameter path.
		// videoUpdateTime is passed through unchanged.
		result.put("videoPath", videoInfo);
		result.put("videoUpdateTime", videoUpdateTime);
		return result;
	}

}
