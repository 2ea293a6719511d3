/*
 * A map balloon that shows the v3_video_map_text layout, filled through a TextMapAdapter. The
 * adapter is created on the first getDataAdapter call, bound to this widget, and reused on later
 * calls.
 */
package com.valberix.mobile.android.v3modules.textmap.widget;

import android.content.Context;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.MapFormBinder;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;
import com.valberix.mobile.android.common.widget.map.VideoMapBalloon;

public class TextMapWidget extends VideoMapBalloon
{
    private TextMapAdapter adapter;

    public TextMapWidget(Context context , Object obj, LatLngPoint point)
    {
        super( context, obj, point );
    }

    @Override
    protected MapFormBinder getDataAdapter()
    {
        if (adapter == null)
        {
            adapter = new TextMapAdapter( this );
        }
        return adapter;
    }

    @Override
    protected int getContentLayout()
    {
        return R.layout.v3_video_map_text;
    }

    /**
     * The body is empty, so clicking this balloon has no effect in this class.
     */
    @Override
    public void onClick( View v )
    {
    }
}
