/*
 * Builds a balloon variant through the base's one-argument constructor, so none of the base layout
 * is built. Instead it inflates v3_video_map_item and puts the subclass content into that layout's
 * balloon_content. It keeps its own payload and point, and overrides the accessors and loadData to
 * use them, because the base copies stay null. The base close-button wiring is not used, since it
 * lives only in the base's three-argument constructor.
 */
package com.valberix.mobile.android.common.widget.map;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.MapFormBinder;

public abstract class VideoMapBalloon extends BalloonOverlay {
    private Object payload2;
    private LatLngPoint point2;
    private FrameLayout contentView;
	private Context context;
    
    public VideoMapBalloon(Context context, Object data, LatLngPoint ltPoint) {
        // The one-argument super constructor leaves the base payload and point null; the fields
        // here replace them.
        super(context);
        this.payload2 = data;
        this.point2 = ltPoint;
        // The context must be stored before inflateContent, which inflates with it.
        this.context = context;
        // contentView must exist before inflateContentLayout adds the content into it.
        inflateContent();
        inflateContentLayout();
    }

    private void inflateContent(){
        View view = inflate(context, R.layout.v3_video_map_item, null);
        addView(view);
        // v3_video_map_item must contain a FrameLayout balloon_content, or the addView in
        // inflateContentLayout fails with a null container.
        contentView = (FrameLayout)view.findViewById(R.id.balloon_content);
    }
    
    private void inflateContentLayout(){
        int layout = getContentLayout();
        // Inflates the content layout and starts loading. A negative
        // id skips both.
        if(layout >= 0){
            View view = inflate(contentView.getContext(), layout, null);
            contentView.addView(view);
            loadData();
        }
    }

    @Override
    protected abstract int getContentLayout();
    
    @Override
    public void loadData() {
        // Works like the base loadData, but hands payload2 to the binder: setData in the
        // background, then refresh on the main thread.
        final MapFormBinder mDataAdapter = resolveAdapter2();
        if(mDataAdapter != null){
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                
                @Override
                protected Void doInBackground(Void... params) {
                    mDataAdapter.setData(payload2);
                    return null;
                }
                
                protected void onPostExecute(Void result) {
                    mDataAdapter.refresh();
                };
            };
            
            task.execute();
        }
    }
    
    /**
     * Getting the adapter fails quietly, as in the base: the exception is logged and loading is
     * skipped.
     */
    private MapFormBinder resolveAdapter2(){
        MapFormBinder mDataAdapter = null;
        try{
            mDataAdapter = getDataAdapter();
        }catch(Exception e){
            Log.e("ERROR", e.getMessage(), e);
        }
        return mDataAdapter;
    }

    @Override
    protected abstract MapFormBinder getDataAdapter();

    @Override
    public LatLngPoint getLtPoint() {
        return point2;
    }
    
    @Override
    public void setLtPoint(LatLngPoint ltPoint){
        this.point2 = ltPoint;
    }

    @Override
    public double getLongitude() {
        // Returns 0 when no point is set; getLatitude does the same.
        return point2 != null ? point2.getLongitude() : 0;
    }

    @Override
    public double getLatitude(){
        return point2 != null ? point2.getLatitude() : 0;
    }
    
    @Override
    public Object getData() {
        return payload2;
    }
}
