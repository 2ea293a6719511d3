/*
 * Shows one company's details. initData copies the launch extras into activity params, where the
 * fragments read them. initHeadWidget picks the title, and the main and bottom containers get a
 * CompanyDetailFragment and a CompanyDetailBottomFragment. The detail fragment takes the bottom
 * fragment as its callback listener, so the like count below refreshes once the company data has
 * bound. The bottom fragment is created only in initMainWidget, so initBottomWidget places
 * whatever that call left in the field.
 */
package com.valberix.mobile.android.modules.v2postdetail.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.modules.v2postdetail.fragment.CompanyDetailBottomFragment;
import com.valberix.mobile.android.modules.v2postdetail.fragment.CompanyDetailFragment;

public class CompanyDetailActivity extends BaseFrameActivity {
    private CompanyDetailBottomFragment companyDetailBottomFragment;
    private String s_entSimpleName;
    private String remark;
    private String entpName;

    @Override
    protected void initData(Intent intent) {
        String entpId = intent.getStringExtra("entpId");
        String SkipName = intent.getStringExtra("SkipName");
        String args = intent.getStringExtra("args");
        // remark and entpName are kept as fields because initHeadWidget reads them later; remark
        // is also stored as a param so CompanyDetailFragment can read it.
        remark = intent.getStringExtra("remark");
        entpName = intent.getStringExtra("entpName");
        storeParam("SkipName", SkipName);
        storeParam("entpId", entpId);
        storeParam("remark", remark);
        storeParam("args", args);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_back, View.VISIBLE);
        // A non-empty entpName becomes the title. Otherwise the fixed title is set unless remark
        // is "11"; in that case CompanyDetailFragment sets the company's short name as the title
        // after its data binds.
        if (StringUtils.isEmpty(entpName)) {
            if (!"11".equals(remark))
                setTitle("公司详情");
        } else
            setTitle(entpName);
    }

    @Override
    protected void initMainWidget() {
        if (companyDetailBottomFragment == null)
            companyDetailBottomFragment = new CompanyDetailBottomFragment();
        CompanyDetailFragment companyDetailFragment = getCompanyDetailFragment();
        companyDetailFragment.setOnActCallBackListener(companyDetailBottomFragment);
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), companyDetailFragment);
    }

    /**
     * Protected so a subclass can supply its own detail fragment; each call returns a new
     * instance.
     */
    protected CompanyDetailFragment getCompanyDetailFragment() {
        CompanyDetailFragment companyDetailFragment = new CompanyDetailFragment();
        return companyDetailFragment;
    }

    @Override
    protected void initBottomWidget() {
        replaceFragment(BaseFrameActivity.BottomContainerIds.bottomContainer.intValue(), companyDetailBottomFragment);
    }
}
