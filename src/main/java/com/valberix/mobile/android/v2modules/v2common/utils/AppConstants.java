/*
 * Shared keys and codes used across screens: preference key strings and prefixes, result and
 * request codes for activity results, and the slot suffixes for locally stored record paths. Every
 * field is public static and not final, so any code can reassign it. Several fields are aliases
 * that hold the same value as another field.
 */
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
	 * Both fields hold 121, so an onActivityResult handler sees the same request code for either;
	 * the same holds for the two 131 fields.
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

	public static int defaultLimit = 50;

	// 录制视频本地路径键的后缀（即上传时的 fileType）：0 简历视频，1 备用，2 企业视频，3 职位视频（再接 postId），4 备用
	public static String recordSlot0 = "0";
	public static String recordSlot1 = "1";
	public static String recordSlot2 = "2";
	public static String recordSlot3 = "3";
	public static String recordSlot4 = "4";
	/**
	 * These aliases copy the slot strings once, at class initialization, so reassigning a
	 * recordSlot field later does not change them.
	 */
	public static String constant0 = recordSlot0;
	public static String constant1 = recordSlot1;
	public static String constant2 = recordSlot2;
	public static String constant3 = recordSlot3;
	public static String constant4 = recordSlot4;
	/**
	 * The two resume-video suffixes both resolve to slot "0", and the two enterprise-video
	 * suffixes below both resolve to "2".
	 */
	public static String recordPathSuffix = recordSlot0;     // 简历视频
	public static String recordPathKeySuffix = recordSlot0;  // 简历视频
	public static String keySuffix = recordSlot2;            // 企业视频
	public static String prefKeySuffix = recordSlot2;        // 企业视频
	public static String pathKeyInfix = recordSlot3;         // 职位视频，后接 postId

	// 所属行业选择（EntpTerritoryListActivity）的请求码与结果码
	public static int territoryRequestCode = 140;
	public static int territoryResultCode = 141;
	/**
	 * The upper-case names mirror 140 and 141 as they stood when the class was loaded.
	 */
	public static int TERRITORY_REQUEST_CODE = territoryRequestCode;
	public static int TERRITORY_RESULT_CODE = territoryResultCode;

	// 职位类别选择（ChoicePostActivity）的请求码与结果码
	public static int requestCodeC = 100;
	/**
	 * Holds 104, the same value as requestCode104.
	 */
	public static int requestCodeD = 104;
}
