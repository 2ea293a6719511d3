/*
 * Builds the home-tab main area for a visitor who is not signed in. initWidget sets up the holders
 * and fills them first with local style data, then with the loader's cached home data.
 * initDataAdapter fetches fresh home data and recommended videos in a HandlerTask and passes the
 * result through the same setIndexWidgetDatas. Actions that need an account open the login screen
 * instead.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2talhome.adapter.GuestTalentLoader;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.activity.TanlentHdHomeActivity;
import com.valberix.mobile.android.v3modules.v3talenthome.api.TalentHomeModel;

import java.util.List;
import java.util.Map;

public class TalentIndexNoLoginedMainFragment extends CommonIndexMainFragment {

	// 放置adapter
	private GuestTalentLoader dataAdapter;

	@Override
	protected void initDataAdapter() {
		// The loader is built once and reused. initWidget also calls cachedHome on it without a
		// null check.
		if (dataAdapter == null) {
			dataAdapter = new GuestTalentLoader(this);
		}

		final Dialog loadingDialog = this.showLoadingDialog();
		HandlerTask task = new HandlerTask() {

			// 首页数据
			Map<String, List<Map<String, Object>>> indexData;

			@Override
			protected void onMessage() {
				if (indexData != null) {
					setIndexWidgetDatas(indexData);
				}
				// The dialog is dismissed whether or not data arrived, so a failed fetch still
				// clears it.
				dismissLoadingDialog(loadingDialog);
			}

			@Override
			protected void doWork() {

				// 获取首页数据
				indexData = dataAdapter.fetchHome();

				List<Map<String, Object>> videoData = new TalentHomeModel(
						mFrameActivity).getRecomVideos("0");

				if (indexData != null) {
					// Videos are stored under "videoResume" only when home data came back. With no
					// home data the videos are dropped and onMessage skips the update.
					indexData.put("videoResume", videoData);
				}
			}

		};
		task.execute();
	}


	@Override
	protected int getLayout() {
		return R.layout.v2_talent_home_nologin_layout;
	}

	@Override
	protected void initWidget(View view) {

		// Both header tiles use this fragment as their click listener.
		ViewUtil.findAndBindClick(view, R.id.hin_left, TalentIndexNoLoginedMainFragment.this);
		ViewUtil.findAndBindClick(view, R.id.hin_right, TalentIndexNoLoginedMainFragment.this);
		View ll_video_title=view.findViewById(R.id.ll_video_title);
		ViewUtil.setVisible(ll_video_title,false);
		initFindMore(view);

		initSchoolWidget(view);

		// 最热
		initHotMoreWidget(view);

		initCreateVideoResume(view);

		// 初始化视频简历
		initIndexVideoHolder(view);
		setLocalIndexVideoStyleListData();

		// 初始化广告
		initIndexAdsHolder(view);
		setLocalIndexAdsStyleListData();

		// 专题
		initSpecialHolder(view);
		setLocalSpecialStyleListData();

		// 猜你喜欢
		initSuggestPostHolder(view);

		// 学校活动
		initSchoolActivityHolder(view);

		// 学校课程
		initSchoolCourseHolder(view);

		// 加载缓存数据
		Map<String, List<Map<String, Object>>> localData = dataAdapter.cachedHome();
		// Cached data fills the widgets right away. A null or empty cache leaves the local style
		// data in place, since setIndexWidgetDatas returns early.
		setIndexWidgetDatas(localData);
	}

	private void setIndexWidgetDatas(Map<String, List<Map<String, Object>>> data) {
		// A null or empty map changes nothing, so the widgets keep whatever they last showed.
		if (data == null || data.size() <= 0) {
			return;
		}

		// 首页广告窗口数据
		setIndexAdsStyleListData(data.get("carls"));

		// Receives the whole map rather than one list, unlike the other setters here.
		setResumeVideo(data);

		// 专题
		setSpecialStyleListData(data.get("jobMarket"));

		// 猜你喜欢
		setTalSuggestStyleListData(data.get("guessYou"));

		// 招募令集合
		setSchoolActivityStyleListData(data.get("activity"));

		// 学校课程集合
		setSchoolCourseStyleData(data.get("course"));
	}
	
	@Override
	protected List<Map<String, Object>> getLocalSpecailStyleListData() {
		return super.getLocalSpecailStyleListData();
	}

	@Override
	protected List<Map<String, Object>> getRemoteSpecalStyleListData() {
		return super.getRemoteSpecalStyleListData();
	}
	
	@Override
	protected void clickAllComment() {
	}

	@Override
	public void schoolActivity() {
        startActivity(TanlentHdHomeActivity.class);
	}

	@Override
	public void moreHotPost() {
		Intent getPostIntent = new Intent(mFrameActivity,
				CommonPickPostActivity.class);

		getPostIntent.putExtra("title", "猜你喜欢");
		// Started from the activity with request code 100, so the result is delivered to the
		// activity's onActivityResult rather than this fragment's.
		mFrameActivity.startActivityForResult(getPostIntent, 100);
	}

	@Override
	protected void createCourse() {
		LoginHelper.startLoginActivity((Context) mFrameActivity);
	}

	@Override
    protected void startRightModule() {
        LoginHelper.startLoginActivity((Context) mFrameActivity);
    }

    @Override
    protected void startLeftModule() {
        LoginHelper.startLoginActivity((Context) mFrameActivity);
    }

    @Override
    protected void startCastMap() {
        // The other account actions start the login activity directly; this one goes through
        // NavigationHelper.logoutToLogin instead.
        NavigationHelper.logoutToLogin(mFrameActivity);
    }
}
