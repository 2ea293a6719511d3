/*
 * Popup for choosing one of four threshold levels for a webcast, coded "lev0" to "lev3", with
 * "lev0" as the default. The radio group keeps the threshold field in step with the checked
 * button. The confirm button sends the current value to the server, together with the webcast id
 * set by setWebcastId, then dismisses at once without waiting for the reply. setThreshold and
 * getThreshold let callers preset and read the level.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v3modules.v3hrfacecast.webcast.WebcastRequestModel;

import java.util.Map;

public class ThresholdLevelView extends BasePopup2 implements  View.OnClickListener{

    private RadioGroup levelGroup;
    public ThresholdLevelView(BaseFrameFragment fragment) {
        super(fragment);
    }

    private RadioButton radioOne;
    private RadioButton radioTwo;
    private RadioButton radioThree;
    private RadioButton radioFour;
    private String threshold = "lev0";
    @Override
    protected void initContentView(View contentView) {
        levelGroup = (RadioGroup) contentView.findViewById(R.id.rg_group);

        radioOne = (RadioButton) contentView.findViewById(R.id.rb_one);
        radioTwo = (RadioButton) contentView.findViewById(R.id.rb_two);
        radioThree = (RadioButton) contentView.findViewById(R.id.rb_three);
        radioFour = (RadioButton) contentView.findViewById(R.id.rb_four);
        Button tv_sure=(Button) contentView.findViewById(R.id.tv_sure);

        tv_sure.setOnClickListener(this);
        levelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons map in order: rb_one to lev0, rb_two to lev1, rb_three to lev2, rb_four
                // to lev3. All are cleared first, so only the matched one stays checked.
                uncheckAll();
                if (checkedId == radioOne.getId()){
                    radioOne.setChecked(true);
                    threshold="lev0";
                }
                if (checkedId == radioTwo.getId()) {
                    radioTwo.setChecked(true);
                    threshold="lev1";
                }
                if (checkedId == radioThree.getId()){
                    radioThree.setChecked(true);
                    threshold="lev2";
                }
                if (checkedId == radioFour.getId()){
                    radioFour.setChecked(true);
                    threshold="lev3";
                }
            }
        });
    }


    public void uncheckAll() {
        radioOne.setChecked(false);
        radioTwo.setChecked(false);
        radioThree.setChecked(false);
        radioFour.setChecked(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.v2_cast_comming_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sure:
                // Dismissing does not wait for the reply from submitThreshold, so any error
                // arrives later as a toast.
                submitThreshold();
                dismiss();
                break;
        }
    }


    private String webcastId;
    public void setWebcastId(String webcastId){
        this.webcastId=webcastId;
    }

    /**
     * 设置阈值
     */
    private void submitThreshold(){
        // webcastId is sent as currently set, which is null if setWebcastId was never called.
        // threshold is read when doWork runs.
        new HandlerTask(){

            Map<String,Object> result;

            @Override
            protected void doWork() {
                WebcastRequestModel model = new WebcastRequestModel(activity);
                result = model.setThreshold(webcastId, threshold);
            }

            @Override
            protected void onMessage() {
                // Only failures are reported: success or a null result shows nothing. An empty msg
                // is replaced by the fixed failure text.
                if (result != null){
                    boolean success = DataUtils.toBoolean(result.get("success"));
                    if (!success){
                        String msg = DataUtils.toStr(result.get("msg"));
                        if (StringUtils.isEmpty((CharSequence) msg)){
                            msg = "设置失败请检查网络设置!";
                        }
                        ToastUtil.show(activity, msg, 0);
                    }
                }
            }

        }.execute();
    }

    public String getThreshold(){
        return threshold;
    }

    /**
     * The buttons must be bound first. An unknown code is stored but checks no button. For
     * example, "lev4" makes getThreshold return "lev4" while the earlier button stays checked.
     */
    public void setThreshold(String threshLev){
        threshold=threshLev;
        if ("lev0".equals(threshLev)){
            radioOne.setChecked(true);
        }else if ("lev1".equals(threshLev)){
            radioTwo.setChecked(true);
        }else if ("lev2".equals(threshLev)){
            radioThree.setChecked(true);
        }else if ("lev3".equals(threshLev)){
            radioFour.setChecked(true);
        }
    }
}
