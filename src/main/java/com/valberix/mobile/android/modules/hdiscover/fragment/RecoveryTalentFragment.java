/*
 * Shows nearby talent resumes as balloon markers on a Baidu map and opens a resume detail screen
 * when a balloon is clicked. loadFreshMarkers clears the markers, resets paging and starts the
 * shared HandlerTask. doWork fetches one page through getBallonOverlayList, using the search
 * point, the query text and a radius taken from the visible map area. onMessage then draws that
 * page's markers, advances pageNow and runs the task again. The chain stops once pageNow passes
 * maxPage, which grows by one for each page whose data reports hasNext, or once maxPage reaches
 * 10.
 */
package com.valberix.mobile.android.modules.hdiscover.fragment;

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
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v3modules.hrnearbyresume.presenter.NearbyResumeListLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecoveryTalentFragment extends BaiduMapFragment {
    /**
     * This is created lazily in initDataAdapter; while it is null, getBallonOverlayList returns an
     * empty list.
     */
    private NearbyResumeListLoader nearbyresumeadapter;
    private LatLng centerLatlng;
    /**
     * This is the search radius in kilometres sent as "distance". It starts at 10 and is
     * recomputed after each map move, never below 1.
     */
    private int distance = 10;
    private boolean load = false;
    /**
     * pageNow is the next page to request, and maxPage is the highest page known to exist.
     */
    private int pageNow = 1;
    private int maxPage = 1;

    @Override
    protected void onClickBallonOverlay(View v, BalloonOverlay bo) {
        Object data = bo.getData();
        if (data instanceof java.util.Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) data;
            if (map != null) {
                // These keys come from the resume data that getBallonOverlayList attached to the
                // balloon.
                String resumeId = DataUtils.toStr(map.get("resumeId"));
                String talId = DataUtils.toStr(map.get("talId"));
                String userName = DataUtils.toStr(map.get("userName"));
                Intent intent = new Intent(mFrameActivity, HrSeeTalentResumeDetailActivity.class);
                intent.putExtra("talId", talId);
                intent.putExtra("resumeId", resumeId);
                intent.putExtra("userName", userName);
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    protected void loadFreshMarkers() {
        // Setting maxPage to 1 allows exactly one request unless that page reports hasNext.
        load = true;
        pageNow = 1;
        maxPage = 1;
        // Clearing the holder is needed because onMessage skips any point mkHolder already
        // contains, which would hide results from a new search at the same spots.
        mkHolder.reset(mBaiduMap);
        loadData();
    }

    private void loadData() {
        // The same task object is executed here and again from onMessage, which is what chains the
        // page requests.
        task.execute();
    }

    HandlerTask task = new HandlerTask() {
        // doWork writes this list and onMessage reads it; when doWork skips its fetch, the
        // previous page's list stays here.
        private List<BalloonOverlay> balloonOverlays;

        @Override
        protected void doWork() {
            // Trace: pageNow 1 and maxPage 1 fetch page 1. If the last entry says hasNext, maxPage
            // becomes 2 and onMessage requests page 2. Once maxPage reaches 10, the maxPage < 10
            // test blocks further requests, so at most nine pages of 30 results load.
            if (pageNow <= maxPage) {
                if (maxPage < 10) {
                    LatLngPoint ltPoint = getSearchPoint();// 根据搜索的条件、地址进行查找
                    String queryText = getQueryText();
                    balloonOverlays = getBallonOverlayList(ltPoint, queryText);
                }
            }
        }

        @Override
        protected void onMessage() {
            // 根据上面的数据画出来
            if (pageNow <= maxPage) {
                if (maxPage < 10) {
                    LogUtils2.logError("hirelink", "x==" + pageNow);
                    if (balloonOverlays != null && balloonOverlays.size() > 0) {
                        for (BalloonOverlay bo : balloonOverlays) {
                            LatLng point = new LatLng(bo.getLatitude(), bo.getLongitude());
                            // This skips coordinates that already carry a marker, including points
                            // from earlier pages of the same search.
                            if (!mkHolder.contains(point)) {
                                addMarker(bo, point);
                            }
                        }
                    }
                    // The same conditions are checked here as in doWork, so the chain ends in
                    // onMessage once doWork has stopped fetching.
                    pageNow++;
                    task.execute();
                }
            }
        }

    };

    @Override
    protected Marker addMarker(BalloonOverlay bo, LatLng point) {
        // Each marker gets a click listener built from this fragment and its balloon, and closing
        // the balloon hides the info window.
        bo.setOnClickListener(new BalloonClickListener(this, bo));
        bo.setOnCloseBallonOverlayListener(new BalloonOverlay.OnCloseListener() {
            @Override
            public void onClose() {
                hideInfoWindow();
            }
        });
        return super.addMarker(bo, point);
    }

    @Override
    protected void initDataAdapter() {
        if (null == nearbyresumeadapter) {
            nearbyresumeadapter = new NearbyResumeListLoader(this);
        }
    }

    @Override
    protected void initWidget(View curV) {
        super.initWidget(curV);
        setSearchViewVisibility();
        // Map clicks are turned off, so the map is used only through drags and zooms, which the
        // listener below watches.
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
                centerLatlng = mapStatus.target;// 中心点的位置
                LatLngBounds bound = mapStatus.bound;// 两个点的位置组成的区域
                // DistanceUtil returns metres from the centre to the north-east corner, and
                // integer division truncates, so 4600 m gives 4 km. Anything under 1000 m gives 0,
                // which is raised to 1.
                distance = (int) (DistanceUtil.getDistance(centerLatlng, bound.northeast) / 1000);
                if (distance < 1)
                    distance = 1;
            }
        });
    }

    @Override
    protected void initHead(View icHeadV) {
        // The shared header is reset first, so only the back icon and the title show on this
        // screen.
        mFrameActivity.getHeadFragment().resetVisibility();
        mFrameActivity.getHeadFragment().setVisibility(R.id.icon_back, View.VISIBLE);
        mFrameActivity.getHeadFragment().setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle(R.string.recovery);
    }

    @Override
    protected void initSearch(View curV) {
        setQueryHint("请输入职位名称");
    }

    @Override
    protected List<BalloonOverlay> getBallonOverlayList(LatLngPoint ltPoint, String queryText) {
        List<BalloonOverlay> list = new ArrayList<BalloonOverlay>();
        if (nearbyresumeadapter != null) {
            ParamsMap serMap = new ParamsMap();
            // searchText is always put into the map, as null when there is no query.
            if (queryText == null) {
                serMap.put("searchText", null);
            } else {
                serMap.put("searchText", queryText);
            }
            if (ltPoint != null) {
                // The location is sent as "latitude,longitude"; it is left out entirely when there
                // is no search point.
                serMap.put("location", ltPoint.getLatitude() + "," + ltPoint.getLongitude());
            }
            serMap.put("distance", distance);// 获得当前屏幕下的中心的距离
            serMap.put("pageNow", pageNow);
            // Each page asks for 30 rows.
            serMap.put("pagePerRow", 30);
            boolean hasNext = false;
            List<Map<String, Object>> dataList = nearbyresumeadapter.loadNearbyResumes(serMap);// 可以判断hasNext
            if (dataList != null) {
                for (Map<String, Object> data : dataList) {
                    String pointStr = DataUtils.toStr(data.get("location"));
                    // The flag is overwritten on every entry, so the last entry decides. An empty
                    // or null list leaves it false and ends paging.
                    hasNext = DataUtils.getBoolean(data, "hasNext");
                    // Entries whose location fails to parse get no balloon, but their hasNext flag
                    // still counts.
                    LatLngPoint point = LatLngPoint.parse(pointStr);
                    if (point != null) {
                        BalloonOverlay bo = new TalentBalloonOverlay(mFrameActivity, data, point);
                        list.add(bo);
                    }
                }
                if (hasNext) {
                    // maxPage grows by one per page, so each page only permits the next one.
                    maxPage++;
                }
            }
        }
        return list;
    }

    public void setSearchViewVisibility() {
        // The search bar is shown and the address row is hidden.
        setVisibility(R.id.bmapSearchView, View.VISIBLE);
        setVisibility(R.id.rl_address_view, View.GONE);
    }
}
