/*
 * Login form above a pull-to-refresh list from a WebResumeAdapter. The login button checks that
 * account and password are filled, stores them and the captcha as activity params, then refreshes
 * the list. Tapping a listed resume reads its href and calls importResume in a HandlerTask behind
 * a loading dialog, then shows the outcome in a toast.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.v2talmy.view.WebResumeAdapter;

import java.util.Map;

/**
 * Sign-in to a recruiting site (account, password, captcha) and the list of resumes found there;
 * a tap imports that resume.
 */
public class ImportResumeLoginFragment extends PullRefreshFragment {
    private WebResumeAdapter resumeAdapter;
    private EditText loginView;
    private EditText passwordView;
    private EditText authCodeView;

    @Override
    protected int getLayout() {
        return R.layout.talent_import_myresume_from_web;
    }

    @Override
    protected void initWidget(View view) {
        // The base pull-to-refresh setup runs before this screen's own views are found.
        super.initWidget(view);
        loginView = (EditText) view.findViewById(R.id.et_login);
        passwordView = (EditText) view.findViewById(R.id.et_password);
        authCodeView = (EditText) view.findViewById(R.id.et_auth_code);
        ViewUtil.findAndBindClick(view, R.id.btn_login, this);
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        if (resumeAdapter == null) {
            resumeAdapter = new WebResumeAdapter(this);
        }
        return resumeAdapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            // Input is trimmed, so an entry of only spaces counts as empty.
            String login = loginView.getText().toString().trim();
            String password = passwordView.getText().toString().trim();
            // Only account and password are required; the captcha may stay empty.
            if (StringUtils.isEmpty(login) || StringUtils.isEmpty(password)) {
                ToastUtil.show(mFrameActivity, "请输入账号和密码", Toast.LENGTH_SHORT);
                return;
            }
            // The values are stored before refreshData, so they are already in the activity params
            // when the refresh is requested.
            mFrameActivity.storeParam("login", login);
            mFrameActivity.storeParam("password", password);
            mFrameActivity.storeParam("authCode", authCodeView.getText().toString().trim());
            refreshData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter at the raw position, and any row whose item
        // is not a map is skipped.
        Object item = parent.getAdapter().getItem(position);
        if (!(item instanceof Map)) {
            return;
        }
        final String href = DataUtils.toStr(((Map<String, Object>) item).get("href"));
        // The dialog is dismissed in onMessage after the import returns.
        final Dialog dialog = showLoadingDialog("正在导入简历");
        new HandlerTask() {
            Map<String, Object> result;

            @Override
            protected void doWork() {
                result = resumeAdapter.importResume(href);
            }

            @Override
            protected void onMessage() {
                dismissLoadingDialog(dialog);
                // A null result means the call failed and gives the network message; otherwise the
                // server's "msg" is shown.
                String msg = result == null ? "导入失败，请检查网络" : DataUtils.toStr(result.get("msg"));
                // On success an empty server message becomes "导入成功"; on failure the server message
                // is shown as it is, even if empty.
                if (result != null && DataUtils.toBoolean(result.get("success"))) {
                    msg = StringUtils.isEmpty(msg) ? "导入成功" : msg;
                }
                ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
            }
        }.execute();
    }
}
