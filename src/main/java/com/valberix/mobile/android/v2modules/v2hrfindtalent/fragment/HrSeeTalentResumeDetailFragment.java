/*
 * Shows a talent's resume to an HR user, built on the talent home page fragment. After the plane
 * adapter binds its row 0 map, onAfterBindPlaneDate copies fields into activity params and sets
 * the title. It uses the flags gdeStep2St, entpVdPsSt, entpCertPsSt and hrPubPostSt to decide
 * whether the video, the accessory button and the video-invite area are shown. When the flags
 * allow it, it queries the interview state in the background and shows a one-time guide overlay.
 * The invite icon opens the invite activity for a result, and that result re-runs the interview
 * query. The header share button fetches share info in the background and opens a share popup.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.GuideOverlay;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.mylist.MyListView;
import com.valberix.mobile.android.v2modules.v2common.activity.SeeImagesActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter.HrSeeTalentEducationAdapter;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter.HrSeeTalentProveBookAdapter;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter.HrSeeTalentResumeDetailAdapter;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter.HrSeeTalentWorkExperienceAdapter;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl.ResumeDetailModel;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrVideoInterviewerInviteActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMyHomePageFragment;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * Function-人才详情页面(嵌套播放视频和语音)
 * 
 */
public class HrSeeTalentResumeDetailFragment extends TalentMyHomePageFragment {
	/**
	 * Created lazily by getPlaneDataAdapter or getListsAdapter, whichever runs first; its row 0
	 * map is the resume that every later read uses.
	 */
	private HrSeeTalentResumeDetailAdapter mHrSeeTalentResumeDetailAdapter;
	private MyVideoPlayer videoPlay;

	/**
	 * Looked up in initWidget; the interview-state code always shows one of iv_video_invite and
	 * fl_time_count_down and hides the other.
	 */
	private View fl_time_count_down, iv_video_invite, ll_video_invite;
	private TextView tv_time;
	/**
	 * Filled by the interview-state query and passed together to ScreenUtils.getCountDownText for
	 * the countdown text.
	 */
	private String iviewEndTime, serviceCurrTime;

	/**
	 * Set through setBindCallBack and called with true at the end of each plane bind.
	 */
	private ActCallbackListener bottomListener;

	/**
	 * Cleared when a share starts and set back in the share task's onMessage, so taps made while
	 * the request runs do nothing.
	 */
	private boolean share = true;

	/**
	 * 视频面试状态，为"1"时显示倒计时并隐藏邀请按钮
	 */

