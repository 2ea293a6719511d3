package com.valberix.mobile.android.v2modules.v2common.utils;

public class AppConstants {
	
	public static String  simpleVideoPath   = "simple_video_path";      //key 视频地址
	public static String  firstLaunchPrefix = "my_first_launch_";      //key 首次启动前缀


	public static String  recordVideoPathPrefix   = "Record_videoPath_";     //key 视频地址本地存储前缀,英才端
	public static String  recordImagePathPrefix   = "Record_imagePath_";      //key 图片地址地址本地存储前缀,英才端

	// 返回结果码
	public static int resultCodeZero = 0;
	public static int resultCodeOne = 1;
	public static int resultCodeTwo = 2;
	public static int resultCodeThree = 3;
	public static int resultCodeFour = 4;
	public static int resultCodeSix = 6;
	
	// activity 跳转返回结果码
	public static int requestCode121 = 121;
	/**
	 * Shares the value 121 with requestCode121, so results for the two cannot be told apart by
	 * request code alone. The same holds for requestCode131Second and requestCode131.
	 */
	public static int requestCode121Second = 121;
	public static int requestCode122 = 122;
	public static int requestCode104 = 104;
	public static int requestCode131 = 131;
	public static int requestCode131Second = 131;
	
	public static String userWechatLogin="user_is_wechat_login";
	public static String wechatLoginAccount="is_wechat_login_account";
	public static String autoLogin="login_autoLogin";
	public static String backTo="back_to";
	
	public static String focusIndexKey="focusIndex";

	public static String resumeAccessory = "resume_accessory";// 简历PDF
	public static String firstUpdate = "firstupdate";
	public static String castCover = "cast_cover";// 活动封面

	/**
	 * These fields are public static and not final, so any class may reassign them at runtime. The
	 * values here are only the initial ones.
	 */
	public static int defaultLimit = 50;
}
