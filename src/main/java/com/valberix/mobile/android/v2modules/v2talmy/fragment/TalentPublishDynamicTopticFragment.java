/*
 * Collects a post from PublishBottomHolder, which also supplies the layout, and sends it through
 * Uploader when the header's option-6 button fires. If no topic is stored, publish opens the topic
 * picker and stops. A returned typeId is then stored and publish runs again from onActivityResult.
 * The same onActivityResult also receives the map address and the album picks that fill the
 * holder.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellelix.yizitv.splash.BaseApplication;
import com.loopj.android.http.RequestParams;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentChoiceTopticActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.holder.PublishBottomHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 发布动态: text, up to six pictures, an address and the anonymous flag (PublishBottomHolder),
 * under the stored topic typeId. The header's 发布 uploads it; result 101 lets the circle reload.
 */
public class TalentPublishDynamicTopticFragment extends BaseFrameFragment {
	/**
	 * This is a relative endpoint path; Uploader receives it together with the multipart params.
	 */
	static final String PUBLISH_URL = "/mobile/mod200/school/dynamic/publishDynamic.do";
	private PublishBottomHolder holder;

	/**
	 * The holder is created on first use, so getLayout, initWidget, publish and onActivityResult
	 * all share one holder and the content entered in it.
	 */
	private PublishBottomHolder getHolder() {
		if (holder == null) holder = new PublishBottomHolder(this);
		return holder;
	}

	@Override
	protected int getLayout() {
		return getHolder().getLayout();
	}

	@Override
	protected void initWidget(View view) {
		getHolder().initWidget(view);
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
			@Override
			public void onOption6Click(View v) {
				publish();
			}
		});
	}

	private void publish() {
		String text = getHolder().getContent();
		ArrayList<String> images = getHolder().getImagePaths();
		// Either text or at least one picture is enough. A null image list and an empty one both
		// count as no pictures.
		if (StringUtils.isEmpty(text) && (images == null || images.isEmpty())) {
			ToastUtil.show(mFrameActivity, "说点什么吧", Toast.LENGTH_SHORT);
			return;
		}
		// The topic is checked after the content, so an empty post never opens the picker.
		if (StringUtils.isEmpty(getParamStringActivity("typeId"))) {
			// no topic yet: 话题类型 is chosen first, then the post goes out (onActivityResult)
			startActivityForResult(new Intent(mFrameActivity, TalentChoiceTopticActivity.class), 100);
			return;
		}
		RequestParams params = new RequestParams();
		// The parameter name is the value of BaseApplication.loginAccount, not a fixed string; its
		// value is the session id.
		params.put(BaseApplication.loginAccount, BaseApplication.sessionId);
		params.put("content", text);
		params.put("typeId", getParamStringActivity("typeId"));
		params.put("anonymous", getHolder().isAnonymous() ? "1" : "0");
		params.put("address", getHolder().getAddress());
		try {
			if (images != null) {
				// Files are sent as image1, image2 and so on, numbered from one in the order the
				// holder returns them. Three pictures give image1 to image3.
				for (int i = 0; i < images.size(); i++) {
					params.put("image" + (i + 1), new File(images.get(i)));
				}
			}
			Uploader.uploadWithDialog(params, PUBLISH_URL, mFrameActivity, new ActCallbackListener() {
				@Override
				public void actCallback(boolean isSuccess, Object data) {
					if (isSuccess) {
						mFrameActivity.setResult(101, new Intent());
						mFrameActivity.finish();
					} else {
						ToastUtil.show(mFrameActivity, "发布失败", Toast.LENGTH_SHORT);
					}
				}
			});
		} catch (FileNotFoundException e) {
			// params.put throws this when a picked path no longer exists. The upload call comes
			// after the loop, so nothing is sent and the screen stays open.
			ToastUtil.show(mFrameActivity, "图片不存在", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A topic pick that returns no typeId matches none of the branches, so nothing is
		// published.
		if (requestCode == 100 && resultCode == 101 && data != null && !StringUtils.isEmpty(data.getStringExtra("typeId"))) {
			storeParamActivity("typeId", data.getStringExtra("typeId"));
			publish();
		} else if (requestCode == 100 && resultCode == 70 && data != null) { // 地图定位
			getHolder().setAddress(data.getStringExtra("address"));
		} else if (requestCode == 105 && resultCode == 100 && data != null && data.getStringArrayListExtra("files") != null) { // 相册
			for (String path : data.getStringArrayListExtra("files")) getHolder().addImagePath(path);
		}
	}
}
