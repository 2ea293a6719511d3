/*
 * Edits or creates one work-experience record: company, position, start and end month, a
 * description, and a hide-company flag shown as a pair of toggle images. initWidget binds the
 * views, reads action, id and isHidden from the activity parameters, shows the image matching
 * isHidden and installs the month pickers. A save passes the clickSave gate, checks the month
 * range, builds the request map and runs SaveTask; DeleteTask removes the record by id. Both tasks
 * call WorkExperienceModel in the background and, on success, set RESULT_CODE and close the
 * activity.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemEditText;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.modules.v2talent.edit.TalentEditable;
import com.valberix.mobile.android.v2modules.v2talmy.view.WorkExperienceModel;

import java.util.Map;

/**
 * 编辑工作经历界面
 */
public class TalentEditWorkExperienceFragment extends BaseFrameFragment implements TalentEditable {
    // 工作经历对象
    private WorkExperienceModel mPlanDataApdapter;
    // 公司名称
    private SelectItemEditText compName;
    // 职位信息
    private SelectItemEditText postName;
    // 开始时间
    private SelectItemText strTime;
    // 结束时间
    private SelectItemText eTime;
    // 工作描述
    private EditText describe;

    /**
     * Visible while isHidden is not "0"; each show method leaves exactly one of the two images
     * visible.
     */
    private ImageView iv_selecter_true;

    /**
     * Visible only while isHidden is "0".
     */
    private ImageView iv_selecter_false;

    /**
     * 想外部返回池resultCode
     */
    public static final int RESULT_CODE = 101;

    /**
     * 工作经历id
     */
    private String id;

    /**
     * Only "edit" and "add" make SaveTask send a request; with any other value the save ends
     * without one.
     */
    private String action;

    /**
     * "1" by default, so a new record starts with iv_selecter_true shown. In edit mode it comes
     * from the isHidden parameter and is sent back unchanged unless toggled.
     */
    private String isHidden = "1";
    private boolean clickSave=true;

    @Override
    protected int getLayout() {
        return R.layout.v2_edit_work_expericence;
    }

