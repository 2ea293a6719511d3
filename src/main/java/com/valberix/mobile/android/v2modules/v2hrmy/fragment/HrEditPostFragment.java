/*
 * Reuses the post detail screen with its own layout and a `PostVideoLoader` as the data source,
 * and drops the company-info navigation and the parent's video visibility logic. After data binds,
 * it copies row 0's `postEnableStatus` into the activity's "status" parameter, notifies any
 * registered `ActCallbackListener`, and shows the play view only when row 0 has a video path.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.modules.v2postdetail.fragment.PostDetailFragment;
import com.valberix.mobile.android.modules.v2postdetail.loader.PostVideoLoader;

public class HrEditPostFragment extends PostDetailFragment {
	private ActCallbackListener callBackListener;
	private PostVideoLoader hrMngPostDetailPlanAdapter;
	
	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
	}
	@Override
	protected int getLayout() {
		return R.layout.v2_post_detail_b3;
	}

	@Override
	public void startCompanyInfoActivity() {
		// This empty override means the company-info action opens nothing on this screen.
		return;
	}
	
	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if(hrMngPostDetailPlanAdapter == null){
			hrMngPostDetailPlanAdapter = new PostVideoLoader(this);
		}
		return hrMngPostDetailPlanAdapter;
	}
	
	@Override
	protected void onAfterBindPlaneDate() {
		FragmentDataAdapter data = getPlaneDataAdapter();
		// Both values are read from row 0 of the loader's data.
		String postEnable = DataUtils.toStr(getadApterData(0, "postEnableStatus", data));
		String videoPath = DataUtils.toStr(getadApterData(0, "videoPath", data));
		
		// Only "1" and "0" update the parameter; any other value leaves the previous "status" in
		// place.
		if("1".equals(postEnable)){//开启职位
			storeParamActivity("status", Boolean.valueOf(true));
		} else if("0".equals(postEnable)){// 关闭职位
			storeParamActivity("status", Boolean.valueOf(false));
		}
		
		if(callBackListener != null){
			// Called after the parameter is stored, so a listener that re-reads "status" sees the
			// new value.
			callBackListener.actCallback(true, null);
		}
		
		if(StringUtils.isEmpty(videoPath)){
			videoPlay.setVisibility(View.GONE);
		} else {
			videoPlay.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void setVideoPlayerVisibilitable() {
		// This empty override leaves play-view visibility to `onAfterBindPlaneDate`, which decides
		// it from `videoPath`.
		return;
	}
	
	public void setOnCallBackListener(ActCallbackListener callBackListener){
		this.callBackListener = callBackListener;
	}

}
