/*
 * Map screen that lists nearby live webcasts and lets the user watch one or start their own.
 * getBallonOverlayList sends the search text, distance and a centre location to WebcastFacade, and
 * turns each returned map into a balloon that keeps that map as its data. Tapping a balloon opens
 * the player directly. Tapping a marker's info window goes through getinfoW, which asks the facade
 * to join the webcast and then opens the player or shows an error. Starting a cast uses request
 * code 101, and onActivityResult answers that code with a finish popup.
 */
package live.yizijob.mobile.android.mainMap.Talent.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.Marker;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.map.BalloonOverlay;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;
import com.valberix.mobile.android.common.widget.map.VideoMapBalloon;
import com.valberix.mobile.android.v3modules.article.ArticleOpener;
import com.valberix.mobile.android.v3modules.textmap.widget.TextMapWidget;
import com.valberix.mobile.android.v3modules.v3common.activity.CommonCastOrderActivity;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.CastFinishPopup2;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.CastGoLimitPopup;
import com.valberix.mobile.android.v3modules.v3common.fragment.castmapabout.CommonCastMapFragment;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastForeshowActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import live.yizijob.mobile.android.mainMap.Talent.home.facade.WebcastFacade;
import live.yizijob.mobile.android.mainMap.Talent.myselfinfo.activity.TalentMyloginMainActivity;

public class TanlentMapVideoFragment extends CommonCastMapFragment {

    /**
     * Created lazily in initDataAdapter. While it is null, getBallonOverlayList returns an empty
     * list, but getinfoW calls it without a check.
     */
    private WebcastFacade adapter = null;
    /**
     * Cleared when getinfoW starts a watch request. Set true again when the request resolves, when
     * the marker's data is not a map, and on every activity result.
     */
    private boolean clickWindow = true;
    /**
     * True until the first onResume finishes, so the first resume does not reload markers and
     * every later one does.
     */
    private boolean firstclick = true;


    @Override
    protected void clickYue() {

        Intent intent = new Intent(mFrameActivity, TalentFaceCastForeshowActivity.class);
        startActivity(intent);
    }

    @Override
    protected void clickYueBottom() {

        ArticleOpener.open(mFrameActivity, "01", 1);
    }

    @Override
    protected void clickMyMessage() {
    }

