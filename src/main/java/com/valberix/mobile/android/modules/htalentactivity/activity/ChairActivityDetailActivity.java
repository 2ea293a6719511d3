/*
 * Hosts the activity detail screen: it stores the incoming id extra as a parameter, shows a back
 * icon and a fixed title in the header, and puts ChairActivityDetailFragment in the main
 * container.
 */
package com.valberix.mobile.android.modules.htalentactivity.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.htalentactivity.fragment.ChairActivityDetailFragment;

/**
 * 活动详情页面
 */
public class ChairActivityDetailActivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {
        String id = intent.getStringExtra("id");
        storeParam("id",id);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("活动详情");
        getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());

    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new ChairActivityDetailFragment());

    }

    @Override
    protected void initBottomWidget() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 200 from a screen started here is passed on unchanged to this
        // activity's own caller, and the page then closes, so the list that opened it with request
        // code 100 receives the same data.
        if (resultCode == 200){
            setResult(200,data);
            finish();
        }
    }
}
