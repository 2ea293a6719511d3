/*
 * Edits a friend's remark. The field starts with the "remark" parameter, and saving returns the
 * trimmed text with result code 101 before closing the activity.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ViewUtil;

/**
 * 修改备注: edits the stored "remark" and returns it with result 101.
 */
public class RemarkFragment extends BaseFrameFragment {
    private EditText remarkEdit;

    @Override
    protected int getLayout() {
        return R.layout.v3_remark;
    }

    @Override
    protected void initWidget(View view) {
        remarkEdit = (EditText) view.findViewById(R.id.et_remark);
        remarkEdit.setText(getParamStringActivity("remark"));
        ViewUtil.findAndBindClick(view, R.id.ll_save, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_save) {
            Intent intent = new Intent();
            // Trimmed before returning, so "  Li " comes back as "Li". A blank entry comes back as
            // an empty remark.
            intent.putExtra("remark", remarkEdit.getText().toString().trim());
            // 101 must match the code ManageFriendFragment checks, or the edit is ignored.
            mFrameActivity.setResult(101, intent);
            mFrameActivity.finish();
        }
    }
}
