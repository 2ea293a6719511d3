package com.valberix.mobile.android.aframe.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bellelix.yizitv.splash.BaseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valberix.mobile.android.common.callback.BooleanCheckListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Screen, status bar, keyboard, date and image-option helpers.
 */
public class ScreenUtils {
	/** Screen size in pixels, kept by initScreen. */
	public static int screenWidth;
	public static int screenHeight;
	public static float density;

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getStatusBarHeight(Activity activity) {
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}

	/** Reads the activity's display size into screenWidth, screenHeight and density. */
	public static void initScreen(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}

	public static void initActivity(Activity activity) {
		initScreen(activity);
	}

	public static void setup(Activity activity) {
		initScreen(activity);
	}

	public static void setTransparentStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/** Makes the image as wide as the screen, its height following the picture's proportions. */
	public static void scaleToScreen(ImageView imageView, Activity activity) {
		if (imageView == null) {
			return;
		}
		int width = getScreenWidth(activity);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		if (params != null) {
			params.width = width;
			Drawable drawable = imageView.getDrawable();
			if (drawable != null && drawable.getIntrinsicWidth() > 0) {
				params.height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
			}
			imageView.setLayoutParams(params);
		}
		imageView.setAdjustViewBounds(true);
	}

	/**
	 * Tells the listener true when the soft keyboard opens and false when it closes (the window's
	 * visible frame shrinks by more than a quarter of the root view).
	 */
	public static void setKeyboardListener(Activity activity, final BooleanCheckListener listener) {
		final View root = activity.getWindow().getDecorView();
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private Boolean shown;

			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				root.getWindowVisibleDisplayFrame(rect);
				int height = root.getHeight();
				boolean show = height > 0 && height - rect.bottom > height / 4;
				if (shown == null || shown != show) {
					shown = show;
					listener.check(show);
				}
			}
		});
	}

	/**
	 * A dialog with the title and message; buttonCount 2 adds "取消" beside "确定". The handler gets
	 * message 1 for 确定 and 0 for 取消.
	 */
	public static void showPromptDialog(Activity activity, String title, String message, int buttonCount,
			final Handler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (handler != null) {
							handler.sendEmptyMessage(1);
						}
					}
				});
		if (buttonCount >= 2) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (handler != null) {
						handler.sendEmptyMessage(0);
					}
				}
			});
		}
		builder.show();
	}

	/** Binds the push alias of this device to the current user's id. */
	public static void setAlias(Context context, TagAliasCallback callback) {
		String userId = BaseApplication.getCurrentUserId();
		if (!StringUtils.isEmpty(userId)) {
			JPushInterface.setAlias(context, userId, callback);
		}
	}

	// ---- image options (UIL): loading, empty-url and failure images ----

	public static DisplayImageOptions createDisplayOptions(int loadingRes, int emptyRes, int failRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes).cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions buildDisplayOptions(int loadingRes, int emptyRes, int failRes) {
		return createDisplayOptions(loadingRes, emptyRes, failRes);
	}

	public static DisplayImageOptions buildImageOptions(int loadingRes, int emptyRes, int failRes) {
		return createDisplayOptions(loadingRes, emptyRes, failRes);
	}

	// ---- dates ----

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 1 to 12. */
	public static int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getCurrentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int getCurrentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	/** The date dayCount days from today. */
	public static Date toDate(int dayCount) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, dayCount);
		return cal.getTime();
	}

	/**
	 * Time left from now to end, both as milliseconds or "yyyy-MM-dd HH:mm:ss", as "d天h小时m分";
	 * "" when either cannot be read, "0天0小时0分" once past.
	 */
	public static String getCountDownText(String endTime, String currentTime) {
		long end = parseTime(endTime);
		long now = parseTime(currentTime);
		if (end < 0 || now < 0) {
			return "";
		}
		long minutes = Math.max(0, end - now) / 60000;
		return (minutes / 1440) + "天" + (minutes % 1440 / 60) + "小时" + (minutes % 60) + "分";
	}

	private static long parseTime(String time) {
		if (StringUtils.isEmpty(time)) {
			return -1;
		}
		try {
			return Long.parseLong(time.trim());
		} catch (NumberFormatException e) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time.trim()).getTime();
			} catch (Exception ex) {
				return -1;
			}
		}
	}
}
