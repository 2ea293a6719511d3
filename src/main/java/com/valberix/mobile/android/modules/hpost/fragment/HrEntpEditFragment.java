/*
 * Lets an HR user edit a company's profile. The current record is loaded through CompanyInfoForm.
 * Fields backed by pickers (nature, industry, scale, city, welfare, description, map position) are
 * switched off for typing, so a tap opens a chooser activity, and the chosen codes are kept in
 * fields when onActivityResult receives them. On toolbar save, the required fields are checked.
 * Any code the user did not pick again falls back to the loaded record, and SaveEntpTask sends the
 * assembled parameters on a background thread. A successful save finishes the host activity with
 * result code 100; otherwise a toast shows the server message or a network note.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.ChoiceCityActivity;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.dialog.DialogUtils;
import com.valberix.mobile.android.common.widget.editText.ValidEditText;
import com.valberix.mobile.android.modules.hpost.activity.AddressMapActivity;
import com.valberix.mobile.android.modules.hpost.activity.EntpCompScaleActivity;
import com.valberix.mobile.android.modules.hpost.activity.EntpDescriptionActivity;
import com.valberix.mobile.android.modules.hpost.activity.EntpTypeActivity;
import com.valberix.mobile.android.modules.hpost.activity.EntpWealActivity;
import com.valberix.mobile.android.modules.hpost.activity.PostIndustyActivity;
import com.valberix.mobile.android.modules.hpost.forms.CompanyInfoForm;

import java.util.Map;

/**
 * 修改企业资料
 */
public class HrEntpEditFragment extends BaseFrameFragment {
	 /**
	  * Request codes passed to startActivityForResult and matched in onActivityResult. The type
	  * and scale pickers must also reply with the same number (10 and 30) as their result code.
	  */
	 private static final int entp_type = 10 ;     //公司性质
	 private static final int entp_industry = 20 ; //行业领域
	 private static final int entp_comp_scale = 30 ; //公司规模
	 private static final int entp_city = 40 ; //公司城市
	 private static final int entp_weal = 50 ; //公司福利
	 private static final int entp_desc = 60 ; //公司描述
	 private static final int entp_position = 70 ; //公司地址
	 /**
	  * The seven fields registered for clicks in initOnclickListener are made non-editable. Names,
	  * website, email and phone are typed and read directly at save time.
	  */
	 private ValidEditText et_entp_simple_name, et_entp_all_name, et_entp_type, et_entp_industry_name, et_entp_all_people,
			et_entp_website, et_entp_email, et_entp_tel, et_entp_city, et_entp_position, et_entp_light_spot,
			et_entp_desc;
	/**
	 * Codes chosen in the nature and scale pickers. While still empty, onSaveClick sends the
	 * loaded record's entpNature and scope instead.
	 */
	private String entpNatureNum;
	private String entpCompScaleNum;
	/**
	 * Holds the welfare keys joined by commas. size stays "-1" until the welfare picker returns.
	 * While it is "-1", save uses the record's entpWeals and the picker is handed the record
	 * unchanged.
	 */
	private String weals = "";
	private String size = "-1"; //未选择福利时为-1
	/**
	 * Parent (terrDirection) and child (territory) industry codes from the industry picker. Empty
	 * strings make save fall back to the record.
	 */
	private String supIndustry = "";
	private String subIndustry = "";

	private Dialog dialog;
	/**
	 * Progress dialog for saving. SaveEntpTask.onSaveResult dismisses it.
	 */
	private Dialog dialogDaveData;

	/**
	 * Position state, seeded from the record in onAfterBindPlaneDate. It is passed to
	 * AddressMapActivity and overwritten by that activity's result.
	 */
	private String positionlat;
	private String positionlng;
	private String address;
	/**
	 * The adapter's first record, kept so the welfare picker can be given the current company
	 * data.
	 */
	private Map map;

	@Override
	protected int getLayout() {
		return R.layout.hr_edit_entp_info;
	}