    @Override
    protected void initWidget(View view) {
        mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new SaveClickListener());
        compName = (SelectItemEditText) view.findViewById(R.id.et_company_name);
        postName = (SelectItemEditText) view.findViewById(R.id.et_post_text);
        strTime = (SelectItemText) view.findViewById(R.id.et_start_time);
        eTime = (SelectItemText) view.findViewById(R.id.et_end_time);
        describe = (EditText) view.findViewById(R.id.et_text_describe);
        iv_selecter_true = (ImageView) ViewUtil.findAndBindClick(view, R.id.iv_selecter_true, this);
        iv_selecter_false = (ImageView) ViewUtil.findAndBindClick(view, R.id.iv_selecter_false, this);
        initEditFocus(describe);
        // Must run before initShowCompany, which reads the isHidden value loaded here.
        getIntentData();
        initShowCompany();
        // Fixed defaults of 2014-07 and 2015-07; nothing in this class re-seeds them from the
        // loaded record.
        ViewUtil.setSelectListener(strTime, PickerFactory.createYearMonthPicker(this, "2014", "07"));
        ViewUtil.setSelectListener(eTime, PickerFactory.createUntilYearMonthPicker(this, "2015",
                "07"));
    }

    /**
     * 初始化是否隐藏公司
     */
    private void initShowCompany() {

        // Any value other than "0", including a missing parameter, shows the "1" state.
        if ("0".equals(isHidden)) {
            showToCompany();
        } else {
            showNoToCompany();
        }
    }

    private void showNoToCompany() {

        iv_selecter_true.setVisibility(View.VISIBLE);
        iv_selecter_false.setVisibility(View.GONE);
    }

    private void showToCompany() {

        iv_selecter_true.setVisibility(View.GONE);
        iv_selecter_false.setVisibility(View.VISIBLE);
    }

    private void getIntentData() {
        action = getParamStringActivity("action");
        if ("edit".equals(action)) {
            id = getParamStringActivity("id");
            isHidden = getParamStringActivity("isHidden");
        }
    }

    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        if (mPlanDataApdapter == null) {
            mPlanDataApdapter = new WorkExperienceModel(this);
        }
        return mPlanDataApdapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_selecter_true:
                // Tapping the visible image flips the flag: a visible iv_selecter_true sets "0"
                // and shows the other image, and the GONE branches set the opposite state.
                int visibility = iv_selecter_true.getVisibility();
                if (visibility == View.GONE) {
                    isHidden = "1";
                    showNoToCompany();
                } else {
                    isHidden = "0";
                    showToCompany();
                }
                break;
            case R.id.iv_selecter_false:
                int visibility2 = iv_selecter_false.getVisibility();
                if (visibility2 == View.GONE) {
                    isHidden = "0";
                    showToCompany();
                } else {
                    isHidden = "1";
                    showNoToCompany();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存工作经历
     */
    private void saveWorkExp() {
        ParamsMap map = new ParamsMap();
        String companyName = compName.getSelKey();
        String post = postName.getSelKey();
        String startTime = strTime.getSelKey();
        String endTimeKey = eTime.getSelKey();
        String endTimeValue=eTime.getSelText();
        String desc = describe.getText().toString();
        // The time check comes before the edit-id check here, so a bad range shows its dialog even
        // when the id is missing.
        boolean judgeTime = judgeTime(startTime, endTimeKey);
        if (!judgeTime) {
            clickSave = true;
        } else {
            // Company and post are sent as selection keys; the end month is checked by key but
            // sent as its display text.
            map.put("entName", companyName);
            map.put("post", post);
            map.put("startTime", startTime);
            map.put("endTime", endTimeValue);
            map.put("jobRes", desc);
            if ("edit".equals(action)) {
                if (StringUtils.isEmpty(id)) {
                    clickSave = true;
                    return;
                }
                map.put("id", id);
            }
            // Sent in both add and edit requests, after the id check.
            map.put("isHidden", isHidden);
            new SaveTask(map).execute();
        }
    }

    /**
     * 判断选择的时间的合法性
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return [ true or false]
     */
    private boolean judgeTime(String startTime, String endTime) {
        if (startTime != null && endTime != null) {
            // An end value ending in 至今 is replaced by the current year-month so the range has a
            // numeric end.
            if (endTime.endsWith("至今")) {
                StringBuilder sb = new StringBuilder();
                sb.append(ScreenUtils.getCurrentYear()).append("-").append(ScreenUtils.getCurrentMonth());
                endTime = sb.toString();
            }
            String[] splitStart = startTime.split("-");
            String[] splitEndTime = endTime.split("-");
            // If getIntAt throws NumberFormatException, it is logged and the method falls through
            // to return true, so the save goes ahead.
            try {
                int s_year = DataUtils.getIntAt(splitStart, 0);
                int s_mouth = DataUtils.getIntAt(splitStart, 1);
                int e_year = DataUtils.getIntAt(splitEndTime, 0);
                int e_mouth = DataUtils.getIntAt(splitEndTime, 1);
                // Years decide first, and months only when the years are equal. For example,
                // 2015-08 to 2015-02 fails because 8 > 2, while 2014-12 to 2015-01 passes.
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
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        return true;

    }

    @Override
    public void save() {
        // Same clickSave guard as the toolbar listener.
        if (clickSave) {
            clickSave = false;
            saveWorkExp();
        }

    }

    @Override
    public void delete() {
        // Without an id there is nothing stored to delete, so the screen just closes and no result
        // code is set.
        if (!StringUtils.isEmpty(id)) {
            new DeleteTask().execute();
        } else {
            mFrameActivity.finish();
        }
    }

    /**
     * 删除
     */
    private class DeleteTask extends AsyncTask<Void, Void, Void> {
        private Map<String, Object> result;

        @Override
        protected Void doInBackground(Void... params) {
            // Runs in the background; delete() starts this task only when id is non-empty.
            result = mPlanDataApdapter.deleteWorkExperience(id);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null result leaves the screen open with no message.
            if (this.result != null) {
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
     * 保存
     */
    private class SaveTask extends AsyncTask<Void, Void, Void> {

        private Map<String, Object> response;
        private ParamsMap params;

        public SaveTask(ParamsMap map) {
            this.params = map;
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (this.params != null) {
                // "edit" updates through saveWorkExperience. "add" creates through
                // addWorkExperience. Any other action sends nothing and response stays null.
                if ("edit".equals(action)) {
                    //更新
                    response = mPlanDataApdapter.saveWorkExperience(this.params);
                } else if ("add".equals(action)) {
                    //添加
                    response = mPlanDataApdapter.addWorkExperience(this.params);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (response != null) {
                boolean success =DataUtils.toBoolean(response.get("success"));
                if (success) {
                    ToastUtil.show(mFrameActivity, "保存成功!", Toast.LENGTH_SHORT);
                    mFrameActivity.setResult(RESULT_CODE);
                    mFrameActivity.finish();
                } else {
                    // Shows the server message on failure; the activity stays open for another
                    // attempt.
                    String msg = DataUtils.toStr(response.get("msg"));
                    ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                }

            }
            // Reopens the gate after every finished request, whether it succeeded or failed.
            clickSave=true;
        }

    }
    /**
     * 头部保存事件监听
     */
    private class SaveClickListener extends DefaultToolbarClickListener {
        @Override
        public void onOption6Click(View v) {
            // Same gate as save(), repeated here rather than calling save().
            if (clickSave) {
                clickSave = false;
                saveWorkExp();
            }
        }
    }
}
