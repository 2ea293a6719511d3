/*
 * Carries out the register, share, praise and comment buttons of activity items for one fragment,
 * using the fragment's activity as context and a single ActivityActionModel for the requests.
 * Register and comment first send logged-out users to the login screen. Register reads a reason
 * from an InputDialog; share and praise go straight to a HandlerTask whose doWork calls the model
 * and whose onMessage reports to the caller's ActCallbackListener. Praise also swaps the item's
 * praise icon, bumps its count and plays a short raise animation.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.common.widget.dialog.InputDialog;
import com.valberix.mobile.android.v2modules.v2school.base.ActivityItemAdapter.ActivityItemInteractiveListener;
import com.valberix.mobile.android.v2modules.v2school.model.ActivityActionModel;

import java.util.Map;

/**
 * 活动操作代理类,负责活动相关按钮的逻辑实现
 */
public class ActivityActionHandler implements ActivityItemInteractiveListener {

    private BaseFrameFragment fragment;
    private Context context;
    /**
     * Loaded once per handler and reused for every praise; null when loading failed, which turns
     * the raise effect off.
     */
    private Animation raiseAnimation;
    private ActivityActionModel activityHelper;
    /**
     * Set through setInActivityDetail; when true, onCommentClick neither opens the detail page nor
     * bumps the comment count.
     */
    private boolean inActivityDetail = false;

    public ActivityActionHandler(BaseFrameFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.raiseAnimation = loadAnimation(fragment);
        this.activityHelper = new ActivityActionModel(fragment.getActivity());
    }

    /**
     * Loads raise_one, logging any exception and returning null instead of throwing, so a load
     * failure does not stop construction.
     */
    private Animation loadAnimation(BaseFrameFragment fragment) {
        Animation animation = null;
        try {
            animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.raise_one);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return animation;
    }

    /**
     * Reports true with the register result after a non-empty reason is submitted, and false for
     * an empty reason, a failed dialog result or a dismissal. Items whose isRegist is 1 return at
     * once without any callback.
     */
    public void onRegisterClick(final Object data, View itemView, final ActCallbackListener onComplateCallback) {
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.startLoginActivity(context);
            return;
        }
        int isRegist = DataUtils.getInt(data, "isRegist");
        if (1 == isRegist) {
            return;
        }
        final InputDialog dialog = new InputDialog(context);
        dialog.initInputView();
        EditText editText = dialog.getEditText();
        editText.setBackgroundColor(0);

        //限制输入字数(1000)
        editText.setMinLines(5);
        editText.setMaxLines(5);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        //设置提示文字
        editText.setHint("简单说下报名此活动的理由,我们1-3个工作日联系你");

