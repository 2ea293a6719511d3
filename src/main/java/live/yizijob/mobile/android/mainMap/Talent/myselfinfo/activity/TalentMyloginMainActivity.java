package live.yizijob.mobile.android.mainMap.Talent.myselfinfo.activity;

import android.content.Intent;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2talmy.fragment.TalentMyLoginedMainFragment;

public class TalentMyloginMainActivity extends BaseFrameActivity{

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void initHeadWidget() {

    }

    @Override
    protected void initMainWidget() {
        // Shows TalentMyLoginedMainFragment in the main container. The other init hooks add
        // nothing, and isShowCommonHead returns false, so this fragment is the only content added
        // here.
        replaceFragment(MainContainerIds.mainContainer.intValue(), new TalentMyLoginedMainFragment());
    }

    @Override
    protected void initBottomWidget() {

    }

    @Override
    public boolean isShowCommonHead() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.common_main_cross_layout;
    }
}
