/*
 * Baidu map screen that shows nearby job posts as balloon markers. When the map stops moving, it
 * records the new centre and a radius in kilometres. A fresh load clears the markers and starts a
 * HandlerTask: doWork fetches one page of posts, onMessage adds the new markers, raises pageNow
 * and runs the task again. Paging stops once pageNow passes maxPage or maxPage reaches 10; maxPage
 * grows by one whenever a page reports more results. Tapping a balloon opens the post detail
 * screen with the post's ids.
 */
package com.valberix.mobile.android.modules.tdiscover.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.common.fragment.BaiduMapFragment;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.map.BalloonOverlay;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v3modules.talentnpost.adapter.NearbyPostListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecoveryJobFragment extends BaiduMapFragment {
    private LatLng centerLatlng;
	/**
	 * Search radius in whole kilometres, at least 1 once the map has moved.
	 */
	private int distance = 10;
	private boolean load = false;
	/**
	 * pageNow is the next page to request and maxPage is the last page known to exist; both start
	 * at 1.
	 */
	private int pageNow = 1;
	private int maxPage = 1;
	private NearbyPostListAdapter mnearbypostadapter;

	@Override
	protected void onClickBallonOverlay(View view, BalloonOverlay bo) {
		Object obj = bo.getData();

		// Only balloons carrying map data open the detail screen; other data is ignored.
		if (obj instanceof Map) {
			Map<String, Object> item = (Map<String, Object>) obj;
			String postId = DataUtils.toStr(item.get("postId"));
			String entpId = DataUtils.toStr(item.get("entpId"));
			String searchText = DataUtils.toStr(item.get("postName"));

			Intent intent = new Intent(mFrameActivity, HrPostDetailActivity.class);
			intent.putExtra("postId", postId);
			intent.putExtra("searchText", searchText);
			intent.putExtra("entpId", entpId);
			startActivity(intent);
		}
	}
    
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		setSearchViewVisibility();
		setMapClickAble(false);

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
			
			}
			@Override
			public void onMapStatusChange(MapStatus mapStatus) {

			}
			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				centerLatlng = mapStatus.target;

				LatLngBounds bound = mapStatus.bound;
				// The radius is the centre-to-northeast-corner distance in metres divided by 1000
				// and truncated. For example, 12,700 m gives 12, and 800 m gives 0, which is
				// raised to 1.
				distance = (int) (DistanceUtil.getDistance(centerLatlng, bound.northeast) / 1000);
				if(distance < 1){
					distance = 1;
				}
			}
		});
	}

	@Override
	protected void loadFreshMarkers() {
		// Paging is reset and old markers are removed, so each fresh run starts again from page
		// one.
		load = true;
		pageNow = 1;
		maxPage = 1;
		mkHolder.clearMarkers(mBaiduMap);
		loadData();

	}

	private void loadData() {
		task.execute();
	}


	@Override
	protected Marker addMarker(BalloonOverlay bo, LatLng ll) {
		// Each balloon gets the shared click handler, and closing it hides the info window.
		bo.setOnClickListener(new BaiduMapFragment.BalloonClickListener(RecoveryJobFragment.this, bo));
		bo.setOnCloseBallonOverlayListener(new BalloonOverlay.OnCloseListener() {
			@Override
			public void onClose() {
				hideInfoWindow();
			}
		});
		return super.addMarker(bo, ll);
	}
	

	@Override
	protected void initHead(View view) {

	}

	@Override
	protected void initSearch(View view) {
		setQueryHint("请输入职位名称");
	}

	@Override
	protected void initDataAdapter() {
		if (mnearbypostadapter == null) {
			mnearbypostadapter = new NearbyPostListAdapter(this);
		}
	}

	@Override
	protected List<BalloonOverlay> getBallonOverlayList(LatLngPoint searchPoint, String queryText) {
		List<BalloonOverlay> bos = new ArrayList<BalloonOverlay>();
		ParamsMap serMap = new ParamsMap();
		if (null == queryText) {
			serMap.put("searchText", null);
		} else {
			serMap.put("searchText", queryText);
		}
		// The map centre is used once the map has moved; otherwise the search point is used, and
		// with neither the request carries no location.
		if (centerLatlng != null) {
			serMap.put("location", centerLatlng.latitude + "," + centerLatlng.longitude);
		} else if (searchPoint != null) {
			serMap.put("location", searchPoint.getLatitude() + "," + searchPoint.getLongitude());
		}

		serMap.put("distance", this.distance);
		serMap.put("pageNow", this.pageNow);
		serMap.put("pagePerRow", 30);
		if (mnearbypostadapter != null) {
			boolean hasNext = false;
			List<Map<String, Object>> postList = mnearbypostadapter.loadNearbyPosts(serMap);
			// hasNext is overwritten by every item, so the last item's flag decides. An empty page
			// leaves it false, and no further page is fetched.
			for (Map<String, Object> item : postList) {
				hasNext = DataUtils.getBoolean(item, "hasNext");

				String location = DataUtils.toStr(item.get("location"));
				LatLngPoint ltPoint = LatLngPoint.parse(location);

				// Posts whose location does not parse are dropped and get no balloon.
				if (ltPoint != null) {
					BalloonOverlay bo = new PostBalloonOverlay(mFrameActivity, item, ltPoint);
					bos.add(bo);
				}
			}

			if (hasNext) {
				this.maxPage = this.maxPage + 1;
			}
		}

		return bos;
	}
	
	
	HandlerTask task = new HandlerTask() {
		private List<BalloonOverlay> overlays;

		@Override
		protected void doWork() {
			// Example: page 1 reports more, so maxPage becomes 2 and page 2 is fetched. If page 2
			// reports none, pageNow becomes 3, which is greater than 2, and the chain ends here.
			if (!(pageNow <= maxPage && maxPage < 10)) {
				return;
			}
			LatLngPoint searchPoint = getSearchPoint();
			String queryText = getQueryText();
			overlays = getBallonOverlayList(searchPoint, queryText);
		}

		@Override
		protected void onMessage() {
			// The same check runs again on delivery, so a skipped fetch adds no markers and does
			// not schedule another run.
			if (!(pageNow <= maxPage && maxPage < 10)) {
				return;
			}
			LogUtils2.logError("valberix", "x==" + pageNow);

			if (overlays != null && overlays.size() > 0) {
				for (BalloonOverlay bo : overlays) {

					LatLng ll = new LatLng(bo.getLatitude(), bo.getLongitude());
					// Positions that already hold a marker are skipped, so overlapping pages do
					// not stack duplicate balloons.
					if (!mkHolder.hasMarker(ll)) {
						addMarker(bo, ll);
					}
				}
			}
			// load the next page while more pages are reported
			pageNow++;
			task.execute();
		}
	};
    /**
     * Shows the map search bar and hides the address row.
     */
    public void setSearchViewVisibility() {
		setVisibility(R.id.bmapSearchView, View.VISIBLE);
		setVisibility(R.id.rl_address_view, View.GONE);
	}
}
