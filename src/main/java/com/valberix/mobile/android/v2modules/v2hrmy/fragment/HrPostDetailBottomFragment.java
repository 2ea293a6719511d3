/*
 * Builds a bottom bar with two buttons under a post detail view. The share button forwards to an
 * ActCallbackListener set from outside. The update button opens the enterprise info authentication
 * screen for the entpId stored in the activity's params.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.content.Intent;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrEnterpriseInfoAuthAvtivity;

public class HrPostDetailBottomFragment extends BaseFrameFragment {


    /**
     * Set through setOnShareCallBack; while it is null, the share button does nothing.
     */
    private ActCallbackListener listener;

    /**
     * 返回当前frag对应的layout资源
     *
     * @return R.layout.xxx
     */
    @Override
    protected int getLayout() {
        return R.layout.v2_hr_bottom_post_detail;
    }

    /**
     * 初始化Fragment布局中的每一个View
     *
     * @param view fragment的根视图
     */
    @Override
    protected void initWidget(View view) {
        ViewUtil.findAndBindClick(view,R.id.updata_entp_detail,this);
        ViewUtil.findAndBindClick(view,R.id.share,this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share:

                if(listener != null) {
                  // The callback always reports success with no data, so the receiver cannot tell
                  // one tap from another.
                  listener.actCallback(true,null);
                }
                break;

            case R.id.updata_entp_detail:
                Intent intent = new Intent(mFrameActivity,HrEnterpriseInfoAuthAvtivity.class);
                // Reads "entpId", the same key name HrMyLoginedMainFragment writes with
                // storeParam.
                intent.putExtra("entpId",getParamStringActivity("entpId"));
                startActivity(intent);
                break;
        }

    }

    public void setOnShareCallBack(ActCallbackListener listener) {
        this.listener = listener;
    }


}
