/*
 * Hosts LivePlayerPresenter for a viewer. The presenter supplies the layout, and in initWidget it
 * builds the room from the activity params webcastId, webcastTitle and roomid. Its close callback
 * finishes the activity, and pause, resume and destroy are forwarded to it.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast;

import android.view.View;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.room.LivePlayerPresenter;

/**
 * A viewer's cast room (HR and talent players): LivePlayerPresenter plays rtmpPullUrl and runs the
 * chat room "roomid"; both come from the player activity's stored params. Closing the room ends
 * the activity.
 */
public class CommonCastPlayerFragment extends BaseFrameFragment {
    private LivePlayerPresenter presenter;
    private boolean paused = false;

    /**
     * getLayout and initWidget both go through this, so one presenter serves both.
     */
    private LivePlayerPresenter getPresenter() {
        if (presenter == null) presenter = new LivePlayerPresenter(this);
        return presenter;
    }

    @Override
    protected int getLayout() {
        return getPresenter().getLayout();
    }

    @Override
    protected void initWidget(View view) {
        // The same roomId is passed to joinChatRoom and to initInputPanel.
        String roomId = getParamStringActivity("roomid");
        getPresenter().initWidget(view);
        getPresenter().setCloseCallback(new ActCallbackListener() {
            @Override
            public void actCallback(boolean isSuccess, Object data) {
                mFrameActivity.finish();
            }
        });
        getPresenter().setWebCastId(getParamStringActivity("webcastId"));
        getPresenter().setRoomTitle(getParamStringActivity("webcastTitle"));
        getPresenter().joinChatRoom(roomId);
        getPresenter().initInputPanel(view, roomId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag makes the first onResume after creation skip the presenter call; only resumes
        // that follow an onPause reach it.
        if (paused) {
            paused = false;
            getPresenter().onLeaveRoom();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        getPresenter().onPauseRoom();
    }

    @Override
    public void onDestroy() {
        // The presenter is called only if it was created and reports a cast state.
        if (presenter != null && presenter.getCastState() != null) presenter.onResumeRoom();
        super.onDestroy();
    }
}
