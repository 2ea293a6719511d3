package com.valberix.mobile.android.v3modules.v3talentfacecast.fragment;

import android.support.v4.app.Fragment;

import com.valberix.mobile.android.v3modules.v3common.castabout.fragment.CasetTowvViewpager;
import com.valberix.mobile.android.v3modules.v3common.castabout.fragment.CommonLiveForeshowFragment;
import com.valberix.mobile.android.v3modules.v3common.castabout.fragment.CommonNewLiveFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * First tab of the talent and HR homes: cast previews (tab 1) and live casts (tab 2) under the
 * two-tab header with search and messages.
 */
public class TalentFaceCastForeshowFragment extends CasetTowvViewpager {

    @Override
    protected List<Fragment> getTabFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CommonLiveForeshowFragment());
        fragments.add(new CommonNewLiveFragment());
        return fragments;
    }

    @Override
    protected List<String> getTabText() {
        return Arrays.asList("直播预告", "热门直播");
    }
}
