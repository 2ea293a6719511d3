/*
 * Bottom action bar for a resume detail screen that picks which buttons appear from user and
 * company status read from the host activity's parameters. The panel starts hidden in initWidget
 * and becomes visible only in actCallback, after initLayout has chosen one of three states:
 * circle-user buttons, the HR contact buttons, or a notice explaining why contact is blocked.
 * onClick sends each tap to a dialog, an activity launch or a task that asks ResumeDetailAdapter
 * to mark the resume suitable or unsuitable and then shows the returned message as a toast.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.dialog.AlertDialog2;
import com.valberix.mobile.android.modules.user.data.bean.UserInfo;
import com.valberix.mobile.android.modules.htalentmng.activity.PushTalentActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrInterviewActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch.adapter.ResumeDetailAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;

import java.util.Map;

/**
 * 用人部门查看简历详情界面fragment底部，根据简历不同状态，底部显示不同按钮
 */
public class HrSeeTalentResumeDetailBottomFragment extends BaseFrameFragment
		implements ActCallbackListener {
	/**
	 * Notice shown instead of buttons when the company lacks approval or an open posting;
	 * initLayout sets its text.
	 */
	private TextView tv_no_sure_text;
	private ImageView icon_jiaoyin;
	/**
	 * Root of the whole bottom panel, kept GONE until actCallback runs so no buttons show before
	 * the state is decided.
	 */
	private View ll_resume_bottom;
	private View ll_circle_user;
	private View fl_audit_access;

	/**
	 * @see BaseFrameFragment#getLayout()
	 */
	@Override
	protected int getLayout() {
		return R.layout.v2_hr_see_resume_detail_bottom;
	}

	/**
	 * Built with this fragment as its callback listener; both mark tasks take their result map
	 * from it.
	 */
	private ResumeDetailAdapter adapter;

	/**
	 * @see BaseFrameFragment#initDataAdapter()
	 */
	@Override
	protected void initDataAdapter() {
		// The guard keeps one adapter if the framework calls this hook more than once.
		if (adapter == null) {
			adapter = new ResumeDetailAdapter(this);
		}
	}

	/**
	 * @see BaseFrameFragment#initWidget(android.view.View)
	 */
	@Override
	protected void initWidget(View root) {

		ViewUtil.findAndBindClick(root, R.id.ll_call_layout, this);
		ViewUtil.findAndBindClick(root, R.id.ll_tuijian_layout, this);
		ViewUtil.findAndBindClick(root, R.id.ll_tongzhi_layout, this);
		ViewUtil.findAndBindClick(root, R.id.ll_buheshi_layout, this);
		ViewUtil.findAndBindClick(root, R.id.ll_chat_layout, this);
		ll_resume_bottom = root.findViewById(R.id.ll_resume_bottom);
		ll_resume_bottom.setVisibility(View.GONE);
		icon_jiaoyin = (ImageView) root.findViewById(R.id.icon_jiaoyin);
		tv_no_sure_text = (TextView) root.findViewById(R.id.tv_no_sure_text);
		ViewUtil.findAndBindClick(root, R.id.fl_circle_user_heshi, this);
		ViewUtil.findAndBindClick(root, R.id.fl_circlr_user_buheshi, this);
		ll_circle_user = root.findViewById(R.id.ll_circle_user);
		fl_audit_access = root.findViewById(R.id.fl_audit_access);
	}

	/**
	 * @see BaseFrameFragment#onAfterBindPlaneDate()
	 */
	@Override
	protected void onAfterBindPlaneDate() {
		super.onAfterBindPlaneDate();

	}

	/**
	 * Picks the panel state from activity parameters, where "1" means approved or active. A circle
	 * user whose chanceSource is "6" gets the circle buttons whatever the company status. Everyone
	 * else needs video or certificate approval plus hrPubPostSt "1". Example: entpVdPsSt "0",
	 * entpCertPsSt "1", hrPubPostSt "0" shows the notice that an open posting is needed to contact
	 * the talent.
	 */
	private void initLayout() {
		String entpVdPsSt = DataUtils.toStr(getParamActivity("entpVdPsSt"));
		String entpCertPsSt = DataUtils.toStr(getParamActivity("entpCertPsSt"));
		String hrPubPostSt = DataUtils.toStr(getParamActivity("hrPubPostSt"));
		String chanceSource = DataUtils.toStr(getParamActivity("chanceSource"));// 圈子
		// Stays 0 when no user is logged in, which sends the flow into the non-circle branch.
		int isCircleUser = 0;
		UserInfo user = BaseApplication.getCurrentUser();
		if (user != null) {
			isCircleUser = user.getIsCircleUser();
		}
		if (isCircleUser == 1) {
			if (chanceSource != null && "6".equals(chanceSource)) {
				showCircleButtom();
			} else {
				if ("1".equals(entpVdPsSt) || "1".equals(entpCertPsSt)) {
					if ("1".equals(hrPubPostSt)) {
						showHrButtom();
					} else {
						tv_no_sure_text.setText("有招聘中的职位才能联系TA");
						showNoAuditAccess();
					}
				} else {
					showNoAuditAccess();
					tv_no_sure_text.setText("企业认证通过才能选人才");

				}
			}
		} else {// 用人
			if ("1".equals(entpVdPsSt) || "1".equals(entpCertPsSt)) {
				if ("1".equals(hrPubPostSt)) {
					showHrButtom();
				} else {
					tv_no_sure_text.setText("有招聘中的职位才能联系TA");
					showNoAuditAccess();
				}
			} else {
				showNoAuditAccess();
				tv_no_sure_text.setText("企业认证通过才能选人才");

			}
		}

	}

	private void showCircleButtom() {
		ll_circle_user.setVisibility(View.VISIBLE);
		fl_audit_access.setVisibility(View.GONE);
		tv_no_sure_text.setVisibility(View.GONE);
	}

	/**
	 * Hides both button groups and shows only the notice; the caller sets the text either before
	 * or after this call.
	 */
	private void showNoAuditAccess() {
		fl_audit_access.setVisibility(View.GONE);
		tv_no_sure_text.setVisibility(View.VISIBLE);
		ll_circle_user.setVisibility(View.GONE);
	}

	private void showHrButtom() {
		fl_audit_access.setVisibility(View.VISIBLE);
		tv_no_sure_text.setVisibility(View.GONE);
		ll_circle_user.setVisibility(View.GONE);
	}

	/**
	 * @see BaseFrameFragment#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		UserInfo loginUser = BaseApplication.getCurrentUser();
		// Every click is ignored while no user is logged in.
		if (loginUser != null) {
			BaseApplication.getCurrentUser().getAuthProcessStatus();
			super.onClick(v);
			switch (v.getId()) {
			case R.id.ll_call_layout:
				callPhone();
				break;
			case R.id.ll_tuijian_layout:
				tuiJian();
				break;
			case R.id.ll_buheshi_layout:
				buHeShi();
				break;
			case R.id.ll_chat_layout: {
				String nimAccid = getParamStringActivity("nimAccid");
				String userName = getParamStringActivity("userName");
				ChatSessionLauncher.launch(mFrameActivity, nimAccid, userName);
			}
				break;
			case R.id.ll_tongzhi_layout: {
				// Also stored in the field, so the last resume id opened from the panel is kept.
				resumeId = getParamStringActivity("resumeId");
				String userId = getParamStringActivity("userId");
				String chanceId = getParamStringActivity("chanceId");
				String postId = getParamStringActivity("postId");
				String postName = getParamStringActivity("postName");
				// Passes the resume, user, chance and post identifiers on to the interview screen
				// for this candidate.
				Intent intent = new Intent(mFrameActivity,
						HrInterviewActivity.class);
				intent.putExtra("resumeId", resumeId);
				intent.putExtra("userId", userId);
				intent.putExtra("chanceId", chanceId);
				intent.putExtra("postName", postName);
				intent.putExtra("postId", postId);
				startActivity(intent);
			}
				break;
			case R.id.fl_circle_user_heshi:
				heShi();
				break;
			case R.id.fl_circlr_user_buheshi:
				buHeShi();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Resume id read by the interview-notice or recommend click; each of those clicks overwrites
	 * it.
	 */
	private String resumeId;

	private void heShi() {
		heShiTask();
	}

	/**
	 * Recommending requires hrPubCircleSt "1"; otherwise a dialog tells the user to create the
	 * circle and department accounts first.
	 */
	private void tuiJian() {
		String hrPubCircleSt = DataUtils.toStr(getParamActivity("hrPubCircleSt"));
		if ("1".equals(hrPubCircleSt)) {
			Intent intent = new Intent(getActivity(), PushTalentActivity.class);
			String chanceId = "";
			resumeId = getParamStringActivity("resumeId");
			intent.putExtra("chanceId", chanceId);
			intent.putExtra("resumeId", resumeId);
			// chanceId is always the empty string here, so whether the activity starts depends
			// only on StringUtils.isEmpty(resumeId).
			if (!(StringUtils.isEmpty(resumeId) && StringUtils
					.isEmpty(chanceId))) {
				startActivity(intent);
			}
		} else {
			AlertDialog2 dialog = new AlertDialog2(mFrameActivity);
			dialog.init();
			dialog.setTitle("无法推荐给用人部门");
			dialog.setMessage("您还未创建圈子和用人部门的账号，请先到“我-企业圈子”里创建");
			dialog.setNegativeButton("确定", this);
			dialog.show();

		}
	}

	/**
	 * Holds the latest not-suitable confirmation dialog; the call and recommend dialogs stay local
	 * variables.
	 */
	private AlertDialog2 dialog;

	/**
	 * 拨打电话
	 */
	private void callPhone() {
		final String phoneNumber = getParamStringActivity("talentPhone");
		String dUserName = getParamStringActivity("talentName");
		AlertDialog2 dialog = new AlertDialog2(mFrameActivity);
		dialog.init();
		// Without a number the dialog offers only cancel, so no call intent is ever built from an
		// empty number.
		if (StringUtils.isEmpty(phoneNumber)) {
			dialog.setTitle(dUserName);
			dialog.setMessage("暂无联系方式");
			dialog.setNegativeButton("取消", this);
		} else {
			dialog.setTitle(dUserName);
			dialog.setNegativeButton("取消", this);
			dialog.setMessage(phoneNumber);
			dialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly rather than opening the dialer, which
					// Android allows only with the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phoneNumber));
					// 以新任务启动拨号界面
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
		}
		dialog.show();
	}

	/**
	 * Asks for confirmation first; only the positive button starts the request, and the message
	 * tells the user where not-suitable resumes can be found later.
	 */
	private void buHeShi() {
		dialog = new AlertDialog2(mFrameActivity);
		dialog.init();
		dialog.setTitle("确认简历不合适吗?");
		dialog.setMessage("不合适的简历请到\"我-简历管理\"中查找");
		dialog.setNegativeButton("取消", this);
		dialog.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				buHeShiTask();
			}
		});
		dialog.show();
	}

	private void buHeShiTask() {
		// doWork fills result and onComplete reads it; if adapter is null the result stays null
		// and the fixed failure toast is shown.
		new BackgroundTask() {
			private Map<String, Object> result;

			@Override
			protected void doWork() {
				if (adapter != null) {
					result = adapter.markUnsuitable();
				}
			}

			@Override
			protected void onComplete() {
				// The message from the result map is shown whatever its success flag says; the
				// fixed failure text appears only when no map came back.
				if (result != null) {
					boolean isSuc = DataUtils.toBoolean(result.get("success"));
					String msg = DataUtils.toStr(result.get("msg"));
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				} else {
					ToastUtil.show(mFrameActivity, "标记为不合适失败",
							Toast.LENGTH_SHORT);
				}
			}

		}.execute();
	}

	private void heShiTask() {
		// Same flow as buHeShiTask but through HandlerTask, where onMessage reads the map that
		// doWork stored.
		new HandlerTask() {
			private Map<String, Object> result;

			@Override
			protected void onMessage() {
				if (result != null) {
					boolean isSuc = DataUtils.toBoolean(result.get("success"));
					String msg = DataUtils.toStr(result.get("msg"));
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				} else {
					ToastUtil.show(mFrameActivity, "标记为合适失败",
							Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void doWork() {
				result = adapter.markSuitable();
			}

		}.execute();
	}

	/**
	 * @see com.valberix.mobile.android.common.callback.ActCallbackListener#actCallback(boolean,
	 *      java.lang.Object)
	 */
	@Override
	public void actCallback(boolean isSuccess, Object data) {
		// Both arguments are ignored: each callback works out the panel state again from the
		// current parameters and then shows the panel.
		initLayout();
		ll_resume_bottom.setVisibility(View.VISIBLE);
	}
}
