/*
 * Base for fragment screens built from head, main and bottom containers. It also runs a one-time
 * app update prompt. onCreate sets the layout and adds the common head fragment, then calls the
 * subclass hooks initData(intent) and initHead/Main/BottomWidget in that order. After that it
 * registers with ActivityStack and reads version data to decide whether to show the update dialog.
 * Confirming the dialog downloads the APK on a worker thread, which messages a main-thread handler
 * that closes the progress dialog and starts the installer. The class also gives per-instance
 * parameter and fragment stores, plus back-key handling that asks before leaving the home screen.
 */
package com.valberix.mobile.android.aframe.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.analytics.AnalyticsHelper;
import com.valberix.mobile.android.aframe.cache.FragmentStore;
import com.valberix.mobile.android.aframe.cache.ParamStore;
import com.valberix.mobile.android.aframe.fragment.CommonHeadFragment;
import com.valberix.mobile.android.aframe.support.ApkDownloader;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DeviceUtil;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.widget.slidingmenu.SlidingMenu;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.SearchListener;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2home.activity.BaseHomeActivity;

import java.io.File;
import java.util.Map;

public abstract class BaseFrameActivity extends FragmentActivity implements
        View.OnClickListener {
	protected FragmentManager fm;
	private CommonHeadFragment headFragment;
	public Bundle data = new Bundle();
	private InputMethodManager inputMethodManager;
	private boolean isLoadData;
	private CopyOfBaseDataBpo baseDataBpo;
	private Map<String, Object> versionInfo;
	private String online;// 服务器版本号
	private String apk;
	private String audit;
	private ProgressDialog pd;
	private String isNotify;
	private boolean isfirst;
	private View inflate;
	private AlertDialog dialog;
	private File apkFile;
	private String version;
	/**
	 * These are message codes sent from the download thread to handler. Its switch acts on the
	 * first two.
	 */
	private static final int WHAT_DOWNLOAD_APK_SUCCESS = 0x01;
	private static final int WHAT_DOWNLOAD_APK_ERROR = 0x02;
	private static final int WHAT_TO_MAIN = 0x03;
	/**
	 * Both stores belong to this activity object, so what they hold is lost when it is gone.
	 */
	private ParamStore paramsStorager = new ParamStore();
	private FragmentStore fragmentStorager = new FragmentStore();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window feature requests once content
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getLayout() runs here, before most fields are set. Overrides must not depend on those
		// fields. The layout must contain the head and main container ids used below.
		setContentView(getLayout());
		BitmapDecoder.init(getApplicationContext());
		// fm must be set before initCommonHead and initWidget, because replaceFragment uses it.
		fm = getSupportFragmentManager();
		initLeftSlidingMenu();
		if (isShowCommonHead())
			initCommonHead();
		// initData runs before the widget hooks, so subclasses can build views from intent data
		// they have already read.
		initData();
		initWidget();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        ActivityStack.getInstance().push(this);
        // 更新版本
        baseDataBpo = new CopyOfBaseDataBpo(this);
        versionInfo = baseDataBpo.getAllMap().get("version");
        online = DataUtils.toStr(versionInfo.get("online"));
        apk = DataUtils.toStr(versionInfo.get("apk"));
        audit = DataUtils.toStr(versionInfo.get("audit"));
        isNotify = DataUtils.toStr(versionInfo.get("isNotify"));
        // 创建对话框
        inflate = View.inflate(this, R.layout.update_version_dialog, null);
        View cancel_update = inflate.findViewById(R.id.cancel_update);
        View confirm_update = inflate.findViewById(R.id.confirm_update);
        TextView new_version = (TextView) inflate.findViewById(R.id.new_version);
        new_version.setText("有新的版本(\u0020" + online + "\u0020)");
        // Both update buttons report to this activity's onClick, which tells them apart by view
        // id.
        cancel_update.setOnClickListener(this);
        confirm_update.setOnClickListener(this);
        // installAPK later opens this same file.
        apkFile = new File(DeviceUtil.getSdCardDir(this), "示例应用.apk");
        // The check runs only when isNotify is "0" and the firstUpdate preference reads true (true
        // is the fallback when unset). false is stored before checking, so later creations skip it
        // even if the dialog was cancelled or the device was offline.
        boolean firstupdate = DataUtils.toBoolean(PrefsUtil.get(this, AppConstants.firstUpdate, true));
        if ("0".equals(isNotify)) {
            if (firstupdate) {
                PrefsUtil.put(this, AppConstants.firstUpdate, false);
                checkVersionUpdate();
            }
        }
    }

	protected int getLayout() {
		return R.layout.common_main_layout;
	}

	/**
	 * Returning false skips the head, leaving headFragment null. The null-checked setters below
	 * then do nothing.
	 */
	public boolean isShowCommonHead() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.resumeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.pauseActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissing a showing dialog before destruction avoids Android's leaked-window error.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent only receives touches that no view consumed, such as taps on empty space.
		hideSoftInput();
		return super.onTouchEvent(event);
	}

    @Override
    public void finish() {
        super.finish();

        ActivityStack.getInstance().remove(this);
    }

	protected abstract void initHeadWidget();

	protected abstract void initMainWidget();

	protected abstract void initBottomWidget();

	/**
	 * Subclasses may override this to change or drop the head, main and bottom order.
	 */
	protected void initWidget() {
		initHeadWidget();
		initMainWidget();
		initBottomWidget();
	}

	private void initData() {
		Intent intent = getIntent();
		initData(intent);
	}

	protected abstract void initData(Intent intent);

	private void initLeftSlidingMenu() {
	}

	private void initCommonHead() {
        headFragment = getCommonHead();
        if (headFragment != null) {
            // commit() is asynchronous, so the head fragment's views do not exist yet when
            // initHeadWidget runs right after in onCreate.
            replaceFragment(R.id.common_head_contianer, headFragment);
        }
	}

	protected CommonHeadFragment getCommonHead() {
		return new CommonHeadFragment();
	}

	public void replaceFragment(int containerViewId, Fragment fragment) {
		// The transaction runs later on the main thread. commit() throws IllegalStateException if
		// called after the activity state has been saved.
		fm.beginTransaction().replace(containerViewId, fragment).commit();
	}

	public void replaceFragment(int containerViewId, Fragment fragment, String tag) {
		fm.beginTransaction().replace(containerViewId, fragment, tag).commit();
	}

	public void removeFragment(Fragment fragment) {
		fm.beginTransaction().remove(fragment).commit();
	}

	protected View addViewToMain(int layoutResId) {
		// The new view is added after any children the main container already has.
		ViewGroup layout = (ViewGroup) findViewById(MainContainerIds.mainContainer);
		View view = ViewUtil.inflate2(this, layoutResId);
		layout.addView(view);
		return view;
	}

	public void setVisibility(int viewId, int visibility) {
        // Unlike the other head setters there is no null check here. It needs isShowCommonHead()
        // true and getCommonHead() non-null.
        headFragment.lazySetVisibility(viewId, visibility);
	}

	public void setHeadVisibility(int visibility) {
		// Hides or shows the whole head container, whether or not a head fragment was added.
		FrameLayout view = (FrameLayout) findViewById(R.id.common_head_contianer);
		view.setVisibility(visibility);
	}

    /**
     * Overrides Activity.setTitle without calling super, so the text only goes to the head
     * fragment.
     */
    @Override
	public void setTitle(int stringId) {
        if (headFragment != null) {
            headFragment.lazySetTitle(stringId);
        }
	}

	public void setTitle(String stringText) {
        if (headFragment != null) {
            headFragment.lazySetTile(stringText);
        }
	}

	public void setRightText(String stringText) {
        if (headFragment != null) {
            headFragment.setRightText(stringText);
        }
	}

	public void setTextViewSize(Integer viewId, float textViewSize) {
        if (headFragment != null) {
            headFragment.setTextViewSize(viewId, textViewSize);
        }
	}

	public Bundle getData() {
		return data;
	}

	public void setSearchActor(SearchListener searchActor) {
        if (headFragment != null) {
            headFragment.setSearchActor(searchActor);
        }
	}

	public void storeFragment(Fragment fragment, String tag) {
		fragmentStorager.store(fragment, tag);
	}

	public void removeStoreFragment(String tag) {
		fragmentStorager.remove(tag);
	}

	public Fragment getStoreFragment(String tag) {
		return fragmentStorager.get(tag);
	}

	public void storeParam(String paramName, String paramValue) {
		paramsStorager.put(this, paramName, paramValue);
	}

	/**
	 * ParamStore ignores a null value, so storing null leaves any earlier value in place; use
	 * removeParam to clear it.
	 */
	public void storeParam(String paramName, Object paramValue) {
		paramsStorager.put(this, paramName, paramValue);
	}

	public void storeParam(Fragment fragment, String paramName, Object paramValue) {
		paramsStorager.put(fragment, paramName, paramValue);
	}

	public Object getParam(String paramName) {
		return paramsStorager.get(this, paramName);
	}

	public Object getParam(Fragment fragment, String paramName) {
		return paramsStorager.get(fragment, paramName);
	}

	public String getParamString(String paramName) {
		Object o = paramsStorager.get(this, paramName);
		// Returns null both when the name is missing and when the value is not a String. A stored
		// Integer 5 gives null here, while getParam returns 5.
		o = o instanceof String ? (String) o : null;
		return (String) o;
	}

	public String getParamString(Fragment fragment, String paramName) {
		Object o = paramsStorager.get(fragment, paramName);
		o = o instanceof String ? (String) o : null;
		return (String) o;
	}

	public Object removeParam(String paramName) {
		return paramsStorager.remove(this, paramName);
	}

	public Object removeParams() {
		return paramsStorager.removeAllParams(this);
	}

	public Object removeParam(Fragment fragment, String paramName) {
		return paramsStorager.remove(fragment, paramName);
	}

	public Object removeParams(Fragment fragment) {
		return paramsStorager.removeAllParams(fragment);
	}

	/**
	 * No sliding menu by default; subclasses that have one override this.
	 */
	public SlidingMenu getSM() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and never reaches super, so onBackPressed does not run.
		// Other keys follow the default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			actBackKey(keyCode, event);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	protected void actBackKey(int keyCode, KeyEvent event) {
		// On the home screen, cancelling the dialog does nothing. Confirming calls actHomeKey,
		// which sends the app to the launcher without finishing any activity.
		if (this instanceof BaseHomeActivity) {

			DialogHelper.showConfirmDialog(this, "操作提示", "您确定退出" + getString(R.string.app_name) + "吗？", "取消", 0, "确定", 0,
					new ActCallbackListener() {
						@Override
						public void actCallback(boolean isSuccess, Object data) {
						}
					}, new ActCallbackListener() {
						@Override
						public void actCallback(boolean isSuccess, Object data) {
							actHomeKey();
						}
					});
		} else {
			activityFinish(keyCode, event);
		}
	}

	/**
	 * Hook for non-home screens to replace the plain finish() on back.
	 */
	protected void activityFinish(int keyCode, KeyEvent event) {
		this.finish();
	}

	private void actHomeKey() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// NEW_TASK lets the launcher open in its own task. The app's activities stay alive
		// underneath.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

    public CommonHeadFragment getHeadFragment() {
        return headFragment;
    }

	public void hideSoftInput() {
		if (inputMethodManager != null) {
			View v = getCurrentFocus();
			if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks with other ids are ignored here. Subclasses that override onClick must call
		// super, or the update buttons stop working.
		switch (v.getId()) {
		case R.id.cancel_update:
			dialog.dismiss();
            isfirst = false;
            break;
		case R.id.confirm_update:
			dialog.dismiss();
            downloadApk();
            Toast.makeText(getApplicationContext(), "开始下载", Toast.LENGTH_SHORT).show();
            break;
		}
	}

	/* 检查版本更新 */
    private void checkVersionUpdate() {
        // The dialog appears only when the device is online and the installed version equals
        // neither audit nor online. Installed "1.0" with audit "1.1" and online "1.2" shows it;
        // installed "1.1" does not.
        version = DeviceUtil.getVersionName(this);
        boolean connect = DeviceUtil.isConnected(this);
        if (connect) {
            // 当前版本号不等于服务器版本号的时候
            if (!version.equals(audit)) {
                if (!version.equals(online)) {
                    // dialog is created only here, so it stays null unless shown. onClick
                    // dismisses it only from buttons that live inside it.
                    dialog = new AlertDialog.Builder(this).setView(inflate).show();
                }
            }
        }
	}

    /* 下载APK */
    private void downloadApk() {
		pd = new ProgressDialog(BaseFrameActivity.this, 3);
		pd.getWindow().setTitleColor(getResources().getColor(R.color.color555555));
		pd.setTitle("正在下载:" + getResources().getString(R.string.app_name));
		// The progress dialog cannot be dismissed by the user while the worker thread writes the
		// file. Only the handler closes it.
		pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.show();
		// The download runs off the main thread. Any exception, not just I/O errors, is reported
		// as a failure.
		new Thread(new Runnable() {
			public void run() {
				try {
                    ApkDownloader.download(pd, apkFile, apk);
					handler.sendEmptyMessage(WHAT_DOWNLOAD_APK_SUCCESS);
				} catch (Exception e) {
					// 下载出错时通知主线程
					e.printStackTrace();
					handler.sendEmptyMessage(WHAT_DOWNLOAD_APK_ERROR);
				}
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case WHAT_DOWNLOAD_APK_SUCCESS:
				pd.dismiss();
				installAPK();
				break;
			case WHAT_DOWNLOAD_APK_ERROR:
				pd.dismiss();
				Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	/* 安装应用 */
    private void installAPK() {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),	"application/vnd.android.package-archive");
		startActivity(intent);
		// 启动安装后直接杀掉当前程序
		android.os.Process.killProcess(android.os.Process.myPid());
	}

    public static class HeadContainerIds extends CommonHeadFragment.IconSigninHolder {
		public static final Integer headContainer = R.id.common_head_contianer;
	}

	/**
	 * Container ids for subclasses and fragments. ContainerId.main is an alias of
	 * MainContainerIds.mainContainer.
	 */
	public static class MainContainerIds {
		public static final Integer mainContainer = R.id.common_main_contianer;
		public static final Integer mainContainerCross = R.id.common_main_contianer_cross;
	}

	public static class ContainerId {
		public static final Integer main = MainContainerIds.mainContainer;
	}

	public static class BottomContainerIds {
		public static final Integer bottomContainer = R.id.common_bottom_contianer;
	}
}
