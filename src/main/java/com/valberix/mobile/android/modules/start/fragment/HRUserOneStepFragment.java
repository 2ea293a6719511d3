/*
 * Collects a company's basic details and saves them before the second registration step. Name and
 * email are typed. City, industry and work place come back from picker activities started for a
 * result and are handled in onActivityResult. Text watchers and picker results update the cached
 * string fields, and judgeButtonNext enables the next button only when five of them are non-empty.
 * Clicking next runs SaveResumeTask off the main thread. On success it starts the two-step
 * activity with request 300, and that screen's result either closes this activity or supplies a
 * licence attachment.
 */
package com.valberix.mobile.android.modules.start.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.ChoiceCityActivity;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.TextChangeListener;
import com.valberix.mobile.android.common.widget.dialog.DialogUtils;
import com.valberix.mobile.android.common.widget.editText.ValidEditText;
import com.valberix.mobile.android.modules.hpost.activity.AddressMapActivity;
import com.valberix.mobile.android.modules.hpost.activity.PostIndustyActivity;
import com.valberix.mobile.android.modules.start.activity.HRUserTwoStepActivity;
import com.valberix.mobile.android.modules.start.model.form.HrEnterpriseFormModel;
import com.valberix.mobile.android.modules.start.model.bpo.HRUserOneStepBpo;

import java.util.Map;

public class HRUserOneStepFragment extends BaseFrameFragment {
	private ValidEditText hr_enterprise_simple_name;
	private ValidEditText hr_enterprise_all_name;
	private ValidEditText hr_enterprise_email;
	private ValidEditText hr_enterprise_industry;
	private ValidEditText hr_enterprise_city;
	private ValidEditText hr_enterprise_position;
	private Button btn_next;
	private String enterprise_simple_name;
	private String enterprise_all_name;
	private String enterprise_email;
	private String enterprise_industry;
	private String enterprise_city;
	private String enterprise_position;
	//定位坐标
	private String positionlat = "";
	/**
	 * The coordinates and address come from the map picker. If the address is still empty at save
	 * time, all three are refilled from the form model's first item.
	 */
	private String positionlng = "";
	private String address = "";
	/**
	 * Set only when request 300 returns result 200. When non-empty, it replaces the model's
	 * licence value sent to the next step.
	 */
	private String attachUrl ="";
	/** 工作地点 **/
	private static final int entp_position = 70;
	/**
	 * Loading dialog shown by the next-button click and dismissed in onPostExecute before the
	 * result is checked.
	 */
	private Dialog dialog;
	/**
	 * Created lazily by getPlaneDataAdapter. SaveResumeTask reads its item 0 as a map of stored
	 * enterprise values.
	 */
	private HrEnterpriseFormModel hrUserOneStepAdapter;

	@Override
	protected int getLayout() {
		return R.layout.hr_user_one_step;
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// Lazy creation means repeated calls return the same model instance.
		if (null == hrUserOneStepAdapter) {
			hrUserOneStepAdapter = new HrEnterpriseFormModel(this);
		}
		return hrUserOneStepAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Empties the HR video keys. HRUserThreeStepFragment falls back to these keys when
		// Recorder_VideoPath is empty, so no earlier video is shown there.
		PrefsUtil.put(mFrameActivity, "HR_Recorder_VideoPath", "");
		PrefsUtil.put(mFrameActivity, "HR_Recorder_imagePath", "");
	};

	@Override
	protected void initWidget(View view) {
		hr_enterprise_simple_name = (ValidEditText) view
				.findViewById(R.id.hr_enterprise_simple_name);
		hr_enterprise_all_name = (ValidEditText) view
				.findViewById(R.id.hr_enterprise_all_name);
		hr_enterprise_email = (ValidEditText) view
				.findViewById(R.id.hr_enterprise_email);
		hr_enterprise_industry = (ValidEditText) view
				.findViewById(R.id.hr_enterprise_industry);
		hr_enterprise_city = (ValidEditText) view
				.findViewById(R.id.hr_enterprise_city);
		hr_enterprise_position = (ValidEditText) view
				.findViewById(R.id.hr_enterprise_position);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		// Captures any prefilled text so the judgeButtonNext call at the end can enable the button
		// without an edit. Values are trimmed here, but the watchers store text untrimmed.
		enterprise_simple_name = hr_enterprise_simple_name.getText().trim();
		enterprise_all_name = hr_enterprise_all_name.getText().trim();
		enterprise_email = hr_enterprise_email.getText().trim();
		enterprise_industry = hr_enterprise_industry.getText().trim();
		enterprise_city = hr_enterprise_city.getText().trim();
		enterprise_position = hr_enterprise_position.getText().trim();
		btn_next.setEnabled(false);
		btn_next.setOnClickListener(this);
		hr_enterprise_city.setOnClickListener(this);
		// City, industry and work place are not typed. A click on them opens a picker through
		// onClick.
		hr_enterprise_city.setEditAble(false);
		hr_enterprise_industry.setOnClickListener(this);
		hr_enterprise_industry.setEditAble(false);
		hr_enterprise_position.setOnClickListener(this);
		hr_enterprise_position.setEditAble(false);
		// Watchers are attached before the first check, so every later edit re-evaluates the
		// button.
		initButtonNext();
		judgeButtonNext();
	}

