/*
 * Home screen whose every navigation hook routes to login. It builds on CommonHomeFragment: video
 * data comes from TalentHomeModel.getRecomVideos with argument "0", and the post list is a
 * TalentHomePostHolder. The plane data adapter is a lazily created TalentVideoHolder. Intention,
 * left module and right module actions all open NewUserLoginActivity instead of a feature screen.
 */
package com.valberix.mobile.android.v3modules.v3talenthome.fragment;

import android.content.Intent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.holder.commonlistholder.MySelfListHolder;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;
import com.valberix.mobile.android.v3modules.v3common.fragment.home.CommonHomeFragment;
import com.valberix.mobile.android.v3modules.v3talenthome.view.TalentVideoHolder;
import com.valberix.mobile.android.v3modules.v3talenthome.api.TalentHomeModel;
import com.valberix.mobile.android.v3modules.v3talenthome.fragment.holder.TalentHomePostHolder;

import java.util.List;
import java.util.Map;

public class TalentHomeNoLoginedFragment extends CommonHomeFragment {
    private TalentHomePostHolder commonListHolder;
    private TalentVideoHolder adapter;

    @Override
    protected int getLayout() {
        return R.layout.v3_talent_home_scroll_fragment;
    }

    @Override
    public List<Map<String, Object>> getVideoData() {
        return new TalentHomeModel(mFrameActivity).getRecomVideos("0");
    }

    @Override
    public MySelfListHolder getInitCommentHolder() {
        // Created once and then reused, so repeated calls return the same holder.
        if (commonListHolder == null) {
            commonListHolder = new TalentHomePostHolder(this);
        }

        return commonListHolder;
    }

    @Override
    public void startForIntention() {
        gotoLogin();
    }

    /**
     * Started without a result request, so returning from login does not by itself trigger
     * anything in this fragment.
     */
    public void gotoLogin() {
        Intent intent = new Intent(mFrameActivity,NewUserLoginActivity.class);

        startActivity(intent);
    }

    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        if (adapter == null) {
            adapter = new TalentVideoHolder(this);
        }
        return adapter;
    }

    @Override
    public void startRightModule() {
        gotoLogin();
    }

    @Override
    public void startLeftModule() {
        gotoLogin();
    }

    @Override
    public void onRefreshData() {
        // Refresh reloads only the video adapter, and does nothing until getPlaneDataAdapter has
        // created it.
        if (adapter != null) {
            adapter.reload();
        }
    }
}