	@Override
	protected void initWidget(View view) {
		// Loading dialog that stays up until onAfterBindPlaneDate dismisses it once the data is
		// bound.
		dialog = DialogUtils.createDialog(mFrameActivity, "加载中...");
		dialog.show();
		et_entp_simple_name = (ValidEditText) view.findViewById(R.id.et_entp_simple_name);
		et_entp_all_name = (ValidEditText) view.findViewById(R.id.et_entp_all_name);
		et_entp_type = (ValidEditText) view.findViewById(R.id.et_entp_type);
		et_entp_industry_name = (ValidEditText) view.findViewById(R.id.et_entp_industry_name);
		et_entp_all_people = (ValidEditText) view.findViewById(R.id.et_entp_all_people);
		et_entp_website = (ValidEditText) view.findViewById(R.id.et_entp_website);
		et_entp_email = (ValidEditText) view.findViewById(R.id.et_entp_email);
		et_entp_tel = (ValidEditText) view.findViewById(R.id.et_entp_tel);
		et_entp_city = (ValidEditText) view.findViewById(R.id.et_entp_city);
		et_entp_position = (ValidEditText) view.findViewById(R.id.et_entp_position);
		et_entp_light_spot = (ValidEditText) view.findViewById(R.id.et_entp_light_spot);
		et_entp_desc = (ValidEditText) view.findViewById(R.id.et_entp_desc);
		initOnclickListener();
		// Toolbar save clicks go to SaveHeadListener.
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new SaveHeadListener());
	}
	private void initOnclickListener() {
		et_entp_type.setOnClickListener(this);
		et_entp_industry_name.setOnClickListener(this);
		et_entp_all_people.setOnClickListener(this);
		et_entp_city.setOnClickListener(this);
		et_entp_position.setOnClickListener(this);
		et_entp_light_spot.setOnClickListener(this);
		et_entp_desc.setOnClickListener(this);
		initEditAble(false);
	}

	private void initEditAble(Boolean editAble) {
		et_entp_type.setEditAble(editAble);
		et_entp_industry_name.setEditAble(editAble);
		et_entp_all_people.setEditAble(editAble);
		et_entp_city.setEditAble(editAble);
		et_entp_position.setEditAble(editAble);
		et_entp_light_spot.setEditAble(editAble);
		et_entp_desc.setEditAble(editAble);
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// Created lazily so the base fragment and this class share one CompanyInfoForm. That same
		// instance later serves getItem(0) and saveForm.
		if (mEditEnterpriseAdapter == null) {
			mEditEnterpriseAdapter = new CompanyInfoForm(this);
		}
		return mEditEnterpriseAdapter;
	}

	private CompanyInfoForm mEditEnterpriseAdapter;
	private String entpMeassage;

	@Override
	protected void onAfterBindPlaneDate() {
		dialog.dismiss();
		// The first adapter item is the company record. Only when it is a Map are the description
		// and position copied into fields.
		Object item = mEditEnterpriseAdapter.getItem(0);
		if (item instanceof Map) {
			map = (Map) item;
			entpMeassage = DataUtils.toStr(map.get("entIntro"));
			positionlat = DataUtils.toStr(map.get("positionlat"));
			positionlng = DataUtils.toStr(map.get("positionlng"));
			address = DataUtils.toStr(map.get("entpAddress"));
		}
	}

	private class SaveHeadListener extends DefaultToolbarClickListener {
		@Override
		public void onSaveClick(View v) {
			// Hides the keyboard before the field texts are read.
			hideSoftInput();
			String entp_simple_name = et_entp_simple_name.getText();
			String entp_all_name = et_entp_all_name.getText();
			String entp_email = et_entp_email.getText();
			String entp_city = et_entp_city.getText();
			String entp_position = et_entp_position.getText();
			// If any required value is empty, nothing below runs and no request is sent.
			boolean judgeEmpty = judgeEmpty(entp_simple_name, entp_all_name, entp_email, entp_city, entp_position);
			String entp_website = et_entp_website.getText();
			String entp_tel = et_entp_tel.getText();
			String entp_desc = et_entp_desc.getText();
			if (!judgeEmpty) {
				// Re-reads the record to fill any value the user left untouched. For example, if
				// the scale picker was never used, entpCompScaleNum is still empty, so the
				// record's scope is sent.
				Object item = mEditEnterpriseAdapter.getItem(0);
				String entpId = "";
				if (item instanceof Map) {
					Map map = (Map) item;
					if (StringUtils.isEmpty(entpNatureNum)) {
						entpNatureNum = (String) map.get("entpNature");
					}
					if (StringUtils.isEmpty(supIndustry)) {
						supIndustry = DataUtils.toStr(map.get("terrDirection"));
					}
					if (StringUtils.isEmpty(subIndustry)) {
						subIndustry = DataUtils.toStr(map.get("territory"));
					}
					if (StringUtils.isEmpty(entpCompScaleNum)) {
						entpCompScaleNum = DataUtils.toStr(map.get("scope"));
					}
					if ("-1".equals(size)) {
						weals = DataUtils.toStr(map.get("entpWeals"));
					}
					// Address and both coordinates are refilled together so the three stay
					// consistent.
					if (StringUtils.isEmpty(address)) {
						address = DataUtils.toStr(map.get("entpAddress"));
						positionlat = DataUtils.toStr(map.get("positionlat"));
						positionlng = DataUtils.toStr(map.get("positionlng"));
					}
					// entpId stays "" when the first item is not a Map.
					entpId = (String) map.get("entpId");
				}
				// Parameter keys match the record's keys, so loaded values go back under the same
				// names. userChannel is fixed.
				ParamsMap smap = new ParamsMap();
				smap.put("entSimpleName", entp_simple_name);
				smap.put("entName", entp_all_name);
				smap.put("entpEmail", entp_email);
				smap.put("entpCity", entp_city);
				smap.put("entpAddress", address);
				smap.put("positionlat", positionlat);
				smap.put("positionlng", positionlng);
				smap.put("entpUrl", entp_website);
				smap.put("contactInfo", entp_tel);
				smap.put("entpWeals", weals);
				smap.put("entIntro", entp_desc);
				smap.put("entpNature", entpNatureNum);
				smap.put("territory", subIndustry);
				smap.put("terrDirection", supIndustry);
				smap.put("scope", entpCompScaleNum);
				smap.put("entpId", entpId);
				smap.put("userChannel", "4");
				// Outside taps cannot dismiss the save dialog; only the task closes it.
				dialogDaveData = DialogUtils.createDialog(mFrameActivity, "保存中...");
				dialogDaveData.setCanceledOnTouchOutside(false);
				dialogDaveData.show();
				new SaveEntpTask(smap).execute();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first so the base fragment's click handling still applies.
		super.onClick(v);
		 switch (v.getId()) {
		 case R.id.et_entp_type: //公司性质
			 Intent intent_entp_type = new Intent(mFrameActivity,EntpTypeActivity.class);
			 startActivityForResult(intent_entp_type, entp_type);
			 break;
		 case R.id.et_entp_industry_name: //行业领域
			 Intent intent_entp_industry = new Intent(mFrameActivity,PostIndustyActivity.class);
			 startActivityForResult(intent_entp_industry, entp_industry);
			 break;
		 case R.id.et_entp_all_people: //公司规模
			 Intent intent_entp_comp_scale = new Intent(mFrameActivity,EntpCompScaleActivity.class);
			 startActivityForResult(intent_entp_comp_scale, entp_comp_scale);
			 break;
		 case R.id.et_entp_city: //公司城市
			 Intent intent_entp_city = new Intent(mFrameActivity,ChoiceCityActivity.class);
			 startActivityForResult(intent_entp_city, entp_city);
			 break;
		 // Sends the current position and address so the map screen can open at them.
		 case R.id.et_entp_position:
			 Intent intentMap = new Intent(mFrameActivity,AddressMapActivity.class);
			 intentMap.putExtra("positionlat", positionlat);
			 intentMap.putExtra("positionlng", positionlng);
			 intentMap.putExtra("address", address);
			 startActivityForResult(intentMap, entp_position);
			 break;
		 case R.id.et_entp_light_spot: //公司福利
			 Intent intentEntpWeal = new Intent(mFrameActivity,EntpWealActivity.class);
			 // Once the record has loaded, the welfare picker gets a copy of it. After an earlier
			 // pick (size not "-1"), entpWeals in that copy is replaced by the newly chosen keys.
			 if (map != null) {
				 ParamsMap sMap = new ParamsMap();
				 sMap.putAllObjects(map);
				 if (!"-1".equals(size)) {
					 sMap.put("entpWeals", weals);
				 }
				 intentEntpWeal.putExtra("sMap", sMap);
			 }
			 startActivityForResult(intentEntpWeal, entp_weal);
			 break;
		 case R.id.et_entp_desc: //公司描述
			 Intent intent = new Intent(mFrameActivity,EntpDescriptionActivity.class);
			 intent.putExtra("entpMeassage", entpMeassage);
			 startActivityForResult(intent, entp_desc);
			 break;
		 default:
			 break;
		 }
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch needs its picker's specific result code. Any other code, such as a cancel
		// (0), leaves the form unchanged.
		if (requestCode == entp_type && resultCode == entp_type) {
			String EntpNature = data.getStringExtra("EntpNature");
			entpNatureNum = data.getStringExtra("EntpNatureNum");
			et_entp_type.setText(EntpNature);
		} else if (requestCode == entp_industry && resultCode == 50) {
			supIndustry = data.getStringExtra("key");
			String supIndustryStr = data.getStringExtra("value");
			subIndustry = data
					.getStringExtra("keyNext");
			String subIndustryStr = data
					.getStringExtra("valueNext");
			et_entp_industry_name.setText(subIndustryStr);
	    } else if (requestCode == entp_comp_scale && resultCode == entp_comp_scale) {
			String EntpCompScale = data.getStringExtra("EntpCompScale");
			entpCompScaleNum = data.getStringExtra("EntpCompScaleNum");
			et_entp_all_people.setText(EntpCompScale);
	    } else if (requestCode == entp_city && resultCode == 100) {
			// The city is only placed in the field. Its text is what save sends as entpCity.
			String city = data.getStringExtra("city");
			et_entp_city.setText(city);
	    } else if (requestCode == entp_desc && resultCode == 100) {
			entpMeassage = data.getStringExtra("entpMeassage");
			et_entp_desc.setText(entpMeassage);
			
	    } else if (requestCode == entp_weal && resultCode == 50) {
			// Rebuilds weals from the picker map's keys, with commas between them. Keys a, b and c
			// give "a,b,c", because the counter i detects the last entry and skips its comma. The
			// label shows size as the picker returned it.
			weals = "";
	    	size = data.getStringExtra("size");
	    	ParamsMap resultMap = (ParamsMap) data.getSerializableExtra("map");
	    	et_entp_light_spot.setText("已选择" + size + "项");
			Map<String, String> map = resultMap.toStringMap();
			int i = 0;
			for (Map.Entry<String, String> entry : map.entrySet()) {
				i++;
				if (i == map.size()) {
					weals += entry.getKey();
				} else {
					weals += entry.getKey() + ",";
				}
			}
	    } else if (requestCode == entp_position && resultCode ==70){
	    	positionlat = data.getStringExtra("positionlat");
			positionlng = data.getStringExtra("positionlng");
			address = data.getStringExtra("address");
			// The field text changes only for a non-empty address. The three position fields take
			// whatever was returned.
			if(!StringUtils.isEmpty(address)){
				et_entp_position.setText(address);
			}
	    } 
		}
	
	/**
	 * Checks all five values independently, so each empty one gets its own error tip. Returns true
	 * if at least one was empty.
	 */
	private boolean judgeEmpty(String entp_simple_name, String entp_all_name, String entp_email, String entp_city, String entp_position) {
		boolean empty = false;
		if (StringUtils.isEmpty(entp_simple_name)) {
			et_entp_simple_name.showErrorTip();
			empty = true;
		}
		if (StringUtils.isEmpty(entp_all_name)) {
			et_entp_all_name.showErrorTip();
			empty = true;
		} if (StringUtils.isEmpty(entp_email)) {
			et_entp_email.showErrorTip();
			empty = true;
		} if (StringUtils.isEmpty(entp_city)) {
			et_entp_city.showErrorTip();
			empty = true;
		} if (StringUtils.isEmpty(entp_position)) {
			et_entp_position.showErrorTip();
			empty = true;
		} 
		return empty;
	}
	
	/**
	 * Calls saveForm off the UI thread and keeps its map in result; onPostExecute then reports on
	 * the UI thread. The Void argument passed there is unused, and the stored field is what gets
	 * checked.
	 */
	private class SaveEntpTask extends AsyncTask<Void, Void, Void> {
		private ParamsMap saveParams;
		private Map<String, Object> result;
		
		public SaveEntpTask(ParamsMap smap) {
			this.saveParams = smap;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (saveParams != null) {
				result = mEditEnterpriseAdapter.saveForm(saveParams);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			onSaveResult(result);
		}

		protected void onSaveResult(Void result) {
			if (dialogDaveData != null) {
				dialogDaveData.dismiss();
			}
			// A null map from saveForm is shown as a network failure. Otherwise "success" decides
			// between closing with result 100 and showing the server's "msg".
			if (this.result != null) {
				boolean success = DataUtils.toBoolean(this.result.get("success"));
				if (success) {
					ToastUtil.show(mFrameActivity, "保存成功", 0);
					mFrameActivity.setResult(100);
					mFrameActivity.finish();
				} else {
					String msg = DataUtils.toStr(this.result.get("msg"));
					ToastUtil.show(mFrameActivity, msg, 0);
				}
			} else {
				ToastUtil.show(mFrameActivity, "保存失败,请检查网路信息", 0);
			}
		}
		
	}
	
}
