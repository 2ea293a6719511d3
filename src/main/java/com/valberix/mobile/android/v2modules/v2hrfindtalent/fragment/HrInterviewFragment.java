/*
 * Collects an interview notice (post, date and time, address, contact person and phone, and a
 * remark) and submits it through InterviewAdapter when the header's option-6 button is tapped. The
 * post and address are picked in other screens started with request code 100 and come back through
 * onActivityResult with result codes 101 and 70. The send flag blocks further submissions until
 * the task reports back, and a successful send sets result 101 on the host activity and closes it.
 * getInterViewMap turns the form into request parameters and splits the picked time into year,
 * month, day and hour.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.SimpleActHeadOperateListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemEditText;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.modules.hpost.activity.AddressMapActivity;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.adapter.InterviewAdapter;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSelectPostActivity;

import java.util.Map;

public class HrInterviewFragment extends BaseFrameFragment {
    protected SelectItemText st_interview_post;
    protected SelectItemText st_interview_time;
    protected SelectItemEditText st_interview_address;
    protected SelectItemEditText st_interview_contact_people;
    protected SelectItemEditText st_interview_contact_phone;
    protected EditText et_text_desc;
    protected InterviewAdapter adapter;
    /**
     * Set from the host activity's params in initWidget and passed to the post selection screen so
     * it can show the current post.
     */
    private String postId;
    /**
     * True while no submission is in flight; the click listener sets it to false and onMessage
     * sets it back to true whatever the outcome.
     */
    private boolean send = true;

    @Override
    protected void initDataAdapter() {
        // The adapter is created only once, so a later call keeps the existing instance.
        if (adapter == null) {
            adapter = new InterviewAdapter(this);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_hr_interview;
    }

    @Override
    protected void initWidget(View view) {
        st_interview_post = (SelectItemText) view.findViewById(R.id.st_interview_post);
        st_interview_time = (SelectItemText) view.findViewById(R.id.st_interview_time);
        st_interview_address = (SelectItemEditText) view.findViewById(R.id.st_interview_address);
        st_interview_contact_people = (SelectItemEditText) view.findViewById(R.id.st_interview_contact_people);
        st_interview_contact_phone = (SelectItemEditText) view.findViewById(R.id.st_interview_contact_phone);
        et_text_desc = (EditText) view.findViewById(R.id.et_text_desc);
        setInterviewPostListener();
        setInterViewAddress();

        CommonHeadFragment headFragment = mFrameActivity.getHeadFragment();
        // Replaces the head fragment's operate listener, so the header's option-6 button now sends
        // the notice.
        headFragment.setOnActHeadOperateListener(new SendInterviewClickListener());
        String postName = getParamStringActivity("postName");
        postId = getParamStringActivity("postId");
        // The first post shown comes from the host activity's params.
        setInterviewName(postName, postId);
        ViewUtil.setSelectListener(st_interview_time, PickerFactory.createDateTimePicker(this));
        // The contact fields are prefilled with the current user's code and key from
        // BaseApplication, each used as both the key and the text.
        st_interview_contact_people.setSelItem(new SelectItemText.SelectItemData(BaseApplication.getCurrentUserCode(), BaseApplication.getCurrentUserCode()));

        st_interview_contact_phone.setSelItem(new SelectItemText.SelectItemData(BaseApplication.getCurrentUserKey(), BaseApplication.getCurrentUserKey()));
    }


    public void setInterviewName(String postName, String postId) {
        st_interview_post.setSelItem(new SelectItemText.SelectItemData(postId, postName));
    }

    private void setInterViewAddress() {
        st_interview_address.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
            @Override
            public void onNextClick(View v) {
                Intent intentMap = new Intent(mFrameActivity, AddressMapActivity.class);
                intentMap.putExtra("title", "地图定位");
                // The map screen answers with result code 70, handled in onActivityResult.
                startActivityForResult(intentMap, 100);
            }
        });
    }

    private void setInterviewPostListener() {
        st_interview_post.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
            @Override
            public void onLayoutClick(View v) {
                Intent intent = new Intent(mFrameActivity, HrSelectPostActivity.class);
                // The current post id is passed only when it is non-empty.
                if (!StringUtils.isEmpty(postId)) {
                    intent.putExtra("postId", postId);
                }
                startActivityForResult(intent, 100);
            }
        });
    }

    private void sendInterView() {
        // The parameter map is built before the task starts, so doWork only works on this ready
        // map.
        final ParamsMap map = getInterViewMap();
        new HandlerTask() {
            Map<String, Object> result;

            @Override
            protected void doWork() {
                result = adapter.submitInterview(map);
            }

            @Override
            protected void onMessage() {
                // A null result shows a fixed failure toast; otherwise the server's msg is always
                // shown, and only a true "success" closes the screen with result 101.
                if (result != null) {
                    boolean success = DataUtils.toBoolean(result.get("success"));
                    String msg = DataUtils.toStr(result.get("msg"));
                    ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                    if (success) {
                        mFrameActivity.setResult(101);
                        mFrameActivity.finish();
                    }

                } else {
                    ToastUtil.show(mFrameActivity, "发送面试通知失败", Toast.LENGTH_SHORT);
                }
                // Reset on every outcome so the send button works again.
                send=true;
            }
        }.execute();
    }


    private class SendInterviewClickListener extends SimpleActHeadOperateListener {


        @Override
        public void onOption6Click(View v) {
            // Ignores repeated taps while a send is pending.
            if(send){
                send = false;
                sendInterView();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 70 from the map screen supplies the address text, used as both the key and the
        // text of the address field.
        if (requestCode == 100 && resultCode == 70) {
            String positionlat = data.getStringExtra("positionlat");
            String positionlng = data.getStringExtra("positionlng");
            String addrStr = data.getStringExtra("address");
            st_interview_address.setSelItem(new SelectItemText.SelectItemData(addrStr, addrStr));
        }
        // Result 101 from the post selection screen supplies the new post id and name.
        if (requestCode == 100 && resultCode == 101) {
            String postId = data.getStringExtra("postId");
            String postName = data.getStringExtra("postName");
            setInterviewName(postName, postId);
        }
    }


    protected ParamsMap getInterViewMap() {
        String resumeId = getParamStringActivity("resumeId");
        String userId = getParamStringActivity("userId");
        String chanceId = getParamStringActivity("chanceId");
        ParamsMap map = new ParamsMap();
        // resumeid is added only when chanceId is empty, but chanceId itself is always added, even
        // when empty.
        if (StringUtils.isEmpty(chanceId)) {
            map.put("resumeid", resumeId);
        }
        map.put("chanceId", chanceId);

        map.put("userId", userId);

        // The post id sent is the key of the selected item, taken from the field's current
        // selection.
        String postId = st_interview_post.getSelKey();

        map.put("postId", postId);

        String time = st_interview_time.getSelKey();
        if (!StringUtils.isEmpty(time)) {
            // Time fields are sent only when the picked value splits into exactly four
            // dash-separated parts; any other shape sends no interview time.
            String[] split = time.split("-");
            if (split.length == 4) {

                String year = split[0];
                String month = split[1];
                String day = split[2];
                String hour = split[3];

                // each part ends with a unit character, which is cut off
                year = year.substring(0, year.length() - 1);
                month = month.substring(0, month.length() - 1);
                day = day.substring(0, day.length() - 1);
                hour = hour.substring(0, hour.length() - 1);


                map.put("interviewYear", year);
                map.put("interviewMonth", month);
                map.put("interviewDay", day);
                map.put("interviewHour", hour);

            }
        }

        // Place, contact and phone are sent as the fields' display text, not their keys.
        map.put("iviewPlace", st_interview_address.getSelText());
        map.put("iviewContacts", st_interview_contact_people.getSelText());
        map.put("iviewPhone", st_interview_contact_phone.getSelText());
        // The remark is sent as typed and may be empty.
        String mark = et_text_desc.getText().toString();
        map.put("remarks", mark);
        return map;
    }
}
