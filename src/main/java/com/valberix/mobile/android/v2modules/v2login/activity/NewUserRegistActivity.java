/*
 * Shows the registration screen with its own header and main fragment and no bottom widget. When
 * opened from login, it stores a "fromLogin" flag. When a ThirdPartyUserInfo arrives under "data",
 * five of its fields are joined into one string and shown in a long toast.
 */
package com.valberix.mobile.android.v2modules.v2login.activity;

import android.content.Intent;
import android.widget.Toast;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.v2modules.v2login.fragment.NewUserRegistHeaderFragment;
import com.valberix.mobile.android.v2modules.v2login.fragment.NewUserRegistMainFragment;
import com.valberix.mobile.android.v2modules.v2login.thirdparty.ThirdPartyUserInfo;

import java.io.Serializable;

/**
 * 注册
 */
public class NewUserRegistActivity extends BaseFrameActivity {

    @Override
    protected void initData(Intent intent) {
        if (null != intent) {
            //从登录页进入的标记
            String fromLogin = intent.getStringExtra("fromLogin");
            // Only a case-insensitive "true" sets the flag, and it is always stored as the
            // lowercase literal "true".
            if ("true".equalsIgnoreCase(fromLogin)) {
                storeParam("fromLogin", "true");
            }
            //第三方登录携带的参数
            Serializable obj = intent.getSerializableExtra("data");
            // instanceof is false for null or any other Serializable, so no toast appears in those
            // cases.
            if (obj instanceof ThirdPartyUserInfo) {
                ThirdPartyUserInfo thirdPartyUserInfo = (ThirdPartyUserInfo) obj;
                String platName = thirdPartyUserInfo.getPlatName();
                String platUserId = thirdPartyUserInfo.getPlatUserId();
                String platUserName = thirdPartyUserInfo.getPlatUserName();
                String platUserIcon = thirdPartyUserInfo.getPlatUserIcon();
                String platUserGender = thirdPartyUserInfo.getPlatUserGender();
                // Null fields become empty text. For example, platName "wx" with platUserId null
                // gives "platName=wx,platUserId=,...". wechatOpenId and unionid are not included.
                String info = "platName=" + (platName != null ? platName : "")
                        + ",platUserId=" + (platUserId != null ? platUserId : "")
                        + ",platUserName=" + (platUserName != null ? platUserName : "")
                        + ",platUserIcon=" + (platUserIcon != null ? platUserIcon : "")
                        + ",platUserGender=" + (platUserGender != null ? platUserGender : "");
                ToastUtil.show(NewUserRegistActivity.this, info, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    protected void initHeadWidget() {

    }

    @Override
    protected CommonHeadFragment getCommonHead() {
        // A new header fragment is returned on each call. NewUserLoginActivity, by contrast,
        // caches its header.
        return new NewUserRegistHeaderFragment();
    }

    @Override
    protected void initMainWidget() {
        replaceFragment(MainContainerIds.mainContainer, new NewUserRegistMainFragment());
    }

    @Override
    protected void initBottomWidget() {
    }
}
