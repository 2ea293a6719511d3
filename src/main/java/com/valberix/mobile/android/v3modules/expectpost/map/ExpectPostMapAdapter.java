/*
 * Binds a map's expectPost value to the text_id view of a map balloon. buildFromKeys and
 * buildToIds return index-aligned key and view-id arrays. buildMap passes the data through only
 * when it is a Map and returns null for anything else, and init does nothing.
 */
package com.valberix.mobile.android.v3modules.expectpost.map;

import android.content.Context;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.MapFormBinder;

import java.util.Map;

public class ExpectPostMapAdapter extends MapFormBinder
{

    /**
     * 构造函数
     */
    public ExpectPostMapAdapter(View view)
    {
        super( view );
    }

    @Override
    protected String[] buildFromKeys()
    {
        return new String[]{ "expectPost"};
    }

    @Override
    protected int[] buildToIds()
    {
        return new int[]{ R.id.text_id};
    }

    @Override
    protected void init( Context context )
    {
    }

    @Override
    protected Map<String, Object> buildMap( Object data )
    {
        if(data instanceof Map){
            return ( Map<String, Object>)data;
        }
        return null;
    }

}
