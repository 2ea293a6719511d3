/*
 * Recruiter-side "my" screen for a logged-in user. It hides the common head and uses the shared
 * cross layout. HrMyLoginedMainFragment goes into the main container, and the data, head and
 * bottom initialisers add nothing.
 */
package live.yizijob.mobile.android.mainMap.Hr.myselfinfo.activity;

import android.content.Intent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrMyLoginedMainFragment;

/**
 * 描述：招聘端已登录状态我的界面
 *
 */
public class HrMyLoginMainActivity extends BaseFrameActivity {
    @Override
    public boolean isShowCommonHead() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.common_main_cross_layout;
    }
    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {

    }

    @Override
    protected void initMainWidget() {
        // A new fragment instance is created on every call, so any state in an earlier instance is
        // not reused.
        replaceFragment(MainContainerIds.mainContainer,new HrMyLoginedMainFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
