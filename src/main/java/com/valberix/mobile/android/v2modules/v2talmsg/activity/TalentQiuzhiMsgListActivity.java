/*
 * Shows the TalentQiuzhiMsgListFragment under a header with a back icon and a fixed title. When
 * the activity was opened with a backTo extra naming TalentLoginedHomeActivity, destroying it
 * starts that home activity on a set tab.
 */
package com.valberix.mobile.android.v2modules.v2talmsg.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2talhome.activity.TalentLoginedHomeActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.fragment.TalentQiuzhiMsgListFragment;

/**
 * 人才消息：求职消息
 */
public class TalentQiuzhiMsgListActivity extends BaseFrameActivity {
    @Override
    protected void initData(Intent data) {
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setTitle("求职小助手");
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new TalentQiuzhiMsgListFragment());
    }

    @Override
    protected void initBottomWidget() {

    }


    /**
     * Example: backTo "TalentLoginedHomeActivity" starts the home activity with focusIndexKey 2.
     * Any other value, including one that differs only in case, or a missing extra, starts
     * nothing. The extra is read from the intent this activity was started with.
     */
    @Override
    protected void onDestroy() {
        Intent oldIntent = getIntent();
        String backTo = oldIntent.getStringExtra(AppConstants.backTo);
        if (!StringUtils.isEmpty(backTo) && backTo.equals("TalentLoginedHomeActivity")) {
            Intent intent = new Intent(this, TalentLoginedHomeActivity.class);
            intent.putExtra(AppConstants.focusIndexKey, 2);
            startActivity(intent);
        }
        super.onDestroy();
    }
}
