/*
 * Feeds the recommended video widget. loadData asks TalentHomeModel for videos with userType 0 and
 * wraps the list under the video key that getViewNames binds to the single view id.
 */
package com.valberix.mobile.android.v3modules.v3talenthome.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v3modules.v3talenthome.api.TalentHomeModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 人才V3版本的视频
 */
public class TalentVideoHolder extends FragmentDataAdapter {

    private TalentHomeModel homeModel;


    public TalentVideoHolder(Fragment activity) {
        super(activity);

    }

    @Override
    protected String[] getViewNames() {
        return new String[]{
                "video"
        };
    }


    @Override
    protected int[] getViewIds() {
        return new int[]{
                R.id.iw_talvideo_view
        };
    }

    @Override
    protected void prepareSource(Context activity) {
        // Must run before loadData, which is the only user of homeModel.
        homeModel = new TalentHomeModel(activity);

    }


    @Override
    protected Map<String, Object> loadData() {
        Map<String, Object> videoMap = new HashMap<String, Object>();
        // The value may be null when the request or the parse fails, but the map itself is never
        // null.
        videoMap.put("video", homeModel.getRecomVideos("0"));
        return videoMap;
    }


}
