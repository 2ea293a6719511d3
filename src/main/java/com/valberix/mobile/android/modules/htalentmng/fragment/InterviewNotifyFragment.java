/*
 * Builds an interview-notice form and submits it in the background. The contact person and phone
 * fields are prefilled from the current user's code and key, and the post fields come from
 * activity params. Tapping the post field opens InterviewSelectPostActivity, whose result rewrites
 * the post name and postId. Tapping the time field opens a date-time picker that writes formatted
 * text. The header send button checks the required fields, parses that text back with the same
 * pattern, splits it into numeric parts, and hands a parameter map to the model's submit. On
 * success it closes the activity.
 */
package com.valberix.mobile.android.modules.htalentmng.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.widget.datepicker.DateTimePicker;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.modules.htalentmng.activity.InterviewSelectPostActivity;
import com.valberix.mobile.android.modules.htalentmng.interview.view.InterviewNotifyModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class InterviewNotifyFragment extends BaseFrameFragment {
	/**
	 * Created lazily in getPlaneDataAdapter; the submit task skips the request entirely while this
	 * is still null.
	 */
	private InterviewNotifyModel interviewNotifyDataAdapter;
	private EditText mPostName;
	private EditText mInterviewTime;
	private EditText mInterviewAddr;
	private EditText mContactPerson;
	private EditText mContactTel;
	private EditText mMark;
	/**
	 * Starts as the activity's "postId" param and is replaced by each post-selection result; it is
	 * sent as "postId" on submit.
	 */
	private String postId;
	@Override
	protected int getLayout() {
		return R.layout.hr_interview_notify_layout;

	}

	@Override
	protected void initWidget(View container) {
		initHead();
		initViews(container);
	}

	private void initViews(View container) {
		mPostName = (EditText) container
				.findViewById(R.id.et_interview_postname);
		mInterviewTime = (EditText) container
				.findViewById(R.id.et_interview_time);
		mInterviewAddr = (EditText) container
				.findViewById(R.id.et_interview_addr);
		mContactPerson = (EditText) container
				.findViewById(R.id.et_interview_contact_person);
		mContactTel = (EditText) container
				.findViewById(R.id.et_interview_contact_tel);
		mMark = (EditText) container.findViewById(R.id.et_interview_mark);

		// Defaults only; the user can overwrite both contact fields before sending.
		mContactPerson.setText(BaseApplication.getCurrentUserCode());
		String userMobile = BaseApplication.getCurrentUserKey();
		mContactTel.setText(userMobile);

		postId = mFrameActivity.getParamString("postId");
		String sendPostName = mFrameActivity.getParamString("sendPostName");
		mPostName.setText(sendPostName);

		mPostName.setOnClickListener(this);
		mInterviewTime.setOnClickListener(this);

	}

	private void initHead() {
		mFrameActivity.getHeadFragment().setVisibility(R.id.right_text_btn,
				View.VISIBLE);
		mFrameActivity.getHeadFragment().setText(R.id.right_text_btn, "发送");
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(
				new SendClickListener(this));
	}

	private class SendClickListener extends DefaultToolbarClickListener {
		BaseFrameFragment fragment;

		public SendClickListener(BaseFrameFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onOption6Click(View paramView) {
			// Only post name, time, address and phone are required; contact person and remarks may
			// be empty.
			if (!isFormComplete()){
				ToastUtil.show(mFrameActivity, "请填写完整", Toast.LENGTH_SHORT);
				return;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			String time = mInterviewTime.getText().toString();
			// This pattern must stay identical to the one in setInterviewTime, or text written by
			// the picker will fail to parse here.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
			try {

				// Text that does not match the pattern throws ParseException, which shows the same
				// toast and submits nothing.
				Date data = sdf.parse(time);

				Calendar mCalendar = new GregorianCalendar();
				mCalendar.setTime(data);
				int year = mCalendar.get(Calendar.YEAR);
				// Calendar months are zero-based, so March reads as 2 and is sent as 3.
				int month = mCalendar.get(Calendar.MONTH) + 1;
				int day = mCalendar.get(Calendar.DAY_OF_MONTH);
				// Only the hour is sent; for "14时30分" interviewHour is 14 and the minutes are
				// dropped.
				int hours = mCalendar.get(Calendar.HOUR_OF_DAY);

				map.put("postName", mPostName.getText().toString());
				map.put("interviewYear", year);
				String resumeId = mFrameActivity.getParamString("resumeId");
				map.put("resumeId", resumeId);
				map.put("interviewMonth", month);
				map.put("interviewDay", day);
				map.put("interviewHour", hours);
				map.put("iviewPlace", mInterviewAddr.getText().toString());
				map.put("iviewContacts", mContactPerson.getText().toString());
				map.put("iviewPhone", mContactTel.getText().toString());
				map.put("remarks", mMark.getText().toString());
				// These three values come straight from the activity params and are passed through
				// unchecked.
				map.put("chanceId", mFrameActivity.getParamString("chanceId"));
				map.put("telentId", mFrameActivity.getParamString("telentId"));
				map.put("name",mFrameActivity.getParamString("name"));
				map.put("postId", postId);
				// Each valid tap starts a new task with its own map.
				new SubmitInterviewTask(map).execute();
			} catch (ParseException e) {
				e.printStackTrace();
				ToastUtil.show(mFrameActivity, "请填写完整", Toast.LENGTH_SHORT);
			}
		}


		/**
		 * TextUtils.isEmpty treats both null and "" as empty; whitespace-only text counts as
		 * filled.
		 */
		private boolean isFormComplete(){
			return !TextUtils.isEmpty(mPostName.getText().toString()) && !TextUtils.isEmpty(mInterviewTime.getText().toString())
					&& !TextUtils.isEmpty(mInterviewAddr.getText().toString())&& !TextUtils.isEmpty(mContactTel.getText().toString());
		}
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (interviewNotifyDataAdapter == null)
			interviewNotifyDataAdapter = new InterviewNotifyModel(this);
		return interviewNotifyDataAdapter;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.et_interview_postname:
			Intent intent = new Intent(mFrameActivity,
					InterviewSelectPostActivity.class);
			// InterviewSelectPostFragment answers with result code 100 and the chosen post's
			// extras.
			startActivityForResult(intent, 100);
			break;
		case R.id.et_interview_time:

			DateTimePicker picker = new DateTimePicker(getActivity(),
					System.currentTimeMillis());
			picker.setOnDateSelectedListener(new DateTimePicker.OnDateSelectedListener() {
				@Override
				public void onDateSelected(AlertDialog dialog, long date) {
					setInterviewTime(date);
				}
			});
			picker.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-null returned intent is treated as a post selection; neither code is examined.
		if (data != null) {
			String jobWanted = "";
			String company = data.getStringExtra("company");
			String postName = data.getStringExtra("postName");
			// If the result carries no "postId" extra, postId becomes null.
			postId = data.getStringExtra("postId");

			// A trimmed company longer than five characters is cut to five plus "...". For
			// example, company "ABCDEFG" with post "Dev" gives "ABCDE...Dev". A company of five or
			// fewer characters is left out, giving just "Dev".
			if (!TextUtils.isEmpty(company)&&company.trim().length() > 5) {
				jobWanted += company.trim().substring(0, 5);
				jobWanted += "...";
			}

			if (!TextUtils.isEmpty(postName)) {
				jobWanted += postName;
			}
			mPostName.setText(jobWanted);
		}
	}

	/**
	 * Formats the picker's epoch milliseconds in the formatter's default time zone into the text
	 * that onOption6Click parses.
	 */
	protected void setInterviewTime(long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		String dateString = formatter.format(date);
		mInterviewTime.setText(dateString);

	}
	
	/**
	 * 提交面试通知操作
	 */
	private class SubmitInterviewTask extends
			AsyncTask<Void, Void, Void> {

		private boolean submitting = false;
		private Map<String, Object> requestParams;
		private Map<String, Object> result;
		
		public SubmitInterviewTask(Map<String, Object> map) {
			requestParams = map;
		}
		
		@Override
		protected Void doInBackground(Void... params) {

			// Runs off the main thread; if either reference is null, result stays null and
			// onPostExecute does nothing.
			if (interviewNotifyDataAdapter != null
					&& requestParams != null) {
				result = interviewNotifyDataAdapter
						.submit(requestParams);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// A null result leaves the form open with no message. Otherwise the server's "msg" is
			// shown and the activity closes only when "success" is true.
			if (this.result != null) {
				boolean success = DataUtils.toBoolean(this.result
						.get("success"));
				String msg = DataUtils.toStr(this.result.get("msg"));
				ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				if (success) {
					mFrameActivity.finish();
				}
			}
			
		}

	}
}
