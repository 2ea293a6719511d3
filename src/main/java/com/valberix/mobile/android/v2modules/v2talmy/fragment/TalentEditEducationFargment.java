/*
 * Edits or creates one education record on a form with school, specialty, degree, start and end
 * month, and a description. initWidget reads the action and id parameters, binds the views and
 * installs month pickers with fixed defaults. onAfterBindPlaneDate later re-seeds the pickers from
 * the loaded record when one exists. Saving runs through the clickSave gate, which blocks further
 * saves until validation fails or SaveTask finishes. SaveTask and DeleteTask call EducationModel
 * in the background and, on success, set result code 101 and close the activity.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemEditText;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.common.widget.editText.SelectItemText.SelectItemData;
import com.valberix.mobile.android.modules.v2talent.edit.TalentEditable;
import com.valberix.mobile.android.v2modules.v2talmy.view.EducationModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑教育经历
 */
public class TalentEditEducationFargment extends BaseFrameFragment implements TalentEditable {
    /**教育经历model*/
    private EducationModel mPlaneDataAdapter;
    /**学校名称 选择 编辑框*/
    private SelectItemEditText selSchName;
    /**专业名称*/
    private SelectItemEditText selSpecialty;
    /**学历*/
    private SelectItemText selEdu;
    /**开始时间*/
    private SelectItemText staTime;
    /**结束时间*/
    private SelectItemText eTime;
    /**描述*/
    private EditText desText;

    /**
     * Page action from the activity parameters; "edit" requires an id and routes SaveTask to the
     * update call, while "add" routes it to the create call.
     */
    private String action;
    /**返回resultCode*/
    private int RESULT_CODE = 101;
    /**教育经历Id*/
    private String id = "";
    /**
     * Save gate: cleared when a save starts and set again on a failed time check, on an empty edit
     * id, or when SaveTask finishes, so repeated taps send one request at a time.
     */
    private boolean clickSave = true;

