/*
 * Supplies the two-button page header and passes the left and right taps of its TwoBotton on to
 * listeners set by the host activity. The wrappers read the listener fields at tap time, so the
 * setters work before or after initWidget. When a side has no listener set, tapping it does
 * nothing.
 */
package com.valberix.mobile.android.modules.v2postdetail.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.twobutton.TwoBotton;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonPageHeaderFragment;

public class CommonTwoButtonHeadFragment extends CommonPageHeaderFragment{
    private TwoBotton tb_button;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    @Override
    protected int getHeadSelfLayout() {
        return R.layout.v2_post_comapny_detail_head;
    }

    @Override
    protected void initHeaderOnActivityCreated() {

    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        tb_button = (TwoBotton) view.findViewById(R.id.tb_button);
        tb_button.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftClickListener != null){
                    leftClickListener.onClick(v);
                }
            }
        });
        tb_button.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightClickListener != null){
                    rightClickListener.onClick(v);
                }
            }
        });
    }
    /**
     * Only changes which button is selected, without running any listener; tb_button must already
     * have been set by initWidget.
     */
    public void clickRightButton(){
        tb_button.selectRight();
    }

    public void clickLeftButton(){
        tb_button.selectLeft();
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }
}
