/*
 * Builds and sends a video interview invitation to a candidate, with three questions, a chosen
 * post and a response deadline. The send button disables itself, getSerMapData validates the form
 * and assembles the request, and a confirm dialog runs before a HandlerTask calls the adapter's
 * submitInterviewRequest. The post is picked in HrSelectPostActivity under request code 100 and
 * comes back with result code 101 as postId and postName. The candidate's userId, resumeId and
 * optional hrChanceId are read from the hosting activity's parameters.
 */
package com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.widget.imageView.ListViewBinder;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch.HrInterviewerInviteAdapter;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSelectPostActivity;

import java.util.Map;

public class HrVideoInterviewerInviteFragment extends BaseFrameFragment {
    private EditText tv_question_one, tv_question_two, tv_question_three;
    private SelectItemText st_end_interviewer_time;
    private SelectItemText st_choice_post;
    private Button btn_send;
    private HrInterviewerInviteAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.v3_video_interviewer_intivite_fragment;
    }

    @Override
    protected void initWidget(View parent) {
        st_end_interviewer_time = (SelectItemText) parent.findViewById(R.id.st_end_interviewer_time);
        st_choice_post = (SelectItemText) parent.findViewById(R.id.st_choice_post);
        tv_question_one = (EditText) parent.findViewById(R.id.tv_question_one);
        tv_question_two = (EditText) parent.findViewById(R.id.tv_question_two);
        tv_question_three = (EditText) parent.findViewById(R.id.tv_question_three);
        btn_send = (Button) parent.findViewById(R.id.btn_send);
        // The fragment is the click listener, so taps on the send button reach onClick below.
        btn_send.setOnClickListener(this);
        st_choice_post.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
            @Override
            public void onLayoutClick(View v) {
                // The current selection key goes out as postId, and request code 100 is the one
                // onActivityResult checks for.
                Intent intent = new Intent(mFrameActivity, HrSelectPostActivity.class);
                String postId = st_choice_post.getSelKey();
                intent.putExtra("postId", postId);
                startActivityForResult(intent, 100);
            }
        });
        // The key picked in this field is later converted by ListViewBinder.parseTimeMillis into
        // the iviewEndTime request value.
        ViewUtil.setSelectListener(st_end_interviewer_time, PickerFactory.createDayPicker(this, 30));
    }

    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        // The adapter is created once, here only. submitInterviewRequest in the background task uses this same
        // field, so a send needs this method to have run first.
        if (adapter == null) {
            adapter = new HrInterviewerInviteAdapter(this);
        }
        return adapter;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Disabling first blocks repeat taps while validation, the dialog and the request
                // are pending. Each path turns the button back on: a failed check, a cancelled
                // dialog, or the end of the task.
                btn_send.setEnabled(false);
                sendViewInterviewer();
                break;
            default:
                break;
        }
        // The base class's onClick still runs for every view, including the send button.
        super.onClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result coded 101 for request 100 changes the post; any other result leaves the
        // current selection as it was.
        if (requestCode == 100 && resultCode == 101) {
            String postId = data.getStringExtra("postId");
            String postName = data.getStringExtra("postName");
            setInterviewName(postName, postId);
        }
    }

    public void setInterviewName(String content, String selKey) {
        // The id becomes the selection key, which getSerMapData reads back as postId, and the name
        // is the text the user sees.
        st_choice_post.setSelItem(new SelectItemText.SelectItemData(selKey, content));
    }

    /**
     * 确认后发送视频面试邀约
     */
    private void sendViewInterviewer() {
        final ParamsMap map = getSerMapData();
        // A null map means a check already failed and showed its own toast, so only the button has
        // to be restored.
        if (map == null) {
            btn_send.setEnabled(true);
        } else {
            // The first listener belongs to the confirm button and starts the request. The second
            // belongs to cancel and only re-enables sending.
            DialogHelper.showConfirmDialog(mFrameActivity, "提示", "你确定向应聘者发送视频面试邀约吗?", "确定", 0xff77b548, "取消", 0, new ActCallbackListener() {

                @Override
                public void actCallback(boolean isSuccess, Object param) {
                    if (map == null) {
                        btn_send.setEnabled(true);
                    }else {
                        // doWork stores the server reply in resultMap, and onMessage reads that
                        // field to report the outcome.
                        new HandlerTask() {
                            private Map<String,Object> resultMap;
                            @Override
                            protected void onMessage() {
                                // A null reply is reported as a network failure. It is shown
                                // through the application context instead of the activity.
                                if (resultMap != null) {
                                    boolean success = DataUtils.toBoolean(resultMap.get("success"));
                                    String msg = DataUtils.toStr(resultMap.get("msg"));
                                    if (success) {
                                        ToastUtil.show(mFrameActivity,"发送视频面试成功,等待应聘者回答", Toast.LENGTH_SHORT);
                                        // On success the invite screen closes. On a server refusal
                                        // its msg is shown and the form stays open for another
                                        // try.
                                        mFrameActivity.finish();
                                    } else {
                                        ToastUtil.show(mFrameActivity,msg, Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    ToastUtil.show(BaseApplication.getInstance(), "连接失败，请检查你的网络设置!", Toast.LENGTH_SHORT);
                                }
                                // This runs on every branch, so a failed or refused send can be
                                // retried.
                                btn_send.setEnabled(true);
                            }

                            @Override
                            protected void doWork() {
                                resultMap= adapter.submitInterviewRequest(map);
                            }
                        }.execute();
                    }
                }
            },new ActCallbackListener() {
                @Override
                public void actCallback(boolean isSuccess, Object param) {
                    btn_send.setEnabled(true);
                }
            });
        }

    }

    /**
     * 校验输入并组装邀约参数
     *
     * @return 校验未通过时返回 null
     */
    private ParamsMap getSerMapData() {
        ParamsMap map = null;
        String question1 = tv_question_one.getText().toString();
        String question2 = tv_question_two.getText().toString();
        String question3 = tv_question_three.getText().toString();
        String postId = st_choice_post.getSelKey();
        String talUserId = getParamStringActivity("userId");// 应聘者id
        String talResumeId = getParamStringActivity("resumeId");
        String hrChanceId = getParamStringActivity("hrChanceId");
        String endTime = st_end_interviewer_time.getSelKey();
        // The checks run in a fixed order: post, question 1, question 2, question 3, deadline.
        // Only the first failure shows a toast. For example, with a post chosen but question 2 and
        // the deadline empty, only the question 2 message appears and null is returned.
        boolean b = true;
        if (StringUtils.isEmpty((CharSequence) postId)) {
            b = false;
            ToastUtil.show(getActivity(),"请选择面试职位",Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty((CharSequence) question1)) {
            b = false;
            ToastUtil.show(getActivity(),"问题1不能为空",Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty((CharSequence) question2)) {
            b = false;
            ToastUtil.show(getActivity(),"问题2不能为空",Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty((CharSequence) question3)) {
            b = false;
            ToastUtil.show(getActivity(),"问题3不能为空",Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty((CharSequence) endTime)) {
            b = false;
            ToastUtil.show(getActivity(),"请选择面试截止时间",Toast.LENGTH_SHORT);
        }
        if (b) {
            map = new ParamsMap();
            // hrChanceId is optional and left out when empty. talUserId and talResumeId are put as
            // read, without a check.
            if(!StringUtils.isEmpty((CharSequence) hrChanceId)){
                map.put("hrChanceId",hrChanceId);
            }
            map.put("question1", question1);
            map.put("question2", question2);
            map.put("question3", question3);
            map.put("postId", postId);
            map.put("talUserId", talUserId);
            map.put("talResumeId", talResumeId);
            map.put("iviewEndTime", ListViewBinder.parseTimeMillis(endTime));
        }
        return map;
    }
}
