/*
 * Feedback form. The title comes from the title extra, or 意见反馈 when that extra is empty.
 * Submitting trimmed, non-empty text posts it with the session pair in a HandlerTask. The task
 * shows a toast for the outcome and closes the screen only on success.
 */
package com.valberix.mobile.android.modules.system.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;

import org.json.JSONObject;

/**
 * 意见反馈（extra title 为页面标题）：填写内容后提交到服务器
 */
public class FeedBackActivity extends BaseFrameActivity {
	private EditText etContent;

	@Override
	protected void initData(Intent intent) {
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.icon_back, View.VISIBLE);
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		String title = getIntent().getStringExtra("title");
		// Both a missing and an empty extra fall back to the default title.
		setTitle(TextUtils.isEmpty(title) ? "意见反馈" : title);
	}

	@Override
	protected void initMainWidget() {
		View view = addViewToMain(R.layout.feed_back_layout);
		etContent = (EditText) view.findViewById(R.id.et_feedback);
		view.findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	protected void initBottomWidget() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btn_submit) {
			// Other clicks, such as the header's back icon, go to the base class before the form
			// logic runs.
			super.onClick(v);
			return;
		}
		// Trimmed first, so text made only of spaces is rejected below and never sent.
		final String content = etContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(this, "请输入反馈内容", Toast.LENGTH_SHORT);
			return;
		}
		// No loading dialog is shown; the user sees only the final toast. The flag that doWork
		// sets is what onMessage reports.
		new HandlerTask() {
			private boolean success;

			@Override
			protected void onMessage() {
				ToastUtil.show(FeedBackActivity.this, success ? "感谢您的反馈" : "提交失败", Toast.LENGTH_SHORT);
				if (success) {
					// On failure the screen stays open with the text intact, so the user can
					// submit again.
					finish();
				}
			}

			@Override
			protected void doWork() {
				String url = "https://app.jobsite.example/mobile/mod200/user/addFeedback.do";
				String params = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId)
						.add("content", content).toString();
				try {
					// A missing "success" key gives false.
					success = new JSONObject(HttpUtil.post(url, params)).optBoolean("success");
				} catch (Exception e) {
					// Any exception while posting or parsing the reply, including a reply that is
					// not JSON, is reported as 提交失败.
					success = false;
				}
			}
		}.execute();
	}
}
