/*
 * Bottom bar for certification step one: a centered "下一步" text whose click is delegated to a
 * listener supplied from outside. setListener must be called before the view is built. The
 * listener is read only in initWidget, so setting it later does not attach it.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment;

import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;

/**
 * HR完善企业信息第一步底部按钮Fragment
 *
 */
public class HrApplyForCertificationBottomFirFragment extends BaseFrameFragment {

    private View.OnClickListener listener;

    @Override
    protected int getLayout() {

        return R.layout.v2_common_bottom_center_text_view;
    }

    @Override
    protected void initWidget(View rootView) {
        TextView tv_next = (TextView) rootView.findViewById(R.id.tv_bottom_next);
        tv_next.setText("下一步");
        // A null listener leaves the text visible but not clickable through this code.
        if (listener != null) {
            tv_next.setOnClickListener(listener);
        }

    }

    /**
     * Takes effect only when it is called before initWidget, as HrApplyForCertificationFirActivity
     * does.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
