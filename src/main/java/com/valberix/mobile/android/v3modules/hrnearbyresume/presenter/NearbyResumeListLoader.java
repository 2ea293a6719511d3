/*
 * Adapter that loads resume rows through a NearbyResumeModel created in initContext.
 * loadNearbyResumes passes the filters to searchResumes, so it sends no location or paging. It
 * relies on initContext having run first, because nearbyModel is set nowhere else.
 */
package com.valberix.mobile.android.v3modules.hrnearbyresume.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.modules.tdiscover.post.adapter.PostModelAdapter;
import com.valberix.mobile.android.v3modules.hrnearbyresume.model.NearbyResumeModel;

import java.util.List;
import java.util.Map;

/**
 * 附近简历数据加载
 */
public class NearbyResumeListLoader extends PostModelAdapter
{
    private NearbyResumeModel nearbyModel;

    public NearbyResumeListLoader(Fragment fragment )
    {
        super( fragment );
    }

    @Override
    protected void initContext( Context context )
    {
        nearbyModel = new NearbyResumeModel(context);
    }

    public List<Map<String, Object>> loadNearbyResumes( ParamsMap serMap )
    {
        return nearbyModel.searchResumes( serMap );
    }
}
