/*
 * Shows a map info balloon: a frame with a close button and a content slot. Subclasses supply the
 * content layout id and a MapFormBinder. The data constructor builds the frame, inflates the
 * content, then loads the payload into the binder: setData runs on a background thread and refresh
 * runs on the main thread afterwards. A close click goes to the OnCloseListener if one is set, and
 * otherwise shows a toast. The one-argument constructor skips all of this, leaving the view empty
 * for subclasses to build.
 */
package com.valberix.mobile.android.common.widget.map;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.MapFormBinder;
import com.valberix.mobile.android.aframe.support.ToastUtil;

public abstract class BalloonOverlay extends FrameLayout implements View.OnClickListener {
    private Object payload;
    private LatLngPoint point;
    
    private FrameLayout mainLayout;
    private ImageView closeButton;
    private FrameLayout contentLayout;
    private OnCloseListener closeListener;

	
    /**
     * Leaves the payload, the point and all child views null.
     */
    public BalloonOverlay(Context context) {
        super(context);
    }
    
    public BalloonOverlay(Context context, Object data, LatLngPoint ltPoint) {
        super(context);
        this.payload = data;
        this.point = ltPoint;
        // The frame must be inflated first, because inflateContent adds the content into
        // contentLayout. getContentLayout and getDataAdapter are overrides called from inside this
        // constructor, so they run before the subclass's own field initializers.
        initViews(context);
        inflateContent();
    }

    private void initViews(Context context){
        View view = inflate(context, R.layout.common_balloon_overlay, null);
        addView(view);
        mainLayout = (FrameLayout)view.findViewById(R.id.balloon_main_layout);
        contentLayout = (FrameLayout)view.findViewById(R.id.balloon_content);
        closeButton = (ImageView)view.findViewById(R.id.balloon_close);
        closeButton.setOnClickListener(this);
    }
    
    private void inflateContent(){
        int layout = getContentLayout();
        // A negative id skips both inflation and data loading; zero passes this check.
        if(layout >= 0){
            View view = inflate(contentLayout.getContext(), layout, null);
            contentLayout.addView(view);
            loadData();
        }
    }

    protected abstract int getContentLayout();
    
    public void loadData() {
        final MapFormBinder mDataAdapter = resolveAdapter();
        if(mDataAdapter != null){
            // setData runs off the main thread, and refresh runs on the main thread only after
            // setData has returned.
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                
                @Override
                protected Void doInBackground(Void... params) {
                    mDataAdapter.setData(payload);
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
     * An exception from getDataAdapter is logged and treated as no adapter, so loadData does
     * nothing.
     */
    private MapFormBinder resolveAdapter(){
        MapFormBinder mDataAdapter = null;
        try{
            mDataAdapter = getDataAdapter();
        }catch(Exception e){
            Log.e("ERROR", e.getMessage(), e);
        }
        return mDataAdapter;
    }

    protected abstract MapFormBinder getDataAdapter();

    public LatLngPoint getLtPoint() {
        return point;
    }
    
    public void setLtPoint(LatLngPoint ltPoint){
        this.point = ltPoint;
    }

    public double getLongitude() {
        // Falls back to 0 when no point is set; getLatitude does the same.
        return point != null ? point.getLongitude() : 0;
    }

    public double getLatitude(){
        return point != null ? point.getLatitude() : 0;
    }

    public void setOnCloseBallonOverlayListener(OnCloseListener onCloseBallonOverlayListener){
        this.closeListener = onCloseBallonOverlayListener;
    }
    
    @Override
    public void onClick(View v) {
        if(closeListener != null){
            closeListener.onClose();
        }else{
            // With no listener, a click only shows a toast and leaves the balloon in place.
            ToastUtil.show(getContext(), "close", Toast.LENGTH_SHORT);
        }
    }

    public interface OnCloseListener{
        void onClose();
    }

    public Object getData() {
        return payload;
    }
}
