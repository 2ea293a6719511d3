/*
 * Hosts a single V4TalentMainBottomFragment in the bottom container of
 * v4_common_main_cross_layout, with the common header turned off. The data, head and main hooks
 * add nothing.
 */
package live.valberix.mobile.android.mainMap.common.activity;

import android.content.Intent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;

import live.yizijob.mobile.android.mainMap.Talent.home.fragment.V4TalentMainBottomFragment;

public class V4CommonHomeActivity extends BaseFrameActivity{

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {

    }

    @Override
    protected void initMainWidget() {

    }

    @Override
    protected void initBottomWidget() {
        // Replaces whatever the bottom container holds with a new fragment instance each time this
        // hook runs.
        replaceFragment(BottomContainerIds.bottomContainer.intValue(), new V4TalentMainBottomFragment());
    }

    @Override
    public boolean isShowCommonHead() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.v4_common_main_cross_layout;
    }

}
