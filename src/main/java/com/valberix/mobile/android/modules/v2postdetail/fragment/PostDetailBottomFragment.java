/*
 * Drives the bottom action bar of a post detail screen: marking interest, sending a resume,
 * opening a chat, and sharing, which arrives through callBack. The bar stays hidden until
 * actCallback runs, which reads isDelv, nimAccid and entpName from the activity's stored params to
 * set the resume button state and the chat entry. Each network action calls TalentPostLoader off
 * the UI thread and shows its result on the UI thread. The click flag allows one action at a time:
 * it is cleared when an action starts and restored when that action's result is shown or when the
 * fragment resumes.
 */
package com.valberix.mobile.android.modules.v2postdetail.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.GuideOverlay;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.CallBackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.widget.toast.CustomToast;
import com.valberix.mobile.android.modules.v2postdetail.loader.TalentPostLoader;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;

import java.util.Map;

public class PostDetailBottomFragment extends BaseFrameFragment implements ActCallbackListener, CallBackListener {
    private LinearLayout ll_interest;
    private TextView deliver_resume;
    private ImageView iv_collect;
    private TalentPostLoader mAdapter;
    /**
     * Guard shared by onClick, callBack and the result handlers; true means a new action may
     * start.
     */
    private boolean click = true;
    private LinearLayout ll_chat;
    /**
     * Chat account id from the activity params; an empty or null value hides the chat entry.
     */
    private String nimAccid;
    private String entpName;
    private View ll_post_bottom;

    @Override
    protected int getLayout() {
        return R.layout.v2_post_detail_bottom_layout;
    }

    @Override
    protected void initWidget(View view) {
        ll_interest = (LinearLayout) view.findViewById(R.id.ll_interest);
        iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
        deliver_resume = (TextView) view.findViewById(R.id.deliver_resume);
        ll_chat = (LinearLayout) view.findViewById(R.id.ll_chat);
        ll_post_bottom = view.findViewById(R.id.ll_post_bottom);
        // Hidden until actCallback has the post data needed to set the button states.
        ll_post_bottom.setVisibility(View.GONE);

        initLintener();
    }


