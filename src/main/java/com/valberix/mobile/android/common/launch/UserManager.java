/*
 * Holds the logged-in user in memory and on disk. buildUser turns a login JSON payload into a
 * UserInfo and, as a side effect, rewrites the session fields on BaseApplication. parseUser also
 * makes the result the current user and stores the raw payload under loginUser. restoreUser reads
 * that payload back and parses it again, so session fields return along with the user.
 * getCurrentUser restores lazily and falls back to an empty UserInfo, while logout deletes the
 * stored payload, the in-memory user and the auto-login preference.
 */
package com.valberix.mobile.android.common.launch;

import android.content.Context;
import android.util.Log;

import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.common.storage.AppDataStore;
import com.valberix.mobile.android.modules.user.data.bean.UserInfo;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;

import org.json.JSONObject;

/**
 * 建议使用 {@link LoginHelper} 进行是否登录,登录用户信息判断
 */
public class UserManager {
    private static UserManager instance = new UserManager();

    /**
     * Null until first loaded and again after logout; getCurrentUser then reloads it.
     */
    private UserInfo currentUser;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public UserInfo getCurrentUser() {
        if (currentUser == null) {
        	Log.i("LOGIN_USER", "恢复用户环境");
            // restoreUser also assigns currentUser itself, through parseUser and saveUser.
            currentUser = restoreUser();
            if(currentUser == null) {
            	// When nothing is stored or parsable, a blank UserInfo keeps the return value
            	// non-null.
            	currentUser = new UserInfo();
            }
        }
        return currentUser;
    }

    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * 功能说明：
     *
     * 退出登录，清除存储的用户信息
     */
    public void logout() {
        Context context = BaseApplication.getInstance();
        AppDataStore dataStore = new AppDataStore(context);
        dataStore.removeValue("loginUser");
        setCurrentUser(null);
        // 清除自动登录的状态
        PrefsUtil.remove(context, AppConstants.autoLogin);
    }

    /**
     * Null content returns null with no side effects. Otherwise buildUser always resets the
     * session fields, but the user is saved only when the payload has a userInfo object.
     */
    public UserInfo parseUser(JSONObject content) {
        UserInfo userInfo = null;
        if (content != null) {
            userInfo = buildUser(content);
            saveUser(content, userInfo);
        }
        return userInfo;
    }

    private void saveUser(JSONObject content, UserInfo userInfo) {
        if (userInfo != null) {
            getInstance().setCurrentUser(userInfo);
            // The whole payload is stored, not only the user part, so a later restore can rebuild
            // the session fields too.
            String s = content.toString();

            Log.i("LOGIN_USER", "保存当前用户");
            
            AppDataStore dataStore = new AppDataStore(BaseApplication.getInstance());
            dataStore.putValue("loginUser", s);
        }
    }

    public UserInfo restoreUser() {
        AppDataStore dataStore = new AppDataStore(BaseApplication.getInstance());
        String userStr = dataStore.getValue("loginUser");

        Log.i("LOGIN_USER", "读取当前用户");        
        
        // With nothing stored, or when parsing throws, currentUser is returned unchanged.
        if (!StringUtils.isEmpty(userStr)) {
            try {
                JSONObject userJson = new JSONObject(userStr);
                // This re-saves the same payload and sets currentUser through saveUser.
                currentUser = parseUser(userJson);

            } catch (Exception e) {

            }
        }
        return currentUser;
    }

