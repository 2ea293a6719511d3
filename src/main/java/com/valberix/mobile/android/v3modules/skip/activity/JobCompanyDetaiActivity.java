/*
 * Opens the inherited post detail screen under a CommonTwoButtonHeadFragment head with a visible
 * back icon; getCommonHead also calls clickLeftButtom before returning that head.
 */
package com.valberix.mobile.android.v3modules.skip.activity;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.modules.v2postdetail.fragment.CommonTwoButtonHeadFragment;

public class JobCompanyDetaiActivity extends HrPostDetailActivity {
    @Override
    protected CommonHeadFragment getCommonHead() {
        CommonTwoButtonHeadFragment commonTwoButtonHeadFragment = new CommonTwoButtonHeadFragment();
        commonTwoButtonHeadFragment.setVisibility(R.id.icon_back, View.VISIBLE);
        clickLeftButtom();
        return commonTwoButtonHeadFragment;
    }
}
