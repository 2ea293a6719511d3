/*
 * Registers or binds an account through the QQ third-party login endpoint and records auto-login
 * flags when the server reports success. bindRegisterQq sends the caller's params unchanged,
 * parses the reply with the inherited parseLoginResult and, on success, writes two boolean
 * preferences.
 */
package com.valberix.mobile.android.v2modules.v2login.repository;

import android.content.Context;

import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.modules.login.api.LoginResponseParser;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;

import java.util.Map;

/**
 * qq登录仓库
 */
public class QqLoginRepository extends LoginResponseParser{

    public QqLoginRepository(Context context)
    {
        super(context);
    }

    /**
     * Returns null when the request yields an empty result; otherwise it returns the parsed map,
     * whether success is true or not.
     */
    public Map<String, Object> bindRegisterQq(ParamsMap paramsMap) {
        String url = "https://app.recruit.example/mobile/mod200/thirdlogin/bindRegisterQQ.do";

        String urlParams = UrlParams.newBuilder()
                .addAll(paramsMap)
                .toString();

        String result = HttpUtil.request(url, urlParams);
        Map<String, Object> map = null;
        if (!StringUtils.isEmpty(result)) {
            map = parseLoginResult(result);
            // DataUtils.toBoolean is applied to whatever success holds, whereas
            // ThirdLoginRepository first checks that the value is a Boolean.
            boolean success = DataUtils.toBoolean(map.get("success"));
            if (success) {
                PrefsUtil.put(context, AppConstants.autoLogin, Boolean.TRUE);
                PrefsUtil.put(context, "USER_QQ_AOTO_LOGIN", Boolean.valueOf(true));
            }
        }
        return map;
    }
}
