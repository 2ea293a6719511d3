/*
 * Builds the campus-recruitment page: a pull-to-refresh scroll view holding the elite-camp list,
 * served by CampusRecruitmentListHolder, and a review entry whose data comes from
 * ReviewListProvider as the plane data adapter. Once plane data binds, the first review item's
 * rollInfo strings feed the rolling text. A pull reloads the list through the holder, and judEnd
 * then swaps the bottom pull prompt for an end marker when the provider has no more items. Tapping
 * a row opens the camp details for its activityId, and tapping the review entry opens its location
 * in a web page when the network is up.
 */
package com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.NetworkUtil;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.widget.imageswitcher.ImageIndicatorView;
import com.valberix.mobile.android.aframe.widget.translateTextView.AutoTextView;
import com.valberix.mobile.android.v2modules.v2talmy.activity.WebActivity;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.provider.ReviewListProvider;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.datasource.CampusRecruitmentBaseModel;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment.items.BannerImageHolder;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.activity.TalentgrowelitedetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CampusRecruitmentwidget extends BaseFrameFragment {
	private CampusRecruitmentListHolder holer;
	private LinearLayout ll_null_view;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ImageIndicatorView hr_ampus_id;
	private LinearLayout hr_select_id;
	private RelativeLayout hr_review_but_id ;
	private LinearLayout hr_square_id;
	private LinearLayout hr_course_id;
	private BannerImageHolder mAdsHolder;
	private ListView elite_list_id;
	private AutoTextView Sroll_text_roll;
	private CampusRecruitmentBaseModel crBpo;
	/**
	 * First review item, kept for the rolling text; null before binding or when no item is
	 * available.
	 */
	private Map<String, Object> hmap;
	private ReviewListProvider hradapter;
	private List<Map<String, Object>> data;
	private ArrayList<String> rollInfo;//滚动内容

	@Override
	protected int getLayout() {
		return R.layout.v3_hr_ampus_recruitment;
	}

	@Override
	protected void initWidget(View parentView) {
		// The refresh listener reads holer only when a pull happens, so it can be registered
		// before holer is created below.
		initPullRefreshScrollView(parentView);
		Sroll_text_roll=(AutoTextView) parentView.findViewById(R.id.Sroll_text_roll);
		ll_null_view=(LinearLayout)parentView.findViewById(R.id.ll_null_view);
		mPullRefreshScrollView=(PullToRefreshScrollView)parentView.findViewById(R.id.pull_refresh_scrollview);
		//精英集训营列表
		elite_list_id=(ListView)parentView.findViewById(R.id.lv_wrap_list);
		// Drops the divider drawn between rows.
		elite_list_id.setDivider(null);
		
		//回顾
		hr_review_but_id=(RelativeLayout)parentView.findViewById(R.id.hr_review_but_id);
		hr_review_but_id.setOnClickListener(this);
		holer = new CampusRecruitmentListHolder(this);
		// Hands the same parent view to the holder so it binds its list views from this layout.
		holer.initWidget(parentView);
		selectelite();
	}
	@Override
	protected void onAfterBindPlaneDate() {
		// Only item 0 is used; its map is expected to carry rollInfo.
		Object obj = hradapter.getItem(0);
		hmap=(Map<String,Object>)obj;
		// A failed load with nothing cached leaves no review to roll.
		if (hmap != null) {
			ScrollTextView();
		}
	}

	public void ScrollTextView(){
		// The value must be an ArrayList of strings, otherwise the cast throws ClassCastException.
		rollInfo = (ArrayList<String>) hmap.get("rollInfo");
		Sroll_text_roll.setList(rollInfo);
		Sroll_text_roll.startRolling();
	}
	//列表点击事件
	public void selectelite(){
		elite_list_id.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row is read through the list's own adapter at the raw position, and its
				// activityId goes out under the same extra name.
				Object obj = arg0.getAdapter().getItem(arg2);
				java.util.Map<String, Object> map=(Map<String, Object>)obj;
				String activityId=(String) map.get("activityId");
				Intent intent = new Intent();
				intent.putExtra("activityId", activityId);
				intent.setClass(mFrameActivity,
						TalentgrowelitedetailsActivity.class);
				startActivity(intent);
			}
		});
	}
	
	
	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
    	// Built once so repeated calls return the same provider that onAfterBindPlaneDate reads
    	// item 0 from.
    	if(hradapter ==null){
    		hradapter = new ReviewListProvider(this);
    	}
    	return hradapter;
	}
	
	private void initPullRefreshScrollView(View parentView){
        mPullRefreshScrollView=(PullToRefreshScrollView)parentView.findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                }
                // Returning false leaves the touch unconsumed, so the scroll view still handles
                // scrolling and pulling.
                return false;
            }
        });
        
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                holer.loadRefreshData();
                // Completion is signalled as soon as loadRefreshData returns, and judEnd then
                // reads the provider's paging state as it stands at that moment.
                mPullRefreshScrollView.onRefreshComplete();
                judEnd();
            }
        });
	}
    /**
     * When the provider reports no more items, blanks the pull-from-end labels and loading icon
     * and sets the end drawable as the background; nothing in this class restores them.
     */
    private void judEnd(){
        if(!holer.getProvider().hasMoreItems()){
            mPullRefreshScrollView.setPullLabel(" ",PullToRefreshBase.Mode.PULL_FROM_END);
            mPullRefreshScrollView.setReleaseLabel(" ",PullToRefreshBase.Mode.PULL_FROM_END);
            mPullRefreshScrollView.setRefreshingLabel("",PullToRefreshBase.Mode.PULL_FROM_END);
            mPullRefreshScrollView.setLoadingDrawable(null, PullToRefreshBase.Mode.PULL_FROM_END);
            mPullRefreshScrollView.setFrameLayoutBack(getResources().getDrawable(R.drawable.end_2x));
        }
    }
	@Override
	public void onClick(View v) {
		int Id=v.getId();
		Intent intent = new Intent();
		switch (Id) {
		case R.id.hr_review_but_id:
			// The review shown may be the cached one, bound before the load ends and sets hmap.
			Map<String, Object> review = getPlaneData();
			// With no review bound yet, the tap is ignored.
			if (review == null) {
				break;
			}
			// Without a connection only a toast is shown and no page opens.
			if (NetworkUtil.isNetworkConnected(mFrameActivity)) {
				intent.setClass(mFrameActivity, WebActivity.class);
				intent.putExtra("visitURL", (String)review.get("location"));
				intent.putExtra("title", "精英集训营精彩回顾");
				startActivity(intent);
			}else {
				ToastUtil.show(mFrameActivity, "网络连接失败", 0);
			}
			
			break;
	
		default:
			break;
		}
		
	
		
	}
}
