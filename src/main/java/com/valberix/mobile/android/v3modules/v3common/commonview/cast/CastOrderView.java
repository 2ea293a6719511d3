/*
 * Keeps the chosen sort rule as one of two string codes, "CAST_ORDER_TIME" (the default) or
 * "CAST_ORDER_POST", driven by a two-button radio group. Picking either button records its code
 * and dismisses the popup, and callers read the code back with getOrderRule.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;

/**
 * 弹出的排序界面，选择排序规则
 */
public class CastOrderView extends BasePopup2 implements View.OnClickListener {

    public CastOrderView(BaseFrameFragment fragment) {
        super(fragment);
    }

    private RadioButton nearTimeRadio;
    private RadioButton postRadio;
    private String orderRule = "CAST_ORDER_TIME";

    @Override
    protected void initContentView(View contentView) {
        RadioGroup rg_order = (RadioGroup) contentView.findViewById(R.id.rg_order);
        nearTimeRadio = (RadioButton) contentView.findViewById(R.id.rb_select_near_time);
        postRadio = (RadioButton) contentView.findViewById(R.id.rb_select_posr_pert);
        nearTimeRadio.setOnClickListener(this);
        postRadio.setOnClickListener(this);
        // Clears both buttons, then checks only the matched one and stores its code. An id that
        // matches neither button leaves the rule unchanged but still dismisses.
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                uncheckAll();
                if (checkedId == nearTimeRadio.getId()){
                    nearTimeRadio.setChecked(true);
                    orderRule = "CAST_ORDER_TIME";
                }else if (checkedId == postRadio.getId()) {
                    postRadio.setChecked(true);
                    orderRule = "CAST_ORDER_POST";
                }

                CastOrderView.this.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v3_cast_order_member_layout;
    }

    public void uncheckAll() {
        nearTimeRadio.setChecked(false);
        postRadio.setChecked(false);
    }

    public String getOrderRule(){
        return orderRule;
    }

    /**
     * The radio buttons must be bound by initContentView first. Any value other than
     * "CAST_ORDER_TIME", null included, checks the post button, while the given value is stored
     * unchanged.
     */
    public void setOrderRule(String orderRule){
        this.orderRule=orderRule;
        if ("CAST_ORDER_TIME".equals(orderRule)){
            nearTimeRadio.setChecked(true);
        }else{
            postRadio.setChecked(true);
        }
    }

    public void setPostText(String text) {
        if (postRadio != null) {
            postRadio.setText(text);
        }
    }
    
    /**
     * Clicking dismisses even when the button is already checked, a case in which the group's
     * change listener does not fire.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rb_select_near_time:
            case R.id.rb_select_posr_pert:
                dismiss();
                break;
        }
    }
}