	private String isVideoIview = "0";
	private boolean isfirst = true;
	private int num = 0;

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Shows the chat guide only once, as recorded in PrefsUtil: the key is set to "存在" before the
	 * overlay is built, so every later call skips the whole block.
	 */
	public void doTemplate() {
		String hrSeeTanlentDetailTemplate = PrefsUtil.getString(mFrameActivity,
				"hrseetalentdetail", "不存在");
		if (!hrSeeTanlentDetailTemplate.equals("存在")) {
			PrefsUtil.putString(mFrameActivity, "hrseetalentdetail", "存在");
			// 在该页面添加浮窗提示，只加一次
			final View chatLayout = mFrameActivity.getWindow().getDecorView()
					.findViewById(R.id.ll_chat_layout);

			// The chat layout's size and screen position are only valid after layout, so they are
			// read inside a global layout listener.
			ViewTreeObserver vto = chatLayout.getViewTreeObserver();
			final int position = DataUtils
					.toInt(getParamActivity("position"));

			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					// Removed first so the guide is shown on the first layout pass only and not
					// again on later passes.
					chatLayout.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);

					int height = chatLayout.getHeight(); // 获取高度
					int width = chatLayout.getWidth(); // 获取宽度

					int[] location = new int[2];
					chatLayout.getLocationOnScreen(location);

					int x = location[0];
					int y = location[1];

					int screenWidth = ScreenUtils.getScreenWidth(BaseApplication
							.getInstance());

					// The highlight is a square whose side is the layout height, centred
					// horizontally in the layout; e.g. x 0, width 300 and height 100 give a left
					// edge of 100. For any position other than 0 the same square is shifted right
					// by one screen width.
					if (position == 0) {
						GuideOverlay.showGuide(mFrameActivity,
								5, chatLayout,
								x + ((width - height) / 2), y, height, height,
								R.layout.v3_tenplate_talent_talk);
					} else {
						GuideOverlay.showGuide(mFrameActivity,
								5, chatLayout,
								x + screenWidth + ((width - height) / 2), y,
								height, height, R.layout.v3_tenplate_talent_talk);

					}
				}
			});
		}
	}

	/**
	 * 查询视频面试邀请是否可见
	 */
	public void judgeVideoInterviewerVisiable() {
		// The model call runs in doWork and the views change in onMessage; a null result leaves
		// every view as it was.
		new HandlerTask() {
			private Map<String, Object> resultMap;

			@Override
			protected void onMessage() {
				if (resultMap == null) {
					System.out.println("resultMap==null");
				} else {
					System.out.println(resultMap.toString());
				}
				if (resultMap != null) {
					isVideoIview = DataUtils.toStr(resultMap.get("isVideoIview"));
					iviewEndTime = DataUtils.toStr(resultMap.get("iviewEndTime"));
					serviceCurrTime= DataUtils.toStr(resultMap.get("serviceCurrTime"));

					// Only "1" shows the countdown box with text from the end time and server time
					// and hides the invite icon; any other value, including empty, shows the icon
					// and hides the countdown.
					if (!StringUtils.isEmpty(isVideoIview) && "1".equals(isVideoIview)) {
						fl_time_count_down.setVisibility(View.VISIBLE);

						String time = ScreenUtils.getCountDownText(iviewEndTime,serviceCurrTime);

						tv_time.setText(time);
						iv_video_invite.setVisibility(View.GONE);
					} else {
						iv_video_invite.setVisibility(View.VISIBLE);
						fl_time_count_down.setVisibility(View.GONE);
					}
				}
			}

			@Override
			protected void doWork() {
				ResumeDetailModel resumeModel = new ResumeDetailModel(
						mFrameActivity);
				resultMap = resumeModel.fetchVideoIviewEndTime();
			}
		}.execute();

	}

	@Override
	protected void initDataAdapter() {
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// Built on the first call and reused after that.
		if (mHrSeeTalentResumeDetailAdapter == null)
			mHrSeeTalentResumeDetailAdapter = new HrSeeTalentResumeDetailAdapter(
					this);
		return mHrSeeTalentResumeDetailAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks from a MyListView are ignored here; other item clicks open the resume's
		// attachment images.
		if (!(parent instanceof MyListView)) {
			if (getPlaneDataAdapter() != null) {
				Object detail_object = getPlaneDataAdapter().getItem(0);
				if (detail_object instanceof Map<?, ?>) {
					Map detail = (Map) detail_object;
					List<Map<String, Object>> attachUrls = (List<Map<String, Object>>) detail
							.get("attachmentList");
					// The position must index an existing attachment. Each s_attachUrl goes under
					// keys img0, img1 and so on, and the viewer gets a 1-based index: position 2
					// sends clickPicturePosition 3.
					if (attachUrls != null && attachUrls.size() > position) {
						ParamsMap map = new ParamsMap();
						for (int i = 0; i < attachUrls.size(); i++) {
							String str = DataUtils.toStr(attachUrls.get(i).get(
									"s_attachUrl"));
							map.put("img" + i, str);
						}
						Intent intent = new Intent(mFrameActivity,
								SeeImagesActivity.class);
						// 设置当前点击的imageview的position值
						intent.putExtra("clickPicturePosition", position + 1);
						intent.putExtra("map", map);
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		videoPlay = (MyVideoPlayer) view.findViewById(R.id.ply_post_video);
		// Routes header share taps to HeadShareListener.
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(
				new HeadShareListener());
		ll_video_invite = view.findViewById(R.id.ll_video_invite);
		iv_video_invite = view.findViewById(R.id.iv_video_invite);
		fl_time_count_down = view.findViewById(R.id.fl_time_count_down);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		// Both views are handled in onClick below.
		iv_video_invite.setOnClickListener(this);
		fl_time_count_down.setOnClickListener(this);
	}

	private class HeadShareListener extends DefaultToolbarClickListener {

		@Override
		public void onShareClick(View v) {
			// 只有是true的时候才点击
			if (share) {
				share();
				share = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The countdown box only shows a toast that an invite is pending; ids not handled here go
		// to the parent.
		switch (v.getId()) {
		case R.id.iv_video_invite:
			// 视频面试
			startVideoInvite();
			break;
		case R.id.fl_time_count_down:
			ToastUtil.show(mFrameActivity, "您已发送了视频面试邀请请求,正等待应聘者回答", 0);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Matched in onActivityResult to re-run the interview query.
	 */
	private static final int REQUEST_VIDEO_INVITE = 120;

	/**
	 * Builds the invite intent from activity params and from the resume's row 0. chanceSource is
	 * added only when non-empty; every other extra is put even when empty.
	 */
	private void startVideoInvite() {
		Intent videointent = new Intent(mFrameActivity,
				HrVideoInterviewerInviteActivity.class);

		String resumeId = DataUtils.toStr(getParamActivity("resumeId"));
		String chanceSource = DataUtils
				.toStr(getParamActivity("chanceSource"));
		String userId = DataUtils.toStr(getParamActivity("userId"));
		String postId = DataUtils.toStr(getParamActivity("postId"));
		String postName = DataUtils.toStr(getParamActivity("postName"));
		String chanceId = getParamStringActivity("chanceId");
		String talentName = DataUtils
				.toStr(getParamActivity("talentName"));// 应聘者姓名

		String userSex = DataUtils.toStr(getadApterData(0, "userSex",
				getPlaneDataAdapter()));
		String s_ExpectPost = DataUtils.toStr(getadApterData(0,
				"s_ExpectPost", getPlaneDataAdapter()));
		String s_UserHeadPic = DataUtils.toStr(getadApterData(0,
				"s_UserHeadPic", getPlaneDataAdapter()));
		if (!StringUtils.isEmpty(chanceSource)) {
			videointent.putExtra("chanceSource", chanceSource);
		}
		videointent.putExtra("chanceId", chanceId);
		videointent.putExtra("resumeId", resumeId);
		videointent.putExtra("talentName", talentName);
		videointent.putExtra("userSex", userSex);
		videointent.putExtra("s_UserHeadPic", s_UserHeadPic);
		videointent.putExtra("postId", postId);
		videointent.putExtra("userId", userId);
		videointent.putExtra("expectPost", s_ExpectPost);
		videointent.putExtra("postName", postName);

		startActivityForResult(videointent, REQUEST_VIDEO_INVITE);
	}

	@Override
	protected void initHeadIconClick() {
	}

	@Override
	public List<DataListAdapter> getListsAdapter() {
		// Also creates the plane adapter if getPlaneDataAdapter has not run yet, since the
		// sub-lists are read from its row 0.
		if (mHrSeeTalentResumeDetailAdapter == null)
			mHrSeeTalentResumeDetailAdapter = new HrSeeTalentResumeDetailAdapter(
					this);

		Object eduList = getadApterData(0, "eduList",
				mHrSeeTalentResumeDetailAdapter);
		Object workList = getadApterData(0, "workList",
				mHrSeeTalentResumeDetailAdapter);
		Object attachmentList = getadApterData(0, "attachmentList",
				mHrSeeTalentResumeDetailAdapter);
		// The three resume sub-lists are stored as activity params before the list adapters are
		// built.
		storeParamActivity("eduList", eduList);
		storeParamActivity("workList", workList);
		storeParamActivity("attachmentList", attachmentList);
		HrSeeTalentEducationAdapter mHrSeeTalentEducationAdapter = new HrSeeTalentEducationAdapter(
				this);
		HrSeeTalentWorkExperienceAdapter mHrSeeTalentWorkExperienceAdapter = new HrSeeTalentWorkExperienceAdapter(
				this);
		HrSeeTalentProveBookAdapter mHrSeeTalentProveBookAdapter = new HrSeeTalentProveBookAdapter(
				this);

		// The returned order is education, work experience, then certificates.
		List<DataListAdapter> list = new ArrayList<DataListAdapter>();
		list.add(mHrSeeTalentEducationAdapter);
		list.add(mHrSeeTalentWorkExperienceAdapter);
		list.add(mHrSeeTalentProveBookAdapter);
		return list;
	}

	@Override
	protected void onAfterBindPlaneDate() {
		super.onAfterBindPlaneDate();
		// Copies row 0 fields into the activity's params; s_UserName is stored under both
		// talentName and userName.
		String resumeId = DataUtils.toStr(getadApterData(0, "s_ResumeId",
				mHrSeeTalentResumeDetailAdapter));
		String talentPhone = DataUtils.toStr(getadApterData(0, "s_UserMobile",
				mHrSeeTalentResumeDetailAdapter));
		String talentName = DataUtils.toStr(getadApterData(0, "s_UserName",
				mHrSeeTalentResumeDetailAdapter));
		String entpCertPsSt = DataUtils.toStr(getadApterData(0, "entpCertPsSt",
				mHrSeeTalentResumeDetailAdapter));
		String gdeStep2St = DataUtils.toStr(getadApterData(0, "gdeStep2St",
				mHrSeeTalentResumeDetailAdapter));
		String entpVdPsSt = DataUtils.toStr(getadApterData(0, "entpVdPsSt",
				mHrSeeTalentResumeDetailAdapter));
		String hrPubPostSt = DataUtils.toStr(getadApterData(0, "hrPubPostSt",
				mHrSeeTalentResumeDetailAdapter));
		String hrPubCircleSt = DataUtils.toStr(getadApterData(0,
				"hrPubCircleSt", mHrSeeTalentResumeDetailAdapter));
		String isDelv = DataUtils.toStr(getadApterData(0, "isDelv",
				mHrSeeTalentResumeDetailAdapter));
		String s_UserName = DataUtils.toStr(getadApterData(0, "s_UserName",
				mHrSeeTalentResumeDetailAdapter));

		String userId = DataUtils.toStr(getadApterData(0, "userId",
				mHrSeeTalentResumeDetailAdapter));
		// 网易云信accid
		String nimAccid = DataUtils.toStr(getadApterData(0, "nimAccid",
				mHrSeeTalentResumeDetailAdapter));
		mFrameActivity.storeParam("resumeId", resumeId);
		mFrameActivity.storeParam("talentPhone", talentPhone);
		mFrameActivity.storeParam("talentName", talentName);
		mFrameActivity.storeParam("entpCertPsSt", entpCertPsSt);
		mFrameActivity.storeParam("gdeStep2St", gdeStep2St);
		mFrameActivity.storeParam("entpVdPsSt", entpVdPsSt);
		mFrameActivity.storeParam("hrPubPostSt", hrPubPostSt);
		mFrameActivity.storeParam("hrPubCircleSt", hrPubCircleSt);
		mFrameActivity.storeParam("isDelv", isDelv);
		mFrameActivity.storeParam("userId", userId);
		mFrameActivity.storeParam("userName", s_UserName);
		
		//网易云信accid
		mFrameActivity.storeParam("nimAccid",nimAccid);
		
		// 人名
		if (s_UserName != null) {
			mFrameActivity.getHeadFragment().setTitle(s_UserName + "的简历");
		}
		// The video is switched off first and turned on only when gdeStep2St is "1" and entpVdPsSt
		// or entpCertPsSt is "1"; e.g. "1", "0", "1" shows it.
		if (videoPlay != null) {
			videoPlay.setShowVideo(false);
		}

		if (videoPlay != null) {
			videoPlay.setShowVideo(false);
			// 音频和视频都可见
			if ("1".equals(gdeStep2St)
					&& ("1".equals(entpVdPsSt) || "1".equals(entpCertPsSt))) {
				videoPlay.setShowVideo(true);
			}
		}
		// 视频音频都不可见
		if (!"1".equals(entpVdPsSt) && !"1".equals(entpCertPsSt)) {
			// When neither entpVdPsSt nor entpCertPsSt is "1", the accessory button is disabled
			// and the invite area is hidden.
			btn_accessory.setEnabled(false);
			btn_accessory.setClickable(false);

			ll_video_invite.setVisibility(View.GONE);

		} else {
			// 至少一个可见

			ll_video_invite.setVisibility(View.VISIBLE);

			// With at least one flag set, the accessory button, the interview query and the guide
			// all also need hrPubPostSt to be "1".
			if ("1".equals(hrPubPostSt)) {
				btn_accessory.setEnabled(true);
				btn_accessory.setClickable(true);
				judgeVideoInterviewerVisiable();
				doTemplate();
			} else {
				btn_accessory.setEnabled(false);
				btn_accessory.setClickable(false);
			}
		}
		// Tells the bound listener that the plane data has been bound.
		if (bottomListener != null) {
			bottomListener.actCallback(true, null);
		}
	}

	@Override
	protected void onAfterLoadListsAdapter(List<DataListAdapter> adapterList) {
		super.onAfterLoadListsAdapter(adapterList);
		// The media area is hidden when the resume has no s_VideoPath.
		String s_VideoPath = (String) getadApterData(0, "s_VideoPath",
				getPlaneDataAdapter());
		if (StringUtils.isEmpty(s_VideoPath)) {
			fl_media_player_layout.setVisibility(View.GONE);
		} else {
			fl_media_player_layout.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * 绑定回调
	 * 
	 * @param bottomListener
	 */
	public void setBindCallBack(ActCallbackListener bottomListener) {

		this.bottomListener = bottomListener;
	}

	/**
	 * 分享
	 */
	@Override
	public void share() {

		// fetchShareInfo runs in the background. On success ShareSDK is initialised and a popup is
		// filled with url, title, summary and pic and shown at the bottom. On failure a toast
		// shows the server msg or a default text.
		new HandlerTask() {
			private Map<String, Object> resultMap;

			@Override
			protected void onMessage() {
				// Set back before the result is checked, so a failed share also allows another
				// tap.
				share = true;
				if (resultMap != null) {
					boolean success = DataUtils.toBoolean(resultMap
							.get("success"));
					if (success) {
						ShareSDK.initSDK(mFrameActivity);
						// 获取成功继续后面的操作
						String url = DataUtils.toStr(resultMap.get("url"));
						String title = DataUtils.toStr(resultMap.get("title"));
						String description = DataUtils.toStr(resultMap
								.get("summary"));
						String imageUrl = DataUtils
								.toStr(resultMap.get("pic"));
						// 分享弹窗
						final SharePopup popup = new SharePopup(mFrameActivity);
						popup.setOutsideTouchable(true);
						popup.show();
						popup.setShareContent(url, title, description, imageUrl);
						popup.showAtWindow(Gravity.BOTTOM, 0, 0);

					} else {
						String msg = DataUtils.toStr(resultMap.get("msg"));
						if (StringUtils.isEmpty(msg))
							msg = "分享失败请检查网络设置!";
						ToastUtil.show(mFrameActivity, msg, 0);
					}
				} else {
					ToastUtil.show(mFrameActivity, "分享失败", 0);
				}
			}

			@Override
			protected void doWork() {

				resultMap = mHrSeeTalentResumeDetailAdapter
						.fetchShareInfo();

			}
		}.execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from the invite activity, whatever its result code, re-runs the interview
		// query so the countdown or invite icon is up to date.
		super.onActivityResult(requestCode, resultCode, data);
		// 视频之后重新判断面试情况
		if (requestCode == REQUEST_VIDEO_INVITE) {
			judgeVideoInterviewerVisiable();
		}
	}
}
