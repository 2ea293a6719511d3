/*
 * Map balloon for one job post. It passes the post data and position to BalloonOverlay, names the
 * balloon layout and binds the data through a PostItemAdapter that it creates on first use.
 */
package com.valberix.mobile.android.modules.tdiscover.fragment;

import android.content.Context;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.MapFormBinder;
import com.valberix.mobile.android.common.widget.map.BalloonOverlay;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;
import com.valberix.mobile.android.modules.tdiscover.post.adapter.PostItemAdapter;

/**
 * POST
 *
 */
public class PostBalloonOverlay extends BalloonOverlay {
	private PostItemAdapter dataAdapter;
    /**
     * 构造方法
     *
     * @param context Context
     * @param data    覆盖物中的数据
     */
    public PostBalloonOverlay(Context context, Object data, LatLngPoint ltPoint) {
        super(context, data, ltPoint);
    }

    @Override
    protected MapFormBinder getDataAdapter() {
    	// The adapter is built once per overlay and then reused on every later call.
    	if(dataAdapter == null){
    		dataAdapter = new PostItemAdapter(this);
    	}
        return dataAdapter;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.talent_post_balloon_overlay;
    }
}
