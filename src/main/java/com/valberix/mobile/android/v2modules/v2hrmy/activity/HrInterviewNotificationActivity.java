/*
 * Hosts the details screen for an interview notice that has been sent. Eight string extras (ids
 * for the post, enterprise, recruitment, talent, resume and chance, plus chanceSource and talName)
 * are copied one-to-one into the activity params. The header shows back and a title, and
 * HrInterviewNotificationFragment fills the main container.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.HrInterviewNotificationFragment;

public class HrInterviewNotificationActivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {
        // Each extra is stored under its own name, so a caller must put exactly these keys. Any
        // key left out yields null from getStringExtra, and that null is stored as is.
        String postId = intent.getStringExtra("postId");
        String entpId = intent.getStringExtra("entpId");
        String recruitId = intent.getStringExtra("recruitId");
        String talId = intent.getStringExtra("talId");
        String resumeId = intent.getStringExtra("resumeId");
        String chanceId = intent.getStringExtra("chanceId");
        String chanceSource = intent.getStringExtra("chanceSource");
        String talName = intent.getStringExtra("talName");

        //获取界面传过来的参数
        storeParam("recruitId", recruitId);
        storeParam("postId", postId);
        storeParam("entpId", entpId);
        storeParam("talId", talId);
        storeParam("resumeId", resumeId);
        storeParam("chanceId", chanceId);
        storeParam("chanceSource", chanceSource);
        storeParam("talName", talName);

    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("已发面试通知详情");
    }

    @Override
    protected void initMainWidget() {
        HrInterviewNotificationFragment fragment = new HrInterviewNotificationFragment();
        replaceFragment(MainContainerIds.mainContainer, fragment);

    }

    @Override
    protected void initBottomWidget() {

    }

}
