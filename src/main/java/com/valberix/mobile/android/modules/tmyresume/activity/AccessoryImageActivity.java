/*
 * Hosts an attachment image screen with no common header. initData stores the "attachUrl" intent
 * extra through storeParam, setContentView swaps in the title-less layout, and initMainWidget puts
 * one AccessoryImageFragment into the main container.
 */
package com.valberix.mobile.android.modules.tmyresume.activity;

import android.content.Intent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.modules.tmyresume.fragment.AccessoryImageFragment;

public class AccessoryImageActivity extends BaseFrameActivity {

    /**
     * Created lazily, so repeated initMainWidget calls reuse the same fragment instance instead of
     * building a new one.
     */
    private AccessoryImageFragment accessoryImageFragment;

    @Override
    protected void initData(Intent intent) {
        String attachUrl = getIntent().getStringExtra("attachUrl");
        if(StringUtils.isEmpty(attachUrl)){

        }
        // storeParam is reached whether or not the extra is empty, so a null or blank URL is
        // passed on unchanged.
        storeParam("attachUrl",attachUrl);
    }

    @Override
    public boolean isShowCommonHead() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ignores the requested layout and always inflates the title-less layout, which matches
        // isShowCommonHead returning false.
        setContentView(getLayoutInflater().inflate(R.layout.common_main_no_title_layout, null));
    }

    @Override
    protected void initHeadWidget() {
    }

    @Override
    protected void initMainWidget() {
        if(accessoryImageFragment==null){
            accessoryImageFragment =  new AccessoryImageFragment();
        }
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer,accessoryImageFragment);
    }

    @Override
    protected void initBottomWidget() {

    }
}
