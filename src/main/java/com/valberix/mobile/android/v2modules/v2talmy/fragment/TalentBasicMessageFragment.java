/*
 * Edit form for the talent's basic data. The UserInfoAdapter, as plane data adapter, fills the
 * fields and also performs the update. The save button of the activity's header collects the
 * selected key of five fields into a ParamsMap, and save sends it with updateUserInfo in an
 * AsyncTask. On success a toast is shown, result 101 is set and the activity closes; on failure
 * the server or network message is shown.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v2modules.v2talmy.view.UserInfoAdapter;

import java.util.Map;

/**
 * 基本信息 of the talent: name, sex, birth year, email and phone (plus the read-only head picture,
 * role, education and experience). The header's save sends the selected keys; result 101 on
 * success.
 */
public class TalentBasicMessageFragment extends BaseFrameFragment {
	private UserInfoAdapter adapter;
	private SelectItemText mUserName;
	private SelectItemText mUserSex;
	private SelectItemText mUserBirthday;
	private SelectItemText mUserEmail;
	private SelectItemText mUserPhone;

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_my_basic_message;
	}

	@Override
	protected void initWidget(View view) {
		mUserName = (SelectItemText) view.findViewById(R.id.st_user_name);
		mUserSex = (SelectItemText) view.findViewById(R.id.st_user_sex);
		mUserBirthday = (SelectItemText) view.findViewById(R.id.st_user_birthday);
		mUserEmail = (SelectItemText) view.findViewById(R.id.st_user_email);
		mUserPhone = (SelectItemText) view.findViewById(R.id.st_user_phone);
		// Save lives in the activity's header, so this fragment installs the listener on the head
		// fragment.
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
			@Override
			public void onSaveClick(View v) {
				ParamsMap sMap = new ParamsMap();
				// Every field is read through getSelKey, including the typed name, phone and
				// email.
				sMap.put("userName", mUserName.getSelKey());
				sMap.put("userSex", mUserSex.getSelKey());
				sMap.put("birthYear", mUserBirthday.getSelKey());
				sMap.put("userMobile", mUserPhone.getSelKey());
				sMap.put("userEmail", mUserEmail.getSelKey());
				save(sMap);
			}
		});
		// Sex uses a data picker and birth year a year-month picker given "1990" and "01" as its
		// start values.
		ViewUtil.setSelectListener(mUserSex, PickerFactory.createDataPicker(this));
		ViewUtil.setSelectListener(mUserBirthday, PickerFactory.createYearMonthPicker(this, "1990", "01"));
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// save uses this same instance, so the adapter must already exist when the header's save
		// is tapped.
		if (adapter == null) {
			adapter = new UserInfoAdapter(this);
		}
		return adapter;
	}

	private void save(final ParamsMap params) {
		new AsyncTask<Void, Void, Map<String, Object>>() {
			@Override
			protected Map<String, Object> doInBackground(Void... voids) {
				// The update runs in doInBackground, off the UI thread, and its map is passed to
				// onPostExecute.
				return adapter.updateUserInfo(params);
			}

			@Override
			protected void onPostExecute(Map<String, Object> result) {
				// onPostExecute runs on the UI thread, so toasts and finishing the activity are
				// done there.
				if (result != null && DataUtils.toBoolean(result.get("success"))) {
					ToastUtil.show(mFrameActivity, "保存成功!", Toast.LENGTH_SHORT);
					// The result is set before finish so the caller sees 101 only after a
					// successful save.
					mFrameActivity.setResult(101);
					mFrameActivity.finish();
				} else {
					ToastUtil.show(mFrameActivity, result == null ? "保存失败，请检查网络" : DataUtils.toStr(result.get("msg")), Toast.LENGTH_SHORT);
				}
			}
		}.execute();
	}
}
