/*
 * Application object that, as the process starts, sets up crash handling, the map SDK, an image
 * loader with disk cache, location tracking, analytics and push, and then starts the
 * instant-messaging SDK once the base-data load reports back. onCreate stores the instance and
 * main-thread handles in static fields, so other code reaches them through getInstance and the
 * static getters. Session, location, video-call and base-data state also lives in static fields
 * shared by the whole process, while the current user is held by UserManager and only delegated to
 * here. The messaging UI kit, the incoming-call observer and the locale receiver are set up only
 * in the main process.
 */
package com.bellelix.yizitv.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.analytics.AnalyticsHelper;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.widget.imageView.ListViewBinder;
import com.valberix.mobile.android.common.basedata.BaseDataManager;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.ResultListener;
import com.valberix.mobile.android.common.launch.CrashHandler;
import com.valberix.mobile.android.common.launch.LocationHelper;
import com.valberix.mobile.android.common.launch.NimSessionManager;
import com.valberix.mobile.android.common.launch.UserManager;
import com.valberix.mobile.android.modules.user.data.bean.UserInfo;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.activity.AVChatActivity;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat.AVChatProfile;
import com.valberix.mobile.android.v3modules.v3talentmy.TalentMyInitializer;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends MultiDexApplication {
	/**
	 * Assigned in onCreate, so getInstance returns null until the framework has created the
	 * application.
	 */
	private static BaseApplication instance;
	public static String mainAppKey;
	public static String secondaryAppKey;
	public static String sessionId;
	public static String loginAccount;
	public static String currentTeamId;
	public static String yunXinAppKey;
	public static int videoCallState = 0;
	public static boolean isInitialized = false;
	public static boolean isNotificationOn = false;
	public static boolean isLoggedIn = false;
	private static int mainThreadId;
	private static Handler mainHandler;
	private static Looper mainLooper;
	private static Thread mainThread;
	/**
	 * Interval in milliseconds, default 5000 (5 s); private, so other code reads and changes it
	 * through getTimerInterval and setTimerInterval.
	 */
	private static long timerInterval = 5000;
	// 是否已经加载基础信息
	private static boolean baseDataLoaded = false;
	// 音视频是否在通话的状态
	private static int videoCallStatus = 0;

	// 视频音质
	private static String videoQuality = "SD";

	/**
	 * Instance field, not static, so callers reach it through getInstance(); changed only by
	 * setDownloading.
	 */
	private boolean isDownloading = false;

	// 纬度
	private static double latitude;
	// 经度
	private static double longitude;
	// 用户的当前城市
	private static String currentCity;

	/**
	 * Kept so onTerminate can stop location updates; stays null if initLocation has not run.
	 */
	private LocationHelper locationHelper;

	/**
	 * Both assigned in initStorageAndImageLoader; displayOptions must be set first because
	 * createImageLoaderConfig passes it as the default display options.
	 */
	private ImageLoaderConfiguration imageLoaderConfig;
	private DisplayImageOptions displayOptions;

	// 缓存目录
	private File cacheDir;

	/**
	 * Returns null if called before onCreate has run.
	 */
	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * Delegates to UserManager; callers should expect null when nobody is logged in.
	 */
	public static UserInfo getCurrentUser() {
		return UserManager.getInstance().getCurrentUser();
	}

	/**
	 * 这是那个成功之后的用户信息
	 * 
	 * @param user
	 */
	public static void setCurrentUser(UserInfo user) {
		UserManager.getInstance().setCurrentUser(user);
	}

	/**
	 * 用户不一定登录
	 */
	public static String getCurrentUserId() {
		// Null-safe: returns null instead of throwing when no user is logged in.
		UserInfo user = UserManager.getInstance().getCurrentUser();
		return user != null ? user.getId() : null;
	}

	/**
	 * 测试用户有没有活动状态
	 */
	public static boolean hasActiveStatus() {
		UserInfo user = UserManager.getInstance().getCurrentUser();
		if (user != null) {
			int status = user.getUserRegType();
			int isCircleUser = user.getIsCircleUser();
			// Either value above zero counts as active, e.g. reg type 0 with circle flag 1 gives
			// true; both zero or no user gives false.
			if (status > 0 || isCircleUser > 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 获取用户名或者电话
	 */
	public static String getCurrentUserCode() {
		UserInfo user = UserManager.getInstance().getCurrentUser();
		return user != null ? user.getUserName() : null;
	}

	/**
	 * 获取用户唯一识别码
	 */
	public static String getCurrentUserKey() {
		UserInfo user = UserManager.getInstance().getCurrentUser();
		// Uses the user's mobile number as the key; null when no user is logged in.
		return user != null ? user.getUserMobile() : null;
	}

	public static String getMainAppKey() {
		return mainAppKey;
	}

	/**
	 * 获取第二密码key
	 */
	public static String getSecondaryAppKey() {
		return secondaryAppKey;
	}

	/**
	 * 设置是否可以接听视频通话
	 * 
	 * @param canStartVideo
	 */
	public static void setVideoAvailable(boolean canStartVideo) {
		// videoCallStatus 0 lets the incoming-call observer open the call screen, while 1 makes it
		// ignore incoming calls.
		if (canStartVideo) {
			videoCallStatus = 0;
		} else {
			noop();
			videoCallStatus = 1;
		}
	}

	public static void setYunXinAppKey(String yunXinAppKey) {
		BaseApplication.yunXinAppKey = yunXinAppKey;
	}

	/**
	 * Clears the static session fields first, then drops the current user and logs out through
	 * UserManager; the app keys and location fields keep their values.
	 */
	public static void clearSession() {
		sessionId = null;
		loginAccount = null;
		currentTeamId = null;
		UserManager.getInstance().setCurrentUser(null);
		UserManager.getInstance().logout();
	}

	private static void noop() {
	}

	/**
	 * timerInterval访问权限
	 * 
	 * @return
	 */

	public static long getTimerInterval() {
		return timerInterval;
	}

	public static void setTimerInterval(long timerMsg) {
		timerInterval = timerMsg;
	}

	/**
	 * videoQuality访问权限
	 * 
	 * @return
	 */
	public static String getVideoQuality() {
		return videoQuality;
	}

	public static void setVideoQuality(String videoQuality) {
		BaseApplication.videoQuality = videoQuality;
	}

	/**
	 * SplashActivity's polling task checks this and skips requesting base data again once it is
	 * true.
	 */
	public static boolean isBaseDataLoaded() {
		return baseDataLoaded;
	}

	public static void setBaseDataLoaded(boolean baseDataLoaded) {
		BaseApplication.baseDataLoaded = baseDataLoaded;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Static handles are set before anything else so the later steps, and any class calling
		// getInstance, see them.
		instance = this;
		mainLooper = getMainLooper();
		// The no-argument Handler binds to the current thread's looper, which is the main looper
		// because onCreate runs on the main thread.
		mainHandler = new Handler();
		// Thread id and thread object are captured here while execution is still on the main
		// thread.
		mainThreadId = android.os.Process.myTid();
		mainThread = Thread.currentThread();
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
		// Creates the cache directory, then the display options, then initialises the ImageLoader
		// singleton, in that order.
		initStorageAndImageLoader();

		// 初始化定位服务
		initLocation();

		// 加载基础信息
		BaseDataManager.getInstance();
		// The callback ignores isSuccess, so the messaging SDK and its services are started even
		// when the base-data load fails.
		BaseDataManager.loadBaseData(new ActCallbackListener() {

			@Override
			public void actCallback(boolean isSuccess, Object data) {

				new NimSessionManager(BaseApplication.this).initSdk();
				initSdkServices();
			}
		});

		AnalyticsHelper.setup(getApplicationContext());

		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush
		JPushInterface.resumePush(this); // 恢复 推送服务

	}

	private void initSdkServices() {
		// Application.onCreate runs in every process of the app, so this guard keeps the UI kit,
		// notifications, call observer and locale receiver out of the others.
		if (isMainProcess()) {
			initNimUi(); // 初始化 NIMUI工具包
			NIMClient.toggleNotification(true); // 开启状态栏通知
			registerIncomingCall(); // 注册 网络通话来电
			reservedHook();
			// Pushes the current locale's notification strings to the SDK and re-pushes them on
			// each locale change.
			toggleLocaleReceiver(true);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes from secondary dex files
		// can be loaded.
		MultiDex.install(this);
	}

	/**
	 * ImageLoader初始化(第三方图片加载器)
	 */
	private void initStorageAndImageLoader() {
		// Uses a folder on external storage when it is mounted; otherwise the app's internal cache
		// directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"ValbeRix");
		} else {
			cacheDir = getCacheDir();
		}
		// mkdirs also creates any missing parent directories.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		displayOptions = ScreenUtils.createDisplayOptions(R.drawable.stub, R.drawable.stub,
				R.drawable.stub);
		imageLoaderConfig = createImageLoaderConfig(this);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(imageLoaderConfig);
	}

	public ImageLoaderConfiguration createImageLoaderConfig(Context context) {
		// Five loader threads just below normal priority, LIFO so the most recently requested
		// images load first; 20 MB (20,971,520 bytes) LRU memory cache; disk cache capped at 100
		// MB and 500 files with MD5-hashed file names. The last imageDownloader call sets a 5 s
		// connect and 30 s read timeout.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(20 * 1024 * 1024))
				.memoryCacheSize(20 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.discCache(createDiskCache())
				.discCacheSize(100 * 1024 * 1024).discCacheFileCount(500)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new BaseImageDownloader(context))
				.defaultDisplayImageOptions(displayOptions)
				// connectTimeout (5 s), readTimeout (30 s)
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.writeDebugLogs().build();
		return configuration;
	}

	private DiskCache createDiskCache() {
		// LRU disk cache of at most 104,857,600 bytes and 500 files with no reserve directory; if
		// it throws IOException while opening, an unbounded cache in the same directory is used
		// instead.
		try {
			return new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(),
					100 * 1024 * 1024, 500);
		} catch (IOException e) {
			return new UnlimitedDiskCache(cacheDir);
		}
	}

	@Override
	public void onTerminate() {
		// Stops location updates before reporting the process end to analytics.
		if (locationHelper != null) {
			locationHelper.stop();
		}
		AnalyticsHelper.killProcess(getApplicationContext());
		super.onTerminate();
	}

	/**
	 * 定位服务
	 */
	private void initLocation() {
		locationHelper = new LocationHelper(getApplicationContext());
		// Each update overwrites the static coordinates and city; once isLocationValid holds, the
		// helper is stopped so the first valid fix is kept.
		locationHelper.setOnLocationListener(new ResultListener() {
			@Override
			public void onResult(LocationHelper location) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				currentCity = location.getCity();
				if (isLocationValid()) {
					location.stop();
				}
			}
		});
		locationHelper.start();
	}

	/**
	 * 判断位置是否有效
	 */
	public boolean isLocationValid() {
		// Needs both coordinates strictly positive and a non-empty city: latitude 31.2, longitude
		// 121.5 with a city set passes, while the 0.0 default or any negative coordinate fails.
		return latitude > 0 && longitude > 0
				&& !StringUtils.isEmpty((CharSequence) currentCity);
	}

	/**
	 * 获取当前纬度
	 * 
	 * @return
	 */
	public static double getLatitude() {
		return latitude;
	}

	/**
	 * 设置纬度
	 */
	public static void setLatitude(double mCurrentLantitude) {
		latitude = mCurrentLantitude;
	}

	/**
	 * 获取当前经度
	 * 
	 * @return
	 */
	public static double getLongitude() {
		return longitude;
	}

	/**
	 * 设置经度
	 * 
	 * @param mCurrentLongitude
	 */
	public static void setLongitude(double mCurrentLongitude) {
		longitude = mCurrentLongitude;
	}

	/**
	 * 获取当前城市
	 * 
	 * @return
	 */
	public static String getCurrentCity() {
		return currentCity;
	}

	/**
	 * 设置当前城市
	 * 
	 * @param mCurrentCity
	 */
	public static void setCurrentCity(String mCurrentCity) {
		currentCity = mCurrentCity;
	}

	/**
	 * 获取app最新版本控制状态码
	 */
	public int getLastedVersionCode() {
		UserInfo user = UserManager.getInstance().getCurrentUser();
		// Returns -1 when no user is logged in.
		return user != null ? user.getLastedVersionCode() : -1;
	}

	/**
	 * 获取app最新版本下载地址
	 */
	public String getLastedApkUrl() {
		UserInfo user = UserManager.getInstance().getCurrentUser();
		return user != null ? user.getLastedApkUrl() : null;
	}

	/**
	 * 获取是否在下载apk
	 */
	public boolean isDownloading() {
		return isDownloading;
	}

	public void setDownloading(boolean isDownload) {
		isDownloading = isDownload;
	}

	/**
	 * ************************************** SDK
	 * ***********************************************************************
	 */

	// UI初始化,设置默认头像
	private UserInfoProvider userInfoProvider = new UserInfoProvider() {

		@Override
		public UserInfoProvider.UserInfo getUserInfo(String account) {
			// Cache first: on a miss it asks the server for the user with no callback and returns
			// null for this call.
			UserInfoProvider.UserInfo user = NimUserInfoCache.getInstance()
					.getUserInfo(account);
			if (user == null) {
				NimUserInfoCache.getInstance().getUserInfoFromRemote(account,
						null);
			}
			return user;
		}

		@Override
		public int getDefaultIconResId() {
			return R.drawable.default_headpic;
		}

		@Override
		public Bitmap getTeamIcon(String teamId) {
			/**
			 * 注意： 这里最好从缓存里拿，如果读取本地头像可能导致UI进程阻塞，导致通知栏提醒延时弹出。
			 */
			Drawable drawable = BaseApplication.this.getResources()
					.getDrawable(
							R.drawable.nim_avatar_group);
			// Returns null when the group avatar resource is not a BitmapDrawable, for example a
			// shape drawable.
			if (drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
			}

			return null;
		}

		@Override
		public Bitmap getAvatarForMessageNotifier(String account) {
			/**
			 * 注意：这里最好从缓存里拿，如果读取本地头像可能导致UI进程阻塞，导致通知栏提醒延时弹出。
			 */
			UserInfoProvider.UserInfo user = getUserInfo(account);
			// Reads only the image cache at the default avatar size; null when the user is unknown
			// or has no avatar URL.
			return (user != null && !TextUtils.isEmpty(user.getAvatar())) ? ImageLoaderKit
					.getBitmapFromCache(user.getAvatar(), R.dimen.avatar_size_default, R.dimen.avatar_size_default)
					: null;
		}

		@Override
		public String getDisplayNameForMessageNotifier(String account,
				String sessionId, SessionTypeEnum sessionType) {
			String nick = null;
			// P2P uses the contact alias; team sessions prefer the member's team nickname and fall
			// back to the alias; any other session type leaves nick null.
			if (sessionType == SessionTypeEnum.P2P) {
				nick = NimUserInfoCache.getInstance().getAlias(account);
			} else if (sessionType == SessionTypeEnum.Team) {
				nick = TeamDataCache.getInstance().getTeamNick(sessionId,
						account);
				if (TextUtils.isEmpty(nick)) {
					nick = NimUserInfoCache.getInstance().getAlias(account);
				}
			}

			// 返回null，交给sdk处理。如果对方有设置nick，sdk会显示nick
			if (TextUtils.isEmpty(nick)) {
				return null;
			}

			return nick;
		}
	};

	/**
	 * 联系人信息提供者
	 */
	private ContactProvider contactProvider = new ContactProvider() {

		@Override
		public List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends() {
			// Copies the cached friend list into a list typed as the provider interface; an empty
			// cache gives an empty list.
			List<NimUserInfo> nimUsers = NimUserInfoCache.getInstance()
					.getAllUsersOfMyFriend();
			List<UserInfoProvider.UserInfo> users = new ArrayList<UserInfoProvider.UserInfo>(nimUsers
					.size());
			if (!nimUsers.isEmpty()) {
				users.addAll(nimUsers);
			}

			return users;
		}

		@Override
		public int getMyFriendsCount() {
			return FriendDataCache.getInstance().getMyFriendCounts();
		}

		@Override
		public String getUserDisplayName(String account) {
			return NimUserInfoCache.getInstance().getUserDisplayName(account);
		}
	};

	public boolean isMainProcess() {
		String pkgName = getPackageName();
		String procName = ListViewBinder.getProcessName(this);
		// Extra processes declared with android:process get a name different from the package
		// name, so only the main process returns true.
		return pkgName.equals(procName);
	}

	/**
	 * ******************************** 沟通 UIKit **************************************
	 */

	private void initNimUi() {
		// 初始化
		NimUIKit.init(this, userInfoProvider, contactProvider);

		//注册回调
		ChatSessionLauncher.init();
		TalentMyInitializer.init();
	}

	/**
	 * 注册网络通话接收器
	 */
	private void registerIncomingCall() {
		observeIncomingCall(true);
	}

	private void observeIncomingCall(boolean register) {
		// The register flag decides whether the SDK adds or removes the observer.
		AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
			@Override
			public void onEvent(AVChatData data) {
				// 仅在允许视频通话时打开来电界面
				if (videoCallStatus == 0) {
					// Marks a call as in progress, then opens the call screen from the application
					// context; when videoCallStatus is 1 the incoming call gets no screen here.
					AVChatProfile.getInstance().setAVChatting(true);
					AVChatActivity.launch(BaseApplication.getInstance(), data, 0);
				}
			}
		}, register);
	}

	private void reservedHook() {
	}

	private BroadcastReceiver localeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the locale-change action the filter was registered for triggers a refresh.
			if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
				updateNimStrings();
			}
		}
	};

	private void toggleLocaleReceiver(boolean on) {
		if (on) {
			// Applies the strings once straight away so notifications match the current locale
			// before any change event arrives.
			updateNimStrings();
			IntentFilter intentFilter = new IntentFilter(
					Intent.ACTION_LOCALE_CHANGED);
			registerReceiver(localeReceiver, intentFilter);
		} else {
			unregisterReceiver(localeReceiver);
		}
	}

	private void updateNimStrings() {
		// A new NimStrings is filled from this app's resources on each call, so the notification
		// text follows the current locale, then handed to the SDK.
		NimStrings nimStrings = new NimStrings();
		nimStrings.status_bar_multi_messages_incoming = this
				.getString(R.string.nim_status_bar_multi_messages_incoming);
		nimStrings.status_bar_image_message = this
				.getString(R.string.nim_status_bar_image_message);
		nimStrings.status_bar_audio_message = this
				.getString(R.string.nim_status_bar_audio_message);
		nimStrings.status_bar_custom_message = this
				.getString(R.string.nim_status_bar_custom_message);
		nimStrings.status_bar_file_message = this
				.getString(R.string.nim_status_bar_file_message);
		nimStrings.status_bar_location_message = this
				.getString(R.string.nim_status_bar_location_message);
		nimStrings.status_bar_notification_message = this
				.getString(R.string.nim_status_bar_notification_message);
		nimStrings.status_bar_ticker_text = this
				.getString(R.string.nim_status_bar_ticker_text);
		nimStrings.status_bar_unsupported_message = this
				.getString(R.string.nim_status_bar_unsupported_message);
		nimStrings.status_bar_video_message = this
				.getString(R.string.nim_status_bar_video_message);
		nimStrings.status_bar_hidden_message_content = this
				.getString(R.string.nim_status_bar_hidden_msg_content);
		NIMClient.updateStrings(nimStrings);
	}
}
