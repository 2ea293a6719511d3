/*
 * Builds the logged-in HR home screen on top of CommonIndexMainFragment. initWidget creates the
 * section holders and fills them at once from dataAdapter.getSecondGroups(). initDataAdapter then
 * runs a HandlerTask that fetches dataAdapter.getFirstGroups(), adds recommended videos, and
 * applies the result through the same setIndexWidgetDatas path while a loading dialog is shown.
 * initWidget reads dataAdapter, so initDataAdapter must have run first. onStart shows a one-time
 * guide overlay over the right-hand icon, and setVideoInterviewingCount puts a fetched count on
 * that icon's badge.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.GuideOverlay;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrPickTalentActivity;
import com.valberix.mobile.android.v2modules.v2hrhome.adapter.HrHomeDataModel;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.CommonIndexMainFragment;
import com.valberix.mobile.android.v3modules.v3common.commonview.BadgeData;
import com.valberix.mobile.android.v3modules.v3common.commonview.HomeImageNumber;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.activity.HrCampusDoubleSelectActivity;
import com.valberix.mobile.android.v3modules.v3hrhome.data.RecruitRepository;
import com.valberix.mobile.android.v3modules.v3hrmy.activity.HrResumeManagerActivity;
import com.valberix.mobile.android.v3modules.v3talenthome.api.TalentHomeModel;

import java.util.List;
import java.util.Map;

import live.valberix.mobile.android.mainMap.Hr.home.activity.HrMapVideoActivity;

/**
 * HR登录首页
 */
public class HrIndexLoginedMainFragment extends CommonIndexMainFragment {

	/**
	 * Badge icon bound in initWidget; it stays null until then, which is why
	 * setVideoInterviewingCount checks it before setting a badge.
	 */
	private HomeImageNumber rightImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private HrHomeDataModel dataAdapter;

	/**
	 * Cleared on the first onStart, so the guide overlay is set up only once per fragment
	 * instance, not every time the fragment becomes visible again.
	 */
	private boolean isfirst = true;

