/*
 * Shows the resume attachment's name and date taken from activity params, with a delete button.
 * With no name, a hint to upload from the web site replaces it and delete is hidden. Delete runs
 * deleteResumeAttachment in a HandlerTask behind a loading dialog; on success the view returns to
 * the no-attachment state, and on failure the server message or a network message is shown.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2talmy.model.ResumeDetailModel;

import java.util.Map;

/**
 * 简历附件: the resume's attached document (name and date, from the stored params) and a delete
 * button; attachments themselves are uploaded from the web site.
 */
public class TalentAccessoryUploadFragment extends BaseFrameFragment {
    private TextView nameView;
    private TextView dateView;
    private View deleteView;

    @Override
    protected int getLayout() {
        return R.layout.talent_accessory_upload;
    }

    @Override
    protected void initWidget(View view) {
        nameView = (TextView) view.findViewById(R.id.tv_accessory_name);
        dateView = (TextView) view.findViewById(R.id.tv_accessory_date);
        deleteView = ViewUtil.findAndBindClick(view, R.id.btn_delete_accessory, this);
        showDocument(getParamStringActivity("resumeDocName"), getParamStringActivity("resumeDocDate"));
    }

    private void showDocument(String name, String date) {
        // Only the name decides whether an attachment exists; the date is shown as given.
        boolean has = !StringUtils.isEmpty(name);
        nameView.setText(has ? name : "暂无附件，请登录网页版上传简历附件");
        dateView.setText(has ? date : "");
        deleteView.setVisibility(has ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the delete button is handled here.
        if (v.getId() != R.id.btn_delete_accessory) {
            return;
        }
        final Dialog dialog = showLoadingDialog("正在删除");
        // result is set in doWork and read in onMessage, which runs after it.
        new HandlerTask() {
            Map<String, Object> result;

            @Override
            protected void doWork() {
                result = new ResumeDetailModel(mFrameActivity).deleteResumeAttachment();
            }

            @Override
            protected void onMessage() {
                dismissLoadingDialog(dialog);
                // success must be true in the response; a null result falls through to the network
                // message.
                if (result != null && DataUtils.toBoolean(result.get("success"))) {
                    // Clearing through showDocument hides delete as well, so a deleted attachment
                    // cannot be deleted again.
                    showDocument(null, null);
                    ToastUtil.show(mFrameActivity, "附件已删除", Toast.LENGTH_SHORT);
                } else {
                    // On failure the server's "msg" is shown; a null result means no response and
                    // gives the network text.
                    ToastUtil.show(mFrameActivity, result == null ? "删除失败，请检查网络" : DataUtils.toStr(result.get("msg")), Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }
}
