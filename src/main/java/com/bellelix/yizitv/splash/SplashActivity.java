/*
 * Splash screen that resets stored recording paths and settings, then polls for base data every 5
 * s and, on the first result, schedules navigation through a message handler. Message 0 opens the
 * user guide on first launch (tracked by the "isFirst" preference), message 1 looks up an optional
 * image ad, and message 2 runs auto-login, which usually ends on the home screen. When the intent
 * carries "isOpenMsg", a callback built from it routes to that push message instead of the home
 * screen. onDestroy stops the poller and drops pending handler messages.
 */
package com.bellelix.yizitv.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseActivity;
import com.valberix.mobile.android.aframe.support.ImageHelper;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.fragment.task.RepeatingTask;
import com.valberix.mobile.android.modules.start.activity.UserGuideActivity;
import com.valberix.mobile.android.modules.start.model.bpo.CopyOfBaseDataBpo;
import com.valberix.mobile.android.modules.start.model.bpo.HRUserOneStepBpo;
import com.valberix.mobile.android.v2modules.v2common.receiver.PushRouter;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2login.fragment.thirdparty.LoginResultHandler;

import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;

/***
 *
 * 启动屏
 *
 */
public class SplashActivity extends BaseActivity {

	private ImageView adImageView;
	/**
	 * Guards navigateOnce so navigation is scheduled only once, even though the poller keeps
	 * calling it while base data fails.
	 */
	private boolean isNavigated = false;
	/**
	 * Starts true and is overwritten by each poll that runs a request; when false, onMessage shows
	 * a failure toast and the poller keeps going.
	 */
	private boolean isBaseDataOk = true;

	private RepeatingTask baseDataTask;

	/**
	 * Created during field initialisation on the UI thread, so its messages are handled there.
	 */
	private Handler navHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				Intent intentGuide = new Intent(SplashActivity.this,
						UserGuideActivity.class);
				// Tells the guide whether the most recent base-data poll succeeded.
				intentGuide.putExtra("isLoadData", isBaseDataOk);
				startActivity(intentGuide);
				finish();

