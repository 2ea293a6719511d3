/*
 * Bottom bar for certification step two: it shares the step-one layout but sets the label to
 * "立刻认证". The click goes to a listener passed in through setListener, which must happen before
 * initWidget builds the view.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment;

import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;

/**
 * HR完善企业信息第二步底部按钮Fragment
 *
 */
public class HrApplyForCertificationBottomSenFragment extends BaseFrameFragment {

    private View.OnClickListener listener;

    @Override
    protected int getLayout() {
        return R.layout.v2_common_bottom_center_text_view;
    }

    @Override
    protected void initWidget(View rootView) {
        TextView tvNext = (TextView)rootView.findViewById(R.id.tv_bottom_next);
        tvNext.setText("立刻认证");
        // Without a listener, no click handler is set.
        if(listener!=null){
            tvNext.setOnClickListener(listener);
        }
    }

    /**
     * Not applied to an already-built view. The host activity calls it right after creating this
     * fragment, before it is added.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
