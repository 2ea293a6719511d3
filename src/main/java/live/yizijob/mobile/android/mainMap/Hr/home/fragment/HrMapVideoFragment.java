/*
 * Map screen for the HR role that shows nearby live casts as balloons and sends the user to
 * casting, viewing and booking screens. Marker data comes from HrWebcastService.listNearCasts in
 * getBallonOverlayList, and each record becomes an ExpectPostMapWidget that hands its map back
 * through getData. Tapping a balloon starts the player directly, while tapping an info window
 * first checks watch status through the service in getinfoW; both launches use request code 102.
 * Starting a cast uses code 101 and city choice returns with code 11. onActivityResult dispatches
 * on these codes, and every result sets clickWindow back to true.
 */
package live.yizijob.mobile.android.mainMap.Hr.home.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.map.BalloonOverlay;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;
import com.valberix.mobile.android.common.widget.map.VideoMapBalloon;
import com.valberix.mobile.android.v3modules.article.ArticleOpener;
import com.valberix.mobile.android.v3modules.expectpost.map.ExpectPostMapWidget;
import com.valberix.mobile.android.v3modules.v3common.activity.CommonCastOrderActivity;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.CastFinishPopup;
import com.valberix.mobile.android.v3modules.v3common.fragment.castmapabout.CommonCastMapFragment;
import com.valberix.mobile.android.v3modules.v3hrfacecast.activity.HrFaceTeleCastPlayerActivity;
import com.valberix.mobile.android.v3modules.v3hrfacecast.activity.HrFaceTelecastActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastForeshowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import live.yizijob.mobile.android.mainMap.Hr.home.service.HrWebcastService;
import live.yizijob.mobile.android.mainMap.Hr.myselfinfo.activity.HrMyLoginMainActivity;

public class HrMapVideoFragment extends CommonCastMapFragment {
    /**
     * Created by initDataAdapter; getBallonOverlayList returns an empty list while it is still
     * null.
     */
    private HrWebcastService adapter;
    /**
     * Set to true after every activity result and on the getinfoW paths that do not open the
     * player.
     */
    private boolean clickWindow = true;
    /**
     * True only until the first onResume, so the first resume does not call loadFreshMarkers and
     * every later resume does.
     */
    private boolean firstclick = true;
    private String city_name;

