/*
 * Reuses the hot-tab search fragment but plugs in an EmptyModel as its data adapter, so the
 * inherited screen runs on that model's data.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.view.View;

import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.v2modules.v2hrmy.model.EmptyModel;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.SearchHotTabFragment;

public class HrWelFareFragment extends SearchHotTabFragment {
    ParamsMap map;


    @Override
    protected void initWidget(View contentView) {
        super.initWidget(contentView);


    }

    @Override
    public void onMultipleTVItemClick(View view, int position) {


    }


    /**
     * Overrides the parent's adapter choice. The model is built around this fragment, which
     * becomes its owner.
     */
    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        return new EmptyModel(this);
    }


}
