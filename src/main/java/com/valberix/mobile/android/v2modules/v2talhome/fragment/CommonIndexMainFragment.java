/*
 * Shared home-page body for talent and regular users: it wires click targets, builds list and
 * video holders, and feeds them data. Each section follows one path: an init...Holder method
 * creates the holder on the parent view and attaches a listener from an overridable getter. Then
 * either a setLocal... method pushes the local getter's list, or a setRemote... method runs a
 * BackgroundTask whose doWork fetches a list and whose onComplete passes it to the same setter.
 * The setters dereference the holder fields, so each init...Holder must run before its data
 * setter. Subclasses supply the left, right and cast actions and override getters to change data
 * or clicks.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.widget.imageswitcher.ImageIndicatorView;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.mlist.StyleList.OnItemClickListener;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2hrhome.activity.HrLoginedHomeActivity;
import com.valberix.mobile.android.v2modules.v2hrhome.fragment.items.HomeAdsHolder;
import com.valberix.mobile.android.v2modules.v2hrhome.fragment.items.HomeClassificationListAdapter;
import com.valberix.mobile.android.v2modules.v2hrhome.fragment.items.HrResumeListAdapter;
import com.valberix.mobile.android.v2modules.v2hrhome.fragment.items.HrWorkListAdapter;
import com.valberix.mobile.android.v2modules.v2hrhome.fragment.sample.HrIndexData;
import com.valberix.mobile.android.v2modules.v2school.activity.SchoolIndexActivity;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.module.SchoolActivityListFragment;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.module.SchoolCourseListFragment;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.module.SpecialModuleFragment;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.module.SuggestListFragment;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.module.TalentWorkListFragment;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.module.VideoModuleHolder;
import com.valberix.mobile.android.v2modules.v2talhome.fragment.sample.TalHomeSampleData;

import java.util.List;
import java.util.Map;

/**
 * 人才和普通公共首页模块类
 */
public abstract class CommonIndexMainFragment extends BaseFrameFragment {
	/**
	 * Section holders, null until the matching init...Holder call assigns them; the data setters
	 * and onHiddenChanged read them.
	 */
	private SchoolCourseListFragment mSchoolCourseHolder;
	private SchoolActivityListFragment mSchoolActivityHolder;
	private SuggestListFragment mSuggestPostHolder;
	private SpecialModuleFragment mSpecialHolder;
	private HomeClassificationListAdapter mClassifyHolder;
	private TalentWorkListFragment mTalWorkHolder;
	private HomeAdsHolder mAdsHolder;
	private HrResumeListAdapter mHrSuggestHolder;
	private HrWorkListAdapter mHrWorkHolder;
	private VideoModuleHolder mIndexVideoHolder;
	// 初始化页面页面
	@Override
	protected void initWidget(View parentView) {
	}
	protected void setVideoInterviewingCount(){

	}
	// 刷新内容面板
	@Override
	public void refreshPlaneView() {

		// Rebuilds the panel by running initWidget again on the already inflated view; initWidget
		// is empty here, so any effect comes from a subclass override.
		View mInflateView = getInflateView();
		initWidget(mInflateView);
	}

	// 初始化投屏头部栏
	protected void initCastView(View inflateView) {

	}

	// 初始化校园栏
	protected void initSchoolWidget(View mInflateView) {
		// All three views send their clicks to onClick; the last two lead to the same school
		// screen.
		ViewUtil.findAndBindClick(mInflateView, R.id.iv_check_all_content, this);
		ViewUtil.findAndBindClick(mInflateView, R.id.rl_school_layout, this);
		ViewUtil.findAndBindClick(mInflateView, R.id.tv_camp_enrollment_began, this);
	}

	// 优才推荐更多栏
	protected void initHotMoreWidget(View inflateView) {
		// Both the row and its icon land in the same onClick case, where the action depends on the
		// host activity.
		ViewUtil.findAndBindClick(inflateView, R.id.ll_more, this);
		ViewUtil.findAndBindClick(inflateView, R.id.iv_more, this);
	}

	// 录制职享
	protected void initCreateVideoResume(View mInflateView) {
		ViewUtil.findAndBindClick(mInflateView, R.id.ll_shoot_video, this);
	}

