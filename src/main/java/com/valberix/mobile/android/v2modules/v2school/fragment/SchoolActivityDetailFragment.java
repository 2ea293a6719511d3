/*
 * Shows one school activity's detail page: a pull-to-refresh scroll view, a bottom bar that
 * switches between a sign-up button and a comment box, and like, comment and share actions handed
 * to an ActivityActionHandler. Item 0 of the ActivityDetailAdapter is the activity record that
 * every action receives. onAfterBindPlaneDate stores the activity id and sets the button once data
 * is bound. Picking or shooting a photo, cropping it to 16:9, shrinking it above 1 MiB and
 * uploading it all run through onActivityResult. The upload result comes back to actCallback,
 * which reloads the comment list on success.
 */
package com.valberix.mobile.android.v2modules.v2school.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.v2modules.v2school.base.ActivityDetailAdapter;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.ActivityActionHandler;
import com.valberix.mobile.android.v2modules.v2school.fragment.helper.ActivityShareHolder;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

public class SchoolActivityDetailFragment extends BaseFrameFragment implements ActCallbackListener
{

	@Override
	protected int getLayout()
	{
		return R.layout.v2_home_school_activity_detail_layout;
	}

	@Override
	protected void initWidget(View view)
	{
		this.view = view;
		// Order matters: initActivityDetailView finds the bottom-bar views and initCommentHolder
		// creates the holder before setDetailOptionStatus toggles them; otherwise showComment and
		// showActionOption would skip the keyboard toggle, because they null-check
		// commentListHolder.
		initPullRefreshScrollView(view);
		initActivityDetailView(view);
		initActivityOptionHolder();
		initCommentHolder(view);
		setDetailOptionStatus(view);
		setCommentHideEvent(view);
		// 进入初始是滚动到顶部
		setScroolTop(view);
		initHeadListener(view);
		initImageScale(view);
	}

	private void initImageScale(View view)
	{
		ImageView iv_activity_cover = (ImageView) view.findViewById(R.id.iv_activity_cover);
		// Resizes the cover image relative to the screen through ScreenUtils, using the host
		// activity for the screen metrics.
		ScreenUtils.scaleToScreen(iv_activity_cover, mFrameActivity);
	}