    @Override
    protected void clickMeBasicInfo() {

        startActivity(TalentMyloginMainActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        clickWindow = true;
        // Both codes must be 101, the code used by clickStartCast. Other results, including 102
        // from the player, go to the superclass.
        if (requestCode == 101 && resultCode == 101) {
            if (data != null) {
                String headImage = data.getStringExtra("headImage");
                String userName = data.getStringExtra("userName");
                // A missing extra counts as 0 and is turned into text, so 5 becomes "5".
                String castCount = (data.getIntExtra("castCount", 0)) + "";
                CastFinishPopup2 popup = new CastFinishPopup2(mFrameActivity, getView());
                popup.bindData(headImage, userName, castCount)
                        .setOnCloseListener(new ActCallbackListener() {

                            // Closing the popup triggers nothing.
                            @Override
                            public void actCallback(boolean isSuccess, Object data) {
                            }
                        }).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Later resumes, such as coming back from the player, refresh the markers with
        // loadFreshMarkers.
        if (!firstclick) {
            loadFreshMarkers();
        }
        firstclick = false;
    }

    @Override
    protected void initDataAdapter() {

        // Built once; later calls keep the same facade.
        if (adapter == null) {
            adapter = new WebcastFacade(getActivity());
        }
    }

    @Override
    protected List<BalloonOverlay> getBallonOverlayList(LatLngPoint searchPoint, String searchText) {


        List<BalloonOverlay> list = new ArrayList<>();
        ParamsMap serMap = new ParamsMap();

        // Null or empty search text is sent as an empty string, so the key is always present.
        if (StringUtils.isEmpty(searchText)) {
            serMap.put("searchText", "");
        } else {
            serMap.put("searchText", searchText);
        }
        serMap.put("distance", this.distance);

        // The map's centre takes priority over the search point. Either is sent as "lat,lng", so
        // latitude 31.2 and longitude 121.5 give "31.2,121.5".
        if (centerLatlng != null) {
            serMap.put("location", "" + centerLatlng.latitude + "," + centerLatlng.longitude);
        } else {
            serMap.put("location", "" + searchPoint.getLatitude() + "," + searchPoint.getLongitude());
        }

        if (adapter != null) {
            // Each entry needs a "location" string that LatLngPoint.parse accepts. When parse
            // returns null, the entry is skipped and gets no balloon.
            List<Map<String, Object>> dataList = adapter.listNearWebcasts(serMap);
            for (Map<String, Object> data : dataList) {
                String pointStr = (String) data.get("location");
                LatLngPoint point = LatLngPoint.parse(pointStr);
                if (point != null) {
                    // The balloon keeps the raw data map, which onClickBallonOverlay and getinfoW
                    // read back through getData.
                    VideoMapBalloon bo = new TextMapWidget(mFrameActivity,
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
        String city = getSearchCity();
        // Only map data opens the player. It passes the webcast location as searchText and the
        // current search city as entpId.
        if (item instanceof Map) {
            String location = DataUtils.toStr(((Map<String, Object>) item).get("location"));
            Intent intent = new Intent(mFrameActivity, TalentFaceCastPlayerActivity.class);
            intent.putExtra("searchText", location);
            intent.putExtra("entpId", city);
            startActivity(intent);
        }
    }

    @Override
    public String getSearchHint() {
        return "搜索直播企业";
    }

    @Override
    protected void clickStartCast() {
        Intent intentCast = new Intent(mFrameActivity, TalentFaceCastActivity.class);
        // The coordinates become strings by concatenating them with an empty string.
        String latitude = "" + getSearchPoint().getLatitude();
        String longitude = "" + getSearchPoint().getLongitude();

        // If either coordinate string is empty, a fixed default value is used instead.
        if (StringUtils.isEmpty(latitude)) {
            latitude = "39.955";
        }
        if (StringUtils.isEmpty(longitude)) {
            longitude = "116.389";
        }
        intentCast.putExtra("latitude", latitude + "");
        intentCast.putExtra("longitude", longitude + "");
        intentCast.putExtra("city", getSearchCity());
        // The search city is sent both as city and as address.
        intentCast.putExtra("address", getSearchCity());
        // Request code 101 is the one onActivityResult checks to show the cast-finish popup.
        startActivityForResult(intentCast, 101);
    }

    @Override
    protected String getTitleText(Map<String, Object> map) {

        // Returns the "title" entry, or an empty string when the map is null or the title is
        // missing or empty.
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

        Intent intent = new Intent(mFrameActivity, CommonCastOrderActivity.class);
        startActivity(intent);
    }

    @Override
    protected void getinfoW(final Marker marker) {


        // Stays false until the watch request below resolves. If no overlay is found for the
        // marker, nothing else happens.
        clickWindow = false;
        // mkHolder maps the tapped marker back to the balloon built in getBallonOverlayList.
        BalloonOverlay view = mkHolder.getOverlay(marker);
        if (view != null) {
            Object item = view.getData();
            if (item instanceof Map) {

                final Map<String, Object> map = (Map<String, Object>) item;
                // Fields are copied into finals so the anonymous task can still use them after
                // this method returns. DataUtils.toStr turns each entry into a string.
                final String location = DataUtils.toStr(map.get("location"));
                final String roomid = DataUtils.toStr(map.get("roomid"));
                final String entpId = DataUtils.toStr(map.get("entpId"));
                final String webcastId = DataUtils.toStr(map.get("webcastId"));
                final String userId = DataUtils.toStr(map.get("userId"));
                final String nimAccid = DataUtils.toStr(map.get("nimAccid"));
                final String rtmpPullUrl = DataUtils.toStr(map.get("rtmpPullUrl"));
                final String nimTid = DataUtils.toStr(map.get("nimTid"));
                final String webcastTitle = DataUtils.toStr(map.get("webcastTitle"));

                // doWork stores the facade's watchWebcast answer in result, and onMessage reads
                // that answer to decide what to show.
                new HandlerTask() {

                    Map<String, Object> result;

                    @Override
                    protected void doWork() {

                        result = adapter.watchWebcast(userId, entpId, webcastId);
                    }

                    @Override
                    protected void onMessage() {

                        if (result != null) {
                            // The "success" entry is converted with DataUtils.toBoolean and
                            // unboxed for the check.
                            Boolean success = DataUtils.toBoolean(result.get("success"));
                            if (success) {
                                String talUserId = DataUtils.toStr(result.get("talUserId"));
                                // "pert" is converted to an int and passed to the player
                                // unchanged.
                                int pert = DataUtils.toInt(result.get("pert"));
                                Intent intent = new Intent(mFrameActivity, TalentFaceCastPlayerActivity.class);
                                intent.putExtra("searchText", location);
                                intent.putExtra("entpId", entpId);
                                intent.putExtra("roomid", roomid);
                                intent.putExtra("webcastId", webcastId);

                                intent.putExtra("pert", pert);
                                intent.putExtra("nimAccid", nimAccid);
                                intent.putExtra("rtmpPullUrl", rtmpPullUrl);
                                intent.putExtra("webcastTitle", webcastTitle);
                                // The team id goes out under the extra key "teamId", not "nimTid".
                                intent.putExtra("teamId", nimTid);

                                // Request code 102 is not handled here, so its result goes to the
                                // superclass. After the player starts, the marker is removed from
                                // the Baidu map.
                                startActivityForResult(intent, 102);
                                mkHolder.deleteMarker(marker, mBaiduMap);
                            } else {
                                String msg = DataUtils.toStr(result.get("msg"));
                                String msgCode = DataUtils.toStr(result.get("msgCode"));
                                // When msgCode is "0", msg is shown as a toast. When it is
                                // "208004", the go-limit popup opens instead. Any other non-empty
                                // code also shows msg. An empty code shows nothing.
                                if (!StringUtils.isEmpty(msgCode) && msgCode.equals("0")) {
                                    ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                                } else if (!StringUtils.isEmpty(msgCode) && !msgCode.equals("0")) {
                                    if (msgCode.equals("208004")) {
                                        new CastGoLimitPopup(mFrameActivity, getView()).show();
                                    } else {
                                        ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                                    }
                                }
                            }

                        } else {
                            // A null result counts as a network failure and shows a fixed toast.
                            ToastUtil.show(mFrameActivity, "网络连接失败!", Toast.LENGTH_SHORT);
                        }
                        // Reset whatever the outcome, so the next info-window tap starts from a
                        // known state.
                        clickWindow = true;
                    }
                }.execute();

            } else {
                // Data that is not a map triggers no request, so the flag is restored right away.
                clickWindow = true;
            }
        }
    }

}
