/*
 * A map balloon that shows one talent's data in the hr_talent_balloon_overlay layout. The data
 * object and point are passed to BalloonOverlay unchanged, and the binding is done by a
 * TalentListAdapter created on first request and reused afterwards.
 */
package com.valberix.mobile.android.modules.hdiscover.fragment;

import android.content.Context;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.MapFormBinder;
import com.valberix.mobile.android.common.widget.map.BalloonOverlay;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;
import com.valberix.mobile.android.modules.hdiscover.data.adapter.TalentListAdapter;

public class TalentBalloonOverlay extends BalloonOverlay {
    private TalentListAdapter talentAdapter;

    public TalentBalloonOverlay(Context context, Object data, LatLngPoint ltPoint) {
        super(context, data, ltPoint);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.hr_talent_balloon_overlay;
    }

    @Override
    protected MapFormBinder getDataAdapter() {
        if (null == talentAdapter) {
            // The adapter is given this overlay as its root view, so its view ids are looked up
            // inside the balloon's own content.
            talentAdapter = new TalentListAdapter(this);
        }
        return talentAdapter;
    }

}
