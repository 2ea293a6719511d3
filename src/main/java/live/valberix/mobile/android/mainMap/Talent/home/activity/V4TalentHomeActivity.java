/*
 * Talent-side home screen built on BaseHomeActivity without the common head. StateFlag.disable()
 * is called from initData. Only the bottom container gets content, a V4TalentMainBottomFragment,
 * and the head and main initialisers add nothing.
 */
package live.valberix.mobile.android.mainMap.Talent.home.activity;

import android.content.Intent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;

import live.yizijob.mobile.android.mainMap.Talent.home.fragment.V4TalentMainBottomFragment;

/**
 * 描述：人才端首页
 *
 */
public class V4TalentHomeActivity extends BaseHomeActivity {

    @Override
    protected int getLayout() {
        return R.layout.v4_common_main_cross_layout;
    }

    @Override
    protected void initData(Intent intent) {
        StateFlag.disable();
    }

    @Override
    protected void initHeadWidget() {

    }

    @Override
    protected void initMainWidget() {

    }

    @Override
    protected void initBottomWidget() {
        //底部按钮内容区
        replaceFragment(BaseFrameActivity.BottomContainerIds.bottomContainer,new V4TalentMainBottomFragment());
    }

    @Override
    public boolean isShowCommonHead() {
        return false;
    }

}
