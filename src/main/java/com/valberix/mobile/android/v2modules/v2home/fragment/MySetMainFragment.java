/*
 * Builds the settings screen, where initWidget gives each row its click handler and onCreate first
 * reads the version data that the update check uses. Tapping the update row compares the installed
 * version name with the audit and online versions and, when neither matches, shows a dialog whose
 * two buttons both go through onClick. Confirming starts a download on a background thread, which
 * posts its result to handler on the main thread; there the file's package name and signatures are
 * checked before the system installer is opened. Logging out signs out of the NIM service, removes
 * shared accounts and blanks stored preferences before returning to the login screen. onCreate
 * must run before initWidget, because initupdatedialog puts online into the dialog text and
 * checkVersionUpdate needs the inflated view and apkFile.
 */
package com.valberix.mobile.android.v2modules.v2home.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.ActivityStack;
import com.valberix.mobile.android.aframe.support.ApkDownloader;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DeviceUtil;
import com.valberix.mobile.android.aframe.support.FileUtil;
import com.valberix.mobile.android.aframe.support.NetworkUtil;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.UpdateChecker;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.widget.itemText.ItemText;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;
import com.valberix.mobile.android.modules.system.activity.AboutOwerActivity;
import com.valberix.mobile.android.modules.system.activity.FeedBackActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.AcountManagerActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v2modules.v2common.utils.ShareAccountHelper;
import com.valberix.mobile.android.v2modules.v2home.activity.SwitchUserRoleActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.HrApplyForCertificationFirActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.TalentCompleteInfoActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.session.activity.TalentSessionHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/**
 * 设置主界面
 */

public class MySetMainFragment extends BaseFrameFragment {
    /**
     * Codes for the empty messages the download thread sends to handler, whose switch acts on the
     * success and error codes.
     */
    private static final int WHAT_DOWNLOAD_APK_SUCCESS = 1;
    private static final int WHAT_DOWNLOAD_APK_ERROR = 2;
    private static final int WHAT_TO_MAIN = 3;


    private ItemText mSwitchRole;

    private ItemText mClearCache;

    private ItemText mSuggestFeedback;

    private ItemText mAboutOwer;

    private View mLoginout;

    private ItemText mAcountManager;

    private ItemText mModifyPasswd;

    private ItemText mCkeckUpdata;
    /**
     * versionInfo is the "version" entry of the map from baseDataBpo, read once in onCreate and
     * not refreshed afterwards.
     */
    private CopyOfBaseDataBpo baseDataBpo;
    private Map<String, Object> versionInfo;

    /**
     * Strings copied from versionInfo in onCreate: online goes into the dialog title and is
     * compared with the installed version, apk is the download source given to ApkDownloader, and
     * audit is a second version that also counts as up to date.
     */
    private String online;
    private String apk;
    private String audit;
    private String isNotify;


    /**
     * Content view of the update dialog, inflated once in initupdatedialog and reused every time
     * the dialog is shown.
     */
    private View inflate;

    /**
     * pd is replaced on every download, and handler dismisses the current one; apkFile is the
     * download target in the SD card directory, named after the app name with ".apk" added.
     */
    private ProgressDialog pd;
    private File apkFile;
    private boolean isfirst;

    /**
     * 当前版本号
     */
    private String version;
    /**
     * Role flag set from outside through setvFlag; initSwitchRole uses its value at build time for
     * the row title and reads it again at tap time to pick where to go, so it must be set before
     * initWidget for the title to match.
     */
    private boolean isLoadData;
    private int vFlag = 0;


    /**
     * Built on the first update prompt in checkVersionUpdate and shown again on later prompts;
     * onClick dismisses it.
     */
    private AlertDialog dialog;
    /**
     * 删除cache目录
     *
     * @param dir
     */
    private static void deleteFilesByDirectory(File dir) {
        // The deletion itself is done by FileUtil.deleteDirectory; initClearCache calls this for
        // both the internal and the external cache directory.
        FileUtil.deleteDirectory(dir);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The version map is read from this object right after it is created.
        baseDataBpo = new CopyOfBaseDataBpo(mFrameActivity);

        // 各种版本信息
        versionInfo = baseDataBpo.getAllMap().get("version");
        // versionInfo is used without a null check, so the base data must already hold a "version"
        // map when this fragment is created; DataUtils.toStr turns each value into a String.
        online = DataUtils.toStr(versionInfo.get("online"));
        apk = DataUtils.toStr(versionInfo.get("apk"));
        audit = DataUtils.toStr(versionInfo.get("audit"));
        isNotify = DataUtils.toStr(versionInfo.get("isNotify"));

    }

