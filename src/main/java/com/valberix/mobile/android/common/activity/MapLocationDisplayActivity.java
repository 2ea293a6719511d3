/*
 * Shows one location on a Baidu map. initData copies the longitude, latitude, place name and title
 * from the launching Intent's string extras. initHeadWidget puts the title in a header with a back
 * icon. initMainWidget builds a BaiduMapDisplayFragment with the point and place and puts it in
 * the main container.
 */
package com.valberix.mobile.android.common.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.fragment.BaiduMapDisplayFragment;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;

/**
 * 地图详情显示
 */
public class MapLocationDisplayActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent intent) {
        positionlng = intent.getStringExtra("positionlng");
        positionlat = intent.getStringExtra("positionlat");
        place = intent.getStringExtra("place");
        title = intent.getStringExtra("title");
        // A missing or empty title extra becomes the default label 地址.
        if (TextUtils.isEmpty(title))
            title = "地址";
    }

    @Override
    protected void initHeadWidget() {
        getHeadFragment().setVisibility(R.id.icon_back, View.VISIBLE);
        getHeadFragment().setVisibility(R.id.tv_common_title, View.VISIBLE);
        getHeadFragment().setTitle(title);
        getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
    }

    @Override
    protected void initMainWidget() {
        BaiduMapDisplayFragment baiduMapDisplayFragment = new BaiduMapDisplayFragment();
        // LatLngPoint takes longitude first, then latitude, both parsed from the string extras.
        LatLngPoint loc = new LatLngPoint(DataUtils.parseDouble(positionlng),
                DataUtils.parseDouble(positionlat));
        // The fragment is given the place and point before it is attached to the container.
        baiduMapDisplayFragment.actGeoCode(place, loc);
        replaceFragment(MainContainerIds.mainContainer, baiduMapDisplayFragment);

    }

    @Override
    protected void initBottomWidget() {

    }

    private String positionlng, positionlat, place, title;
}