	/**
	 * Clearing a field disables the button and empties its cached value. The work
	 * place field has no watcher, so it never affects the button.
	 */
	private void initButtonNext() {
		hr_enterprise_simple_name
				.addTextWatcher(new TextChangeListener() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (StringUtils.isEmpty(s)) {
							enterprise_simple_name = "";
							btn_next.setEnabled(false);
						} else {
							enterprise_simple_name = s.toString();
							judgeButtonNext();
						}
					}
				});
		hr_enterprise_all_name
				.addTextWatcher(new TextChangeListener() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (StringUtils.isEmpty(s)) {
							enterprise_all_name = "";
							btn_next.setEnabled(false);
						} else {
							enterprise_all_name = s.toString();
							judgeButtonNext();
						}
					}
				});
		hr_enterprise_email
				.addTextWatcher(new TextChangeListener() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (StringUtils.isEmpty(s)) {
							enterprise_email = "";
							btn_next.setEnabled(false);
						} else {
							enterprise_email = s.toString();
							judgeButtonNext();
						}
					}
				});
		hr_enterprise_industry
				.addTextWatcher(new TextChangeListener() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (StringUtils.isEmpty(s)) {
							enterprise_industry = "";
							btn_next.setEnabled(false);
						} else {
							enterprise_industry = s.toString();
							judgeButtonNext();
						}
					}
				});
		hr_enterprise_city
				.addTextWatcher(new TextChangeListener() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (StringUtils.isEmpty(s)) {
							enterprise_city = "";
							btn_next.setEnabled(false);
						} else {
							enterprise_city = s.toString();
							judgeButtonNext();
						}
					}
				});

	}

	/**
	 * Work place is not part of the rule. For example, with all five values filled but email
	 * cleared to "", the email watcher disables the button directly, and this method would also
	 * disable it.
	 */
	private void judgeButtonNext() {
		boolean btnClickAble = !StringUtils.isEmpty(enterprise_simple_name)
				&& !StringUtils.isEmpty(enterprise_all_name)
				&& !StringUtils.isEmpty(enterprise_email)
				&& !StringUtils.isEmpty(enterprise_industry)
				&& !StringUtils.isEmpty(enterprise_city);
		if (btnClickAble) {
			btn_next.setEnabled(true);
			btn_next.setClickable(true);
		} else {
			btn_next.setEnabled(false);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked, only that data is present. The cached city is also
		// assigned here directly from the extra.
		if (requestCode == 100 && data != null) {
			String city = data.getStringExtra("city");
			hr_enterprise_city.setText(city);
			enterprise_city = city;
		}
		if (requestCode == 200 && data != null) {
			String supIndustry = data.getStringExtra("key");
			String supIndustryStr = data.getStringExtra("value");
			String subIndustry = data.getStringExtra("keyNext");
			String subIndustryStr = data.getStringExtra("valueNext");
			// The industry codes are stored as activity params and read back by SaveResumeTask.
			// Only the sub-industry display name goes into the field.
			mFrameActivity.storeParam("supIndustry", supIndustry);
			mFrameActivity.storeParam("subIndustry", subIndustry);
			hr_enterprise_industry.setText(subIndustryStr);
		}
		// Step two reported completion with 100, so this activity passes 100 to its own caller and
		// closes. The return skips the remaining checks.
		if( resultCode == 100 && requestCode == 300){
			mFrameActivity.setResult(100);
			mFrameActivity.finish();
			return;
		}
		// The map picker uses 70 as both its request and result code. The picked address becomes
		// the field text.
		if(requestCode == entp_position && resultCode == entp_position){//工作地点
			positionlat = data.getStringExtra("positionlat");
			positionlng = data.getStringExtra("positionlng");
			address = data.getStringExtra("address");
			hr_enterprise_position.setText(address);
		}
		if(requestCode == 300 && resultCode == 200){
			attachUrl = data.getStringExtra("attachUrl");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.hr_enterprise_industry:
			intent = new Intent(mFrameActivity, PostIndustyActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.hr_enterprise_city:
			intent = new Intent(mFrameActivity, ChoiceCityActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.hr_enterprise_position:
			intent = new Intent(mFrameActivity, AddressMapActivity.class);
			startActivityForResult(intent, entp_position);
			break;
		case R.id.btn_next:
			// The dialog is shown before the task starts, so onPostExecute can always dismiss it.
			dialog = DialogUtils.createLoadingDialog(mFrameActivity,
					"保存数据中...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			new SaveResumeTask().execute();
			break;
		default:
			break;
		}
	}

	/**
	 * resultMap stays null if the save call returns null, and that case is reported as a
	 * connection failure.
	 */
	private class SaveResumeTask extends AsyncTask<Void, Void, Void> {
		private Map<String, Object> resultMap;
		private String entpLicence;

		@Override
		protected Void doInBackground(Void... params) {
			// Industry codes from the picker take priority. Each code that is empty falls back
			// separately to the model's stored map value.
			String terrDirection = mFrameActivity.getParamString("supIndustry");
			String territory = mFrameActivity.getParamString("subIndustry");
			Object obj = hrUserOneStepAdapter.getItem(0);
			if (null != obj && obj instanceof Map) {
				Map<String, Object> mapAdapter = (Map<String, Object>) obj;
				entpLicence = (String) mapAdapter.get("transEntpLicence");
				if(StringUtils.isEmpty(terrDirection)){
					terrDirection = (String) mapAdapter.get("terrDirection");
				}
				if(StringUtils.isEmpty(territory)){
					territory = (String) mapAdapter.get("territory");
				}
				// Address and coordinates fall back as a group only when no address was picked.
				// This keeps a picked address paired with its own coordinates.
				if(StringUtils.isEmpty(address)){
					address = DataUtils.asString(mapAdapter.get("entpAddress"));
					positionlat = DataUtils.asString(mapAdapter.get("positionlat"));
					positionlng = DataUtils.asString(mapAdapter.get("positionlng"));
				}
			}
			HRUserOneStepBpo bpo = new HRUserOneStepBpo(mFrameActivity);
			// Only the industry codes are sent, not the industry field's display text. The order
			// of the arguments must match the parameters of saveEntpData.
			resultMap = bpo.saveEntpData(enterprise_simple_name, enterprise_all_name, enterprise_email, enterprise_city, terrDirection, territory,address,positionlat,positionlng);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			if (null != resultMap) {
				boolean success = DataUtils.asBoolean(resultMap.get("success"));
				if (success) {
					String entpId = DataUtils.asString(resultMap.get("entpId"));
					Intent intent = new Intent(mFrameActivity, HRUserTwoStepActivity.class);
					// Example: if step two earlier returned attachUrl "a", then "a" is sent.
					// Otherwise the model's transEntpLicence is sent.
					if(!StringUtils.isEmpty(attachUrl)){
						intent.putExtra("transEntpLicence", attachUrl);
					}else{
						intent.putExtra("transEntpLicence", entpLicence);
					}
					// The target extra from this activity's own launch intent is passed on
					// unchanged when present.
					String target = mFrameActivity.getIntent().getStringExtra("target");
					if (!StringUtils.isEmpty(target)) {
						intent.putExtra("target", target);
					}
					intent.putExtra("entpId", entpId);
					// Started with request 300 so its result codes 100 and 200 reach
					// onActivityResult above.
					startActivityForResult(intent, 300);
				} else {
					btn_next.setClickable(true);
					String msg = DataUtils.asString(resultMap.get("msg"));
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				}
			} else {
				// A null result means the save call produced nothing. The toast uses the
				// application context rather than the activity.
				btn_next.setClickable(true);
				ToastUtil.show(BaseApplication.getInstance(),
						"连接失败，请检查你的网络设置!", Toast.LENGTH_SHORT);
			}
		}
	}
}
