/*
 * Hosts the talent-pick screen. It copies a title and six search-condition extras from the
 * launching Intent, shows a toolbar with a back button and puts TalentPickJobFragment in the main
 * container. The six conditions go to storeParam under the same key names they arrive with. The
 * title is kept in a field for the header step.
 */
package com.valberix.mobile.android.v2modules.v2talsearch.activity;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.v2modules.v2talsearch.fragment.TalentPickJobFragment;

/**
 * 找人才 切换 参数 查询条件 数据
 * @ClassName:     CommonPickPostActivity
 * @PackageName:   com.valberix.mobile.android.v2modules.v2talsearch.activity
 */
public class CommonPickPostActivity extends BaseFrameActivity {
    /**
     * Set in initData and read only by initHeadWidget. It holds null when the Intent carries no
     * "title" extra.
     */
    private String       title;

    @Override
    protected void initData(Intent intent) {
        this.title = intent.getStringExtra("title");
        String postCatg = intent.getStringExtra("postCatg");
        String postCatgCode = intent.getStringExtra("postCatgCode");
        String searchType = intent.getStringExtra("searchType");
        String navType = intent.getStringExtra("navType");
        String natureWork = intent.getStringExtra("natureWork");
        String workNature = intent.getStringExtra("workNature");
        // A missing extra comes back from getStringExtra as null and is still passed on, so all
        // six keys are written on every launch.
        storeParam("postCatg", postCatg);
        storeParam("postCatgCode", postCatgCode);
        storeParam("searchType", searchType);
        storeParam("navType", navType);
        storeParam("natureWork", natureWork);
        storeParam("workNature", workNature);
    }

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.right_icon_btn, View.VISIBLE);
        setVisibility(R.id.icon_back, View.VISIBLE);
        setTitle(title);
        // Goes through the head fragment, so the back button uses BackClickListener below rather
        // than any default handling.
        getHeadFragment().setOnActHeadOperateListener(new BackClickListener());
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new TalentPickJobFragment());
    }
 
    @Override
    protected void initBottomWidget() {

    }

    /**
     * Toolbar listener whose back action closes the activity that reports the click.
     */
    private class BackClickListener extends DefaultToolbarClickListener {
        @Override
        public void onBackClick(BaseFrameActivity mFrameActivity, View view) {
            mFrameActivity.finish();
        }
    }

}