        dialog.setTitleText("我要报名");
        if (StateFlag.isOff()) {
            dialog.setTipText("完善视频简历有利审核通过");
        }
        dialog.showDialog(); //实现编辑框的展现
        // A one-element array so the anonymous listeners can share and change the flag; the
        // dismiss listener reads it to avoid a second report.
        final boolean[] reported = {false};
        dialog.setResultCallback(new ActCallbackListener() {
            @Override
            public void actCallback(boolean isSuccess, Object dataString) {
                reported[0] = true;
                if (isSuccess) {
                    // Example: submitting "" shows the toast and calls back false with null.
                    if (StringUtils.isEmpty((CharSequence) ((String) dataString))) {
                        ToastUtil.show(context, "请输入报名理由!", Toast.LENGTH_SHORT);
                        onComplateCallback.actCallback(false, null);
                    } else {
                        new HandlerTask() {

                            Map<String, Object> result;

                            @Override
                            protected void doWork() {
                                // result stays null when data is not a Map or has no activityId,
                                // and onMessage still reports true with that null.
                                if (data instanceof Map) {
                                    String activityId = DataUtils.toStr(((Map) data).get("activityId"));
                                    if (!TextUtils.isEmpty(activityId)) {
                                        result = activityHelper.register(activityId, (String) dataString);
                                    }
                                }
                            }

                            @Override
                            protected void onMessage() {
                                if (null != onComplateCallback) {
                                    onComplateCallback.actCallback(true, result);
                                }
                            }
                        }.execute();
                    }
                } else {
                    onComplateCallback.actCallback(false, null);
                }
            }
        });
        // A dismissal reports false only when the result callback above has not already delivered
        // a result.
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (reported[0]) return;
                onComplateCallback.actCallback(false, null);
            }
        });
    }

    /**
     * Fetches share info for the item's activityId and passes it to the callback with true; with
     * no id the null result is still reported as true. No login check is made here.
     */
    @Override
    public void onShareClick(final Object data, View itemView, final ActCallbackListener onComplateCallback) {
        new HandlerTask() {
            Map<String, Object> result;


            @Override
            protected void onMessage() {
                if (null != onComplateCallback) {
                    onComplateCallback.actCallback(true, result);
                }
            }

            @Override
            protected void doWork() {
                String activityId = DataUtils.getString(data, "activityId");
                if (!StringUtils.isEmpty((CharSequence) activityId)) {
                    result = activityHelper.fetchShareInfo(activityId);
                }
            }
        }.execute();
    }

    /**
     * Sends a praise for the item's activityId, then updates the views and reports true with the
     * original data; the views change even when data has no usable id.
     */
    @Override
    public void onZambiaClick(final Object data, final View itemView, final View view, final ActCallbackListener onComplateCallback) {
        new HandlerTask() {
            @Override
            protected void doWork() {
                if (data instanceof Map) {
                    String activityId = DataUtils.toStr(((Map) data).get("activityId"));
                    if (!TextUtils.isEmpty(activityId)) {
                        activityHelper.praiseActivity(activityId);
                    }
                }
            }

            @Override
            protected void onMessage() {
                updateActionViews(itemView, view);
                if (null != onComplateCallback) {
                    onComplateCallback.actCallback(true, data);
                }
            }
        }.execute();
    }

    /**
     * After the login check, and unless inActivityDetail is set, opens the activity detail with
     * toFlag 2 and adds one to the item's comment count.
     */
    @Override
    public void onCommentClick(Object data, View itemView, final ActCallbackListener onComplateCallback) {
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.startLoginActivity(context);
            return;
        }
        if (inActivityDetail) return;

        SchoolDetailLauncher.startActivityDetail(context, data, 2);
        markCommentAction(itemView);
    }

    /**
     * Switches iv_action_zambia to the done icon, increments tv_action_zambia through ViewUtil and
     * animates tv_raise_one found in view; the icon and raise view are skipped when absent.
     */
    protected void updateActionViews(View itemView, View view) {
        ImageView iv = (ImageView) itemView.findViewById(R.id.iv_action_zambia);
        TextView tv = (TextView) itemView.findViewById(R.id.tv_action_zambia);
        TextView one = (TextView) view.findViewById(R.id.tv_raise_one);
        if (null != iv) iv.setImageResource(R.drawable.icon_zambia_action_ok);
        ViewUtil.incrementText(tv);
        if (null != one) showRaiseAnimation(one);
    }

    /**
     * Shows the view, runs the shared animation and hides it 500 ms later. new Handler() binds to
     * the calling thread's Looper, so this must run on a thread that has one. Exceptions are
     * logged, not thrown.
     */
    protected void showRaiseAnimation(final TextView one) {
        if (null == raiseAnimation) return;
        try {
            one.setVisibility(View.VISIBLE);
            one.startAnimation(raiseAnimation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    one.setVisibility(View.GONE);
                }
            }, 500);
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }


    /**
     * Adds one to the number shown in the item's tv_action_comment.
     */
    public void markCommentAction(View itemView) {
        TextView tv = (TextView) itemView.findViewById(R.id.tv_action_comment);
        ViewUtil.incrementText(tv);
    }

    public void setInActivityDetail(boolean inAtActivityDetail) {
        this.inActivityDetail = inAtActivityDetail;
    }

}
