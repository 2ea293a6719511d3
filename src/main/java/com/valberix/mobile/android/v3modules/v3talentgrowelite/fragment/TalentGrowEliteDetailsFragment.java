/*
 * Detail screen for one elite camp activity, with a register button. After ActivityDetailHolder
 * binds the detail data, userRegType is stored for the register models, and for signed-in users a
 * background check switches the button to 已报名 when they are already registered. A tap sends guests
 * to login; for others it disables the button, registers for the activityId and re-enables the
 * button on failure, showing a toast in either case.
 */
package com.valberix.mobile.android.v3modules.v3talentgrowelite.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.model.adapter.ActivityDetailHolder;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.model.bpo.ActivityRegistCheckModel;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.model.bpo.ActivityRegisterModel;

import java.util.Map;

/**
 * 精英集训营 活动详情：封面、名称、开始时间，报名
 */
public class TalentGrowEliteDetailsFragment extends BaseFrameFragment {

	/**
	 * Lazily built plane data adapter, whose bound data onAfterBindPlaneDate reads through
	 * getPlaneData.
	 */
	private ActivityDetailHolder detailHolder;
	private TextView tv_regist;

	@Override
	protected int getLayout() {
		return R.layout.v3_talent_grow_elite_details;
	}

	@Override
	protected void initWidget(View view) {
		tv_regist = (TextView) view.findViewById(R.id.details_regist_id);
		tv_regist.setOnClickListener(this);
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (detailHolder == null) {
			detailHolder = new ActivityDetailHolder(this);
		}
		return detailHolder;
	}

	@Override
	protected void onAfterBindPlaneDate() {
		// The register models read userRegType ("0" talent / else HR) from the activity params.
		storeParamActivity("userRegType", DataUtils.getString(getPlaneData(), "userRegType"));
		// Guests skip the check, so the button stays active and a tap leads to login.
		if (LoginHelper.isLoggedIn()) {
			new HandlerTask() {
				Map<String, Object> result;

				@Override
				protected void doWork() {
					// activityId comes from the params the detail activity stored from its intent.
					result = new ActivityRegistCheckModel(mFrameActivity).checkRegistration(getParamStringActivity("activityId"));
				}

				@Override
				protected void onMessage() {
					// as on the campus detail: content "1" means registered
					if (result != null && DataUtils.toBoolean(result.get("success")) && "1".equals(DataUtils.toStr(result.get("content")))) {
						setRegisted();
					}
				}
			}.execute();
		}
	}

	/**
	 * Disabling the button stops a second register request from starting.
	 */
	private void setRegisted() {
		tv_regist.setText("已报名");
		tv_regist.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.details_regist_id) {
			super.onClick(v);
			return;
		}
		if (!LoginHelper.isLoggedIn()) {
			LoginHelper.startLoginActivity(mFrameActivity);
			return;
		}
		// Disabled before the request, so repeated taps cannot send duplicate registrations while
		// it runs.
		tv_regist.setEnabled(false);
		new HandlerTask() {
			Map<String, Object> result;

			@Override
			protected void doWork() {
				result = new ActivityRegisterModel(mFrameActivity).register(getParamStringActivity("activityId"), "");
			}

			@Override
			protected void onMessage() {
				// Only an explicit success locks the button; a null result or success false
				// re-enables it so the user can retry.
				if (result != null && DataUtils.toBoolean(result.get("success"))) {
					setRegisted();
				} else {
					tv_regist.setEnabled(true);
				}
				// Shows 报名失败 when there is no result, and otherwise the server's msg as returned,
				// whether the call succeeded or failed.
				ToastUtil.show(mFrameActivity, result == null ? "报名失败" : DataUtils.toStr(result.get("msg")), Toast.LENGTH_SHORT);
			}
		}.execute();
	}
}
