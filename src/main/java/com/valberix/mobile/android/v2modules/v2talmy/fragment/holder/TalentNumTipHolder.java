/*
 * Wraps a four-slot NumTip view. initWidget finds it and registers this holder as its tip
 * listener, each onTipNClicked callback forwards to the matching abstract handler, and the four
 * setters write a count string into the matching slot. Subclasses decide what each tap does.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment.holder;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.common.widget.numtip.NumTip;

public abstract class TalentNumTipHolder extends BaseHolder implements NumTip.OnTipClickListener {
    private NumTip numTip;

    public TalentNumTipHolder(BaseFrameActivity _activity) {
        super(_activity);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_talent_me_numtip;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initWidget(View view) {
        // If the layout lacks nt_numtip, the lookup returns null and the next line throws; the
        // null checks in the setters only cover calls made before initWidget.
        numTip = (NumTip) view.findViewById(R.id.nt_numtip);
        numTip.setNumTipClickListener(this);
    }

    /**
     * 设置第一个提示的数字
     */
    public void setFirstTipNum(String num) {
        // Before initWidget runs, numTip is null, so the count is dropped rather than kept for
        // later; callers must set counts after the view is bound.
        if (numTip != null) {
            numTip.setTip1Num(num);
        }
    }

    /**
     * 设置第二个提示的数字
     */
    public void setSecondTipNum(String num) {
        if (numTip != null) {
            numTip.setTip2Num(num);
        }
    }

    /**
     * 设置第三个提示的数字
     */
    public void setThirdTipNum(String num) {
        if (numTip != null) {
            numTip.setTip3Num(num);
        }
    }

    /**
     * 设置第四个提示的数字
     */
    public void setFourthTipNum(String num) {
        if (numTip != null) {
            numTip.setTip4Num(num);
        }
    }

    @Override
    public void onTip1Clicked(View v) {
        onFirstTipClick(v);
    }

    @Override
    public void onTip2Clicked(View v) {
        onSecondTipClick(v);
    }

    @Override
    public void onTip3Clicked(View v) {
        onThirdTipClick(v);
    }

    @Override
    public void onTip4Clicked(View v) {
        onFourthTipClick(v);
    }

    protected abstract void onFirstTipClick(View v);
    protected abstract void onSecondTipClick(View v);
    protected abstract void onThirdTipClick(View v);
    protected abstract void onFourthTipClick(View v);
}
