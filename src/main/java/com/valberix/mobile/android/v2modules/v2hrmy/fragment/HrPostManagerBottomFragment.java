package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostPublishAvtivity;

/**
 * Builds a bottom bar with an add-post button. The button starts the post publish screen for
 * result through the host activity, then finishes that host activity.
 */
public class HrPostManagerBottomFragment extends BaseFrameFragment {

    /**
     * 返回当前frag对应的layout资源
     *
     * @return R.layout.xxx
     */
    @Override
    protected int getLayout() {
        return R.layout.v3_post_manager_bottom_fragment;
    }

    /**
     * 初始化Fragment布局中的每一个View
     *
     * @param view fragment的根视图
     */
    @Override
    protected void initWidget(View view) {
        ViewUtil.findAndBindClick(view,R.id.tv_add_post,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_post:
                Intent showIntent = new Intent(mFrameActivity, HrPostPublishAvtivity.class);
              // Request code 100; the result is requested by the activity, not by this fragment.
              mFrameActivity.startActivityForResult(showIntent,100);
                // The host activity is closed right after launch, so the user does not come back
                // to this post list.
                mFrameActivity.finish();
                break;
        }
        // The base click handling runs after the switch, so it still runs after the host activity
        // is finishing.
        super.onClick(v);
    }
}
