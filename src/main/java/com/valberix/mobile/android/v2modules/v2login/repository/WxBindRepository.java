/*
 * Registers or binds an account from WeChat profile data. bindRegisterWx sends the profile fields,
 * with sex converted by toSexCode, a fixed userChannel and the user type. It then parses the reply
 * with the inherited parseLoginResult and returns null on an empty result.
 */
package com.valberix.mobile.android.v2modules.v2login.repository;

import android.content.Context;

import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.modules.login.api.LoginResponseParser;

import java.util.Map;

/**
 * 微信登录仓库
 */
public class WxBindRepository extends LoginResponseParser{

    public WxBindRepository(Context context)
    {
        super(context);
    }

    /**
     * Unlike the QQ and unionid login paths, this method writes no preferences even on success;
     * the caller gets only the parsed map.
     */
    public Map<String, Object> bindRegisterWx(String openidWX, String wxName,
                                              String headPic, String userSex,
                                              String unionid, int userType) {
        String url = "https://app.recruit.example/mobile/mod200/thirdlogin/bindRegister.do";

        String urlParams = UrlParams.newBuilder()
                .add("openidWX", openidWX)
                .add("wxName", wxName)
                .add("headPic", headPic)
                .add("userSex", toSexCode(userSex))
                .add("unionid", unionid)
                .add("userChannel", "4")
                .add("userType", userType)
                .toString();

        String result = HttpUtil.request(url, urlParams);
        return StringUtils.isEmpty(result)
                ? null
                : parseLoginResult(result);
    }

    /**
     * 微信登录性别编码 0表示男 1表示女
     */
    private String toSexCode(String userSex) {
        String genderCode;
        // equalsIgnoreCase accepts "M" or "m" and returns false for a null argument, so null
        // reaches the next branch and also gets "0"; any other value, such as "F" or "", falls
        // through to "1".
        if ("M".equalsIgnoreCase(userSex)) {
            genderCode = "0";
        } else if (userSex == null) {
            genderCode = "0";
        } else {
            genderCode = "1";
        }
        return genderCode;
    }
}
