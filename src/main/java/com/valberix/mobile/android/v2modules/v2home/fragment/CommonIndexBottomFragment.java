/*
 * Subclasses supply icon and callback maps keyed by RadioButton id; initWidget caches them,
 * listens to the RadioGroup and checks the first-focus option. A real check goes through
 * onCheckedChanged, which swaps icons and runs that option's callback once, while
 * focusOptionByIndex2 changes the check silently. On each resume, if getUserType gives a type, the
 * unread count is fetched on a new thread and the tip is shown or hidden on the main thread
 * through the two hooks.
 */
package com.valberix.mobile.android.v2modules.v2home.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v2modules.v2msg.api.UserMsgApi;

import java.util.Map;

/**
 * 首页底部四个选项：选中时换图标并回调子类；有未读消息时显示消息提示点。
 */
public abstract class CommonIndexBottomFragment extends BaseFrameFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * An option index maps to a button id here; only indices 0 to 3 are valid.
     */
    private static final int[] OPTION_IDS = {R.id.rb_option_1, R.id.rb_option_2, R.id.rb_option_3, R.id.rb_option_4};
    /**
     * Read only in initWidget, so set it before the view is built; later, use focusOptionByIndex.
     */
    private int firstFocusOptionIndex = 0;
    /**
     * Last id acted on; starting at 0 lets the first real check through, since resource ids are
     * nonzero.
     */
    private int checkedOptionId;
    private RadioGroup radioGroup;
    private View rootView;
    private Map<Integer, Integer> normalIcons;
    private Map<Integer, Integer> focusIcons;
    private Map<Integer, ActCallbackListener> callbacks;

    protected abstract Map<Integer, Integer> getGroupOptionNormalIcons();

    protected abstract Map<Integer, Integer> getGroupOptionFocusIcons();

    protected abstract Map<Integer, ActCallbackListener> getGroupOptionCallbacks();

    /** 隐藏消息提示点，msgSection 为含 iv_point 的消息选项区域 */
    protected void hideMsgTip(View msgSection) {
    }

    protected void showMsgTip(View msgSection) {
    }

    /** 查询未读消息的用户类型（0 人才，1 HR）；null 表示不查询 */
    protected String getUserType() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_common_index_bottom_layout;
    }

    @Override
    protected void initWidget(View view) {
        // Kept for refreshIcons and for finding the tip section after the async count.
        rootView = view;
        normalIcons = getGroupOptionNormalIcons();
        focusIcons = getGroupOptionFocusIcons();
        callbacks = getGroupOptionCallbacks();
        radioGroup = (RadioGroup) view.findViewById(R.id.rg_group);
        radioGroup.setOnCheckedChangeListener(this);
        // Goes through onCheckedChanged, so the chosen option's callback runs at start.
        focusOptionByIndex(firstFocusOptionIndex);
    }

    public void setFirstFocusOptionIndex(int index) {
        this.firstFocusOptionIndex = index;
    }

    /** 选中第 index 个选项并执行它的回调 */
    public void focusOptionByIndex(int index) {
        // Out-of-range indices, e.g. 4, and calls before initWidget are ignored.
        if (radioGroup != null && index >= 0 && index < OPTION_IDS.length) {
            radioGroup.check(OPTION_IDS[index]);
        }
    }

    /** 只把第 index 个选项显示为选中，不执行回调（调用方自己切换内容） */
    public void focusOptionByIndex2(int index) {
        if (radioGroup != null && index >= 0 && index < OPTION_IDS.length) {
            // With the listener off, onCheckedChanged is skipped, so the id and icons are updated
            // by hand below.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.check(OPTION_IDS[index]);
            radioGroup.setOnCheckedChangeListener(this);
            checkedOptionId = OPTION_IDS[index];
            refreshIcons(OPTION_IDS[index]);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup.check() reports one choice twice: act once
        if (checkedId == checkedOptionId) {
            return;
        }
        checkedOptionId = checkedId;
        refreshIcons(checkedId);
        // An option without a callback entry still gets its icons swapped.
        ActCallbackListener callback = callbacks == null ? null : callbacks.get(checkedId);
        if (callback != null) {
            callback.actCallback(true, checkedId);
        }
    }

    private void refreshIcons(int checkedId) {
        for (int id : OPTION_IDS) {
            RadioButton rb = (RadioButton) rootView.findViewById(id);
            // Checking rb_option_2 gives it its focus icon and the other three their normal ones.
            Map<Integer, Integer> icons = id == checkedId ? focusIcons : normalIcons;
            // Buttons without an icon entry keep their current drawable; icons are set as the top
            // drawable.
            if (rb != null && icons != null && icons.get(id) != null) {
                rb.setCompoundDrawablesWithIntrinsicBounds(0, icons.get(id), 0, 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMsgTip();
    }

    private void refreshMsgTip() {
        final String userType = getUserType();
        if (userType == null || mFrameActivity == null) {
            return;
        }
        final UserMsgApi api = new UserMsgApi(mFrameActivity);
        final Handler handler = new Handler(Looper.getMainLooper());
        // The query runs off the main thread, and the handler posts the result back to the main
        // looper, where views may be touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int count = api.getUnreadCount(userType);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be gone by then; a missing root or section drops the
                        // result.
                        View msgSection = rootView == null ? null : rootView.findViewById(R.id.fl_msg_section);
                        if (msgSection == null) {
                            return;
                        }
                        // A count of zero or less hides the tip.
                        if (count > 0) {
                            showMsgTip(msgSection);
                        } else {
                            hideMsgTip(msgSection);
                        }
                    }
                });
            }
        }).start();
    }
}
