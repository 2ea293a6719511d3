/*
 * Fragment-bound model that the player's loader thread polls by video id; a null result or an
 * empty video URL makes it retry.
 */
package com.valberix.mobile.android.aframe.widget.video;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.model.adapter.BaseFragmentModel;

public abstract class VideoQueryAdapter extends BaseFragmentModel {

    public VideoQueryAdapter(Fragment relatedFragment) {
        super(relatedFragment);
    }

    public abstract VideoInfo queryVideoInfo(String videoId);

}
