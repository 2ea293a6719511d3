package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.support.ViewUtil;

/**
 * Experience list (work or education) with an add button below it; the subclass supplies the
 * list adapter and opens its edit screen.
 */
public abstract class TalentCommonExperienceFragment extends PullRefreshFragment {

    @Override
    protected int getLayout() {
        return R.layout.talent_common_experience;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        ViewUtil.findAndBindClick(view, R.id.tv_add_work_experience, this);
    }

    /** Reloads the list (after an entry was added, edited or deleted). */
    protected void freshFragment() {
        refreshData();
    }
}