    protected UserInfo buildUser(JSONObject content) {
        UserInfo userInfo = null;
        // reset the current session state
        BaseApplication.loginAccount  = null;
        // All session fields are cleared before reading, so values from an earlier login never
        // survive; isLoggedIn and isInitialized stay false after this method.
        BaseApplication.sessionId = null;
        BaseApplication.currentTeamId = null;
        BaseApplication.isLoggedIn = false;
        BaseApplication.isInitialized = false;

        // tokenKey
        BaseApplication.loginAccount = content.optString("tokenKey", "_so");
        // optString without a default gives an empty string for a missing key, so sessionId is not
        // null after this line.
        BaseApplication.sessionId = content.optString("authToken");
        BaseApplication.mainAppKey = content.optString("nimAccid", "");
        BaseApplication.secondaryAppKey = content.optString("nimToken");
        // Built as a query fragment from the two values: tokenKey _so and authToken abc give
        // ?_so=abc.
        BaseApplication.currentTeamId = "?" + BaseApplication.loginAccount + "=" + BaseApplication.sessionId;

        
        // 获取用户信息
        JSONObject userJson = JsonUtils.getJSONObject(content, "userInfo", null);
        JSONObject hrStSet = JsonUtils.getJSONObject(content, "hrStSet", null);
        JSONObject talStSet = JsonUtils.getJSONObject(content, "talStSet", null);
        // hrInfo is nested inside userInfo, while hrStSet and talStSet sit at the top level of the
        // payload.
        JSONObject hrInfo = JsonUtils.getJSONObject(userJson, "hrInfo", null);
        
        if (userJson != null) {
            userInfo = new UserInfo();

            userInfo.setId(JsonUtils.getString(userJson, "id", ""));
            userInfo.setUserRegType(JsonUtils.getInt(userJson, "userRegType", 0));
            userInfo.setUserSex(JsonUtils.getInt(userJson, "userSex", 0));
            userInfo.setHeadPic(JsonUtils.getString(userJson, "headPic", ""));
            userInfo.setUserEmail(JsonUtils.getString(userJson, "email", ""));
            userInfo.setUserName(JsonUtils.getString(userJson, "userName", ""));
            userInfo.setRoleLabel(JsonUtils.getString(userJson, "roleLabel", "文艺青年"));
            String mobilePhone = JsonUtils.getString(userJson, "mobilePhone", "");
            if (StringUtils.isEmpty(mobilePhone)) {
                // Falls back to userMobile when mobilePhone is missing or empty.
                mobilePhone = JsonUtils.getString(userJson, "userMobile", "");
            }
            userInfo.setUserMobile(mobilePhone);
            // isCircleUser comes from the top-level payload, not from userInfo.
            userInfo.setIsCircleUser(JsonUtils.getInt(content, "isCircleUser", 0));
            userInfo.setRealnameAuth(JsonUtils.getInt(hrInfo, "isRealnameAuth", 0));

            // The same isRealnameAuth key is also stored as a string, defaulting to 0.
            userInfo.setIsRealnameAuth(JsonUtils.getString(hrInfo, "isRealnameAuth", "0"));
            userInfo.setIsCertificateAuth(JsonUtils.getString(hrInfo, "isCertificateAuth", "0"));
            userInfo.setIsEnterpAuth(JsonUtils.getString(hrInfo, "isEnterpAuth", "0"));
            userInfo.setHrAuthType(JsonUtils.getString(hrInfo, "hrAuthType", "0"));

            int gdeStep1St = JsonUtils.getInt(hrStSet, "gdeStep1St", 0);
            userInfo.setGdeStep1St(gdeStep1St);
            int gdeStep2St = JsonUtils.getInt(hrStSet, "gdeStep2St", 0);
            userInfo.setGdeStep2St(gdeStep2St);
            
            int hasAdtSt = JsonUtils.getInt(talStSet, "hasAdtSt", 0);
            userInfo.setHasAdtSt(hasAdtSt);
            // Unlike the other flags, hasCmptSt defaults to 1 when absent.
            int hasCmptSt = JsonUtils.getInt(talStSet, "hasCmptSt", 1);
            userInfo.setHasCmptSt(hasCmptSt);
            
            int hasGdeSt = JsonUtils.getInt(talStSet, "hasGdeSt", 0);
            userInfo.setHasGdeSt(hasGdeSt);
            // resumeState is 1 only when hasGdeSt is exactly 1, and authProcessStatus only when
            // gdeStep2St is 1; a value of 2 gives 0 for either.
            userInfo.setResumeState(hasGdeSt == 1 ? 1 : 0);
            userInfo.setAuthProcessStatus(gdeStep2St == 1 ? 1 : 0);

            // 版本控制
            int versionCode = JsonUtils.getInt(content, "versionCode", -1);
            // A missing versionCode is stored as -1.
            userInfo.setLastedVersionCode(versionCode);

            String versionDesc = JsonUtils.getString(content, "versionDesc", "是否下载?");
            userInfo.setVersionDesc(versionDesc);
            
            String apkUrl = JsonUtils.getString(content, "apkUrl", null);
            // apkUrl stays null when the payload has none.
            userInfo.setLastedApkUrl(apkUrl);
        }
        return userInfo;
    }
}
