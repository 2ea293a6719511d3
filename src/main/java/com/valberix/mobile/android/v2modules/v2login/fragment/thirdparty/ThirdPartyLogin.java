/*
 * Drives QQ and WeChat sign-in through ShareSDK. authorize reuses a platform's stored profile when
 * it already has a user id; otherwise it registers this object as listener and requests the
 * profile. Either way the profile is packed into a ThirdPartyUserInfo and posted to the handler.
 * handleLoginMessage then sends QQ profiles to QqLoginService, and WeChat profiles through
 * WechatLoginService's binding check, bind and unionid login. Cancel and error callbacks dismiss
 * the loading dialog and reach the handler as messages 3 and 4.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.common.widget.dialog.DialogUtils;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2login.thirdparty.ThirdPartyUserInfo;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLogin implements PlatformActionListener{
    private Activity activity;

    private LoginResultHandler loginHolder;

    /**
     * This becomes true only when a fresh profile arrives in onComplete. A stored profile reused
     * in authorize leaves it false.
     */
    private boolean authorized = false;

    private WechatLoginService wechatService;

    private Dialog loadingDialog;

    /**
     * new Handler() binds to the looper of the thread that builds this object, so ShareSDK
     * callbacks are moved onto that thread before any UI work.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                case 5:
                    // Codes 1, 2 and 5 share one path; only 2 is posted in this class.
                    if (msg.obj instanceof ThirdPartyUserInfo){
                        handleLoginMessage(msg);
                    }
                    break;
                case 3:
                    Toast.makeText(activity, "用户认证取消", Toast.LENGTH_SHORT).show();
                    // Cancelling returns to the login screen through NavigationHelper, while an
                    // error only shows a toast.
                    NavigationHelper.logoutToLogin(activity);
                    break;
                case 4:
                    Toast.makeText(activity, "用户认证错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public ThirdPartyLogin(Activity context) {
        this.activity = context;
        this.wechatService = new WechatLoginService(context);
    }

    /**
     * With the other constructor loginHolder stays null, and the QQ branch of handleLoginMessage
     * creates one when needed.
     */
    public ThirdPartyLogin(Activity context,LoginResultHandler loginHolder) {
        this.activity = context;
        this.wechatService = new WechatLoginService(context);
        this.loginHolder = loginHolder;
    }

    public void loginWithQq(boolean showDialog){
            // With showDialog false no dialog is created, so loadingDialog keeps any earlier value
            // or stays null. The QQ callback dismisses it only when it is non-null.
            if (showDialog){
              loadingDialog = createLoadingDialog("QQ登录中");
              loadingDialog.show();
            }
            // The flag is reset before each attempt so that it reflects only the current one.
            authorized = false;
            authorize(new QQ(activity));
    }

    public void loginWithWechat() {
        loadingDialog = createLoadingDialog("微信登录中");
        loadingDialog.show();
        authorized = false;
        authorize(new Wechat(activity));
    }

    private void authorize(Platform plat) {
        //plat.isValid()判断当前用户资料是否完整，并且已经授权过
        if(plat.isValid()) {
            //如果得到用户id
            String userId = plat.getDb().getUserId();
            // A valid session with a non-empty user id skips the request. The stored profile,
            // together with the unionid from PlatformDb, is posted directly.
            if(!TextUtils.isEmpty(userId)) {
                ThirdPartyUserInfo info = this.buildUserInfo(plat);
                info.setUnionid(plat.getDb().get("unionid"));
                this.sendUserInfo(info);
                return;
            }
        }

        // Otherwise this object becomes the listener and showUser(null) asks for the current
        // user's profile. Results arrive in onComplete, onError or onCancel.
        plat.setPlatformActionListener(this);
        //网页登录，设置true，客户端打开
        plat.SSOSetting(false);
        //用户信息
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Only this action becomes a login; every response, whatever its action, is printed below.
        if(action == 8) { // 8 获取用户信息
            this.authorized = true;
            ThirdPartyUserInfo info = this.buildUserInfo(plat);
            // Here the unionid comes from the response map, whereas authorize reads it from
            // PlatformDb.
            info.setUnionid(DataUtils.toStr(res.get("unionid")));
            this.sendUserInfo(info);
        }

        System.out.print(res.toString());
    }

    private void sendUserInfo(final ThirdPartyUserInfo userInfos) {
        // Posting a message instead of calling handleLoginMessage directly runs the login work on
        // the handler's thread.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = userInfos;
        this.handler.sendMessage(msg);
    }

    /**
     * Fields stay unset when plat or its db is null.
     */
    private ThirdPartyUserInfo buildUserInfo(Platform plat) {
        ThirdPartyUserInfo user = new ThirdPartyUserInfo();
        if(plat != null) {
            user.setPlatName(plat.getName());
            PlatformDb platDb = plat.getDb();
            if(platDb != null) {
                user.setPlatUserId(platDb.getUserId());
                user.setPlatUserName(platDb.getUserName());
                user.setPlatUserIcon(platDb.getUserIcon());
                user.setPlatUserGender(platDb.getUserGender());
                user.setWechatOpenId(platDb.get("openid"));
            }
        }

        return user;
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // The dialog is closed before the handler message is sent, so the toast is not shown
        // behind it.
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

        if(action == 8) {
            this.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

        if(action == 8) {
            this.handler.sendEmptyMessage(3);
        }
    }

    /**
     * Reads the profile fields and takes the role from StateFlag.getState(), then branches on the
     * platform name. Names other than QQ and WeChat are ignored.
     */
    private void handleLoginMessage(Message msg) {
        if(null==msg){
            return;
        }

        if(msg.obj instanceof ThirdPartyUserInfo) {
           ThirdPartyUserInfo userInfo = (ThirdPartyUserInfo) msg.obj;
            if(null==userInfo){
                return;
            }

            String platName = userInfo.getPlatName();
            final String userName = userInfo.getPlatUserName();
            final int userType = StateFlag.getState();
            final String openIdWx = userInfo.getWechatOpenId();
            final String headPic = userInfo.getPlatUserIcon();
            final String userSex = userInfo.getPlatUserGender();
            final String platUserId = userInfo.getPlatUserId();
            final String unionid = userInfo.getUnionid();

            if (QQ.NAME.equals(platName)) {
                ParamsMap map = new ParamsMap();
                map.put("openidQQ", platUserId);
                map.put("qqName", userName);
                map.put("userChannel", 4);
                map.put("userSex", userSex);
                map.put("headPic", headPic);
                map.put("userType", userType + "");
                QqLoginService qqHolder = new QqLoginService(activity);
                qqHolder.fetchQqLogin(map, new ActCallbackListener() {
                    @Override
                    public void actCallback(boolean flag, Object obj) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        // The handler is created lazily for callers that used the single-argument
                        // constructor.
                        if(null==loginHolder){
                            loginHolder = new LoginResultHandler(activity);
                        }
                        if (null==obj){
                            // A null response still goes to onLoginSuccess. Without a success
                            // callback, handleLoginResponse then treats the null map as a failure.
                            loginHolder.onLoginSuccess(null,userType+"");
                            return;
                        }

                        if (obj instanceof Map) {
                            Map<String, Object> qqLonginMap = (Map<String, Object>) obj;
                            // The response is routed before its success flag is read. The flag
                            // only decides whether a toast is shown, using the server's msg or a
                            // default text when msg is empty.
                            loginHolder.onLoginSuccess(qqLonginMap,userType+"");
                            boolean success = DataUtils.getBoolean(qqLonginMap, "success");
                            if (!success) {
                                String msg = (String) qqLonginMap.get("msg");
                                if (StringUtils.isEmpty((CharSequence) msg)) {
                                    msg = "QQ登录失败!";
                                }
                                ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            } else if (Wechat.NAME.equals(platName)) {
                wechatService.queryUnionBinding(unionid, new ActCallbackListener() {
                    @Override
                    public void actCallback(boolean flag, Object obj) {
                        // obj is the map from queryUnionBinding, and "content" holds the bound
                        // flag. A failed query and an unbound unionid both lead to
                        // bindWechatAccount, which logs in by unionid after a successful bind.
                        boolean success = DataUtils.getBoolean(obj, "success");
                        DataUtils.getString(obj, "msg");
                        boolean isBind = DataUtils.getBoolean(obj, "content");
                        if (success) {
                            if (isBind) {
                                // 如果已经绑定了则直接进行登录操作
                                wechatService.loginByUnionId(unionid, userType, loadingDialog);
                            } else {
                                // 如果没有绑定那么先绑定再登录
                                wechatService.bindWechatAccount(openIdWx, userName, headPic, userSex, unionid, userType, loadingDialog);
                            }
                        } else {
                            wechatService.bindWechatAccount(openIdWx, userName, headPic, userSex, unionid, userType, loadingDialog);
                        }
                    }
                });
            }
        }
    }

    public Dialog createLoadingDialog(String loadingText) {
        Dialog dialog = null;
        try {
            // Null or empty text falls back to a default label.
            String text = TextUtils.isEmpty(loadingText) ? "加载中..." : loadingText;
            dialog = DialogUtils.createLoadingDialog(activity, text);
            // 设置不能响应触摸事件和返回事件
           if (dialog != null) {
               dialog.setCanceledOnTouchOutside(false);
               dialog.setCancelable(false);
           }
        } catch (Exception e) {
            // Any failure while building the dialog is logged and null is returned, so callers
            // must handle a null dialog.
            LogUtils2.logException(e);
            dialog = null;
        }

        return dialog;
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public boolean isAuthorized() {
        return authorized;
    }
}
