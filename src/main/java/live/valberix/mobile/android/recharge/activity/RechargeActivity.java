/*
 * Hosts the recharge screen: the framework's init hooks show the header title and back icon, set
 * the title to 充值, and place a RechargeFragment in the main container, while the data and bottom
 * hooks do nothing.
 */
package live.valberix.mobile.android.recharge.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;

import live.valberix.mobile.android.recharge.fragement.RechargeFragment;

public class RechargeActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent activityIntent) {

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_back, View.VISIBLE);
        setTitle("充值");
    }

    @Override
    protected void initMainWidget() {
        // A new fragment is built on each call.
        replaceFragment(BaseFrameActivity.MainContainerIds.mainContainer.intValue(), new RechargeFragment());
    }

    @Override
    protected void initBottomWidget() {

    }
}
