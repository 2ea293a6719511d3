/*
 * Hosts the enterprise basic-info certification screen. It copies the entpId extra into the
 * activity params, sets up a header with back, title and save icons, and places
 * HrEnterpriseInfoFragment in the main container.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrEnterpriseInfoFragment;

public class HrEnterpriseInfoAuthAvtivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {
        // This is stored even when the extra is absent, in which case getStringExtra returns null
        // and that null is what goes to storeParam.
        String entpId = intent.getStringExtra("entpId");
        //获取界面传过来的参数
        storeParam("entpId", entpId);

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_save, View.VISIBLE);
        setTitle("企业基本信息认证");
    }

    @Override
    protected void initMainWidget() {
        HrEnterpriseInfoFragment fragment = new HrEnterpriseInfoFragment();
        replaceFragment(MainContainerIds.mainContainer, fragment);

    }

    @Override
    protected void initBottomWidget() {

    }

}
