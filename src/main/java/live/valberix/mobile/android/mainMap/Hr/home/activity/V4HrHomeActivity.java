/*
 * Sets up a home screen on top of BaseHomeActivity: initData enables StateFlag, getLayout supplies
 * the layout, and initBottomWidget places a V4HrMainBottomFragment, while the head and main setup
 * hooks do nothing.
 */
package live.valberix.mobile.android.mainMap.Hr.home.activity;

import android.content.Intent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;

import live.yizijob.mobile.android.mainMap.Hr.home.fragment.V4HrMainBottomFragment;

/**
 * 招聘首页
 */
public class V4HrHomeActivity extends BaseHomeActivity {
    /**
     * The launching intent is passed in but never read; the only effect is enabling StateFlag.
     */
    @Override
    protected void initData(Intent actIntent) {
        StateFlag.enable();
    }

    @Override
    protected void initHeadWidget() {
    }

    @Override
    protected void initMainWidget() {

    }

    @Override
    public boolean isShowCommonHead() {
        // Returning false means the base class is told not to show its common header.
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.v4_common_main_cross_layout;
    }

    @Override
    protected void initBottomWidget() {
        // Only the bottom container gets a fragment. The head and main containers are left
        // untouched here.
        replaceFragment(BaseFrameActivity.BottomContainerIds.bottomContainer,
                new V4HrMainBottomFragment());
    }

}