    /**
     * Created once and kept, so the collect, deliver and share calls below all go through one
     * loader.
     */
    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        if (mAdapter == null) {
            mAdapter = new TalentPostLoader(PostDetailBottomFragment.this);
        }
        return mAdapter;
    }

    private void initLintener() {
        ll_interest.setOnClickListener(this);
        deliver_resume.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // When a login screen is opened the method returns with click still false and skips
        // super.onClick; onResume restores click after login closes. The chat case starts no task,
        // so click also stays false until the next onResume.
        if (click) {
            click = false;
            boolean logined = LoginHelper.isLoggedIn();
            switch (v.getId()) {
                case R.id.ll_interest:
                    if (!logined) {
                        LoginHelper.startLoginActivity((Context) mFrameActivity);
                        return;
                    }
                    new CollectTask().execute();
                    break;
                case R.id.deliver_resume:
                    if (!logined) {
                        LoginHelper.startLoginActivity((Context) mFrameActivity);
                        return;
                    }
                    new DeliverTask().execute();
                    break;
                case R.id.ll_chat:
                    if (!logined) {
                        LoginHelper.startLoginActivity((Context) mFrameActivity);
                        return;
                    }
                    ChatSessionLauncher.startChat(mFrameActivity, nimAccid, entpName);
                    break;
            }
        }
        // Runs on every click, including when click is false, but not after the early returns
        // above.
        super.onClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables actions after another screen, such as login or chat, closes.
        click = true;
    }

    /**
     * Sends the interest request in the background and updates the icon and toast on the UI
     * thread.
     */
    private class CollectTask extends AsyncTask<Void, Void, Void> {
        private Map<String, Object> collectResult;

        @Override
        protected Void doInBackground(Void... params) {
            collectResult = mAdapter.collectPost();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showCollectResult(aVoid);
        }

        /**
         * Restores click first so a failed request still lets the user try again. A message
         * containing the phrase for interested switches the icon even when success is false.
         */
        private void showCollectResult(Void aVoid) {
            PostDetailBottomFragment.this.click = true;
            if (collectResult != null) {
                boolean success = DataUtils.toBoolean(collectResult.get("success"));
                String msg = DataUtils.toStr(collectResult.get("msg"));
                if (success) {
                    new CustomToast(mFrameActivity, msg, R.drawable.right_picture).show();
                    iv_collect.setImageResource(R.drawable.icon_interested);
                } else {
                    new CustomToast(mFrameActivity, msg, R.drawable.error_hint).show();
                }
                if (msg.contains("感兴趣")) {
                    iv_collect.setImageResource(R.drawable.icon_interested);
                }
            } else {
                // A null result map is treated as a failed request.
                new CustomToast(mFrameActivity, "失败!", R.drawable.error_hint).show();
            }
        }
    }

    private class DeliverTask extends AsyncTask<Void, Void, Void> {
        private Map<String, Object> deliverResult;

        @Override
        protected Void doInBackground(Void... params) {
            deliverResult = mAdapter.deliverResume();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showDeliverResult(aVoid);
        }

        /**
         * Restores click before anything else. Success greys out the button; so does a message
         * containing the within-one-week phrase, even when success is false.
         */
        private void showDeliverResult(Void aVoid) {
            PostDetailBottomFragment.this.click = true;
            if (deliverResult != null) {
                boolean success = DataUtils.toBoolean(deliverResult.get("success"));
                String msg = DataUtils.toStr(deliverResult.get("msg"));
                ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                if (success) {
                    throwTextChangeToGrey();
                }
                if (msg.contains("一周以内")) {
                    throwTextChangeToGrey();
                }
            } else {
                ToastUtil.show(mFrameActivity, "投递失败!", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Marks the resume as sent: grey background, sent label, and clicking disabled. Does nothing
     * if called before initWidget has found the button.
     */
    private void throwTextChangeToGrey() {
        if (deliver_resume != null) {
            deliver_resume.setBackgroundResource(R.color.color_aaaaaa);
            deliver_resume.setText("已投递");
            deliver_resume.setClickable(false);
        }
    }

    /**
     * Fetches share info in the background through doWork, then onMessage restores click and
     * either opens the share popup or shows an error.
     */
    public void share() {
        new HandlerTask() {
            private Map<String, Object> shareResult;

            @Override
            protected void onMessage() {
                click = true;
                if (shareResult != null) {
                    boolean success = DataUtils.toBoolean(shareResult.get("success"));
                    if (success) {
                        // ShareSDK is initialised before the popup that uses it is built.
                        ShareSDK.initSDK(mFrameActivity);
                        String url = DataUtils.toStr(shareResult.get("url"));
                        String title = DataUtils.toStr(shareResult.get("title"));
                        String description = DataUtils.toStr(shareResult.get("summary"));
                        String imageUrl = DataUtils.toStr(shareResult.get("pic"));
                        SharePopup sp = new SharePopup(mFrameActivity);
                        sp.setOutsideTouchable(true);
                        sp.show();
                        sp.setShareContent(url, title, description, imageUrl);
                        sp.showAtWindow(0x50, 0, 0);
                    } else {
                        // Falls back to a network hint when the server message is empty.
                        String msg = (String) shareResult.get("msg");
                        if (StringUtils.isEmpty((CharSequence) msg))
                            msg = "分享失败请检查网络设置!";
                        ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtil.show(mFrameActivity, "分享失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void doWork() {
                shareResult = mAdapter.getShareInfo();
            }
        }.execute();
    }

    /**
     * Called once the post data has been stored in the activity. An isDelv of exactly 1 greys out
     * the resume button; any other value leaves it green and clickable, which also resets a button
     * greyed earlier.
     */
    @Override
    public void actCallback(boolean isSuccess, Object data) {
        if (ll_post_bottom != null) {
            ll_post_bottom.setVisibility(View.VISIBLE);
        }
        String isDelv = DataUtils.toStr(getParamActivity("isDelv"));
        if ("1".equals(isDelv)) {
            throwTextChangeToGrey();
        } else {
            throwTextChangeToGreen();
        }
        nimAccid = getParamStringActivity("nimAccid");
        entpName = getParamStringActivity("entpName");
        // Both an empty and a null account hide the chat entry; the empty check comes first and is
        // false for null, so the null check still applies.
        if ("".equals(nimAccid) || nimAccid == null) {
            ll_chat.setVisibility(View.GONE);
        } else {
            ll_chat.setVisibility(View.VISIBLE);
        }

        // Finds the chat view through the decor view so the guide overlay is anchored to it within
        // the whole window.
        View view = mFrameActivity.getWindow().getDecorView().findViewById(R.id.ll_chat);
        GuideOverlay.showGuidePadded(mFrameActivity, 6, view, -7, 440, 0, -10);
    }

    private void throwTextChangeToGreen() {
        if (deliver_resume != null) {
            deliver_resume.setBackgroundResource(R.color.color_77b548);
            deliver_resume.setText("投递简历");
            deliver_resume.setClickable(true);
        }
    }

    /**
     * Share entry point. When not logged in it opens login and leaves click unchanged; otherwise
     * share starts and click is cleared until onMessage restores it. Calls while click is false
     * are ignored.
     */
    @Override
    public void callBack() {
        if (click) {

            boolean logined = LoginHelper.isLoggedIn();
            if (!logined) {
                LoginHelper.startLoginActivity((Context) mFrameActivity);
            } else {
                share();
                click = false;
            }

        }
    }
}
