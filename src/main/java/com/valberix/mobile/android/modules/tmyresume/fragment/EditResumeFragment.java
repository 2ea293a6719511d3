/*
 * Shows and saves the resume through one ResumeEditPresenter, which is both the plane data adapter
 * and the save backend. Saving reads the current plane data, copies it into a ParamsMap and passes
 * it to presenter.saveResume inside a HandlerTask, with a loading dialog shown until onMessage
 * runs. On success the host activity closes with result 101. When the figure screen reports 101
 * back, the plane reloads.
 */
package com.valberix.mobile.android.modules.tmyresume.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.modules.tmyresume.activity.BodyFeatureActivity;
import com.valberix.mobile.android.modules.tmyresume.presenter.ResumeEditPresenter;

import java.util.Map;

/**
 * Resume editor: the stored resumeMap with the user's name, sex, phone, email and body figure,
 * shown by ResumeEditPresenter; the figure row opens BodyFeatureActivity and save submits the
 * resume (result 101).
 */
public class EditResumeFragment extends BaseFrameFragment {
    /**
     * Created on the first getPlaneDataAdapter call and reused by save, so both work on one
     * instance.
     */
    private ResumeEditPresenter presenter;

    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        if (presenter == null) {
            presenter = new ResumeEditPresenter(this);
        }
        return presenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.edit_resume_info;
    }

    @Override
    protected void initWidget(View view) {
        ViewUtil.findAndBindClick(view, R.id.edit_body_feature, this);
        ViewUtil.findAndBindClick(view, R.id.ll_save, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_body_feature) {
            // Request code 100 is the one onActivityResult matches before refreshing.
            startActivityForResult(new Intent(mFrameActivity, BodyFeatureActivity.class), 100);
        } else if (v.getId() == R.id.ll_save) {
            save();
        }
    }

    private void save() {
        Map<String, Object> data = getPlaneData();
        // A null map ends the save before any dialog is shown or any request is sent.
        if (data == null) {
            return;
        }
        final ParamsMap params = new ParamsMap();
        params.putAllObjects(data);
        final Dialog dialog = showLoadingDialog("正在保存");
        new HandlerTask() {
            // Filled by doWork and read by onMessage; stays null if saveResume returned null.
            Map<String, Object> result;

            @Override
            protected void doWork() {
                result = presenter.saveResume(params);
            }

            @Override
            protected void onMessage() {
                dismissLoadingDialog(dialog);
                if (result != null && DataUtils.toBoolean(result.get("success"))) {
                    mFrameActivity.setResult(101);
                    mFrameActivity.finish();
                } else {
                    // A null result gets a fixed network hint; otherwise the response's "msg" text
                    // is shown and the screen stays open.
                    ToastUtil.show(mFrameActivity, result == null ? "保存失败，请检查网络" : DataUtils.toStr(result.get("msg")), Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match; any other result, such as the figure screen closing with a
        // cancelled code, leaves the plane as it is.
        if (requestCode == 100 && resultCode == 101) {
            refreshPlaneView();
        }
    }
}
