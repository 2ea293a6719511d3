/*
 * Lets the user pick a sex and returns it to the caller. initMainWidget inflates the selection
 * layout and registers this activity as the click listener on the two options. onClick puts the
 * choice under "sex" with result code 200, then finishes.
 */
package com.valberix.mobile.android.modules.tmyresume.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;

/**
 * 性别选择
 */

public class SexActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back,View.VISIBLE);
        getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener());
    }

    @Override
    protected void initMainWidget() {
        addViewToMain(R.layout.telent_edit_select_sex);
        TextView sexMam = (TextView) findViewById(R.id.tv_sex_man);
        TextView sexWomam = (TextView) findViewById(R.id.tv_sex_woman);
        // Both options share this activity's onClick, which tells them apart by view id.
        sexMam.setOnClickListener(this);
        sexWomam.setOnClickListener(this);
    }

    @Override
    protected void initBottomWidget() {

    }
    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_sex_man:
                data.putExtra("sex","男");
                setResult(200,data);
                break;
            case R.id.tv_sex_woman:
                data.putExtra("sex","女");
                setResult(200,data);
                break;
            default:
                break;
        }
        // finish runs for every click. A view id other than the two options closes the screen
        // without calling setResult, so the caller gets Android's default canceled result.
        finish();
    }
}
