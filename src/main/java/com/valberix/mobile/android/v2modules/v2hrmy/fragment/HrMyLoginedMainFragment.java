/*
 * Builds the logged-in "me" page for an HR user: a header, number-tip and main holders, a
 * pull-down scroll holder, and a message header borrowed from the host activity when it is a
 * BaseHomeActivity. A background fetch shows or hides a dot on the number tip for resume read
 * state, and it runs when the data adapter is set up and each time the fragment is shown again.
 * After the profile data binds, the enterprise id and certification flag are written into the
 * activity's params, and a certification hint may be revealed. A single lazily created
 * UserProfileModel supplies both the bound profile and the share info. Any ActCallbackListener
 * callback opens a share popup built from that info.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.PullDownHolder;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.numtip.NumTip;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;
import com.valberix.mobile.android.v2modules.v2common.holder.MessageHeadHolder;
import com.valberix.mobile.android.v2modules.v2hrmy.chance.list.CompanyInfoModel;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.profile.LoginedHeadHolder;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.profile.MeMainHolder;
import com.valberix.mobile.android.v2modules.v2hrmy.fragment.profile.NumTipHolder;
import com.valberix.mobile.android.v2modules.v2hrmy.model.UserProfileModel;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.Map;

public class HrMyLoginedMainFragment extends BaseFrameFragment implements
        ActCallbackListener {
    private LoginedHeadHolder headHolder;
    private NumTipHolder numTipHolder;
    private MeMainHolder mainHolder;
    private PullDownHolder mScrollviewHolder;
    private NumTip ntp;
    /**
     * Created once by getPlaneDataAdapter and reused afterwards; onAfterBindPlaneDate reads item 0
     * from it and share() loads share info from it.
     */
    private UserProfileModel mHrMyHomePageAdapter;
    /**
     * Reset to false in onCreate so that the first onResume only arms the flag; every later resume
     * rebinds the profile data.
     */
    private boolean refresh = false;
    private View iv_hint;

    @Override
    protected void initDataAdapter() {
        // The resume read-state dot is fetched as part of adapter setup, so it is current on first
        // display.
        initResumeMngState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible re-fetches the read state; hiding the fragment does
        // nothing beyond the base behaviour.
        if (!hidden) {
            initResumeMngState();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.v2_hr_me_logined_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh = false;
    }


    @Override
    protected void initWidget(View view) {
        ntp = (NumTip) view.findViewById(R.id.nt_numtip);
        // Each holder is given this fragment and binds its own views from the same root view, so
        // they all share one layout.
        headHolder = new LoginedHeadHolder(this);
        headHolder.initWidget(view);
        numTipHolder = new NumTipHolder(this);
        numTipHolder.initWidget(view);
        mainHolder = new MeMainHolder(this);
        mainHolder.initWidget(view);
        // Makes this fragment the holder's ActCallbackListener, so a callback from it lands in
        // actCallback and starts sharing.
        mainHolder.setListener(this);

        mScrollviewHolder = new PullDownHolder(this);
        mScrollviewHolder.initWidget(view);


        iv_hint = view.findViewById(R.id.iv_hint);

        // The message header belongs to the host activity; under any other activity type this step
        // is skipped and the message header is not bound.
        if (mFrameActivity instanceof BaseHomeActivity) {
            MessageHeadHolder mHolder = ((BaseHomeActivity) mFrameActivity).getHolder();
            mHolder.initWidget(view);
            mHolder.bindView(view);
            mHolder.setupMessageClick();
        }

    }




    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        if (mHrMyHomePageAdapter == null) {
            mHrMyHomePageAdapter = new UserProfileModel(this);
        }
        return mHrMyHomePageAdapter;
    }

    /**
     * 初始化简历管理 是否已读
     */
    public void initResumeMngState() {
        // result is the hand-off between the two overrides: doWork fills it from CompanyInfoModel
        // and onMessage reads it to set the dot.
        new HandlerTask() {
            private Map<String, Object> result;

            @Override
            protected void onMessage() {
                if (result != null) {
                    String readState = DataUtils.toStr((result.get("readState")));
                    // "0" shows the dot and "1" hides it; any other value, or a null result,
                    // leaves the dot as it was.
                    if ("0".equals(readState)) {
                        ntp.setTip2PointVisibility(View.VISIBLE);
                    } else if ("1".equals(readState)) {
                        ntp.setTip2PointVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void doWork() {
                // A new CompanyInfoModel is created on every call, bound to the host activity
                // rather than to this fragment.
                CompanyInfoModel adapter = new CompanyInfoModel(mFrameActivity);
                result = adapter.fetchResumeState();
            }
        }.execute();
    }

    @Override
    protected void onAfterBindPlaneDate() {
        //保存登录用户的entId
        Object obs = mHrMyHomePageAdapter.getItem(0);
        // entpId is stored only when item 0 is a Map; otherwise any value stored earlier is left
        // in place.
        if (obs instanceof Map) {
            String entpId = DataUtils.toStr(((Map<String, Object>) obs).get("enterpriseId"));
            mFrameActivity.storeParam("entpId", entpId);
        }
        //保存登录用户的企业认证状态
        Boolean renzheng = DataUtils.toBoolean(getadApterData(0, "renzheng", mHrMyHomePageAdapter));
        // A missing or unparseable flag becomes false, so the page treats the enterprise as not
        // certified.
        renzheng = renzheng == null ? false : renzheng;
        if (renzheng) {
            iv_hint.setVisibility(View.GONE);
        } else {
            // For an uncertified enterprise the hint is shown only when the preference under
            // firstLaunchPrefix + "b" holds exactly "true"; for any other value the hint keeps its
            // current visibility.
            String isFirstOpenApp = PrefsUtil.getString(mFrameActivity, AppConstants.firstLaunchPrefix + "b", "");
            if (!StringUtils.isEmpty(isFirstOpenApp) && "true".equals(isFirstOpenApp)) {
                iv_hint.setVisibility(View.VISIBLE);
            }
        }

        // The flag is stored after the null fallback, so the activity param is never null.
        mFrameActivity.storeParam("renzheng", renzheng);

    }

    @Override
    public void onResume() {
        // The null check covers a resume that comes before the adapter has been created.
        if (refresh && mHrMyHomePageAdapter != null) {
            bindPlaneDate();
        }
        refresh = true;
        super.onResume();
    }


    @Override
    public void actCallback(boolean isSuccess, Object data) {
        // Both arguments are ignored; every callback, successful or not, triggers the share flow.
        share();
    }


    public void share() {
        new HandlerTask() {
            private Map<String, Object> result;

            @Override
            protected void onMessage() {
                // A null result means the share info could not be loaded, and the user gets the
                // short failure toast.
                if (result != null) {
                    boolean success = DataUtils.toBoolean(result.get(
                            "success"));
                    if (success) {
                        // The share SDK is initialised only on success, just before the popup is
                        // built.
                        ShareSDK.initSDK(mFrameActivity);
                        String url = DataUtils.toStr(result.get("url"));
                        String title = DataUtils
                                .toStr(result.get("title"));
                        String description = DataUtils.toStr(result
                                .get("summary"));
                        String imageUrl = DataUtils.toStr(result.get("pic"));
                        SharePopup sp = new SharePopup(mFrameActivity);
                        sp.setOutsideTouchable(true);
                        // The popup is shown first, then given its content, then positioned at the
                        // bottom of the window, with no offset.
                        sp.show();
                        sp.setShareContent(url,
                                title, description, imageUrl);
                        sp.showAtWindow(Gravity.BOTTOM, 0, 0);
                    } else {
                        // A server-supplied msg takes precedence; when it is empty, the
                        // network-check message is shown instead.
                        String msg = DataUtils.toStr(result.get("msg"));
                        if(StringUtils.isEmpty(msg)) {
                            msg = "分享失败请检查网络设置!";
                        }
                        ToastUtil.show(mFrameActivity, msg, 0);
                    }
                } else {
                    ToastUtil.show(mFrameActivity, "分享失败", 0);
                }
            }

            @Override
            protected void doWork() {
                // The share info comes from the same UserProfileModel instance that supplies the
                // bound profile.
                result = mHrMyHomePageAdapter.loadShareInfo();
            }

        }.execute();
    }
}
