/*
 * Shows one attachment image, whose URL is the host activity's attachUrl param, scaled into the
 * accessory layout. A tap on the image finishes the whole host activity.
 */
package com.valberix.mobile.android.modules.tmyresume.fragment;

import android.view.View;
import android.widget.ImageView;

import com.bellelix.yizitv.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;

/**
 * One attachment image (the stored attachUrl) in full screen; a tap closes it.
 */
public class AccessoryImageFragment extends BaseFrameFragment {

    @Override
    protected int getLayout() {
        return R.layout.accessory_image;
    }

    @Override
    protected void initWidget(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_accessory_image);
        // Universal Image Loader loads the image into the view; the URL comes from the activity's
        // params, not from this fragment's arguments.
        ImageLoader.getInstance().displayImage(getParamStringActivity("attachUrl"), imageView);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes the host activity, not just this fragment, so the screen goes back to whatever
        // opened the viewer.
        if (v.getId() == R.id.iv_accessory_image) {
            mFrameActivity.finish();
        }
    }
}