    @Override
    protected int getLayout() {
        return R.layout.v2_me_myset_main;
    }

    @Override
    protected void initWidget(View view) {
        // The row setup calls come first; initupdatedialog runs last and relies on online, which
        // onCreate has already filled.
        initSwitchRole(view);//切换我的角色
        initClearCache(view);//清空缓存按钮
        initSuggestFeedback(view);//建议反馈按钮
        initAboutOwer(view);//关于我们按钮
        initLoginout(view);
        initAccount(view);//管理账号按钮
        initCheckUpdata(view);//检查更新
        initEncourageIfGrade(view);//给一个好评
        init4GCheck(view);

        // Builds the dialog view ahead of time so that checkVersionUpdate only has to show it.
        initupdatedialog();

    }

    private void initupdatedialog() {
        // Inflated with no parent because the view becomes the content of the AlertDialog.
        inflate = View.inflate(mFrameActivity, R.layout.update_version_dialog, null);
        View cancel_update = inflate.findViewById(R.id.cancel_update);
        View confirm_update = inflate.findViewById(R.id.confirm_update);
        TextView new_version = (TextView) inflate.findViewById(R.id.new_version);
        // For example, an online value of 2.1 gives the title "有新的版本( 2.1 )".
        new_version.setText("有新的版本( " + online + " )");
        // Both buttons send their clicks to this fragment's onClick, which tells them apart by
        // view id.
        cancel_update.setOnClickListener(this);
        confirm_update.setOnClickListener(this);
        //apk文件的本地路径

        apkFile = new File(DeviceUtil.getSdCardDir(mFrameActivity), getString(R.string.app_name) + ".apk");

    }

    /**
     * 4G是否提醒checkbox
     * @param view
     */
    private void init4GCheck(View view) {

        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_check);

        // The preference key is "WIFI_4G_CHECK" plus the current user id, so each account keeps
        // its own setting, and the value is true when nothing is stored yet.
        boolean wifi4GChecked = (Boolean) PrefsUtil.get(mFrameActivity, "WIFI_4G_CHECK"
                + BaseApplication.getCurrentUserId(), true);
        cb.setChecked(wifi4GChecked);

        cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the new state under the same per-user key that was read above.
                if (isChecked) {
                    PrefsUtil.putBoolean(mFrameActivity, "WIFI_4G_CHECK"
                            + BaseApplication.getCurrentUserId(), true);
                } else {
                    PrefsUtil.putBoolean(mFrameActivity, "WIFI_4G_CHECK"
                            + BaseApplication.getCurrentUserId(), false);
                }
            }
        });
    }

    /**
     * 给一个好评
     *
     * @param view
     */

    private void initEncourageIfGrade(View view) {
        ItemText encourage = (ItemText) view.findViewById(R.id.it_grade);
        encourage.setItemClickListener(new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {
                // The row only opens the app store and keeps no state here.
                NavigationHelper.openAppStore(mFrameActivity);
            }
        });
    }

    /**
     * 是否有新版本升级
     */
    private void initCheckUpdata(View view) {

        try {
            mCkeckUpdata = (ItemText)view.findViewById(R.id.it_check_update);
            // The "new" drawable is added only when UpdateChecker reports a newer version;
            // otherwise the row keeps its default look.
            boolean hadNewUpdateVersion = UpdateChecker.hasNewVersion(mFrameActivity);
            if (hadNewUpdateVersion) {
                mCkeckUpdata.setItemR2(getResources().getDrawable(R.drawable.about_valberix_new));
            }
            // The installed version name comes from PackageManager for this app's own package and
            // is shown as the row's right-hand text.
            PackageManager manager = mFrameActivity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mFrameActivity.getPackageName(), 0);
            String appVersion = info.versionName; // 版本名
            mCkeckUpdata.setItemR1Text(appVersion);
            mCkeckUpdata.setItemClickListener(new ItemText.ItemClickListenerAdapter() {
                @Override
                public void onDefaultClick(View v) {
                    // The version comparison runs on every tap, not when the row is built.
                    checkVersionUpdate();

                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 账号管理
     *
     * @param view
     */
    private void initAccount(View view) {
        mAcountManager = (ItemText) view.findViewById(R.id.it_account_manager);
        // The listener is set only when the layout contains this row.
        if (mAcountManager != null) {
            mAcountManager.setItemClickListener(new ItemText.ItemClickListenerAdapter() {

                @Override
                public void onDefaultClick(View v) {
                    // A logged-out user goes to the login screen; a logged-in user with no network
                    // gets a toast and stays here.
                    if (!LoginHelper.isLoggedIn()) {
                        startActivity(NewUserLoginActivity.class);
                    } else {
                        if (NetworkUtil.isNetworkConnected(mFrameActivity)) {
                            startActivity(AcountManagerActivity.class);
                        } else {
                            ToastUtil.show(mFrameActivity, "网络不可用", Toast.LENGTH_SHORT);
                        }
                    }

                }

            });
        }
    }

    /**
     * 切换用户
     *
     * @param view
     */
    private void initSwitchRole(View view) {

        mSwitchRole = (ItemText) view.findViewById(R.id.it_switch_role);

        if (mSwitchRole != null) {
            // The title is fixed when the row is built: vFlag 2 or 3 gives 企业版, any other value
            // gives 人才版.
            if (vFlag == 3 || vFlag == 2) {
                mSwitchRole.setItemTitle("企业版");
            } else {
                mSwitchRole.setItemTitle("人才版");
            }
            mSwitchRole.setItemClickListener(new ItemText.ItemClickListenerAdapter() {
                @Override
                public void onDefaultClick(View v) {

                    //判断是否登录
                    if (!LoginHelper.isLoggedIn()) {
                        LoginHelper.startLoginActivity(mFrameActivity);
                    } else {
                        // vFlag 1 switches toward the HR side, which needs gdeStep2St > 0 and
                        // otherwise opens certification with request code 103; vFlag 3 switches
                        // toward the talent side, which needs resumeState > 0 and otherwise opens
                        // profile completion; any other value opens NewUserLoginActivity.
                        if (vFlag == 1) {
                            int gdeStep2St = BaseApplication.getCurrentUser().getGdeStep2St();
                            if (gdeStep2St > 0) {
                                setIconSwitchClickEvent("0");
                            } else {
                                Intent intent = new Intent(mFrameActivity, HrApplyForCertificationFirActivity.class);
                                intent.putExtra("from", "switch");
                                startActivityForResult(intent, 103);
                            }
                        } else if (vFlag == 3) {
                            int resumeState = BaseApplication.getCurrentUser().getResumeState();
                            if (resumeState > 0) {
                                setIconSwitchClickEvent("1");
                            } else {
                                startActivity(TalentCompleteInfoActivity.class);
                            }
                        } else {
                            startActivity(NewUserLoginActivity.class);
                        }

                    }
                }
            });
        }
    }

    /**
     * 清空缓存
     *
     * @param view
     */
    private void initClearCache(View view) {
        try {
            // Any exception while building this row is caught below and only logged.
            mClearCache = (ItemText) view.findViewById(R.id.it_clear_cache);
            //内置存储缓存地址
            final File cacheDir = getActivity().getApplication().getCacheDir();
            // The size is measured once when the row is built and stays as it is until the cache
            // is cleared.
            String cacheSize = FileUtil.getDirectorySize(cacheDir);
            //刷新缓存
            ItemText.ItemData itemTextData = new ItemText.ItemData();
            itemTextData.setR1Text(cacheSize);
            mClearCache.setItemText(itemTextData);
            mClearCache.setItemClickListener(new ItemText.ItemClickListenerAdapter() {
                @Override
                public void onDefaultClick(View v) {
                    // Removes the internal cache first, then the external cache, but only when
                    // external storage reports MEDIA_MOUNTED; an exception skips the rest of the
                    // steps, including the toast and the text reset.
                    try {
                        //删除内置存储
                        deleteFilesByDirectory(cacheDir);
                        // 外部存储的按钮（Button--外部存储）
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            deleteFilesByDirectory(getActivity()
                                    .getApplication().getExternalCacheDir());
                        }
                        //提示删除缓存
                        ToastUtil.show(getActivity(),"清理成功",0);
                        //删除后内置缓存
                        final File deleteFilesByDirectory = getActivity().getApplication().getCacheDir();
                        //删除后看一下界面显示
                        mClearCache.setItemR1Text("0KB");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 建议反馈
     *
     * @param view
     */
    private void initSuggestFeedback(View view) {
        // The listener is set without a null check, so the layout must contain this row.
        mSuggestFeedback = (ItemText) view.findViewById(R.id.it_suggest_feedback);
        mSuggestFeedback.setItemClickListener(new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {
                // Feedback requires a login; otherwise the login screen opens instead.
                boolean logined = LoginHelper.isLoggedIn();
                if (!logined) {
                    LoginHelper.startLoginActivity(mFrameActivity);
                } else {
                    //跳转建议反馈
                    Intent intent_feed = new Intent(mFrameActivity, FeedBackActivity.class);
                    // FeedBackActivity receives the screen title through the "title" extra.
                    intent_feed.putExtra("title", "意见反馈");
                    startActivity(intent_feed);
                }

            }
        });
    }

    /**
     * 关于我们
     *
     * @param view
     */
    private void initAboutOwer(View view) {
        mAboutOwer = (ItemText) view.findViewById(R.id.it_about_ower);
        mAboutOwer.setItemClickListener(new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {
                Intent intent = new Intent(mFrameActivity, AboutOwerActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 帐号注销，登出
     *
     * @param view
     */
    private void initLoginout(View view) {
        // This row takes a plain OnClickListener instead of an ItemText adapter.
        mLoginout = view.findViewById(R.id.rl_loginout_layout);
        mLoginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin(mFrameActivity);
            }

            // Nothing is done when the activity is null.
            private void startLogin(Activity activity) {
                // 登出clear，移除所有相关状态
                if (activity != null) {
                    // Order of logout: NIM logout and session clear, removal of shared accounts,
                    // blanking of stored values, start of the login screen, and finally closing
                    // every other activity so that back navigation cannot reach screens of the
                    // logged-out user.
                    logout();
                    ShareAccountHelper shareAccountHelper = new ShareAccountHelper();
                    shareAccountHelper.removeShareAccounts(mFrameActivity);
                    Intent intent = new Intent(activity, NewUserLoginActivity.class);
                    // 将原本sp中存储的值清空
                    initParams();
                    activity.startActivity(intent);
                    ActivityStack.getInstance().finishAllExcept(NewUserLoginActivity.class);
                }
            }
        });
    }

    //退出云信账号
    private void logout() {
        // Ends the NIM session and clears TalentSessionHelper; the stored NIM account id, account
        // and token are then set to empty strings.
        NIMClient.getService(AuthService.class).logout();
        TalentSessionHelper.clear();
        PrefsUtil.putString(mFrameActivity, "nim_accid", "");
        PrefsUtil.putString(mFrameActivity, "NIM_ACOUNT", "");
        PrefsUtil.putString(mFrameActivity, "nim_token", "");
    }

    private void initParams(){
        // Blanks the stored video and image paths for suffixes constant0 to constant4 and the cast
        // titles and code, then turns off the WeChat and QQ auto-login flags and blanks the WeChat
        // account.
        PrefsUtil.put(mFrameActivity, AppConstants.recordVideoPathPrefix + AppConstants.constant0, "");
        PrefsUtil.put(mFrameActivity, AppConstants.recordImagePathPrefix + AppConstants.constant0, "");
        PrefsUtil.put(mFrameActivity, AppConstants.recordVideoPathPrefix + AppConstants.constant1, "");
        PrefsUtil.put(mFrameActivity, AppConstants.recordImagePathPrefix + AppConstants.constant1, "");
        PrefsUtil.put(mFrameActivity, AppConstants.recordVideoPathPrefix + AppConstants.constant2, "");
        PrefsUtil.put(mFrameActivity, AppConstants.recordImagePathPrefix + AppConstants.constant2, "");
        PrefsUtil.put(mFrameActivity, AppConstants.recordVideoPathPrefix + AppConstants.constant3, "");
        PrefsUtil.put(mFrameActivity, AppConstants.recordImagePathPrefix + AppConstants.constant3, "");
        PrefsUtil.put(mFrameActivity, AppConstants.recordVideoPathPrefix + AppConstants.constant4, "");
        PrefsUtil.put(mFrameActivity, AppConstants.recordImagePathPrefix + AppConstants.constant4, "");
        PrefsUtil.put(mFrameActivity, "talent_start_cast_title", "");
        PrefsUtil.put(mFrameActivity, "hr_start_cast_title", "");
        PrefsUtil.put(mFrameActivity, "talent_cast_start_code", "");
        PrefsUtil.putBoolean(mFrameActivity, AppConstants.userWechatLogin, false);
        PrefsUtil.putBoolean(mFrameActivity, "USER_QQ_AOTO_LOGIN", false);
        PrefsUtil.putString(mFrameActivity, AppConstants.wechatLoginAccount, "");
    }

    public void setvFlag(int flag) {
        // The value is read by initSwitchRole at build time for the title and again whenever the
        // row is tapped.
        this.vFlag = flag;
    }

    /**
     * 换Logo点击的响应
     */
    public void setIconSwitchClickEvent(String from) {
        // from is "0" when initSwitchRole comes from vFlag 1 and "1" when it comes from vFlag 3,
        // and it is passed on to SwitchUserRoleActivity.
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.startLoginActivity(mFrameActivity);
        }
        Intent intent = new Intent(mFrameActivity,
                SwitchUserRoleActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);

    }

    /**
     * 检测app版本
     */
    private void checkVersionUpdate() {
        // Nothing is shown when there is no connection. Otherwise audit is checked first, then
        // online, and a match with either gives the up-to-date toast; for example, installed 2.0
        // with audit 2.1 and online 2.0 gives the toast, while installed 1.9 opens the dialog.
        version = DeviceUtil.getVersionName(mFrameActivity);

        boolean connect = DeviceUtil.isConnected(mFrameActivity);
        if (connect) {
            if (version.equals(audit)) {
                Toast.makeText(mFrameActivity, "当前已是最新版本!", Toast.LENGTH_SHORT).show();
            } else if (version.equals(online)) {
                Toast.makeText(mFrameActivity, "当前已是最新版本!", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is built from inflate on the first prompt; later prompts show the
                // same instance again.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(mFrameActivity)
                            .setView(inflate)
                            .show();
                } else {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_update:
                // Cancel closes the dialog and resets isfirst; nothing is downloaded.
                dialog.dismiss();
                isfirst = false;
                break;
            case R.id.confirm_update: {
                // The dialog is closed before the download starts, and the "开始下载" toast appears
                // while the thread is already running.
                dialog.dismiss();
                downloadApk();
                Toast.makeText(mFrameActivity, "开始下载", Toast.LENGTH_SHORT).show();
            }

            break;
        }
    }

    private void downloadApk() {
        // A new horizontal progress dialog is created for each download and passed to
        // ApkDownloader with the target file and the apk source.
        pd = new ProgressDialog(mFrameActivity, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setTitle("正在下载:" + getResources().getString(R.string.app_name));
        pd.setCancelable(true);//加入setCancelable设置，如果设置为false，在下载完成前对话框一直存在，无法取消对话框
        // Touches outside the dialog do not close it.
        pd.setCanceledOnTouchOutside(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.show();

        // The download runs off the main thread, and its outcome comes back as an empty message to
        // handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The success message is sent only when download returns normally; any
                    // exception sends the error message instead.
                    ApkDownloader.download(pd, apkFile, apk);
                    //发一个空消息到主线程
                    handler.sendEmptyMessage(WHAT_DOWNLOAD_APK_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    //发一个空消息到主线程
                    handler.sendEmptyMessage(WHAT_DOWNLOAD_APK_ERROR);
                }
            }
        }).start();
    }


    /**
     * 校验下载的apk与当前应用包名和签名一致
     */
    private boolean isApkOfThisApp(File file) {
        // The archive is read with its signatures; a null result, missing signatures or a package
        // name that differs from this app's gives false.
        PackageManager pm = mFrameActivity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !mFrameActivity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            // The installed signatures and the archive's are compared as sets, so order and
            // duplicates are ignored; a lookup failure gives false.
            PackageInfo installed = pm.getPackageInfo(mFrameActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installAPK() {
        // Opens the package installer with ACTION_VIEW on a file Uri with the package-archive MIME
        // type; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        startActivity(intent);
        // The app's own process ends right after the installer is started.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 创建一个handler，用来接收从线程中发过来的信息
     */
    private Handler handler = new Handler() {
        // Handler() binds to the looper of the thread that constructs the fragment, and
        // handleMessage runs there; both codes dismiss pd first.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_DOWNLOAD_APK_SUCCESS:
                    pd.dismiss();//关闭应用下载对话框
                    // A file that fails the package and signature check is not installed and gets
                    // the same toast as a failed download.
                    if (isApkOfThisApp(apkFile)) {
                        installAPK();//安装应用
                    } else {
                        Toast.makeText(mFrameActivity, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case WHAT_DOWNLOAD_APK_ERROR:
                    pd.dismiss();//关闭应用下载对话框
                    Toast.makeText(mFrameActivity, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