	// 查看更多
	protected void initFindMore(View mInflateView) {
		ViewUtil.findAndBindClick(mInflateView, R.id.ll_find_more, this);
	}

	// 点击事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The all-content icon and the find-more row share one action, clickAllComment.
			case R.id.iv_check_all_content:
				clickAllComment();
				break;
			case R.id.rl_school_layout:
			case R.id.tv_camp_enrollment_began:
				schoolActivity();
				break;
			case R.id.ll_find_more:
				clickAllComment();
				break;
			// 优才推荐更多按钮
			case R.id.ll_more:
			case R.id.iv_more:
				// The host activity's type picks the target: HrLoginedHomeActivity goes to
				// moreHotTalent, any other host to moreHotPost; both are empty here until a
				// subclass overrides them.
				if (mFrameActivity instanceof HrLoginedHomeActivity) {
					// HR跳转到优才录用
					moreHotTalent();
				} else {
					// 普通人或者TALENT跳转到热门职位
					moreHotPost();
				}
				break;
			// createCourse is empty in this class, so by default a shoot-video tap only has the
			// effect of startLeftModule, the same as a tap on hin_left.
			case R.id.ll_shoot_video:
				createCourse();
				// 继续执行左侧模块
			case R.id.hin_left:
				startLeftModule();
				break;
			case R.id.hin_right:
				startRightModule();
				break;
			default:
				// Any other id is handed to the BaseFrameFragment handler.
				super.onClick(v);
				break;
		}
	}

	// 播放器暂停方法
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding stops the video holder's scrolling only if initIndexVideoHolder has created it;
		// showing again calls initDataAdapter instead.
		if (hidden) {
			if (mIndexVideoHolder != null) {
				mIndexVideoHolder.stopScroll();
			}
		} else {
			initDataAdapter();
		}
	}

	protected void clickAllComment() {

		// Looks up the bottom fragment that TalentLoginedHomeActivity stores under this key; the
		// cast assumes whatever is stored there is of that type.
		TalentIndexLoginedBottomFragment cb = (TalentIndexLoginedBottomFragment) mFrameActivity.getStoreFragment("talent_index_logined_bottom_fragment");
		// When the lookup yields null the tap does nothing.
		if (cb != null) {
			cb.focusOptionByIndex2(2);
			cb.show("3");
		}
	}

	public void schoolActivity() {
		Intent intent = new Intent(mFrameActivity, SchoolIndexActivity.class);
		// Request code 100 routes the outcome to the host activity's onActivityResult.
		mFrameActivity.startActivityForResult(intent, 100);
	}
	// 创建视频课程
	protected void createCourse() {}

	// 热门推荐
	public void moreHotTalent() {}

	public void moreHotPost() {}

	// 视频简历标签
	protected void setResumeVideo(final Map<String, List<Map<String, Object>>> data) {
		// The task's doWork is empty, so onMessage alone hands the videoResume entry to the video
		// holder; a map without that key passes null on.
		new HandlerTask() {
			@Override
			protected void onMessage() {
				CommonIndexMainFragment.this.setIndexVideoStyleData(data.get("videoResume"));
			}
			@Override
			protected void doWork() {

			}
		}.execute();
	}

	// 优才推荐列表 （HR）
	protected void initHrSuggestHolder(View parentView) {
		// Each init...Holder builds its holder with this fragment, lets it find its views in
		// parentView, then attaches the listener from the matching getter, which may be null here.
		mHrSuggestHolder = new HrResumeListAdapter(this);
		mHrSuggestHolder.initWidget(parentView);
		mHrSuggestHolder.setItemClickListener(getHrSuggestOnItemClickListener());
	}

	// HR工作区
	protected void initHrWorkHolder(View parentView) {
		mHrWorkHolder = new HrWorkListAdapter(this);
		mHrWorkHolder.initWidget(parentView);
		mHrWorkHolder.setItemClickListener(getHrWorkOnItemClickListener());
	}

	// 首页广告
	protected void initIndexAdsHolder(View parentView) {

		// The ads holder takes an image-switch listener through setOnItemClickListener, unlike the
		// list holders, which use setItemClickListener.
		mAdsHolder = new HomeAdsHolder(this);
		mAdsHolder.initWidget(parentView);
		mAdsHolder.setOnItemClickListener(getIndexAdsOnItemClickListener());
	}

	// 人才工作列表
	protected void initTalWorkHolder(View parentView) {
		mTalWorkHolder = new TalentWorkListFragment(this);
		mTalWorkHolder.initWidget(parentView);
		mTalWorkHolder.setItemClickListener(getTalWorkOnItemClickListener());
	}

	// 分类列表
	protected void initClassifyHolder(View parentView) {
		mClassifyHolder = new HomeClassificationListAdapter(this);
		mClassifyHolder.initWidget(parentView);
		mClassifyHolder.setItemClickListener(getClassifyOnItemClickListener());
	}

	// 专业视频课程模块
	protected void initSchoolCourseHolder(View parentView) {
		mSchoolCourseHolder = new SchoolCourseListFragment(this);
		mSchoolCourseHolder.initWidget(parentView);
		mSchoolCourseHolder.setItemClickListener(getOnSchoolCourseItemClickListener());
	}

	// 您可能感兴趣的校园活动模块
	protected void initSchoolActivityHolder(View parentView) {
		mSchoolActivityHolder = new SchoolActivityListFragment(this);
		mSchoolActivityHolder.initWidget(parentView);
		mSchoolActivityHolder.setItemClickListener(getOnSchoolActivityItemClickListener());
	}

	// 微才建议模块
	protected void initSuggestPostHolder(View parentView) {
		mSuggestPostHolder = new SuggestListFragment(this);
		mSuggestPostHolder.initWidget(parentView);
		mSuggestPostHolder.setItemClickListener(getOnSuggestItemClickListener());
	}

	// 专场模块
	protected void initSpecialHolder(View parentView) {
		mSpecialHolder = new SpecialModuleFragment(this);
		mSpecialHolder.initWidget(parentView);
		mSpecialHolder.setItemClickListener(getOnSpecailItemClickListener());
	}

	// 首页视频
	protected void initIndexVideoHolder(View parentView) {
		// Must run before setIndexVideoStyleData or setResumeVideo deliver data, since both reach
		// mIndexVideoHolder directly.
		mIndexVideoHolder = new VideoModuleHolder(this);
		mIndexVideoHolder.initWidget(parentView);
		mIndexVideoHolder.setItemClickListener(getIndexVideoOnItemClickListener());
	}



	// 加载本地优才数据
	protected void setLocalHrSuggestStyleListData() {
		// Local variants fetch and bind in one call on the caller's thread.
		List<Map<String, Object>> data = getLocalHrSuggestStyleListData();
		this.setHrSuggestStyleListData(data);
	}

	// 加载服务器端优才数据
	protected void setRemoteHrSuggestStyleListData() {
		// The anonymous task's data field carries the list from doWork to onComplete, which passes
		// it to the same setter the local path uses.
		new BackgroundTask() {

			List<Map<String, Object>> data;

			@Override
			protected void onComplete() {
				CommonIndexMainFragment.this.setHrSuggestStyleListData(data);
			}

			@Override
			protected void doWork() {
				// getRemoteHrSuggestStyleListData returns null in this class, so without a
				// subclass override the holder is bound with null.
				data = CommonIndexMainFragment.this.getRemoteHrSuggestStyleListData();
			}

		}.execute();
	}

	protected void setHrSuggestStyleListData(List<Map<String, Object>> data) {
		// Throws NullPointerException if initHrSuggestHolder has not run yet.
		mHrSuggestHolder.bindData(data);
	}

	// 加载本地HR享工作数据
	protected void setLocalHrWorkStyleListData() {
		List<Map<String, Object>> data = getLocalHrWorkStyleListData();
		this.setHrWorkStyleListData(data);
	}

	// 加载服务器端HR享工作数据
	protected void setRemoteHrWorkStyleListData() {
		new BackgroundTask() {
			List<Map<String, Object>> data;

			@Override
			protected void onComplete() {
				CommonIndexMainFragment.this.setHrWorkStyleListData(data);
			}

			@Override
			protected void doWork() {
				// As with every remote loader here, the base getter yields null unless a subclass
				// overrides it.
				data = CommonIndexMainFragment.this.getRemoteHrWorkStyleListData();
			}

		}.execute();
	}

	protected void setHrWorkStyleListData(List<Map<String, Object>> data) {
		// Requires initHrWorkHolder to have run first.
		mHrWorkHolder.bindData(data);
	}

	// 加载本地首页广告数据
	protected void setLocalIndexAdsStyleListData() {
		// getLocalIndexAdsStyleListData returns null in this class, so the ads holder gets null
		// unless a subclass supplies data.
		List<Map<String, Object>> data = getLocalIndexAdsStyleListData();
		this.setIndexAdsStyleListData(data);
	}

	// 加载服务器端首页广告数据
	protected void setRemoteIndexAdsStyleListData() {
		new BackgroundTask() {

			List<Map<String, Object>> data;

			@Override
			protected void onComplete() {
				CommonIndexMainFragment.this.setIndexAdsStyleListData(data);
			}

			@Override
			protected void doWork() {
				data = CommonIndexMainFragment.this.getRemoteIndexAdsStyleListData();
			}

		}.execute();
	}

	protected void setIndexAdsStyleListData(List<Map<String, Object>> data) {
		// Ads go through setAdsSwitchData rather than bindData; requires initIndexAdsHolder first.
		mAdsHolder.setAdsSwitchData(data);
	}

	// 加载本地人才工作数据
	protected void setLocalTalWorkStyleListData() {
		List<Map<String, Object>> data = getLocalTalWorkStyleListData();
		this.setTalWorkStyleListData(data);
	}

	// 加载服务器人才工作数据
	protected void setRemoteTalWorkStyleListData() {
		new BackgroundTask() {
			List<Map<String, Object>> data;

			@Override
			protected void onComplete() {
				CommonIndexMainFragment.this.setTalWorkStyleListData(data);
			}

			@Override
			protected void doWork() {
				data = CommonIndexMainFragment.this.getRemoteTalWorkStyleListData();
			}

		}.execute();
	}

	protected void setTalWorkStyleListData(List<Map<String, Object>> data) {
		// Requires initTalWorkHolder to have run first.
		mTalWorkHolder.bindData(data);
	}

	// 加载本地首页视频数据
	protected void setLocalIndexVideoStyleListData() {
		// getLocalIndexVideoSwitcherListData also returns null here, so only an override gives the
		// video module local content.
		List<Map<String, Object>> data = getLocalIndexVideoSwitcherListData();
		this.setIndexVideoStyleData(data);
	}

	// 加载服务器端首页视频数据
	protected void setRemoteIndexVideoStyleListData() {
		new BackgroundTask() {
			List<Map<String, Object>> data;

			@Override
			protected void onComplete() {
				CommonIndexMainFragment.this.setIndexVideoStyleData(data);
			}

			@Override
			protected void doWork() {
				data = CommonIndexMainFragment.this.getRemoteIndexVideoSwitcherListData();
			}

		}.execute();
	}

	protected void setIndexVideoStyleData(List<Map<String, Object>> data) {
		// Shared by the local, remote and setResumeVideo paths; needs initIndexVideoHolder first.
		mIndexVideoHolder.showVideos(data);
	}

	// 视频课程标签
	// 加载本地视频课程数据
	protected void setLocalSchoolCourseStyleListData() {
		List<Map<String, Object>> data = getLocalSchoolCouseStyleListData();
		this.setSchoolCourseStyleData(data);
	}

	// 加载服务器端视频课程数据
	protected void setRemoteSchoolCourseStyleListData() {
		new BackgroundTask() {
			List<Map<String, Object>> data = null;

			@Override
			protected void onComplete() {
				CommonIndexMainFragment.this.setSchoolCourseStyleData(data);
			}

			@Override
			protected void doWork() {
				data = CommonIndexMainFragment.this.getRemoteSchoolCouseStyleListData();
			}

		}.execute();
	}

	// 视频课程标签
	protected void setSchoolCourseStyleData(List<Map<String, Object>> data) {
		// Requires initSchoolCourseHolder to have run first.
		mSchoolCourseHolder.bindData(data);
	}

	// 加载本地校园活动数据
	protected void setLocalSchoolActivityStyleListData() {
		List<Map<String, Object>> data = getLocalSchoolActivityStyleListData();
		this.setSchoolActivityStyleListData(data);
	}

	// 加载服务器校园活动数据
	protected void setRemoteSchoolActivityStyleListData() {
		new BackgroundTask() {
			List<Map<String, Object>> data = null;

			@Override
			protected void onComplete() {
				CommonIndexMainFragment.this.setSchoolActivityStyleListData(data);
			}

			@Override
			protected void doWork() {
				data = CommonIndexMainFragment.this.getRemoteSchoolActivityStyleListData();
			}

		}.execute();
	}

	// 校园活动标签
	protected void setSchoolActivityStyleListData(List<Map<String, Object>> data) {
		// Requires initSchoolActivityHolder to have run first.
		mSchoolActivityHolder.bindData(data);
	}

	// 加载本地建议职位数据
	protected void setLocalSuggestStyleListData() {
		List<Map<String, Object>> data = getLocalSuggestStyleListData();
		// Suggestion data binds through setTalSuggestStyleListData into mSuggestPostHolder,
		// created by initSuggestPostHolder.
		this.setTalSuggestStyleListData(data);
	}

	// 加载服务端微才建议数据
	protected void setRemoteSuggestStyleListData() {
		new BackgroundTask() {
			List<Map<String, Object>> data;

			@Override
			protected void onComplete() {
				CommonIndexMainFragment.this.setTalSuggestStyleListData(data);
			}

			@Override
			protected void doWork() {
				data = CommonIndexMainFragment.this.getRemoteSuggestStyleListData();
			}

		}.execute();
	}

	protected void setTalSuggestStyleListData(List<Map<String, Object>> data) {
		mSuggestPostHolder.bindData(data);
	}

	// 加载本地专场数据
	protected void setLocalSpecialStyleListData() {
		// Overrides must match the getter names exactly as written here,
		// getLocalSpecailStyleListData and getRemoteSpecalStyleListData, or the base versions keep
		// being called.
		List<Map<String, Object>> data = getLocalSpecailStyleListData();
		this.setSpecialStyleListData(data);
	}

	// 加载服务器端专场数据
	protected void setRemoteSpecialStyleListData() {
		new BackgroundTask() {
			List<Map<String, Object>> data;

			@Override
			protected void onComplete() {
				CommonIndexMainFragment.this.setSpecialStyleListData(data);
			}

			@Override
			protected void doWork() {
				data = CommonIndexMainFragment.this.getRemoteSpecalStyleListData();
			}

		}.execute();
	}

	// 精彩汇聚专场标签
	protected void setSpecialStyleListData(List<Map<String, Object>> data) {
		// Requires initSpecialHolder to have run first.
		mSpecialHolder.bindData(data);
	}

	// 加载本地首页分类数据
	protected void setLocalIndexClassifyStyleListData() {
		List<Map<String, Object>> data = getLocalIndexClassifyStyleListData();
		this.setIndexClassifyStyleListData(data);
	}

	// 加载服务器端首页分类数据
	protected void setRemoteIndexClassifyStyleListData() {
		new BackgroundTask() {
			List<Map<String, Object>> data;

			@Override
			protected void onComplete() {
				CommonIndexMainFragment.this.setIndexClassifyStyleListData(data);
			}

			@Override
			protected void doWork() {
				data = CommonIndexMainFragment.this.getRemoteIndexClassifyStyleListData();
			}

		}.execute();
	}

	// 分类标签
	protected void setIndexClassifyStyleListData(List<Map<String, Object>> data) {

		// Requires initClassifyHolder to have run first.
		mClassifyHolder.bindData(data);
	}


	/**
	 * These getters are the data override points: every remote one returns null here, and the
	 * local ones return fixed lists from TalHomeSampleData or HrIndexData, except index video and
	 * ads, which return null.
	 */
	protected List<Map<String, Object>> getRemoteIndexVideoSwitcherListData() {
		return null;
	}

	protected List<Map<String, Object>> getLocalIndexVideoSwitcherListData() {

		return null;
	}

	protected List<Map<String, Object>> getRemoteSchoolCouseStyleListData() {
		return null;
	}

	protected List<Map<String, Object>> getLocalSchoolCouseStyleListData() {
		return TalHomeSampleData.getCourseList();
	}

	protected List<Map<String, Object>> getRemoteSchoolActivityStyleListData() {
		return null;
	}

	protected List<Map<String, Object>> getLocalSchoolActivityStyleListData() {
		return TalHomeSampleData.getActivityList();
	}

	protected List<Map<String, Object>> getRemoteSuggestStyleListData() {
		return null;
	}

	protected List<Map<String, Object>> getLocalSuggestStyleListData() {
		return TalHomeSampleData.getJobList();
	}

	protected List<Map<String, Object>> getRemoteSpecalStyleListData() {
		return null;
	}

	protected List<Map<String, Object>> getLocalSpecailStyleListData() {
		return TalHomeSampleData.getSpecItems();
	}


	protected List<Map<String, Object>> getLocalIndexClassifyStyleListData() {
		return TalHomeSampleData.getHrHomeList();
	}

	protected List<Map<String, Object>> getRemoteIndexClassifyStyleListData() {
		return null;
	}

	protected List<Map<String, Object>> getLocalTalWorkStyleListData() {
		return TalHomeSampleData.getWorkList();
	}

	protected List<Map<String, Object>> getRemoteTalWorkStyleListData() {
		return null;
	}

	protected List<Map<String, Object>> getLocalIndexAdsStyleListData() {
		return null;
	}

	protected List<Map<String, Object>> getRemoteIndexAdsStyleListData() {
		return null;
	}

	protected List<Map<String, Object>> getLocalHrWorkStyleListData() {
		return HrIndexData.getWorkList();
	}

	protected List<Map<String, Object>> getRemoteHrWorkStyleListData() {
		return null;
	}

	protected List<Map<String, Object>> getLocalHrSuggestStyleListData() {
		return HrIndexData.getSuggestList();
	}

	protected List<Map<String, Object>> getRemoteHrSuggestStyleListData() {
		return null;
	}

	/**
	 * A getter returning null leaves its holder with a null listener; only the school activity and
	 * school course getters supply one in this class.
	 */
	protected OnItemClickListener getOnSpecailItemClickListener() {

		return null;
	}

	protected OnItemClickListener getOnSuggestItemClickListener() {

		return null;
	}

	protected OnItemClickListener getOnSchoolActivityItemClickListener() {

		OnItemClickListener mListener = new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, Object itemData) {
				// Opens the tapped school activity through NavigationHelper with the raw item data
				// and a fixed argument of 1; position is not used.
				NavigationHelper.openSchoolActivity(mFrameActivity, itemData, 1);
			}
		};

		return mListener;
	}

	protected OnItemClickListener getOnSchoolCourseItemClickListener() {

		OnItemClickListener mListener = new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, Object itemData) {
				// Same pattern for courses, through openSchoolCourse with the raw item data and a
				// fixed 1.
				NavigationHelper.openSchoolCourse(mFrameActivity, itemData, 1);
			}
		};

		return mListener;
	}

	protected ImageIndicatorView.ImageSwitchItemClickListener getIndexVideoOnItemClickListener() {

		return null;
	}

	protected OnItemClickListener getClassifyOnItemClickListener() {

		return null;
	}

	protected OnItemClickListener getTalWorkOnItemClickListener() {

		return null;
	}


	protected ImageIndicatorView.ImageSwitchItemClickListener getIndexAdsOnItemClickListener() {

		return null;
	}

	protected OnItemClickListener getHrWorkOnItemClickListener() {
		return null;
	}

	protected OnItemClickListener getHrSuggestOnItemClickListener() {
		return null;
	}

	/**
	 * Run when hin_left is tapped, and also after createCourse on a shoot-video tap.
	 */
	protected abstract void startLeftModule();

	/**
	 * Run when hin_right is tapped.
	 */
	protected abstract void startRightModule();

	protected abstract void startCastMap();
}
