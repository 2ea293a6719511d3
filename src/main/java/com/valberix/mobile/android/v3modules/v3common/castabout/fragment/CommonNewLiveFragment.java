/*
 * Shows a pull-to-refresh list of live broadcasts and, when a logged-in user taps a row, picks a
 * player by the row's liveType. Types "0" and "2" open the HR interview player directly when
 * StateFlag is on and entpId is null. Otherwise they call watchWebcast through a HandlerTask,
 * whose reply decides between the talent player, a toast and a limit popup. Type "1" opens a
 * replay player with playbackUrl, and any other type only closes the loading dialog. A loading
 * dialog is shown at the start of each tap and kept in dialog, and each branch dismisses it.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v3modules.v3common.activity.CommonCastTurnPlayerActivity;
import com.valberix.mobile.android.v3modules.v3common.castabout.adapter.LiveListAdapter;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.CastGoLimitPopup;
import com.valberix.mobile.android.v3modules.v3hrfacecast.activity.HrFaceTeleCastPlayerActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastPlayerActivity;

import java.util.Map;

import live.yizijob.mobile.android.mainMap.Talent.home.facade.WebcastFacade;

public class CommonNewLiveFragment extends PullRefreshFragment {

    private LiveListAdapter newLiveAdapter;
    /**
     * Holds the loading dialog of the latest tap so that whichever branch finishes can dismiss it.
     */
    private Dialog dialog;


    @Override
    protected int getLayout() {
        return R.layout.new_live_list;
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        if (newLiveAdapter == null) {
            newLiveAdapter = new LiveListAdapter(this);
        }
        return newLiveAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.icon_remen_null;
    }

    @Override
    protected String getNullTextview() {
        return "暂无热门直播";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (NavigationHelper.ensureLoggedIn(mFrameActivity)) {
            // The dialog goes up before the row is read, so every path after this point has to
            // dismiss it.
            showProgressdialog();
            // One is subtracted from the position: position 1 maps to data index 0.
            final Map<String, Object> map = newLiveAdapter.getDataList().get(position - 1);
            final String roomid = DataUtils.toStr(map.get("roomid"));
            final String webcastId = DataUtils.toStr(map.get("webcastId"));
            final String userId = DataUtils.toStr(map.get("userId"));
            final String nimAccid = DataUtils.toStr(map.get("nimAccid"));
            final String entpId = DataUtils.toStr(map.get("entpId"));
            final String rtmpPullUrl = DataUtils.toStr(map.get("rtmpPullUrl"));
            final String teamId = DataUtils.toStr(map.get("nimTid"));
            final String liveType = DataUtils.toStr(map.get("liveType"));
            final String playbackUrl = DataUtils.toStr(map.get("playbackUrl"));
            final String headPic = DataUtils.toStr(map.get("headPic"));
            final String entpName = DataUtils.toStr(map.get("entpName"));
            final String webcastTitle = DataUtils.toStr(map.get("webcastTitle"));

            final String userName = DataUtils.toStr(map.get("userName"));
            final String webcastType = DataUtils.toStr(map.get("webcastType"));

            if ("0".equals(liveType) || "2".equals(liveType)) {

                // The direct HR path needs entpId to be exactly null; an empty string is not null
                // and goes down the watch path instead.
                if (StateFlag.isOn() && entpId == null) {
                  /*hr视频面试直播*/
                    Intent intent = new Intent(mFrameActivity, HrFaceTeleCastPlayerActivity.class);
                    intent.putExtra("roomid", roomid);
                    intent.putExtra("webcastId", webcastId);
                    intent.putExtra("nimAccid", nimAccid);
                    intent.putExtra("teamId", teamId);
                    intent.putExtra("webcastTitle", webcastTitle);
                    intent.putExtra("rtmpPullUrl", rtmpPullUrl);
                    intent.putExtra("liveType", liveType);
                    // The HR player is started with request code 105; the talent player below uses
                    // 104.
                    startActivityForResult(intent, 105);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                 /******************************观看直播，收取积分******************************/

                    new HandlerTask() {
                        // Carries the facade's reply from doWork to onMessage; a null reply is
                        // reported as a network failure.
                        Map<String, Object> result;

                        @Override
                        protected void doWork() {
                            WebcastFacade facade = new WebcastFacade(mFrameActivity);
                            // Sends the viewer, company and broadcast ids captured from the tapped
                            // row.
                            result = facade.watchWebcast(userId, entpId, webcastId);
                        }

                        @Override
                        protected void onMessage() {
                            // The dialog closes first, whatever the reply turns out to be.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (result != null) {
                                Boolean successb = DataUtils.toBoolean(result.get("success"));
                                if (successb) {
                                    final String outuid = DataUtils.toStr(result.get("talUserId"));
                                    // The pert value from the reply is passed to the player as an
                                    // int extra.
                                    final int num = DataUtils.toInt(result.get("pert"));
                                    Intent intent = new Intent(mFrameActivity, TalentFaceCastPlayerActivity.class);
                                    // 成功
                                    intent.putExtra("entpId", entpId);
                                    intent.putExtra("roomid", roomid);
                                    intent.putExtra("webcastId", webcastId);
                                    intent.putExtra("teamId", teamId);
                                    intent.putExtra("webcastTitle", webcastTitle);
                                    intent.putExtra("nimAccid", nimAccid);
                                    intent.putExtra("rtmpPullUrl", rtmpPullUrl);
                                    intent.putExtra("liveType", liveType);
                                    intent.putExtra("pert", num);
                                    startActivityForResult(intent, 104);

                                } else {
                                    /*失败处理*/
                                    String msg = DataUtils.toStr(result.get("msg"));
                                    String msgCode = DataUtils.toStr(result.get("msgCode"));

                                    // Cases: msgCode "0" shows msg; "208004" opens the limit
                                    // popup; any other non-empty code shows msg. An empty msgCode
                                    // shows nothing at all.
                                    if (!StringUtils.isEmpty(msgCode) && msgCode.equals("0")) {
                                        ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                                    }

                                    else if (!StringUtils.isEmpty(msgCode) && !msgCode.equals("0")) {
                                        if (msgCode.equals("208004")) {
                                            CastGoLimitPopup popup = new CastGoLimitPopup(mFrameActivity, getView());
                                            popup.show();
                                        } else {
                                            ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.show(mFrameActivity, "网络连接失败!", Toast.LENGTH_SHORT);
                            }
                        }
                    }.execute();
                }
            } else if ("1".equals(liveType)) {
                //普通直播-跳:playbackUrl转到点播页面
                Intent intent = new Intent(mFrameActivity, CommonCastTurnPlayerActivity.class);
                intent.putExtra("playbackUrl", playbackUrl);
                intent.putExtra("webcastTitle", webcastTitle);
                intent.putExtra("headPic", headPic);
                intent.putExtra("userName", userName);
                intent.putExtra("webcastType", webcastType);
                intent.putExtra("teamId", teamId);
                intent.putExtra("userId", userId);
                intent.putExtra("entpId", entpId);
                intent.putExtra("webcastId", webcastId);
                startActivity(intent);
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                // An unrecognised liveType opens nothing and only closes the loading dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void showProgressdialog() {
        // Keeps the dialog that showLoadingDialog returns, so each branch above can dismiss it.
        dialog = showLoadingDialog("加载中...");
    }

}
