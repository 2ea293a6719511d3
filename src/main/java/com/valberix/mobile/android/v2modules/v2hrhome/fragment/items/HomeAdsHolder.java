/*
 * Shows an auto-advancing ad carousel. initWidget sets up the indicator view, loads three
 * placeholder images and starts automatic paging. setAdsSwitchData either swaps in remote images
 * read from each entry's "s_picUrl" or falls back to the placeholders. It also stores the entries,
 * which the click listener later uses to route by position.
 */
package com.valberix.mobile.android.v2modules.v2hrhome.fragment.items;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.aframe.widget.imageswitcher.AutoBroadcastManager;
import com.valberix.mobile.android.aframe.widget.imageswitcher.ImageIndicatorView;
import com.valberix.mobile.android.v2modules.v2common.utils.ActivityRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页广告轮播位
 */
public class HomeAdsHolder extends BaseHolder {

	protected ImageIndicatorView indicator;
	//广告数据
	private List<Map<String, Object>> adsData = null;
	
	public HomeAdsHolder(BaseFrameFragment mFrameFragment) {
		super(mFrameFragment);
	}

	@Override
	public int getLayout() {
		return R.layout.v2_home_ads_layout;
	}


	@Override
	public void onClick(View v) {
		
		
	}

	@Override
	public void initWidget(View view) {
		indicator = (ImageIndicatorView) view.findViewById(R.id.iw_indicate_view);
		indicator.setIndicateStyle(1);
		indicator.setIndicatorFocusIcon(R.drawable.xinjihuixiaodian);
		indicator.setIndicatorNormalIcon(R.drawable.weixuandian);
		indicator.setOnItemChangeListener(new ImageIndicatorView.OnItemChangeListener() {
			@Override
			public void onItemChange(int position, int totalCount) {
			}
		});
		showDefaultImages();
		loop();
	}

	/**
	 * Each call builds and starts a new manager with 1000 ms interval arguments and 10 * 1000 =
	 * 10000 as the broadcast-times argument.
	 */
	public void loop(){
		AutoBroadcastManager autoBrocastManager = new AutoBroadcastManager(indicator);
		autoBrocastManager.setBroadcastEnabled(true);
		autoBrocastManager.setBroadcastTimeIntervals(1000L, 1000L);
		autoBrocastManager.setBroadcastTimes(10 * 1000);
		autoBrocastManager.start();
	}
	
	protected void showDefaultImages() {
		indicator.setImagesByDrawable(new Integer[]{Integer.valueOf(R.drawable.ads_index_def),
				Integer.valueOf(R.drawable.ads_index_def), Integer.valueOf(R.drawable.ads_index_def)});
	}
	
	public void setAdsSwitchData(List<Map<String, Object>> data) {
		List<String> urlList = new ArrayList<String>();
		
		if(data!=null && data.size()>0) {
			this.adsData = data;
			
			// Null entries are skipped and add no image to the list.
			for(Map<String, Object> map : data) {
				if(map!=null) {
					String picUrl = (String)map.get("s_picUrl");
					urlList.add(picUrl);
				}			
			}
			
			indicator.setImagesByUrl(urlList);
		} else {
			// Clearing the stored data stops clicks on placeholder images from routing anywhere.
			this.adsData = null;
			showDefaultImages();
		}
		// Called in both branches so the indicator redraws after its image source changes.
		indicator.refresh();
	}
	
	private ImageIndicatorView.OnItemClickListener createItemClickListener() {
		return new ImageIndicatorView.OnItemClickListener(){

			@Override
			public void onItemClick(View view, int position) {
				// Routing uses the stored entry at the clicked index, and ActivityRouter decides
				// the destination from that map.
				if(adsData!=null) {
					Map<String, Object> map = adsData.get(position);
					ActivityRouter carouselClick = new ActivityRouter(activity);
					carouselClick.route(map, position);
				}			
			}};
	}
	
	public void setOnItemClickListener(ImageIndicatorView.OnItemClickListener onItemClickListener) {
		indicator.setOnItemClickListener(createItemClickListener());
	}
	
}