    @Override
    protected int getLayout() {
        return R.layout.v2_edit_education_expericence;
    }

    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        if (mPlaneDataAdapter == null) {
            mPlaneDataAdapter = new EducationModel(this);
        }
        return mPlaneDataAdapter;
    }

    @Override
    protected void initWidget(View view) {
        // Reads action and id before the widgets are bound, so save() and delete() see them as
        // soon as the toolbar listener is live.
        getIntentData();
        // Toolbar option 6 goes through save(), so it shares the clickSave check that save()
        // applies.
        mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new SaveClickListener());
        selSchName = (SelectItemEditText) view.findViewById(R.id.et_school_name);
        selSpecialty = (SelectItemEditText) view.findViewById(R.id.et_specialty);
        selEdu = (SelectItemText) view.findViewById(R.id.et_education_text);
        staTime = (SelectItemText) view.findViewById(R.id.et_start_time);
        eTime = (SelectItemText) view.findViewById(R.id.et_end_time);
        desText = (EditText) view.findViewById(R.id.et_text_describe);
        initEditFocus(desText);
        // 点击选择
        ViewUtil.setSelectListener(selEdu, PickerFactory.createTextPicker(this, ""));
        // Defaults used when there is no record: start month 2010-07 and end month 2014-07, which
        // onAfterBindPlaneDate replaces with the record's values.
        ViewUtil.setSelectListener(staTime, PickerFactory.createYearMonthPicker(this, "2010", "07"));
        ViewUtil.setSelectListener(eTime, PickerFactory.createUntilYearMonthPicker(this, "2014", "07"));
    }

    /**
     * 获取Intent的数据
     */
    private void getIntentData() {
        // 页面动作
        action = getParamStringActivity("action");
        // Any other action, including null, leaves id as the empty string.
        if ("edit".equals(action)) {
            id = getParamStringActivity("id");
        }
    }

    @Override
    protected void onAfterBindPlaneDate() {
        super.onAfterBindPlaneDate();
        // Row 0 of the model holds the record; each field is a SelectItemData whose text is what
        // the picker should preset.
        SelectItemData eduSel = (SelectItemData) getadApterData(0, "education", mPlaneDataAdapter);
        SelectItemData startTime = (SelectItemData) getadApterData(0, "startTime", mPlaneDataAdapter);
        SelectItemData endTime = (SelectItemData) getadApterData(0, "endTime", mPlaneDataAdapter);
        // In add mode there is no record (EducationModel gives null): the pickers keep their initWidget defaults.
        if (startTime == null) {
            return;
        }
        String s_startTime = startTime.getText();
        String s_endTime = endTime.getText();
        String s_Education = eduSel.getText();
        ViewUtil.setSelectListener(selEdu, PickerFactory.createTextPicker(this, s_Education));
        // Dates are split on "-", so a text of "2012-09" gives year "2012" (index 0) and month
        // "09" (index 1) as the picker's initial value.
        ViewUtil.setSelectListener(staTime, PickerFactory.createYearMonthPicker(this, DataUtils.getStringAt(s_startTime.split("-"), 0),
                DataUtils.getStringAt(s_startTime.split("-"), 1)));
        ViewUtil.setSelectListener(eTime, PickerFactory.createUntilYearMonthPicker(this, DataUtils.getStringAt(s_endTime.split("-"), 0),
                DataUtils.getStringAt(s_endTime.split("-"), 1)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 编辑专业返回
        if (requestCode == 100 && resultCode == 104) {
            String key = data.getStringExtra("key");
            String value = data.getStringExtra("value");
            ParamsMap map = new ParamsMap();
            map.put("post", value);
            map.put("postCatg", value);
            map.put("postCatgCode", key);
            selSpecialty.setSelItem(new SelectItemData(key, value));
        }
    }

    @Override
    public void save() {
        if (clickSave) {
            clickSave = false;
            saveEduExp();
        }
    }

    @Override
    public void delete() {
        // With no id there is no stored record, so deleting only closes the screen and sets no
        // result code.
        if (StringUtils.isEmpty(id)) {
            mFrameActivity.finish();
        } else {
            new DeleteTask().execute();
        }
    }

    /**
     * 删除
     */
    private class DeleteTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled by deleteEducation; if it stays null, onPostExecute does nothing, so the screen
         * stays open and no toast appears.
         */
        Map<String, Object> result;
        @Override
        protected Void doInBackground(Void... params) {
            if (StringUtils.isEmpty(id)) {
                mFrameActivity.finish();
            }
            // Runs on the background thread; the result is read back on the main thread in
            // onPostExecute.
            result = mPlaneDataAdapter.deleteEducation(id);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (this.result != null) {
                // success chooses between closing with RESULT_CODE and showing the returned msg;
                // clickSave is not touched by deleting.
                boolean success = DataUtils.toBoolean((this.result.get("success")));
                if (success) {
                    ToastUtil.show(mFrameActivity, "删除成功!", Toast.LENGTH_SHORT);
                    mFrameActivity.setResult(RESULT_CODE);
                    mFrameActivity.finish();
                } else {
                    String msg = DataUtils.toStr(this.result.get("msg"));
                    ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * 初始化界面toolbar保存按钮事件监听
     */
    private class SaveClickListener extends DefaultToolbarClickListener{
        @Override
        public void onOption6Click(View v) {
            save();
        }
    }

    /**
     * 保存相关信息
     */
    private void saveEduExp() {
        ParamsMap map = new ParamsMap();
        // Selection keys are sent for school, specialty, degree and start month. The end month is
        // validated by its key but sent as its display text.
        String schoolName = selSchName.getSelKey();
        String proName =selSpecialty.getSelKey();
        String education = selEdu.getSelKey();
        String startTime = staTime.getSelKey();
        String endTimeKey = eTime.getSelKey();
        String endTimeValue=eTime.getSelText();
        String descText = desText.getText().toString();
        // In edit mode an empty id ends the save silently, before any time check, and reopens the
        // gate.
        if ("edit".equals(action)) {
            if (StringUtils.isEmpty(id)) {
                clickSave = true;
                return;
            }
            map.put("id", id);
        }
        // A failed check has already shown its dialog, so only the gate is reopened here.
        boolean judgeTime = judgeTime(startTime, endTimeKey);
        if (!judgeTime) {
            clickSave = true;
        } else {
            map.put("schoolName", schoolName);
            map.put("proName", proName);
            map.put("education", education);
            map.put("startTime", startTime);
            map.put("endTime", endTimeValue);
            map.put("eduDesc", descText);
            new SaveTask(map).execute();
        }
    }

    /**
     * 判断时间的合法性
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private boolean judgeTime(String startTime, String endTime) {
        // If either key is null, the comparison is skipped and true is returned, so an unselected
        // month does not block saving.
        if (startTime != null && endTime != null) {
            // An end value ending in 至今 marks an open range. It is replaced by the current year
            // and month so that the numeric comparison below can run.
            if (endTime.endsWith("至今")) {
                StringBuilder sb = new StringBuilder();
                sb.append(ScreenUtils.getCurrentYear()).append("-").append(ScreenUtils.getCurrentMonth());
                endTime = sb.toString();
            }
            String[] splitStart = startTime.split("-");
            String[] splitEndTime = endTime.split("-");
            // Years are compared first, and months only when the years are equal. For example,
            // 2014-07 to 2014-03 fails because 7 > 3, while 2013-11 to 2014-02 passes on the year
            // alone.
            int s_year = DataUtils.getIntAt(splitStart, 0);
            int s_mouth = DataUtils.getIntAt(splitStart, 1);
            int e_year = DataUtils.getIntAt(splitEndTime, 0);
            int e_mouth = DataUtils.getIntAt(splitEndTime, 1);
            if (s_year > e_year) {
                String title = "";
                String message = "开始时间大于结束时间";
                DialogHelper.showConfirmDialog(mFrameActivity, title, message, "知道了", 0, "", 0, null, null);
                return false;
            } else if (s_year == e_year) {
                if (s_mouth > e_mouth) {
                    String title = "";
                    String message = "开始时间大于结束时间";
                    DialogHelper.showConfirmDialog(mFrameActivity, title, message, "知道了", 0, "", 0, null, null);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 保存任务类
     */
    private class SaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Starts as an empty map rather than null, so onPostExecute always enters its success
         * check.
         */
        Map<String, Object> response = new HashMap<>();
        ParamsMap params;

        public SaveTask(ParamsMap map) {
            params = map;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (this.params != null) {
                if ("edit".equals(action)) {
                    // "edit" updates through saveEducation. "add" creates through addEducation.
                    response = mPlaneDataAdapter.saveEducation(this.params);
                } else if ("add".equals(action)) {
                    response = mPlaneDataAdapter.addEducation(this.params);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (response != null) {
                boolean success =DataUtils.toBoolean( response.get("success"));
                if (success) {
                    ToastUtil.show(mFrameActivity, "保存成功!", Toast.LENGTH_SHORT);
                    mFrameActivity.setResult(RESULT_CODE);
                    mFrameActivity.finish();
                } else {
                    String msg = (String) response.get("msg");
                    ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                }

            }
            // Reopened whatever the outcome; on success the activity has already been asked to
            // finish.
            clickSave = true;
            super.onPostExecute(result);
        }
    }
}