    @Override
    protected void initDataAdapter() {
        // Keeps one service instance for the fragment even if this is called more than once.
        if (adapter == null) {
            adapter = new HrWebcastService(getActivity());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (!firstclick) {
            loadFreshMarkers();
        }
        firstclick = false;
    }

    @Override
    protected void clickMyMessage() {

    }

    @Override
    protected void clickMeBasicInfo() {
        startActivity(HrMyLoginMainActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        clickWindow = true;
        // Code 11 with result 100 carries the chosen city, which becomes both the label text and
        // the search term.
        if (requestCode == 11 && resultCode == 100) {
            city_name = data.getStringExtra("city");
            choiced_city.setText(city_name);
            search(city_name, city_name);
        } else if (requestCode == 101 && resultCode == 101) {
            if (data != null) {
                String headImage = data.getStringExtra("headImage");
                String userName = data.getStringExtra("userName");
                String castCount = "" + data.getIntExtra("castCount", 0);
                new CastFinishPopup(mFrameActivity, getView()).setData(headImage,
                        userName, castCount).setOnCloseListener(
                        new ActCallbackListener() {
                            @Override
                            public void actCallback(boolean isSuccess, Object data) {
                            }
                        }).show();
            }
        } else if (requestCode == 102 && resultCode == 102) {

        } else {
            // Player results (102 with 102) are taken by the branch above without action; only
            // unmatched pairs reach the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected List<BalloonOverlay> getBallonOverlayList(LatLngPoint searchPoint, String queryText) {

        List<BalloonOverlay> list = new ArrayList<>();
        ParamsMap serMap = new ParamsMap();
        if (queryText == null) {
            serMap.put("searchText", null);
        } else
            serMap.put("searchText", queryText);
        serMap.put("distance", distance);
        // The map centre takes priority over the search point; for a centre of 39.9, 116.4 the
        // location sent is "39.9,116.4".
        if (centerLatlng != null) {
            serMap.put("location", centerLatlng.latitude + ","
                    + centerLatlng.longitude);
        } else {
            serMap.put("location", searchPoint.getLatitude() + ","
                    + searchPoint.getLongitude());
        }
        if (adapter != null) {
            List<Map<String, Object>> dataList = adapter.listNearCasts(serMap);
            for (Map<String, Object> data : dataList) {
                String pointStr = DataUtils.toStr(data.get("location"));
                LatLngPoint point = LatLngPoint.parse(pointStr);
                // Records whose location string does not parse are skipped, so the returned list
                // can be shorter than dataList.
                if (point != null) {
                    VideoMapBalloon bo = new ExpectPostMapWidget(mFrameActivity,
                            data, point);
                    list.add(bo);
                }
            }
        }
        return list;
    }



    @Override
    protected void onClickBallonOverlay(View v, BalloonOverlay bo) {
        Object item = bo.getData();
        Map<String, Object> map;
        // The search city is sent to the player under the entpId extra.
        String city  = getSearchCity();
        if (item instanceof Map) {
            map = (Map<String, Object>) item;
            String location = DataUtils.toStr(map.get("location"));
            String roomid = DataUtils.toStr(map.get("roomid"));
            Intent intent = new Intent(mFrameActivity, HrFaceTeleCastPlayerActivity.class);
            intent.putExtra("searchText", location);
            intent.putExtra("entpId", city);
            intent.putExtra("roomid",roomid);
            // Code 102 sends the player's result to the branch in onActivityResult that ignores
            // it.
            startActivityForResult(intent, 102);
        }
    }

    @Override
    public String getSearchHint() {
        return "搜索直播牛人";
    }

    @Override
    protected void clickStartCast() {
        Intent intentCast = new Intent(mFrameActivity,
                HrFaceTelecastActivity.class);
        // The current search point is sent as string extras, and the search city is used for both
        // the city and the address extras.
        String latitude = getSearchPoint().getLatitude() + "";
        String longitude = getSearchPoint().getLongitude() + "";

        if (StringUtils.isEmpty(latitude))
            latitude = 39.955 + "";
        if (StringUtils.isEmpty(longitude))
            longitude = 116.389 + "";

        intentCast.putExtra("latitude", latitude + "");
        intentCast.putExtra("longitude", longitude + "");
        intentCast.putExtra("city", getSearchCity());
        intentCast.putExtra("address", getSearchCity());
        startActivityForResult(intentCast, 101);
    }

    @Override
    protected void clickYue() {
        Intent intent = new Intent(mFrameActivity,
                TalentFaceCastForeshowActivity.class);
        startActivity(intent);
    }

    @Override
    protected void clickYueBottom() {
        ArticleOpener.open(mFrameActivity, "02", 1);
    }

    @Override
    protected String getTitleText(Map<String, Object> map) {
        // Returns an empty string, never null, for a null map or a missing or empty title.
        if (map != null) {
            String s = (String) map.get("title");
            if (!StringUtils.isEmpty(s)) {
                return s;
            }
        }
        return "";
    }

    @Override
    protected void clickOrder() {
        Intent intent = new Intent(mFrameActivity,
                CommonCastOrderActivity.class);
        startActivity(intent);
    }

    @Override
    protected void getinfoW(final Marker marker) {
        // Resolves the tapped marker to its balloon; a marker with no balloon does nothing and
        // leaves clickWindow unchanged.
        BalloonOverlay view = mkHolder.getOverlay(marker);
        Map<String, Object> map = null;
        if (view != null) {
            Object item = view.getData();
            if (item instanceof Map) {
                map = (Map<String, Object>) item;
                final String location = DataUtils.toStr(map.get("location"));
                final String roomid = DataUtils.toStr(map.get("roomid"));
                final String webcastId = DataUtils.toStr(map.get("webcastId"));
                final String userId = DataUtils.toStr(map.get("userId"));

                //nim
                final String  nimAccid = DataUtils.toStr(map.get("nimAccid"));
                final String rtmpPullUrl = DataUtils.toStr(map.get("rtmpPullUrl"));
                final String nimTid = DataUtils.toStr(map.get("nimTid"));

                final String webcastTitle = DataUtils.toStr(map.get("webcastTitle"));

                // watchStatus carries the service result from doWork over to onMessage.
                new HandlerTask(){
                    Map<String, Object> watchStatus;

                    @Override
                    protected void doWork() {
                        // Asks whether this user may enter this webcast; a null result is handled
                        // below as a network failure.
                        watchStatus = adapter.getWatchStatus(userId,webcastId);
                    }

                    @Override
                    protected void onMessage() {
                        if (watchStatus != null) {
                            Boolean success = DataUtils.toBoolean(watchStatus.get("success"));//true:可以直接点击进去,false:提示用户是什么原因导致不能进入
                            // The existing note gives the meaning of success; only the true case
                            // opens the player.
                            if (success) {
                                String hrUserId = DataUtils.toStr(watchStatus.get("hrUserId"));
                                int pert = DataUtils.toInt(watchStatus.get("pert"));

                                // Unlike onClickBallonOverlay, this launch also passes the pert
                                // value from the status check, the webcast id and title, and the
                                // NIM account, team and pull URL.
                                Intent intent = new Intent(mFrameActivity, HrFaceTeleCastPlayerActivity.class);
                                intent.putExtra("searchText", location);
                                intent.putExtra("roomid", roomid);
                                intent.putExtra("pert", pert);
                                intent.putExtra("webcastId", webcastId);
                                //nim
                                intent.putExtra("nimAccid", nimAccid);
                                intent.putExtra("rtmpPullUrl", rtmpPullUrl);
                                intent.putExtra("teamId", nimTid);

                                intent.putExtra("webcastTitle",webcastTitle);
                                startActivityForResult(intent, 102);
                                // The marker is dropped from the map right after the player is
                                // started.
                                mkHolder.dropMarker(marker,mBaiduMap);
                            } else {
                                String msg = DataUtils.toStr(watchStatus.get("msg"));
                                String msgCode = DataUtils.toStr(watchStatus.get("msgCode"));
                                // Both branches show the server message, so in effect any
                                // non-empty msgCode shows it and an empty one shows nothing.
                                if (!StringUtils.isEmpty(msgCode)&&msgCode.equals("0")){
                                    ToastUtil.show(mFrameActivity,msg,0);
                                }else if (!StringUtils.isEmpty(msgCode)&&!msgCode.equals("0")){
                                    ToastUtil.show(mFrameActivity,msg,0);
                                }
                                clickWindow = true;
                            }
                        } else {
                            // A null status shows a fixed failure message instead of the server
                            // text.
                            ToastUtil.show(mFrameActivity, "网络连接失败!", 0);
                            clickWindow = true;
                        }
                    }
                }.execute();

            } else {
                clickWindow = true;
            }
        }
    }
}
