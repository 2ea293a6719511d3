/*
 * Sets up the tab screen. After the base widgets are built, a ChairFragment is placed in the
 * activity's head container with this fragment as its tab listener, so taps on its two tabs come
 * back here through tabClick. The two position constants are the values ChairFragment sends.
 */
package com.valberix.mobile.android.modules.htalentactivity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.SwipePullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.modules.htalentactivity.activity.OnTabClickListener;

/**
 * 卓聘活动
 */
public class ChairActionTabFragment extends SwipePullRefreshFragment implements OnTabClickListener {

    /**
     * Sent for the activity tab; the course tab sends 2.
     */
    public static final int POSITION_ACTIVITY = 1;
    public static final int POSITION_COURSE = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    protected DataListAdapter getDataAdapter() {
        return null;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        initHead();
    }

    private void initHead() {
        ChairFragment chairFragment = new ChairFragment();
        // The listener is set before the fragment is added, because ChairFragment calls it on a
        // tab tap without a null check.
        chairFragment.setmTabClickListener(this);
        mFrameActivity.replaceFragment(BaseFrameActivity.HeadContainerIds.headContainer, chairFragment);
    }

    @Override
    public void tabClick(int position) {
        switch (position) {
            default:
                break;
        }

    }
}
