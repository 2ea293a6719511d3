/*
 * Lists candidate resumes page by page from an HrChanceListModel built once in initContext,
 * filling thirteen fields per row. After the base class fills a row, getView wires a call button
 * that opens a dialog and can dial the candidate's mobile. It also hides the applied-post line
 * when postName is empty and applies the log expand and collapse handling.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.widget.dialog.AlertDialog2;
import com.valberix.mobile.android.v2modules.v2hrmy.chance.list.HrChanceListModel;

import java.util.List;
import java.util.Map;

/**
 * Description: 企业人才推荐列表适配器
 * 
 */
public class ResumeManageModel extends DataListAdapter {

	

	
	private HrChanceListModel talentRepository;
	public ResumeManageModel(Fragment paramFragment) {
		super(paramFragment);
	}

	/**
	 * Thirteen keys matched by index to the thirteen ids in fetchToIds.
	 */
	@Override
	protected String[] fetchFromKeys() {
		return new String[] { 
				"s_talPic", 
				"talName",
				"sexImage",
				"postName",
				"talNowPosition",
				"talPost",
				"s_talSalary",
				"s_talWorkcity",
				"recommendLog",
				"s_createTime",
				"s_reserveTime",
				"s_talEduBackground",
				"stateICon"
				};
	}

	@Override
	protected int[] fetchToIds() {
		return new int[] { 
			  R.id.talent_item_iv_image,
			  R.id.talent_item_name,
			  R.id.talent_item_sex_image,
			  R.id.tv_throw_post,
			  R.id.talent_item_cur_post,
			  R.id.talent_item_exp_post,
			  R.id.talent_item_exp_salary,
			  R.id.talent_item_exp_jobaddr,
			  R.id.talent_item_logs,
			  R.id.talent_item_date,
			  R.id.talent_tv_deal_date,
			  R.id.talent_exception,
			  R.id.talent_item_status_image
    };
	}

	@Override
	protected int fetchLayoutRes() {
		return R.layout.v2_hr_my_resume_manage_layout;
	}

	/**
	 * Looks up the row's call button, log text and two layout lines before binding; any exception
	 * from binding is dropped so the row is still returned.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		try {
			final View talBtn = v.findViewById(R.id.btn_item_telcall);
			final View logView = v.findViewById(R.id.talent_item_logs);
			View ll_deal_with = v.findViewById(R.id.ll_text4_layout);
			final View ll_text5_layout=v.findViewById(R.id.ll_text5_layout);
 
			bindTelCall(position, talBtn);
			updateNameVisibility(position,ll_text5_layout);
			bindLogToggle(position, null, logView,ll_deal_with);
		} catch (Exception e) {

		}
		return v;
	}
 /**
  * Hides the line holding the applied post when postName is empty after DataUtils.toStr and shows
  * it otherwise, so a reused row view never keeps the previous row's visibility.
  */
 private void updateNameVisibility(int position, View ll_text5_layout) {
		if(ll_text5_layout!=null){
			Object obj=this.getItem(position);
			if(obj instanceof Map){
			 String postName=DataUtils.toStr(((Map<String,Object>)obj).get("postName"));
				if(StringUtils.isEmpty(postName)){
					ll_text5_layout.setVisibility(View.GONE);
				}else{
					ll_text5_layout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * The mobile number and name are read at bind time and captured by the listener, so a click
	 * uses the values of the row this view was last bound to.
	 */
	private void bindTelCall(int position, final View telBtn) {
		if (telBtn != null) {
			Object obj=this.getItem(position);
			if(obj instanceof Map){
				final  String talMobile=DataUtils.toStr(((Map<String,Object>)obj).get("talMobile"));
				final String talName=DataUtils.toStr(((Map<String,Object>)obj).get("talName"));
				telBtn.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
 						callTalent(talMobile,talName);
					}
				});
			}
		}
	}

	/**
	 * When both views are given, it first collapses the log, hides the toggle and ll_deal_with and
	 * sets the collapsed arrow, then showLogs reveals the toggle and ll_deal_with for rows with
	 * log text. One listener on both the toggle and the log flips the log between gone and visible
	 * and swaps the arrow to match.
	 */
	private void bindLogToggle(int position, final View logbtn, final View logView,View ll_deal_with) {
		if (logView != null && logbtn != null) {
			logView.setVisibility(View.GONE);
			logbtn.setVisibility(View.GONE);
			ll_deal_with.setVisibility(View.GONE);
			logbtn.setBackgroundResource(R.drawable.arrow1);
			showLogs(position, logbtn,ll_deal_with);
			View.OnClickListener listener=new View.OnClickListener() {

				public void onClick(View v) {

					int visible = logView.getVisibility();
					if (visible == View.GONE) {
						logView.setVisibility(View.VISIBLE);
						logbtn.setBackgroundResource(R.drawable.arrow2);
					} else {
						logView.setVisibility(View.GONE);
						logbtn.setBackgroundResource(R.drawable.arrow1);
					}
				}
			};
			logbtn.setOnClickListener(listener);
			logView.setOnClickListener(listener);
		}
	}

	
	/**
	 * A log counts only when recommendLog is non-blank after trimming, so a whitespace-only log
	 * keeps the toggle hidden.
	 */
	private void showLogs(int position, View logbtn,View ll_deal_with) {
		Object obj = this.getItem(position);
		if (obj instanceof Map) {
			String logs= DataUtils.toStr(((Map<String, Object>) obj).get("recommendLog"));
			if ( (logs != null && !TextUtils.isEmpty(logs.trim()))) {
				if(logbtn!=null){
					logbtn.setVisibility(View.VISIBLE);
					ll_deal_with.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * Does nothing when the number is empty; the dialog title is the candidate's name, or a fixed
	 * dialling title when the name is null, and the cancel button gets a listener with an empty
	 * body.
	 */
	private void callTalent(final String talMobile, String dUserName) {
		if (!TextUtils.isEmpty(talMobile)) {
			if (dUserName == null) {
				dUserName = "拨打电话";
			}
			AlertDialog2 a2 = new AlertDialog2(context);
			a2.build();
			View.OnClickListener faker = new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			};

			if (StringUtils.isEmpty(talMobile)) {
				a2.setTitle(dUserName);
				a2.setMessage("暂无联系方式");
				a2.setNegativeButton("取消", faker);

			} else {
				a2.setTitle(dUserName);
				a2.setNegativeButton("取消", faker);
				a2.setMessage(talMobile);
				a2.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						 
						// ACTION_CALL dials straight away and needs the CALL_PHONE permission, and
						// FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + talMobile));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}

				});
			}
			a2.show();
		}
	}

	
	@Override
	protected void initContext(Context context) {
		if(talentRepository==null){
			talentRepository=new HrChanceListModel(context);
		}
	}

	@Override
	protected List<Map<String, Object>> fetchSourceData() {
		 return talentRepository.loadFirstPage();
	}

	@Override
	protected List<Map<String, Object>> fetchMoreData() {
		return talentRepository.loadNextPage();
	}


}
