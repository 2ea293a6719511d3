/*
 * Abstract base for a job post detail screen: initWidget sets up the shared header, binds the
 * video player and the map marker view, then lets the subclass build its bottom area. Subclasses
 * supply the PostDetailAdapter, which is created once and then shared by the map click and the
 * share task. A marker click opens a map screen for the first item's workplace. A share click
 * fetches share info on a background thread, then shows the share popup or a toast.
 */
package com.valberix.mobile.android.modules.hr.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.common.activity.MapLocationDisplayActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.hr.postdetail.adapter.PostDetailAdapter;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.Map;

public abstract class CommonPostDetailFragment extends BaseFrameFragment {

	protected MyVideoPlayer mPlyVideo;
	private View mBiaozhu;
	private PostDetailAdapter mpostDetailAdapter;

	@Override
	protected int getLayout() {
		return R.layout.hr_post_detail_layout;
	}

	@Override
	protected void initWidget(View view) {
		initHead();
		initControls(view);
		initBottom();
	}

	private void initControls(View view) {
		mPlyVideo = (MyVideoPlayer) view.findViewById(R.id.ply_post_video);
		mBiaozhu = view.findViewById(R.id.id_biaozhu);
		mBiaozhu.setOnClickListener(this);
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// Built lazily on first request; until then mpostDetailAdapter is null, so the map click
		// and share task below do nothing with it.
		if (mpostDetailAdapter == null) {
			mpostDetailAdapter = getPostDetailDataAdapter();
		}
		return mpostDetailAdapter;
	}

	protected abstract PostDetailAdapter getPostDetailDataAdapter();

	protected void initHead() {
		this.mFrameActivity.getHeadFragment().resetVisibility();
		this.mFrameActivity.getHeadFragment().setVisibility(R.id.icon_back,
				View.VISIBLE);
		this.mFrameActivity.getHeadFragment().setVisibility(
				R.id.tv_common_title, View.VISIBLE);
		this.mFrameActivity.getHeadFragment().setVisibility(R.id.icon_share, View.VISIBLE);
		// The title comes from the screen's "postName" parameter, not from the loaded detail data.
		this.mFrameActivity.getHeadFragment().setTitle(
				mFrameActivity.getParamString("postName"));
		this.mFrameActivity.getHeadFragment().setOnActHeadOperateListener(
				new HeadShareListener(this));
	}

	protected abstract void initBottom();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_biaozhu:
			actMapClick(v);
			break;

		default:
			break;
		}
	}

	private void actMapClick(View v) {
		if (mpostDetailAdapter != null) {
			// Only the first item is read; if it is not a Map, nothing happens.
			Object data = mpostDetailAdapter.getItem(0);
			if (data instanceof Map) {
				String postWorkplace = DataUtils.toStr(((Map) data)
						.get("postWorkplace"));
				String postName = DataUtils.toStr(((Map) data).get("postName"));
				// An empty workplace opens no map screen.
				if (!TextUtils.isEmpty(postWorkplace)) {
					Intent intent = new Intent(mFrameActivity,
							MapLocationDisplayActivity.class);
					intent.putExtra("place", postWorkplace);
					intent.putExtra("title", "地址");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Each share click starts a fresh ShareTask, so repeated clicks issue repeated requests.
	 */
	private class HeadShareListener extends DefaultToolbarClickListener {

		CommonPostDetailFragment fragment;

		public HeadShareListener(CommonPostDetailFragment mPostDetailFragment) {
			fragment = mPostDetailFragment;
		}

		@Override
		public void onShareClick(View v) {
			// 分享操作
			new ShareTask().execute();
		}

	}

	/**
	 * 获取分享信息并弹出分享窗口
	 */
	private class ShareTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Holds the fetched map; onPostExecute's own Void parameter is always null, so
		 * showShareDialog reads this field instead of its argument.
		 */
		private Map<String, Object> result;

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread because loadShareInfo makes a network request.
			if (mpostDetailAdapter != null) {
				result = mpostDetailAdapter.loadShareInfo();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showShareDialog(result);
		}

		protected void showShareDialog(Void result) {
			// A null result means the adapter was missing or the request returned an empty
			// response, and both cases show the network failure toast.
			if (this.result != null) {
				boolean success = DataUtils.toBoolean(this.result
						.get("success"));
				if (success) {
					ShareSDK.initSDK(mFrameActivity);
					String url = (String) this.result.get("url");
					String title = (String) this.result.get("title");
					// The popup's description is taken from the "summary" key, not from
					// "description".
					String description = (String) this.result.get("summary");
					String imageUrl = (String) this.result.get("pic");
					SharePopup sp = new SharePopup(CommonPostDetailFragment.this);
					sp.setOutsideTouchable(true);
					sp.show();
					sp.setShareContent(url, title, description, imageUrl);
					sp.showAtWindow(Gravity.BOTTOM, 0, 0);
				} else {
					// This is either the server's msg or the fixed failure text set by the share
					// info parser.
					String msg = (String) this.result.get("msg");
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtil.show(mFrameActivity, "分享失败!请检查网络",
						Toast.LENGTH_SHORT);
			}
		}

	}

}
