/*
 * Holds the signed-in user's profile, authentication and onboarding status values, plus the latest
 * app version details. Most fields are plain properties with getters and setters.
 * getEntpAuthProgress and getTalentResumeState return the same fields as getGdeStep2St and
 * getResumeState, so a change to either setter affects both readers.
 */
package com.valberix.mobile.android.modules.user.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The class declares no serialVersionUID, so Java derives one from the class shape; adding or
 * removing fields changes it, and previously serialized copies then fail to deserialize.
 */
public class UserInfo implements Serializable {
    private String id;
    private String userName;
    private int userSex;
    private String cerType;
    private String idNumber;
    private String userMobile;
    private String headPic;
    private String cerImage;
    /**
     * This int is separate from the String isRealnameAuth below, and the two are set
     * independently.
     */
    private int realnameAuth;
    private String userYiziNum;
    private String userEmail;
    private int userRegType;
    private int userStatus;
    private int authProcessStatus;

    public int getAuthProcessStatus() {
        return authProcessStatus;
    }

    public void setAuthProcessStatus(int authProcessStatus) {
        this.authProcessStatus = authProcessStatus;
    }

    private String roleLabel;

    private String hrAuthType;
    private String isRealnameAuth;
    private String isEnterpAuth;
    private int resumeState;
    private int gdeStep1St;
    private int gdeStep2St;
    private int hasAdtSt;
    private int hasCmptSt;
    private int hasGdeSt;
    private String isCertificateAuth;
    private int isCircleUser;


    /**
     * These hold the version code, download URL and description of the latest app version as set
     * by the caller; the class itself does not compare them with anything.
     */
    private int lastedVersionCode;
    private String lastedApkUrl;
    private String versionDesc;


    /**
     * TextUtils.isEmpty treats null and "" alike, so this is true only when id has at least one
     * character.
     */
    public boolean hasId() {
        return !TextUtils.isEmpty(id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setRealnameAuth(int realnameAuth) {
        this.realnameAuth = realnameAuth;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public int getUserRegType() {
        return userRegType;
    }

    public void setUserRegType(int userRegType) {
        this.userRegType = userRegType;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public String toString() {
        // The text is labelled "User" and covers the fields from id through userStatus; it leaves
        // out the role, authentication, onboarding and version fields.
        return "User [id=" + id + ", userName=" + userName + ", userSex="
                + userSex + ", cerType=" + cerType + ", idNumber=" + idNumber
                + ", userMobile=" + userMobile + ", headPic=" + headPic
                + ", cerImage=" + cerImage + ", realnameAuth=" + realnameAuth
                + ", userYiziNum=" + userYiziNum + ", userEmail=" + userEmail
                + ", userRegType=" + userRegType + ", userStatus=" + userStatus
                + "]";
    }

    public int getIsCircleUser() {
        return isCircleUser;
    }

    public void setIsCircleUser(int isCircleUser) {
        this.isCircleUser = isCircleUser;
    }

    public int getLastedVersionCode() {
        return lastedVersionCode;
    }

    public void setLastedVersionCode(int lastedVersionCode) {
        this.lastedVersionCode = lastedVersionCode;
    }

    public String getLastedApkUrl() {
        return lastedApkUrl;
    }

    public void setLastedApkUrl(String lastedApkUrl) {
        this.lastedApkUrl = lastedApkUrl;
    }

    public void setGdeStep1St(int gdeStep1St) {
        this.gdeStep1St = gdeStep1St;
    }

    public int getGdeStep2St() {
        return gdeStep2St;
    }

    public void setGdeStep2St(int gdeStep2St) {
        this.gdeStep2St = gdeStep2St;
    }

    public void setHasAdtSt(int hasAdtSt) {
        this.hasAdtSt = hasAdtSt;
    }

    public void setHasCmptSt(int hasCmptSt) {
        this.hasCmptSt = hasCmptSt;
    }

    public void setHasGdeSt(int hasGdeSt) {
        this.hasGdeSt = hasGdeSt;
    }

    public int getResumeState() {
        return resumeState;
    }

    public void setResumeState(int resumeState) {
        this.resumeState = resumeState;
    }

    /** 当前身份：0 个人，1 HR（注册流程切换身份时设置） */
    private int userRole;
    /** 注册流程中上传视频简历后得到的简历 ID */
    private String resumeId;

    /** 旧版侧滑菜单（LeftMenuFragment）的 HR 身份检查：企业认证进度，与 v2 切换身份所用的 gdeStep2St 相同 */
    public int getEntpAuthProgress() {
        return gdeStep2St;
    }

    /** 旧版侧滑菜单的人才身份检查：简历状态，与 v2 切换身份所用的 resumeState 相同 */
    public int getTalentResumeState() {
        return resumeState;
    }

    /**
     * There is no getter for userRole in this class; the value is only stored.
     */
    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public void setRoleLabel(String roleLabel) {
        this.roleLabel = roleLabel;
    }

    public void setHrAuthType(String hrAuthType) {
        this.hrAuthType = hrAuthType;
    }

    public void setIsCertificateAuth(String isCertificateAuth) {
        this.isCertificateAuth = isCertificateAuth;
    }

    public void setIsEnterpAuth(String isEnterpAuth) {
        this.isEnterpAuth = isEnterpAuth;
    }

    public void setIsRealnameAuth(String isRealnameAuth) {
        this.isRealnameAuth = isRealnameAuth;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }


}