	private void initHeadListener(View view)
	{
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
			@Override
			public void onShareClick(View v) {
				// The toolbar share button shares the same item-0 record that the in-page share
				// button uses.
				Object data = dataAdapter.getItem(0);
				actActivityShare(v, data);
			}
		});
	}

	private void setScroolTop(View view)
	{
		if(mPullRefreshScrollView != null)
		{
			mPullRefreshScrollView.scrollTo(0, 0);
		}
	}

	private void initCommentHolder(View view)
	{
		commentListHolder = new ActivityShareHolder(this);
		commentListHolder.initWidget(view);
	}

	private void initPullRefreshScrollView(View view)
	{
		mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		// 滚动时切回操作栏
		mPullRefreshScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_SCROLL) {
					// Returning false below leaves the event to the scroll view, so scrolling
					// still works while the bar switches back.
					showActionOption(v);
				}
				return false;
			}
		});
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Reloads comments through the holder and ends the refresh indicator at once,
				// without waiting for the list load to finish.
				commentListHolder.refreshList();
				mPullRefreshScrollView.onRefreshComplete();

			}
		});
	}

	private void initActivityDetailView(View view)
	{
		mRegistText = (TextView) view.findViewById(R.id.tv_activity_registtext);
		mActivityComment = view.findViewById(R.id.ll_activity_comment);

		// findAndBindClick registers this fragment as the listener, so these views land in
		// onClick.
		mActivityOption = (TextView) ViewUtil.findAndBindClick(view, R.id.tv_action_option, this);
		share = ViewUtil.findAndBindClick(view, R.id.ll_share_layout, this);
		ViewUtil.findAndBindClick(view, R.id.ll_zambia_layout, this);
		ViewUtil.findAndBindClick(view, R.id.ll_comment_layout, this);
		iv_comment = (ImageView) view.findViewById(R.id.iv_action_comment);
		tv_comment = (TextView) view.findViewById(R.id.tv_action_comment);
		iv_comment.setOnClickListener(this);
		tv_comment.setOnClickListener(this);
	}

	private void initActivityOptionHolder()
	{
		// One handler serves like, share and sign-up requests for this page;
		// setInActivityDetail(true) switches it into its detail-page mode.
		mActivityOptionListener = new ActivityActionHandler(this);
		mActivityOptionListener.setInActivityDetail(true);
	}

	/**
	 * 设置下面操作的状态变化
	 */
	private void setDetailOptionStatus(View view)
	{
		// toFlag 2 opens the page with the comment box showing. Any other value, including the
		// default 0, shows the sign-up button instead, greyed out when the plane data's isRegist
		// is 1.
		if (toFlag == 2)
		{
			showComment(view);
		}
		else
		{
			showActionOption(view);
			if (DataUtils.getInt(getPlaneData(), "isRegist") == 1)
			{ // 已报名
				setActionOptionStatus("#AAAAAA", "已报名");
			}
		}
	}

	/**
	 * 点击编辑评论外的区域，隐藏评论框
	 */
	private void setCommentHideEvent(View view)
	{
		View detailLayout = view.findViewById(R.id.ll_activity_detail_layout);
		if (detailLayout != null)
		{
			detailLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A touch anywhere on the detail layout while the comment box is visible swaps
					// back to the button and hides the keyboard. Returning false lets the touch
					// continue to its target.
					if (mActivityComment.isShown()) {
						showActionOption(view);
						hideSoftInput();
					}
					return false;
				}
			});
		}

	}

	@Override
	public FragmentDataAdapter getPlaneDataAdapter()
	{
		// Created lazily and kept in a field, so onClick and onAfterBindPlaneDate read the same
		// adapter instance.
		if (dataAdapter == null)
		{
			dataAdapter = new ActivityDetailAdapter(this);

		}
		return dataAdapter;
	}

	@Override
	public void onClick(View v)
	{
		// Item 0 is the single activity record, and every action branch below receives it.
		final Object data = dataAdapter.getItem(0);
		switch (v.getId())
		{
		// The icon, label and container ids of each action all fall through to the same handler.
		case R.id.iv_action_zambia:
		case R.id.tv_action_zambia:
		case R.id.ll_zambia_layout:
			// The fragment's root view is passed instead of the clicked view v.
			actActivityZambia(view, data);
			break;
		case R.id.iv_action_comment:
		case R.id.tv_action_comment:
		case R.id.ll_comment_layout:
			actComment(view, data);
			break;
		case R.id.ll_share_layout:
			actActivityShare(view, data);
			//不可点 防止多次点击
			if(share != null){
				// Share stays disabled until the share callback in actActivityShare re-enables it,
				// whatever the outcome.
				share.setClickable(false);
			}
			break;
		case R.id.tv_action_option:
			// 阻止重复点击
			if (isSuccess)
			{
				// The guard is cleared before the request. actActivityOption restores it only
				// after a login redirect, a null response or a failed request callback. After a
				// successful sign-up it stays false and the button is also made non-clickable.
				isSuccess = false;
				actActivityOption(view, data);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picker, camera and crop results all stop here.
		if (resultCode != Activity.RESULT_OK)
			return;
		RequestParams params = new RequestParams();
		String activityId = getParamStringActivity("activityId");
		// activityId was stored by onAfterBindPlaneDate. When it is empty, args is sent as a
		// fallback, and when both are empty the upload is refused.
		if (StringUtils.isEmpty(activityId))
		{
			if (StringUtils.isEmpty(args))
			{
				ToastUtil.show(mFrameActivity, "id不能为空", Toast.LENGTH_SHORT);
				return;
			}
			params.put("args", args);
		}
		params.put("fileType", "13");
		params.put("activityId", activityId);
		params.put("relBusType", "RXHD");
		switch (requestCode)
		{
		case TAKE_PICTURE:// 拍照选取
			// Camera results are read from the fixed image.jpg in the external storage root and
			// sent on to cropping.
			String path = Environment.getExternalStorageDirectory() + "/image.jpg";
			File file = new File(path);

			// 裁剪图片
			startPhotoZoom(Uri.fromFile(file));
			break;
		case CHOOSE_PICTURE:// 本地选取
			ContentResolver resolver = mFrameActivity.getContentResolver();
			try
			{
				// 照片的原始资源地址
				Uri selectedImage = data.getData();

				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// 使用ContentProvider通过URI获取原始图片
				Cursor cursor = resolver.query(selectedImage, filePathColumn, null, null, null);
				if (cursor == null)
				{
					ToastUtil.show(mFrameActivity, "没有找到图片!", Toast.LENGTH_SHORT);
					return;
				}
				String picturePath;
				try
				{
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex); // 图片在的路径则是这个数据
				}
				finally
				{
					// Closing in finally releases the cursor even if reading the column throws.
					cursor.close();
				}

				Environment.getExternalStorageDirectory().getAbsolutePath();
				// 裁剪图片
				startPhotoZoom(Uri.fromFile(new File(picturePath)));
			}
			catch (Exception e)
			{
				ToastUtil.show(BaseApplication.getInstance(), "上传失败", Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
			break;

		// PHOTO_RESOULT is 3, the request code startPhotoZoom uses, so crop results arrive here.
		// The crop wrote its output to image.jpg, but non-null data and extras are still required
		// before that file is read.
		case PHOTO_RESOULT:// 处理结果
			if (data != null)
			{
				Bundle extras = data.getExtras();
				if (extras != null)
				{
					String sd_path = Environment.getExternalStorageDirectory() + "/image.jpg";
					File file_cut = new File(sd_path);
					String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();

					if (file_cut.exists() && file_cut.length() > 0)
					{
						long picSize = file_cut.length();
						// 1048576 bytes is 1 MiB. A larger file is decoded and scaled to a third
						// of each side, so a 1200×900 bitmap becomes 400×300. It is saved under a
						// millisecond timestamp name, and that new file replaces file_cut for the
						// upload.
						if (picSize > 1048576)
						{
							System.out.println("图片大小" + picSize + "====" + 1048576);
							Bitmap photo_scale = BitmapDecoder.decodeFile(file_cut, SCALE);
							if (photo_scale == null)
							{
								ToastUtil.show(mFrameActivity, "图片压缩失败", Toast.LENGTH_SHORT);
								return;
							}
							Bitmap smallBitmap = BitmapUtils.scaleBitmap(photo_scale, photo_scale.getWidth() / SCALE,
									photo_scale.getHeight() / SCALE);
							// Frees the full-size decoded bitmap once the scaled copy exists.
							photo_scale.recycle();
							picNa = String.valueOf(System.currentTimeMillis());
							file_cut = BitmapUtils.saveBitmap(smallBitmap, SDPath, picNa); // 保存图片
						}
						System.out.println("相册图片存在，开始上传");
						try
						{
							params.put("imageFile", file_cut);
							// Passing this fragment as the listener routes the upload result to
							// actCallback.
							Uploader.uploadWithDialog(params, "/mobile/mod200/upload/imageUpload.do", mFrameActivity,
									this);
						}
						catch (FileNotFoundException e)
						{
							ToastUtil.show(mFrameActivity, "上传失败", Toast.LENGTH_SHORT);
							e.printStackTrace();
						}
					}
					else
					{
						ToastUtil.show(mFrameActivity, "图片不存在", Toast.LENGTH_SHORT);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	private void actActivityZambia(View v, Object data)
	{
		mActivityOptionListener.onZambiaClick(data, view, view, null);
	}

	private void actActivityShare(View v, Object data)
	{
		// Clickability is restored first, so every outcome re-enables share. A map with success
		// true opens the share popup filled from url, title, summary and pic. A map with success
		// false shows its msg, or a default network hint. A null or non-map result shows a generic
		// failure.
		mActivityOptionListener.onShareClick(data, view, new ActCallbackListener()
		{
			@Override
			public void actCallback(boolean isSuccess, Object resultData)
			{
				//点击之后恢复可点性
				if(share != null){
					share.setClickable(true);
				}
				
				if (resultData != null)
				{
					if (resultData instanceof Map)
					{
						Map<String, Object> resultMap = (Map<String, Object>) resultData;
						boolean success = DataUtils.toBoolean(resultMap.get("success"));
						if (success)
						{
							ShareSDK.initSDK(mFrameActivity);
							String url = DataUtils.toStr(resultMap.get("url"));
							String title = DataUtils.toStr(resultMap.get("title"));
							String description = DataUtils.toStr(resultMap.get("summary"));
							String imageUrl = DataUtils.toStr(resultMap.get("pic"));
							SharePopup sp = new SharePopup(SchoolActivityDetailFragment.this);
							sp.setOutsideTouchable(true);
							sp.show();
							sp.setShareContent(url, title, description, imageUrl);
							sp.showAtWindow(Gravity.BOTTOM, 0, 0);
						}
						else
						{
							String msg = DataUtils.toStr(resultMap.get("msg"));
							if (StringUtils.isEmpty(msg))
							{
								msg = "分享失败请检查网络设置!";
							}
							ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
						}
					}
					else
					{
						ToastUtil.show(mFrameActivity, "分享失败", Toast.LENGTH_SHORT);
					}
				}
				else
				{
					ToastUtil.show(mFrameActivity, "分享失败", Toast.LENGTH_SHORT);
				}
			}
		});
	}

	private void actComment(View v, Object data)
	{
		// Users who are not logged in are sent to login, and the comment box opens only for
		// logged-in users.
		if (!LoginHelper.isLoggedIn())
		{
			LoginHelper.startLoginActivity(mFrameActivity);
		}
		else
		{
			showComment(v);
		}
	}

	@Override
	protected void onAfterBindPlaneDate()
	{
		// Stores the bound id so onActivityResult can read it back later with
		// getParamStringActivity.
		String activityId = (String) getadApterData(0, "activityId", dataAdapter);
		storeParamActivity("activityId", activityId);
		// 已报名content==1
		String content = (String) getadApterData(0, "content", dataAdapter);
		// content "0" gives the green 我要报名 button and "1" the grey 已报名 state. Any other value
		// leaves the button as setDetailOptionStatus set it.
		if ("0".equals(content))
		{// 未报名
			setActionOptionStatus("#77b548", "我要报名");
		}
		else if ("1".equals(content))
		{
			setActionOptionStatus("#AAAAAA", "已报名");
		}
	}

	private void actActivityOption(View v, Object data)
	{
		if (!LoginHelper.isLoggedIn())
		{
			isSuccess = true;
			// The guard is restored because no request was sent, so the button works again after
			// login.
			LoginHelper.startLoginActivity(mFrameActivity);
		}
		else
		{
			// An isRegist of 1 on the record short-circuits with a toast and the grey state, and
			// no request is sent.
			if (DataUtils.getInt(data, "isRegist") == 1)
			{ // 已报名
				ToastUtil.show(mFrameActivity, "已报名", Toast.LENGTH_SHORT);
				setActionOptionStatus("#AAAAAA", "已报名");
			}
			else
			{
				mActivityOptionListener.onRegisterClick(data, v, new ActCallbackListener()
				{
					@Override
					public void actCallback(boolean isuccess, Object data)
					{
						if (isuccess)
						{
							if (data != null)
							{
								boolean success = DataUtils.getBoolean(data, "success");
								String msg = DataUtils.getString(data, "msg");
								ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
								if (success)
								{
									// A successful sign-up locks the button, bumps the displayed
									// registration count, reloads the list and greys the button.
									mActivityOption.setClickable(false);
									ViewUtil.incrementText(mRegistText);
									commentListHolder.loadList();
									setActionOptionStatus("#AAAAAA", "已报名");
								}
								else
								{
									// A failure whose message is exactly 已报名 still switches to the
									// registered look.
									if (msg != null && msg.equals("已报名"))
									{
										setActionOptionStatus("#AAAAAA", "已报名");
									}
								}
							}
							else
							{
								ToastUtil.show(mFrameActivity, "报名失败", Toast.LENGTH_SHORT);
								isSuccess = true;
							}

						}
						else
						{
							isSuccess = true;
						}
					}
				});
			}

		}

	}

	/**
	 * 评论数加一
	 */
	public void raiseCommentNum(View itemView)
	{
		// Looks the label up inside the given itemView, not the fragment root, so it updates
		// whichever row or bar is passed in.
		TextView tv = (TextView) itemView.findViewById(R.id.tv_action_comment);
		ViewUtil.incrementText(tv);
	}

	private void setActionOptionStatus(String color, String optionText)
	{
		if (mActivityOption != null)
		{
			// Color.parseColor throws IllegalArgumentException on a malformed string; every caller
			// here passes a #RRGGBB literal.
			mActivityOption.setBackgroundColor(Color.parseColor(color));
		}
		ViewUtil.setText2(mActivityOption, optionText);
	}

	/**
	 * 显示键盘
	 */
	private void showComment(View v)
	{
		// showComment and showActionOption mirror each other, so exactly one of the comment area
		// and the option button is visible.
		ViewUtil.setVisible(mActivityComment, true);
		ViewUtil.setVisible(mActivityOption, false);
		if (commentListHolder != null)
		{
			commentListHolder.showInput();
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void showActionOption(View v)
	{
		ViewUtil.setVisible(mActivityComment, false);
		ViewUtil.setVisible(mActivityOption, true);
		if (commentListHolder != null)
		{
			commentListHolder.hideInput();
		}

	}

	public void setToFlag(int toFlag)
	{
		this.toFlag = toFlag;
	}

	public void setActivityId(String activityId)
	{
		this.activityId = activityId;
	}

	public void setArgs(String args)
	{
		this.args = args;
	}

	@Override
	public void actCallback(boolean isSuccess, Object data)
	{
		if (isSuccess)
		{
			ToastUtil.show(BaseApplication.getInstance(), "图片上传成功", Toast.LENGTH_SHORT);
			// The comment list is marked for loading before it is reloaded, so the uploaded image
			// shows up.
			commentListHolder.setLoadCommentList(true);
			commentListHolder.loadList();
		}
		else
		{
			ToastUtil.show(BaseApplication.getInstance(), "图片上传失败!", Toast.LENGTH_SHORT);
		}

	}

	public void startPhotoZoom(Uri uri)
	{
		// 裁剪图片
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Sends the image to the system crop action. The output goes to image.jpg in the external
		// storage root, the same file the PHOTO_RESOULT branch reads.
		intent.setDataAndType(uri, "image/*");

		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 16);
		intent.putExtra("aspectY", 9);
		// 临时存储图片地址
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("noFaceDetection", false);
		// The literal 3 must match PHOTO_RESOULT, or the crop result falls into the default branch
		// and is ignored.
		startActivityForResult(intent, 3);
	}

	private PullToRefreshScrollView mPullRefreshScrollView;

	private TextView mActivityOption; // 活动下面的操作(我要报名／评论）

	private View mActivityComment; // 评论区域

	private ActivityDetailAdapter dataAdapter;

	private ActivityActionHandler mActivityOptionListener;

	private ActivityShareHolder commentListHolder;

	/**
	 * Read only in initWidget, so it must be set before the view is built to affect the starting
	 * state.
	 */
	private int toFlag; // 区分从哪进入

	private String activityId;

	/**
	 * Root view saved in initWidget; the click and share handlers pass it on instead of the
	 * clicked view.
	 */
	private View view;

	private TextView mRegistText;

	private ImageView iv_comment;

	private TextView tv_comment;
	
	//分享按钮
	private View share;

	/**
	 * Request codes that onActivityResult tells apart; PHOTO_RESOULT is the crop result.
	 */
	protected static final int TAKE_PICTURE = 0;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	protected static final int CHOOSE_PICTURE = 1;
	private static final int PHOTO_RESOULT = 3;
	private String picNa;
	/**
	 * Divisor applied to both sides of images over 1 MiB.
	 */
	protected static final int SCALE = 3;
	private Bitmap newBitmap = null;
	private String args;
	// 防止重复提交
	private boolean isSuccess = true;
}
