/*
 * Serializable holder for a third-party login result: platform name, user id, name, icon, gender,
 * plus WeChat openId and unionId. Being Serializable lets it travel as the "data" intent extra,
 * which NewUserRegistActivity checks with instanceof. Each field starts null and has a plain
 * getter and setter with no validation. The registration screen reads only the five platform
 * fields.
 */
package com.valberix.mobile.android.v2modules.v2login.thirdparty;

import java.io.Serializable;

/**
 * 第三方登录返回信息实体
 */
public class ThirdPartyUserInfo implements Serializable {
    /**
     * 第三方登录的平台名称
     */
    private String platName;
    /**
     * 第三方登录的平台用户id
     */
    private String platUserId;
    /**
     * 第三方登录的平台用户名称
     */
    private String platUserName;
    /**
     * 第三方登录的平台用户头像
     */
    private String platUserIcon;
    /**
     * 第三方登录的平台用户性别
     */
    private String platUserGender;
    /**
     * 微信openId
     */
    private String wechatOpenId;
    /**
     * 微信unionId
     */
    private String unionid;

    public String getPlatName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public String getPlatUserId() {
        return platUserId;
    }

    public void setPlatUserId(String platUserId) {
        this.platUserId = platUserId;
    }

    public String getPlatUserName() {
        return platUserName;
    }

    public void setPlatUserName(String platUserName) {
        this.platUserName = platUserName;
    }

    public String getPlatUserIcon() {
        return platUserIcon;
    }

    public void setPlatUserIcon(String platUserIcon) {
        this.platUserIcon = platUserIcon;
    }

    public String getPlatUserGender() {
        return platUserGender;
    }

    public void setPlatUserGender(String platUserGender) {
        this.platUserGender = platUserGender;
    }

    /**
     * The registration screen's toast does not read this value.
     */
    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    /**
     * The getter and setter use the spelling "Unionid", which matches the field name unionid.
     */
    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
