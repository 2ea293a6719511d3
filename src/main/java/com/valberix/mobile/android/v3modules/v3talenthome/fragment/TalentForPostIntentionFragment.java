/*
 * Collects an expected work type, post, city and salary and saves them. Work type and salary use
 * pickers, while post and city open chooser screens with request code 100. onActivityResult tells
 * the two chooser replies apart by result code. Pressing the save layout snapshots the four
 * selections into a ParamsMap and sends it through ExpectFormHolder.saveExpect in a HandlerTask's
 * doWork, and the reply is handled in onMessage. On success the host activity receives result code
 * 100 with the chosen post text and is closed.
 */
package com.valberix.mobile.android.v3modules.v3talenthome.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.dialog.LoadingDialogFactory;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceCityActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoicePostActivity;
import com.valberix.mobile.android.v3modules.v3talenthome.view.ExpectFormHolder;

import java.util.Map;

public class TalentForPostIntentionFragment extends BaseFrameFragment {
    private SelectItemText stWorkType;
    private SelectItemText stEpPost;
    private SelectItemText stEpCity;
    private SelectItemText stEpSalary;
    /**
     * Guards against overlapping saves: it is set when a save starts and cleared only at the end
     * of onMessage, so taps on save while a request is pending are ignored.
     */
    private boolean save=false;
    @Override
    protected int getLayout() {
        return R.layout.v3_talent_for_post_intention;
    }

    @Override
    protected void initWidget(View parent) {
        stWorkType = (SelectItemText)parent.findViewById(R.id.st_work_type);
        stEpPost = (SelectItemText)parent.findViewById(R.id.st_expect_post);
        stEpCity = (SelectItemText)parent.findViewById(R.id.st_expect_city);
        stEpSalary = (SelectItemText)parent.findViewById(R.id.st_expect_salary);
        ViewUtil.findAndBindClick(parent, R.id.ll_save, this);
        initCityListener();
        initPostListener();
    }

    /**
     * Created lazily by getPlaneDataAdapter and reused by saveData; if it is still null when
     * saving, doWork leaves result null and the plain failure toast is shown.
     */
    private ExpectFormHolder adapter;
    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        if (adapter == null) {
            adapter = new ExpectFormHolder(this);
        }
        return adapter;
    }

    @Override
    protected void onAfterBindPlaneDate() {
        // Pickers are attached after the plane data is bound rather than in initWidget; the salary
        // picker is created with an empty string argument.
        ViewUtil.setSelectListener(stWorkType, PickerFactory.createListPicker(this));
        ViewUtil.setSelectListener(stEpSalary, PickerFactory.createSalaryPicker(this, ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_save:
                saveData();
                break;
            default:
                super.onClick(v);
        }
    }

    private void saveData() {
        if (!save) {
            save=true;
            // The selections are read from the widgets before the task starts, so doWork only uses
            // this map.
            final ParamsMap map = getMapData();
            final Dialog dialog = LoadingDialogFactory.createDialog(
                    mFrameActivity, "正在保存");
            if (dialog != null) {
                dialog.show();
            }
            // doWork fills result, then onMessage reports it, dismisses the dialog and clears save
            // in every branch.
            new HandlerTask() {
                private Map<String, Object> result;

                @Override
                protected void onMessage() {
                    // result is null either when adapter was null or when saveExpect returned
                    // null; both cases show the plain failure toast.
                    if (result != null) {
                        boolean success = DataUtils.toBoolean(result.get("success"));
                        String msg = DataUtils.toStr(result.get("msg"));
                        if (success) {
                            ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            // The chosen post's display text is returned to the caller under
                            // IntentString with result code 100.
                            intent.putExtra("IntentString",stEpPost.getSelText());
                            mFrameActivity.setResult(100,intent);
                            mFrameActivity.finish();
                        } else {
                            if (StringUtils.isEmpty(msg)) {
                                // A failed reply with an empty msg falls back to a network-check
                                // message.
                                msg = "保存失败请检查网络设置!";
                            }
                            ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtil.show(mFrameActivity, "保存失败", Toast.LENGTH_SHORT);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    save = false;
                }

                @Override
                protected void doWork() {
                    if (adapter != null) {
                        result = adapter.saveExpect(map);
                    }
                }
            }.execute();
        }
    }

    /**
     * postCatg and post both carry the post's display text while postCatgCode carries its key;
     * work type, city and salary send only their selected keys.
     */
    private ParamsMap getMapData() {
        ParamsMap map = new ParamsMap();
        map.put("postCatgCode", stEpPost.getSelKey());
        map.put("postCatg", stEpPost.getSelText());
        map.put("post", stEpPost.getSelText());

        map.put("jobNature", stWorkType.getSelKey());

        map.put("expectCity", stEpCity.getSelKey());

        map.put("expectSalary", stEpSalary.getSelKey());
        return map;
    }

    private void initPostListener() {
        stEpPost.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {

            @Override
            public void onLayoutClick(View view) {
                Intent intent = new Intent(mFrameActivity, ChoicePostActivity.class);
                intent.putExtra("title", "期望职位");
                // Started from the fragment rather than the activity so this fragment's
                // onActivityResult receives the reply; both choosers share request code 100.
                TalentForPostIntentionFragment.this.startActivityForResult(intent, 100);
            }
        });
    }

    private void initCityListener() {
        stEpCity.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {

            @Override
            public void onLayoutClick(View view) {
                Intent intent = new Intent(mFrameActivity, ChoiceCityActivity.class);
                TalentForPostIntentionFragment.this.startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 102 is treated as a city choice and 104 as a post choice. Both read the key
        // and value extras and set them as that field's selection, and any other code is ignored.
        if (requestCode == 100 && resultCode == 102) {
            String key = data.getStringExtra("key");
            String value = data.getStringExtra("value");
            stEpCity.setSelItem(new SelectItemText.SelectItemData(key, value));
        } else if (requestCode == 100 && resultCode == 104) {
            String key = data.getStringExtra("key");
            String value = data.getStringExtra("value");
            ParamsMap param = new ParamsMap();
            param.put("post", value);
            param.put("postCatg", value);
            param.put("postCatgCode", key);
            stEpPost.setSelItem(new SelectItemText.SelectItemData(key, value));
        }
    }
}