				break;
			case 1:
				SplashActivity.this.showAdThenNavigate();
				break;
			case 2:
				SplashActivity.this.startLoginFlow();
				break;
			}
		}

	};

	private void startLoginFlow() {
		ActCallbackListener msgCallbak = buildMsgCallback();
		// The auto-login preference defaults to false, so a fresh install takes the no-login
		// branch.
		Boolean login_autoLogin = (Boolean) PrefsUtil.get(this,AppConstants.autoLogin, false);
		if (login_autoLogin) {
			boolean iswechat = (Boolean) PrefsUtil.get(this,AppConstants.userWechatLogin, false);
		    boolean isqq = (Boolean) PrefsUtil.get(this,"USER_QQ_AOTO_LOGIN", false);
            // WeChat wins when both flags are set; with neither set, the saved-password login is
            // used.
            if (iswechat) {
                new LoginResultHandler(this).setSuccessCallback(msgCallbak)
                        .setFailCallback(new ActCallbackListener() {
                            @Override
                            public void actCallback(boolean isSuccess,
                                                    Object data) {
                                // A failed login still opens the home screen and finishes the
                                // splash.
                                startActivity(new Intent(SplashActivity.this, V4TalentHomeActivity.class));
                                finish();
                            }
                        }).loginWithUnionId();
            } else if(isqq) {
                new LoginResultHandler(this)
                        .setSuccessCallback(msgCallbak)
                        .setFailCallback(new ActCallbackListener() {
                            @Override
                            public void actCallback(boolean isSuccess,
                                                    Object data) {
                                startActivity(new Intent(SplashActivity.this, V4TalentHomeActivity.class));
                                finish();
                            }
                        }).startLogin(this);
            } else {
                new LoginResultHandler(this).setFailCallback(
                        new ActCallbackListener() {
                            @Override
                            public void actCallback(boolean isSuccess,
                                                    Object data) {
                                // Every branch of this failure callback opens the home screen and
                                // finishes, whatever data holds.
                                if (data != null && data instanceof String) {
                                    if (((String) data).equals("1")) {
                                        startActivity(new Intent(SplashActivity.this, V4TalentHomeActivity.class));
                                        finish();
                                    } else {
                                        startActivity(new Intent(SplashActivity.this, V4TalentHomeActivity.class));
                                        finish();
                                    }
                                } else {
                                    startActivity(new Intent(SplashActivity.this, V4TalentHomeActivity.class));
                                    finish();
                                }
                            }
                        })
                        .setSuccessCallback(msgCallbak)
                        .loginWithPassword();
            }
		} else {
			// Without auto-login, a push launch still routes to its message through the callback;
			// otherwise the home screen opens directly.
			if (msgCallbak != null) {
				msgCallbak.actCallback(true, null);
			} else {
				Intent noLoginHomeIntent = new Intent(this,V4TalentHomeActivity.class);
				startActivity(noLoginHomeIntent);
				finish();
			}

		}
	}

	private void showAdThenNavigate() {
		// doWork looks up the ad image path and onMessage acts on the stored result.
		HandlerTask adThread = new HandlerTask() {

			private String imagePath;

			@Override
			protected void onMessage() {
				// Only a non-empty path starting with "http" counts as an ad; it is shown for 5000
				// ms before message 2 starts login, otherwise message 2 is sent at once.
				if (!StringUtils.isEmpty((CharSequence) imagePath)&& imagePath.startsWith("http")) {
					// 显示图片广告
					adImageView.setVisibility(View.VISIBLE);
					ImageHelper.displayImageDirect(SplashActivity.this,imagePath, adImageView,R.drawable.valberix_logo);
					// 5秒后进入自动登录流程
					SplashActivity.this.navHandler.sendEmptyMessageDelayed(2,5000);
				} else {
					// 无广告，直接进入自动登录流程
					SplashActivity.this.navHandler.sendEmptyMessage(2);
				}
			}

			@Override
			protected void doWork() {
				HRUserOneStepBpo bpo = new HRUserOneStepBpo(SplashActivity.this);
				imagePath = bpo.getImagePath();
			}
		};
		adThread.execute();
	}

	private ActCallbackListener buildMsgCallback() {
		Intent intent = getIntent();
		// Returns a routing callback only when the intent has isOpenMsg set to true; otherwise
		// null, which the no-auto-login branch of startLoginFlow treats as "open home".
		if (intent != null) {
			boolean isOpenMsg = intent.getBooleanExtra("isOpenMsg", false);
			if (isOpenMsg) {
				// Held as final so the callback can pass the push payload to PushRouter later.
				final String extra = intent.getStringExtra("extra");
				return new ActCallbackListener() {
					@Override
					public void actCallback(boolean isSuccess, Object data) {
						PushRouter.route(SplashActivity.this, extra);
						SplashActivity.this.finish();
					}
				};
			}
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch that only brings the existing task to the front finishes this splash at once,
		// so the startup sequence does not run again.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		setContentView(R.layout.splash_layout);

		adImageView = (ImageView) findViewById(R.id.iv_ads);
		adImageView.setVisibility(View.GONE);

		ShareSDK.initSDK(this);
		PrefsUtil.putString(this, AppConstants.firstLaunchPrefix + "b", "true");
		PrefsUtil.putString(this, AppConstants.firstLaunchPrefix + "c", "true");

		PrefsUtil.putBoolean(this, AppConstants.firstUpdate, true);

		// Settings are reset before polling starts.
		initAppSettings();
		loadBaseData();
	}

	/**
	 * 初始化app配置
	 */
	private void initAppSettings() {
		// 初始化时默认视频面试提示显示
		PrefsUtil.put(this, "video_interviewer_dialog", "true");
		// 初始化和清空录制的视频
		PrefsUtil.put(this, "Recorder_VideoPath", "");
		// 初始化和清空录制的图片
		PrefsUtil.put(this, "Recorder_imagePath", "");
		// 清空基础信息录制视频保持路径
		PrefsUtil.put(this, AppConstants.recordVideoPathPrefix+ AppConstants.recordSlot0, "");
		// 清空基础信息录制图片保持路径
		PrefsUtil.put(this, AppConstants.recordImagePathPrefix+ AppConstants.recordSlot0, "");
		// Slots 1 to 4 are cleared the same way as slot 0 above.
		PrefsUtil.put(this, AppConstants.recordVideoPathPrefix+ AppConstants.recordSlot1, "");
		PrefsUtil.put(this, AppConstants.recordImagePathPrefix+ AppConstants.recordSlot1, "");
		PrefsUtil.put(this, AppConstants.recordVideoPathPrefix+ AppConstants.recordSlot2, "");
		PrefsUtil.put(this, AppConstants.recordImagePathPrefix+ AppConstants.recordSlot2, "");
		PrefsUtil.put(this, AppConstants.recordVideoPathPrefix+ AppConstants.recordSlot3, "");
		PrefsUtil.put(this, AppConstants.recordImagePathPrefix+ AppConstants.recordSlot3, "");
		PrefsUtil.put(this, AppConstants.recordVideoPathPrefix+ AppConstants.recordSlot4, "");
		PrefsUtil.put(this, AppConstants.recordImagePathPrefix+ AppConstants.recordSlot4, "");

		// 初始化默认3G 4G WiFi提示
		PrefsUtil.putBoolean(this, "WIFI_4G_CHECK", true);

	}


	private void loadBaseData() {

		// onTick requests base data only while BaseApplication has not flagged it as loaded and
		// stores the result in isBaseDataOk; onMessage then reacts to that result.
		baseDataTask = new RepeatingTask() {

			CopyOfBaseDataBpo baseDataBpo = null;

			@Override
			protected void onMessage() {
				if (!isBaseDataOk) {
					if (!isNavigated) {
						// 提示基础信息加载失败
						ToastUtil.show(SplashActivity.this, "基础信息加载失败，请检查网络后重试！", Toast.LENGTH_SHORT);
					}
				} else {
					// Success ends polling; a failure keeps it retrying every 5 s, even after
					// navigation, until onDestroy stops it.
					stop();
				}
				navigateOnce();

			}

			private void navigateOnce() {
				if (!isNavigated) {
					boolean isFirst = (Boolean) PrefsUtil.get(
							SplashActivity.this,
							"isFirst", true);
					// First run: guide after 1 s, and isFirst is cleared so later starts take the
					// ad path; otherwise message 1 after 1 s.
					if (isFirst) {
						SplashActivity.this.navHandler
								.sendEmptyMessageDelayed(
										0,
										1000);
						PrefsUtil.put(SplashActivity.this,
								"isFirst", false);
					} else {
						SplashActivity.this.navHandler.sendEmptyMessageDelayed(
								1,
								1000);
					}
					isNavigated = true;
				}
			}

			@Override
			protected void onTick() {
				// When base data is already loaded, no request is made and isBaseDataOk keeps its
				// last value, true at first.
				if (!BaseApplication.isBaseDataLoaded()) {
					baseDataBpo = new CopyOfBaseDataBpo(SplashActivity.this);

					isBaseDataOk = baseDataBpo.getBaseDAta();
				}
			}
		};
		// 基础信息每5秒请求一次，直到成功结束
		baseDataTask.start(5000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told about resume here and about pause in onPause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (baseDataTask != null)
			baseDataTask.stop();
		// Removes pending navigation messages, such as the 5 s delayed login, so they cannot start
		// activities after this one is destroyed.
		navHandler.removeCallbacksAndMessages(null);
	}

}
