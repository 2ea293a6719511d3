/*
 * Resolves video ids into VideoInfo through a VideoInfoBpo that initWithContext creates on first
 * call. queryVideoInfo depends on that store, so initWithContext must have run before any query.
 */
package com.valberix.mobile.android.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.widget.video.VideoInfo;
import com.valberix.mobile.android.aframe.widget.video.VideoQueryAdapter;
import com.valberix.mobile.android.common.remote.VideoInfoBpo;

public class VideoPlayerAdapter extends VideoQueryAdapter {

    private VideoInfoBpo videoProvider;

    public VideoPlayerAdapter(Fragment mFragment) {
        super(mFragment);
    }

    @Override
    public VideoInfo queryVideoInfo(String videoId) {
        return videoProvider.getVideoInfo(videoId);
    }

    @Override
    protected void initWithContext(Context context) {
        // The guard keeps one provider across repeated initWithContext calls.
        if (videoProvider == null) {
            videoProvider = new VideoInfoBpo(context);
        }
    }
}
