/*
 * Edits a resume's extra-message text and saves it in the background. The text is prefilled from
 * the "extramessage" extra and checked in actSave, which then starts SaveExtraMessageTask. The
 * task calls RemarkEditor.saveRemark off the main thread and reads "success" and "msg" from the
 * returned map on the main thread. On success it returns the text under "extramessage" with result
 * code 100 and finishes; otherwise it shows a toast and the screen stays open.
 */
package com.valberix.mobile.android.modules.tmyresume.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.activity.CommonExtraMessageActivity;
import com.valberix.mobile.android.modules.tmyresume.presenter.RemarkEditor;

import java.util.Map;

public class ExtraMessageActivity extends CommonExtraMessageActivity{

    /**
     * Set only by the task's onPostExecute, from the "success" entry of the save result.
     */
    private Boolean success=false;


    @Override
    protected String getHeadTitle() {
        return "附加信息";
    }

    @Override
    protected String getInitExtraMsgText() {
        // Returns null when the caller did not pass "extramessage".
        return getIntent().getStringExtra("extramessage");
    }

    @Override
    protected void actSave(View v) {
        // Checks run in order. A missing or empty "resumeId" extra fails first. Next, text longer
        // than 300 by String.length fails, so 301 chars are rejected and 300 accepted. A save task
        // starts only if both checks pass.
        String extrMsgText = getExtrMsgText();
        String resumeId = getIntent().getStringExtra("resumeId");
        if (StringUtils.isEmpty(resumeId)) {
            ToastUtil.show(this, "保存失败", Toast.LENGTH_SHORT);
        } else if (extrMsgText.length() > 300) {
            ToastUtil.show(this, "保存失败,字数不能超过300个", Toast.LENGTH_SHORT);
        } else {
            new SaveExtraMessageTask(extrMsgText, resumeId).execute();
        }
    }

    private class SaveExtraMessageTask extends AsyncTask<Void, Void, Void> {

        private String extraMessageText;

        private String resumeId;

        private Map<String, Object> resultMap;

        public SaveExtraMessageTask(String extrMsgText, String resumeId) {
            this.extraMessageText = "";
            this.resumeId = "";
            this.extraMessageText = extrMsgText;
            this.resumeId = resumeId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            RemarkEditor extraMessageAdapter = new RemarkEditor(ExtraMessageActivity.this);
            resultMap = extraMessageAdapter.saveRemark(extraMessageText, resumeId);
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A null map from saveRemark is treated as a failed save with a retry prompt. A map
            // whose "success" is false instead shows the returned "msg" after the failure text.
            if (resultMap != null) {
                success = DataUtils.toBoolean(resultMap.get("success")); //结果
                String msg = DataUtils.toStr(resultMap.get("msg"));
                if (success) {
                    ToastUtil.show(ExtraMessageActivity.this, "保存成功", Toast.LENGTH_SHORT);
                    Intent data = new Intent();
                    if (extraMessageText != null && success) {
                        data.putExtra("extramessage", this.extraMessageText);
                    }
                    // The caller receives code 100 in onActivityResult. finish runs only on
                    // success, so a failed save leaves the screen open for another try.
                    ExtraMessageActivity.this.setResult(100, data);
                    ExtraMessageActivity.this.finish();
                } else {
                    ToastUtil.show(ExtraMessageActivity.this, "保存失败!" + msg, Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtil.show(ExtraMessageActivity.this, "保存失败!请重新保存.", Toast.LENGTH_SHORT);
            }
        }
    }


}
