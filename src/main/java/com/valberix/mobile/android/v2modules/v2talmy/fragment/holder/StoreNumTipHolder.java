/*
 * Count strip for the store view. The first tip opens the throw-record screen, and the second
 * marks deliveries as read in a task and opens the store screen. The third and fourth tips do
 * nothing.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment.holder;

import android.view.View;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2talmy.model.MeCustomerModel;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.TalentThrowRecordActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMyStoreActivity;

public class StoreNumTipHolder extends TalentNumTipHolder {

    public StoreNumTipHolder(BaseFrameActivity _activity) {
        super(_activity);
    }

    @Override
    protected void onFirstTipClick(View v) {
        startActivity(TalentThrowRecordActivity.class);
    }

    @Override
    protected void onSecondTipClick(View v) {
        //清除未读消息后跳转到我的店铺
        startStoreTask();
        // The task is only started here; startActivity follows right away without waiting for the
        // task to finish.
        startActivity(TalentMyStoreActivity.class);
    }

    private void startStoreTask() {
        HandlerTask task = new HandlerTask() {
            @Override
            protected void onMessage() {

            }

            @Override
            protected void doWork() {
                // The model is built with the outer holder's activity, which is why the qualified
                // StoreNumTipHolder.this is used.
                MeCustomerModel bpo = new MeCustomerModel(StoreNumTipHolder.this.activity);
                bpo.markDeliveryRead();
            }
        };
        task.execute();
    }

    @Override
    protected void onThirdTipClick(View v) {
    }

    @Override
    protected void onFourthTipClick(View v) {
    }
}
