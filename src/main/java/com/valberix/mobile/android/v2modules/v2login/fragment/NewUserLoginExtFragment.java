/*
 * Adds a role choice, a register button and role-based routing to the shared sign-in flow of
 * UserLoginFragment. The role tab's selected index is kept in loginType, passed to the base class
 * through getUsetType, and saved to preferences after a successful login. An HR user then goes to
 * the HR home or to certification step one, depending on the user's auth process status. Any other
 * user goes to the talent home or to completing their info, depending on resumeState.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.TagAliasCallback;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.modules.login.fragment.UserLoginFragment;
import com.valberix.mobile.android.modules.user.data.bean.UserInfo;
import com.valberix.mobile.android.v2modules.v2common.constants.LoginConstants;
import com.valberix.mobile.android.v2modules.v2login.activity.HrApplyForCertificationFirActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserRegistActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.TalentCompleteInfoActivity;
import com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty.FindJobTabFragment;

import java.util.Map;
import java.util.Set;

import live.valberix.mobile.android.mainMap.Hr.home.activity.V4HrHomeActivity;
import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;

public class NewUserLoginExtFragment extends UserLoginFragment {
    private View mIconRegister;
    /**
     * Role tab helper bound to the same parent view; its callback keeps loginType in step with the
     * selection.
     */
    private FindJobTabFragment choiceUserRoleHolder;
    private int loginType = 0;//0 代表普通用户 1代表HR

    @Override
    protected void initWidget(View parent) {
        super.initWidget(parent);
        initChoiceUserRole(parent);
        mIconRegister = ViewUtil.findAndBindClick(parent, R.id.btn_register, this);
        //三方登录
        View mIconThirdLogin = parent.findViewById(R.id.three_login);
        View qq = parent.findViewById(R.id.ll_qq_login);
        View weixin = parent.findViewById(R.id.ll_wechat_login);
    }

    private void initChoiceUserRole(View parent) {
        choiceUserRoleHolder = new FindJobTabFragment(mFrameActivity);
        choiceUserRoleHolder.initWidget(parent);
        choiceUserRoleHolder.setCallback(new ActCallbackListener() {
            @Override
            public void actCallback(boolean blResult, Object obj) {
                // Runs on each role change; until the first change, loginType keeps its default of
                // 0.
                loginType = choiceUserRoleHolder.getSelectedIndex();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.user_login_layout_3;
    }

    @Override
    public void onClick(View v) {
        // Only the register button is handled here; every other click goes to the base login
        // handling.
        switch (v.getId()) {
            case R.id.btn_register:
                actRegister(v);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    private void actRegister(View v) {
        startActivity(NewUserRegistActivity.class);
    }

    @Override
    protected void onLoginSuccess(Map<String, Object> mapLogin) {
        // The alias is set on every successful login, even when no user object comes back.
        setAlias();
        UserInfo user = (UserInfo) mapLogin.get("user");
        if (user != null) {
            // Stored as text, e.g. loginType 1 is saved as "1"; nothing is stored when the user is
            // null.
            PrefsUtil.put(mFrameActivity, LoginConstants.Keys.userTypeKey, (Object) String.valueOf(loginType));
            if (loginType == 1) {
                // A positive auth process status goes straight to the HR home; zero or less opens
                // the first certification step.
                if (user.getAuthProcessStatus() > 0) {
                    goHrLoginedHomeActivity();
                } else {
                    goOneStepActivity(user, HrApplyForCertificationFirActivity.class);
                }
            } else {
                int resumeState = DataUtils.toInt(mapLogin.get("resumeState"));
                // A resumeState above 0 leads to the talent home; zero or less leads to completing
                // the user's info.
                if (resumeState > 0) {
                    goTalentLoginedHomeActivity();
                } else {
                    startActivity(TalentCompleteInfoActivity.class);
                }
            }
        } else {
            ToastUtil.show(BaseApplication.getInstance(), "无效的用户信息，请更换用户进行登录!", 0);
        }
    }


    //登陆成功后，设置别名
    public void setAlias() {
        ScreenUtils.setAlias(mFrameActivity, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // Only response code 0 is logged; other codes are ignored.
                if (responseCode == 0) {
                    System.out.println("设置别名成功");
                }
            }
        });

    }

    @Override
    protected void onLoginFail(Map<String, Object> mapLogin) {
        super.onLoginFail(mapLogin);
    }

    private void goTalentLoginedHomeActivity() {
        Intent intent = new Intent(mFrameActivity, V4TalentHomeActivity.class);
        startActivity(intent);
        // Both home routes finish the login activity, while the certification and complete-info
        // routes leave it on the back stack.
        mFrameActivity.finish();
    }

    private void goHrLoginedHomeActivity() {
        Intent intent = new Intent(mFrameActivity, V4HrHomeActivity.class);
        startActivity(intent);
        mFrameActivity.finish();
    }


    @Override
    protected String getUsetType() {
        // Gives the role to the base login as text, e.g. loginType 1 becomes "1".
        return "" + loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
