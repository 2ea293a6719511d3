/*
 * Plays back a recorded cast. initWidget fills the title, name and head picture from the
 * activity's params, then starts NEVideoView on the playbackUrl param as on-demand media with a
 * PlayerMediaController. The lifecycle callbacks pause the player in the background on pause, lift
 * that on resume and release the player on destroy. The close button finishes the activity.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.cast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.player.NEVideoView;
import com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.player.PlayerMediaController;
import com.netease.neliveplayer.NELivePlayer;

/**
 * Playback of a recorded cast: plays the stored playbackUrl with a media controller and shows the
 * cast title and the caster's name and head picture. The close button ends the screen.
 */
public class CommonCastTurnPlayerFragment extends BaseFrameFragment {
    private NEVideoView videoView;

    @Override
    protected int getLayout() {
        return R.layout.v3_cast_turn_player;
    }

    @Override
    protected void initWidget(View view) {
        videoView = (NEVideoView) view.findViewById(R.id.video_view);
        ((TextView) view.findViewById(R.id.tv_cast_title)).setText(getParamStringActivity("webcastTitle"));
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(getParamStringActivity("userName"));
        ImageLoader.getInstance().displayImage(getParamStringActivity("headPic"), (ImageView) view.findViewById(R.id.iv_head_image));
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        // The media type, controller and error listener are all set before the path is given and
        // playback starts.
        videoView.setMediaType("videoondemand");
        videoView.setMediaController(new PlayerMediaController(mFrameActivity));
        videoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer player, int what, int extra) {
                // Duration 0 equals Toast.LENGTH_SHORT.
                ToastUtil.show(mFrameActivity, "回放暂时无法播放", 0);
                return true;
            }
        });
        videoView.setVideoPath(getParamStringActivity("playbackUrl"));
        videoView.startPlayback();
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled; other clicks are ignored and not passed to the base
        // class.
        if (v.getId() == R.id.iv_close) {
            mFrameActivity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.setPauseInBackground(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) videoView.setPauseInBackground(false);
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class's onDestroy runs.
        if (videoView != null) videoView.releasePlayback();
        super.onDestroy();
    }
}
