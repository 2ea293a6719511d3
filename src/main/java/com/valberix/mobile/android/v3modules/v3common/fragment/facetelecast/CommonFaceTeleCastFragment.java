/*
 * Runs the broadcaster's room. initWidget builds the room UI through DefaultLivePresenter, opens
 * the camera preview and starts publish, whose task chooses the HR or the talent publish call by
 * StateFlag. The chat room is joined only after the server answers with roomid, webcastId and
 * webcastTitle. A failed publish shows a message, releases the camera and finishes. The camera
 * belongs to this fragment and is freed by releaseSourse from the close callback, a failed
 * publish, a failed preview and onDestroy.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.room.DefaultLivePresenter;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.room.FaceTeleCastRoomHolder;
import com.valberix.mobile.android.v3modules.v3hrfacecast.webcast.WebcastRequestModel;

import java.util.Map;

/**
 * The broadcaster's cast room (HR and talent): publishes the webcast (hrPublish / talPublish with
 * the position the map handed over), shows the camera preview, enters the chat room and hands the
 * room UI to DefaultLivePresenter. Closing the cast returns 101 with the host's name and head
 * picture, which the map shows in its end-of-cast popup.
 */
public class CommonFaceTeleCastFragment extends BaseFrameFragment {
    private FaceTeleCastRoomHolder roomHolder;
    /**
     * Null whenever no camera is open; releaseSourse relies on that.
     */
    private Camera camera;
    private boolean paused = false;

    /**
     * Created on first use, so getLayout and initWidget share one holder.
     */
    private FaceTeleCastRoomHolder getRoomHolder() {
        if (roomHolder == null) roomHolder = new DefaultLivePresenter(this);
        return roomHolder;
    }

    @Override
    protected int getLayout() {
        return getRoomHolder().getLayout();
    }

    @Override
    protected void initWidget(final View view) {
        getRoomHolder().initWidget(view);
        getRoomHolder().setCloseCallback(new ActCallbackListener() {
            @Override
            public void actCallback(boolean isSuccess, Object data) {
                // The holder closes first, then the camera is released, then the result is built
                // and the activity finished.
                getRoomHolder().closeAndSubmitPraise();
                releaseSourse();
                Intent intent = new Intent();
                intent.putExtra("headImage", BaseApplication.getCurrentUser() == null ? null : BaseApplication.getCurrentUser().getHeadPic());
                // The userName extra carries the current user code.
                intent.putExtra("userName", BaseApplication.getCurrentUserCode());
                // castCount is the member strip adapter's item count at the moment of closing.
                intent.putExtra("castCount", ((AdapterView<?>) view.findViewById(R.id.circle_member_list)).getAdapter().getCount()); // the viewers in the member strip
                mFrameActivity.setResult(101, intent);
                mFrameActivity.finish();
            }
        });
        // The preview starts before publish is answered, so the camera shows while the request
        // runs.
        startPreview(view);
        publish(view);
    }

    private void publish(final View view) {
        final ParamsMap params = new ParamsMap();
        // The session id is stored under the loginAccount key. Address and coordinates come from
        // the activity params through DataUtils.toStr.
        params.put(BaseApplication.loginAccount, BaseApplication.sessionId);
        params.put("webcastTitle", DataUtils.toStr(getParamStringActivity("webcastTitle")));
        params.put("location", DataUtils.toStr(getParamStringActivity("address")));
        params.put("positionlat", DataUtils.toStr(getParamStringActivity("latitude")));
        params.put("positionlng", DataUtils.toStr(getParamStringActivity("longitude")));
        new HandlerTask() {
            Map<String, Object> result;

            @Override
            protected void doWork() {
                WebcastRequestModel model = new WebcastRequestModel(mFrameActivity);
                // StateFlag on selects publishHrWebcast; off selects publishTalWebcast.
                result = StateFlag.isOn() ? model.publishHrWebcast(params) : model.publishTalWebcast(params);
            }

            @Override
            protected void onMessage() {
                // A null result shows the network message; otherwise the server's msg is shown. In
                // both cases the camera is released and the activity ends before any room is
                // joined.
                if (result == null || !DataUtils.toBoolean(result.get("success"))) {
                    ToastUtil.show(mFrameActivity, result == null ? "网络异常，请稍后重试" : DataUtils.toStr(result.get("msg")), 0);
                    releaseSourse();
                    mFrameActivity.finish();
                    return;
                }
                // The roomid from the publish response is used both for the chat room and for the
                // input panel.
                String roomId = DataUtils.toStr(result.get("roomid"));
                getRoomHolder().setWebCastId(DataUtils.toStr(result.get("webcastId")));
                getRoomHolder().setRoomTitle(DataUtils.toStr(result.get("webcastTitle")));
                getRoomHolder().joinChatRoom(roomId);
                getRoomHolder().initInputPanel(view, roomId);
            }
        }.execute();
    }

    /** Camera preview on the room's video surface. */
    private void startPreview(View view) {
        View surface = view.findViewById(com.bellelix.yizitv.R.id.video_view);
        try {
            // With no camera, or a video_view that is not a SurfaceView, the preview stays off
            // without error.
            if (Camera.getNumberOfCameras() == 0 || !(surface instanceof SurfaceView)) return;
            // Index 1 is opened when there is more than one camera, otherwise index 0.
            camera = Camera.open(Camera.getNumberOfCameras() > 1 ? 1 : 0);
            camera.setPreviewDisplay(((SurfaceView) surface).getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // Any failure while opening or attaching frees a camera that was already opened; if
            // open itself threw, camera is still null and nothing happens.
            releaseSourse();
        }
    }

    /** Lets the camera go (before a video talk takes it, or when the cast ends). */
    public void releaseSourse() {
        // The preview is stopped before release, and camera is set to null afterwards, so later
        // calls such as onDestroy after a close do nothing.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after creation skips the holder; only resumes that follow an onPause
        // reach it.
        if (paused) {
            paused = false;
            getRoomHolder().onLeaveRoom();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        getRoomHolder().onPauseRoom();
    }

    @Override
    public void onDestroy() {
        // The camera is freed on destroy even if the close callback never ran.
        releaseSourse();
        if (roomHolder != null && roomHolder.getCastState() != null) roomHolder.onResumeRoom();
        super.onDestroy();
    }
}