	@Override
	public void onStart() {
		super.onStart();
		if (isfirst) {
			isfirst = false;
			// Looked up through the activity's decor view rather than this fragment's view, so the
			// icon is found wherever it sits in the window.
			final View view1 = mFrameActivity.getWindow().getDecorView().findViewById(R.id.hin_right);

			ViewTreeObserver vto = view1.getViewTreeObserver();
			// The icon's size and position are only valid after layout, so the overlay is deferred
			// to the first global layout pass.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// Global layout fires on every relayout; removing the listener first keeps
						// the guide from being shown repeatedly.
						view1.getViewTreeObserver().removeGlobalOnLayoutListener(this);

						int heihgt = view1.getHeight();
						int width = view1.getWidth();

						int[] location = new int[2];
						// Screen coordinates are used so that the overlay, which covers the whole
						// window, can line up with the icon's absolute position.
						view1.getLocationOnScreen(location);
						int left0 = location[0];
						int top0 = location[1];

						GuideOverlay.showGuide(mFrameActivity, 2, view1, left0, top0, width, heihgt, R.layout.v3_tenplate_home_b);
					}

			});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initDataAdapter() {
		// The model is created once and reused on later reloads; initWidget also reads it.
		if (dataAdapter == null) {
			dataAdapter = new HrHomeDataModel(this);
		}

		// Kept final so the task's onMessage can close this exact dialog.
		final Dialog loadingDialog = showLoadingDialog();
		new HandlerTask() {

			Map<String, List<Map<String, Object>>> indexData = null;

			@Override
			protected void onMessage() {
				if (indexData != null) {

					setIndexWidgetDatas(indexData);
				}
				// Runs whether or not data arrived, so a failed load never leaves the dialog open.
				dismissLoadingDialog(loadingDialog);
			}

			@Override
			protected void doWork() {
				indexData = dataAdapter.getFirstGroups();

				// The videos are fetched even when indexData is null, but in that case they are
				// dropped.
				List<Map<String, Object>> videoData = new TalentHomeModel(mFrameActivity).getRecomVideos("1");
				if (indexData != null) {
					// Merged under "videoResume" in the same map, so setIndexWidgetDatas passes it
					// to setResumeVideo along with the other sections.
					indexData.put("videoResume", videoData);
				}

			}
		}.execute();
	}

	@Override
	protected void setVideoInterviewingCount() {
		new HandlerTask() {

			Map<String, Object> countData = null;

			@Override
			protected void onMessage() {
				if (countData != null) {
					String forNoProgressCount = DataUtils.toStr(countData.get("count"));
					if (rightImage != null) {
						// A count of "0" builds the badge with its second flag false, and any
						// other value sets it true. For example, a count of 3 gives BadgeData("3",
						// true, false).
						if ("0".equals(forNoProgressCount)) {
							rightImage.setNumberData(new BadgeData(forNoProgressCount, false, false));
						} else {
							rightImage.setNumberData(new BadgeData(forNoProgressCount, true, false));
						}
					}
				}

			}

			@Override
			protected void doWork() {
				RecruitRepository bpo = new RecruitRepository(mFrameActivity);
				countData = bpo.getVideoCount();
			}
		}.execute();
	}

	@Override
	protected int getLayout() {
		return R.layout.v2_hr_home_logined_layout;
	}

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		ViewUtil.setVisible(view.findViewById(R.id.ll_video_title), false);
		initFindMore(view);
		ViewUtil.findAndBindClick(view, R.id.hin_left, this);
		rightImage = (HomeImageNumber) ViewUtil.findAndBindClick(view, R.id.hin_right, this);

		initSchoolWidget(view);
		initHotMoreWidget(view);

		//左右滑动视频
		initIndexVideoHolder(view);
		setLocalIndexVideoStyleListData();

		//广告位
		initIndexAdsHolder(view);
		setLocalIndexAdsStyleListData();

		//热门人才
		initHrSuggestHolder(view);
		//校园活动
		initSchoolActivityHolder(view);
		//校园课程
		initSchoolCourseHolder(view);

		// Local data is shown before the network load finishes; this needs dataAdapter to be
		// non-null already.
		Map<String, List<Map<String, Object>>> localData = dataAdapter.getSecondGroups();
		setIndexWidgetDatas(localData);
	}

	private void setIndexWidgetDatas(Map<String, List<Map<String, Object>>> data) {
		// A null or empty map skips every setter, so the sections keep whatever they already
		// display.
		if (data != null && data.size() > 0) {
			// Each section reads its own key: "carls" for ads, "hotTal" for hot talent, "activity"
			// for campus events and "course" for courses.
			setIndexAdsStyleListData(data.get("carls"));
			setResumeVideo(data);
			setHrSuggestStyleListData(data.get("hotTal"));
			setSchoolActivityStyleListData(data.get("activity"));
			setSchoolCourseStyleData(data.get("course"));
		}
	}

	@Override
	protected void clickAllComment() {

	}

	@Override
	public void schoolActivity() {
		Intent intent = new Intent(mFrameActivity, HrCampusDoubleSelectActivity.class);
		startActivity(intent);
	}

	@Override
	public void moreHotTalent() {
		Intent intent = new Intent(mFrameActivity, HrPickTalentActivity.class);
		intent.putExtra("title", "热门牛人");
		// Started through the activity, so the result for request code 100 goes to the activity's
		// onActivityResult, not to this fragment's.
		mFrameActivity.startActivityForResult(intent, 100);
	}

	@Override
	public void startRightModule() {
		startActivity(HrMapVideoActivity.class);
	}

	@Override
	public void startLeftModule() {
		startActivity(HrResumeManagerActivity.class);
	}

	@Override
	protected void startCastMap() {
		
	}
}
