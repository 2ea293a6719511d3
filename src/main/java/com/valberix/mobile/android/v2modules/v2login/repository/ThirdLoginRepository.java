/*
 * Handles login keyed by a third-party unionid. loginByUnionid signs in and, on success, stores
 * the auto-login flag, the unionid and the user type in preferences. isUserExists queries the
 * isUserExsitByUnionid endpoint and returns its simple result. Both methods return null when the
 * request yields an empty result.
 */
package com.valberix.mobile.android.v2modules.v2login.repository;

import android.content.Context;

import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.modules.login.api.LoginResponseParser;
import com.valberix.mobile.android.v2modules.v2common.constants.LoginConstants;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;

import java.util.Map;

/**
 * 第三方登录仓库
 */
public class ThirdLoginRepository extends LoginResponseParser {

    public ThirdLoginRepository(Context context) {
        super(context);
    }

    public Map<String, Object> loginByUnionid(String unionid, int userType) {
        String url = "https://app.recruit.example/mobile/mod200/thirdlogin/loginByUnionid.do";
        String param = UrlParams.newBuilder()
                .add("unionid", unionid)
                .add("userType", userType)
                .toString();
        String result = HttpUtil.request(url, param);
        Map<String, Object> map = null;
        if (!StringUtils.isEmpty(result)) {
            map = parseLoginResult(result);
            // Preferences are written only when success is an actual Boolean true; a value such as
            // the string "true" skips them, though the parsed map is still returned.
            Object success = map.get("success");
            if (success instanceof Boolean) {
                boolean isSuccess = DataUtils.toBoolean(success);
                if (isSuccess) {
                    PrefsUtil.put(context, AppConstants.autoLogin, Boolean.TRUE);
                    PrefsUtil.put(context, AppConstants.userWechatLogin, Boolean.valueOf(true));
                    PrefsUtil.put(context, AppConstants.wechatLoginAccount, unionid);
                    // userType is stored as a string, e.g. 2 becomes "2".
                    PrefsUtil.put(context, LoginConstants.Keys.userTypeKey, "" + userType);
                }
            }
        }
        return map;
    }

    public Map<String, String> isUserExists(String unionid) {
        String url = "https://app.recruit.example/mobile/mod200/thirdlogin/isUserExsitByUnionid.do";
        String param = UrlParams.newBuilder()
                .add("unionid", unionid)
                .toString();
        String result = HttpUtil.request(url, param);
        // The reply is passed to the inherited wrapSimpleResult, giving a string-to-string map
        // instead of a parsed login result.
        return StringUtils.isEmpty(result) ? null : wrapSimpleResult(result);
    }
}
