/*
 * Edits five figure fields. Each field is prefilled from the preference of the same key. Save
 * sends the trimmed values through FigureEditor in a HandlerTask behind a loading dialog. After a
 * successful save, the values are written back to the preferences and the activity closes with
 * result 101. Otherwise a toast shows the error, and the preferences stay as they were.
 */
package com.valberix.mobile.android.modules.tmyresume.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.tmyresume.presenter.FigureEditor;

import java.util.Map;

/**
 * 身材: height, weight, bust, waist and hip, kept in the preferences (where the resume editor
 * reads them) and saved to the server; result 101 on success.
 */
public class BodyFeaturefragment extends BaseFrameFragment {
    /**
     * The preference key and request parameter for each field; the index order must match IDS.
     */
    private static final String[] KEYS = {"height", "weight", "bust", "waist", "hip"};
    /**
     * Must list the edit boxes in the same order as KEYS, for example index 2 pairs bust with
     * et_bust.
     */
    private static final int[] IDS = {R.id.et_height, R.id.et_weight, R.id.et_bust, R.id.et_waist, R.id.et_hip};
    /**
     * Filled in initWidget, one box per key.
     */
    private final EditText[] edits = new EditText[KEYS.length];

    @Override
    protected int getLayout() {
        return R.layout.body_feature;
    }

    @Override
    protected void initWidget(View view) {
        for (int i = 0; i < KEYS.length; i++) {
            edits[i] = (EditText) view.findViewById(IDS[i]);
            // Missing preferences give empty fields.
            edits[i].setText((String) PrefsUtil.get(mFrameActivity, KEYS[i], ""));
        }
        ViewUtil.findAndBindClick(view, R.id.ll_save, this);
    }

    @Override
    public void onClick(View v) {
        // Only the save row is handled; other clicks are ignored and do not reach the base class.
        if (v.getId() != R.id.ll_save) {
            return;
        }
        // Every key is sent, even when its field is empty after trimming, so an empty string is
        // what gets saved for a cleared field.
        final ParamsMap figure = new ParamsMap();
        for (int i = 0; i < KEYS.length; i++) {
            figure.put(KEYS[i], edits[i].getText().toString().trim());
        }
        // Dismissed first thing in onMessage, before the outcome is checked.
        final Dialog dialog = showLoadingDialog("正在保存");
        new HandlerTask() {
            Map<String, Object> result;

            @Override
            protected void doWork() {
                result = new FigureEditor(mFrameActivity).saveFigure(figure);
            }

            @Override
            protected void onMessage() {
                dismissLoadingDialog(dialog);
                if (result != null && DataUtils.toBoolean(result.get("success"))) {
                    // The preferences are written only after the server accepts the save, so a
                    // failed save leaves the previous values for the next prefill.
                    for (String key : KEYS) {
                        PrefsUtil.put(mFrameActivity, key, figure.get(key));
                    }
                    // Result 101 tells the caller the figure changed.
                    mFrameActivity.setResult(101);
                    mFrameActivity.finish();
                } else {
                    // A null result gives the network message; otherwise the server's "msg" is
                    // shown as is, and may be empty.
                    ToastUtil.show(mFrameActivity, result == null ? "保存失败，请检查网络" : DataUtils.toStr(result.get("msg")), Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }
}
