/*
 * Drives an enterprise-certification screen where an HR user records a verification video and
 * uploads a business-license photo, taken with the camera or picked from the album. Clicks open
 * the video recorder or an action sheet. Results come back through onActivityResult, which shrinks
 * large images, shows them and hands them to Uploader, whose outcome returns to actCallback. The
 * nested UploadCallback reaches the fragment through CallerRegistry under its own class name, and
 * onDestroy drops that entry. After each data bind, onAfterBindPlaneDate reads the adapter's
 * statuses to set stepTwo, the shoot layouts and the status message.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.launch.CallerRegistry;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog.SheetItemColor;
import com.valberix.mobile.android.common.widget.photo.PhotoPickHelper;
import com.valberix.mobile.android.modules.hr.activity.MyPostRecorderActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.SeeImagesActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2hrmy.model.EnterpriseLicenseModel;
import com.valberix.mobile.android.v2modules.v2login.activity.HrApplyForCertificationSenActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import live.valberix.mobile.android.mainMap.Hr.home.activity.V4HrHomeActivity;

public class HrEnterpriseVideoFragment extends BaseFrameFragment implements ActCallbackListener {
	//请上传营业执照或工作证件两种认证方式（2选1）
	String message="请上传营业执照或工作证件两种认证方式（2选1）";
	@Override
	protected int getLayout() {
		return R.layout.v2_hr_my_entp_videoauth;
	}
	/**
	 * True once a license exists, either from the bound data or after a successful upload; the
	 * bottom next button only proceeds while it is set.
	 */
	boolean stepTwo=false;
	@Override
	protected void initWidget(View container) {
		tv_status = (TextView) container.findViewById(R.id.tv_status);
		ViewUtil.findAndBindClick(container, R.id.ll_shoot_video, this);
		ViewUtil.findAndBindClick(container, R.id.ll_again_shoot, this);
		ViewUtil.findAndBindClick(container, R.id.ll_entp_license_layout, this);
		ll_video = container.findViewById(R.id.ll_video);
		TextView tv_how_shoot = (TextView) container.findViewById(R.id.tv_how_shoot);
		tv_message = (TextView) container.findViewById(R.id.tv_message);
		iv_entp_license = (ImageView) container.findViewById(R.id.iv_entp_license);
		mPlyVideo = (MyVideoPlayer)container.findViewById(R.id.ply_shoot_video);
		// Runs after ll_video has been looked up, so the null check inside can find it and hide
		// it.
		initVideoVisibility();
	}

	private void initVideoVisibility() {
		if (ll_video == null) {
			return;
		}
		// Inside the certification-apply flow the video section is hidden, leaving only the
		// license upload.
		if (mFrameActivity instanceof HrApplyForCertificationSenActivity) {
			ll_video.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_bottom_next:
			if (stepTwo ) {
				// Sets the current user's auth process status to 1, then opens the HR home and
				// finishes this activity so that back does not return here.
				BaseApplication.getCurrentUser().setAuthProcessStatus(1);
				startActivity(V4HrHomeActivity.class);
				mFrameActivity.finish();
			} else {
				ToastUtil.show(mFrameActivity, "还没有上传企业执照", 0);
			}
			break;
		case R.id.ll_shoot_video:
		case R.id.ll_again_shoot:
			shootVideo();
			break;
		case R.id.ll_entp_license_layout:
			// An entpAuthStatus of "1" leaves the photo and album options out of the sheet; with
			// that status inside HrApplyForCertificationSenActivity, the sheet has no items at
			// all.
			String entpAuthStatus = DataUtils.toStr(getadApterData(0, "entpAuthStatus", mAdapter));
			// A new helper is created on each click and kept in the field, so the album listener
			// below uses this same instance.
			mTakePhotoUtils = new PhotoPickHelper(this);
			ActionSheetDialog dialog = new ActionSheetDialog(mFrameActivity).builder().setTitle("营业执照").setCancelable(false)
					.setCanceledOnTouchOutside(true);
			if (!"1".equals(entpAuthStatus)) {
				dialog.addSheetItem("拍照", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						takePhoto();
					}
				}).addSheetItem("从手机相册选择", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						mTakePhotoUtils.openAlbum();
					}
				});
			}
			if (!(mFrameActivity instanceof HrApplyForCertificationSenActivity )) {
				dialog.addSheetItem("预览", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Intent intent = new Intent(mFrameActivity, SeeImagesActivity.class);
								ParamsMap map = new ParamsMap();
								// Prefers the license path from the bound data over the local path
								// saved after the last successful upload; if neither exists, a
								// toast is shown instead of opening the viewer.
								if (!StringUtils.isEmpty(entpLicence)) {
									map.put("imag1",
											entpLicence);
								} else if (!StringUtils.isEmpty(imagePath)) {
									map.put("imag1",
											imagePath);
								} 
								if (map.size()==0) {
									ToastUtil.show(mFrameActivity,"没有找到图片资源",0);
								} else {
									intent.putExtra(
											"map", map);
									startActivity(intent);
								}

							}
						});
			}
			dialog.show();
			break;
		default:
			break;
		}
	}

	private EnterpriseLicenseModel mAdapter;
	private TextView tv_status;
	private View ll_video;
	private MyVideoPlayer mPlyVideo;
	private TextView tv_message;

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// Created lazily once, so every getadApterData lookup reads the same model.
		if (mAdapter == null) {
			mAdapter = new EnterpriseLicenseModel(this);
		}
		return mAdapter;
	}

	// 开始拍摄视频
	private void shootVideo() {
		Intent intent = new Intent(mFrameActivity, MyPostRecorderActivity.class);
		// 视频上传接口
		intent.putExtra("uploadurl", "/mobile/mod200/upload/videoUpload.do");
		ParamsMap params = new ParamsMap();
		params.put("entpId", getEntpId());
		params.put("fileType", "2");
		intent.putExtra("uploadparams", params);
		intent.putExtra("callback", new UploadCallback(this));
		// Request code 106 is matched in onActivityResult to reload the cached video source.
		startActivityForResult(intent, 106);
	}

	/**
	 * 设置完适配器数据后调用
	 */
	@Override
	protected void onAfterBindPlaneDate() {
		super.onAfterBindPlaneDate();
		// 如果有视频路径，显示视频，隐藏拍摄按钮
		String videoPath = mPlyVideo.getVideoPath();
		if (StringUtils.isEmpty(videoPath)) {
			setVisibility(R.id.rl_shoot, View.VISIBLE);
			setVisibility(R.id.rl_shoot_again, View.GONE);
		} else {
			stepOne=true;
			setVisibility(R.id.rl_shoot, View.GONE);
			setVisibility(R.id.rl_shoot_again, View.VISIBLE);
		}
		// stepTwo follows whether the bound data carries a license, so a reload after an upload
		// keeps it true only if the server returns the license.
		entpLicence = DataUtils.toStr(getadApterData(0, "entpLicenceStr", mAdapter));
		if (StringUtils.isEmpty(entpLicence)) {
			stepTwo=false;
		}else {
			stepTwo=true;
		}
		String entpAuthStatus = DataUtils.toStr(getadApterData(0, "entpAuthStatus", mAdapter));
		String videoAuditStatus = DataUtils.toStr(getadApterData(0, "videoAuditStatus", mAdapter));
		// Starts with the default colour, and a status of "1" on either check switches it; the
		// checks run in order, so the video message overrides the license one and both at "1" give
		// the combined message. For example, entp "1" with video "0" gives the license message.
		int color = 0xFFFF4035;
		if ("1".equals(entpAuthStatus)) {
			message="恭喜你,已完善了企业执照资质认证";
			color =0xFF77B548;
		}
		if ("1".equals(videoAuditStatus)) {
			color =0xFF77B548;
			message="恭喜你,已完善了企业资质认证";
		}
		if ("1".equals(entpAuthStatus)&&"1".equals(videoAuditStatus)) {
			message="恭喜你,已完善了企业信息认证";
		}
		tv_message.setText(message);
		tv_message.setTextColor(color);
	}
	
	private Serializable getEntpId() {
		// Read from the hosting activity's launch parameters and returned as Serializable, so it
		// can go straight into the recorder's ParamsMap.
		String entpId = getParamStringActivity("entpId");
		return entpId;
	}

	// 相册拍照或视频
	private String picNa;
	/**
	 * Together with picNa, holds the directory and file name of the last saved image; actCallback
	 * joins them into imagePath, so both must stay unchanged between the save and the upload
	 * result.
	 */
	private String sDPath;
	private PhotoPickHelper mTakePhotoUtils;
	/**
	 * Request codes for the album and the camera; takePhoto starts the camera with TAKE_PICTURE,
	 * and onActivityResult switches on both codes.
	 */
	protected static final int CHOOSE_PICTURE = 1;
	protected static final int TAKE_PICTURE = 0;
	private Bitmap newBitmap=null;
	/**
	 * Images over 1 MiB are decoded with this factor and then scaled to a third of their width and
	 * height.
	 */
	protected static final int SCALE = 3;
	private String imagePath;
	private ImageView iv_entp_license;
	private String entpLicence;// 企业证照
	/**
	 * Static, so it is shared by every instance and can be set from the static UploadCallback as
	 * well as from onAfterBindPlaneDate.
	 */
	static boolean stepOne=false;
	/**
	 * Filled from preferences by UploadCallback after recording; onActivityResult uses them only
	 * when both are non-empty.
	 */
	private String videoPath="";
	private String imageCover="";
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 106) {
			// Runs for the recorder's result whatever the resultCode, and only once UploadCallback
			// has filled both paths.
			if (!StringUtils.isEmpty(imageCover) && !StringUtils.isEmpty(videoPath)) {
				 mPlyVideo.setSource(videoPath, imageCover);
			}
		}
		// With RESULT_OK, the switch handles only the camera and album codes; 106 matches no case
		// and does nothing more here.
		if (resultCode == Activity.RESULT_OK) {
			// 相册拍照
			RequestParams params = new RequestParams();
			// Every image upload goes out as file type "7" under the imageFile field.
			params.put("fileType", "7");
			sDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			// The current time in milliseconds names the saved copy, so each result writes a new
			// file.
			picNa = String.valueOf(System.currentTimeMillis());
			File imageFile = null;
			switch (requestCode) {
			case TAKE_PICTURE:
				// 相机拍照的路径
				String path = Environment.getExternalStorageDirectory() + "/image.jpg";
				Bitmap bitmap = BitmapDecoder.decodeFile(new File(path), SCALE);
				if (bitmap != null) {
					// Example: a decoded 1200x900 bitmap becomes 400x300. The source bitmap is
					// recycled right after to free its memory.
					newBitmap = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
					bitmap.recycle();
					System.gc();
					// 图片可能需要纠正
					newBitmap = BitmapUtils.correctOrientation(path, newBitmap);
					imageFile = BitmapUtils.saveToFile(newBitmap, sDPath, picNa);
					if (imageFile.exists() && imageFile.length() > 0) {
						System.out.println("文件存在,准备上传了========");
						try {
							// If the saved copy still exceeds 1048576 bytes, it is shrunk once
							// more under a fresh name; if decoding with SCALE fails, it is decoded
							// at 0 and resaved under the current name.
							if (imageFile.length() > 1048576L) {
								System.out.println("图片大小" + imageFile.length() + "====1048576");
								Bitmap photo = BitmapDecoder.decodeFile(imageFile, SCALE);
								if (photo != null) {
									Bitmap small = BitmapUtils.scaleBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
									picNa = String.valueOf(System.currentTimeMillis());
									imageFile = BitmapUtils.saveToFile(small, sDPath, picNa);
								} else {
									Bitmap photo1 = BitmapDecoder.decodeFile(imageFile, 0);
									imageFile = BitmapUtils.saveToFile(photo1, sDPath, picNa);
								}
							}
							params.put("imageFile", imageFile);
							// The preview shows exactly the file that is uploaded; the upload
							// result arrives in actCallback.
							iv_entp_license.setImageBitmap(BitmapDecoder.decodeFile(imageFile, 0));
							Uploader.uploadWithDialog(params, "/mobile/mod200/upload/imageUpload.do", mFrameActivity, HrEnterpriseVideoFragment.this);
						} catch (FileNotFoundException e) {
							ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", Toast.LENGTH_SHORT);
							e.printStackTrace();
						}
					}
				}
				break;
			case CHOOSE_PICTURE:
				ContentResolver resolver = mFrameActivity.getContentResolver();
				// 照片的原始资源地址
				try {
					// The album result is resolved to a file path through the MediaStore DATA
					// column; a null cursor or an empty row shows a toast and stops.
					Uri originalUri = data.getData();
					// 使用ContentProvider通过URI获取原始图片
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = resolver.query(originalUri, filePathColumn, null, null, null);
					if (cursor == null) {
						ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
						break;
					}
					String picturePath = null;
					try {
						if (cursor.moveToFirst()) {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							picturePath = cursor.getString(columnIndex);
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					} finally {
						// Closed in finally, so the cursor is released even when reading the
						// column throws.
						cursor.close();
					}
					if (picturePath == null) {
						ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
						break;
					}
					imageFile = new File(picturePath);
					// 压缩
					if (imageFile.length() > 1024 * 1024) {
						System.out.println("图片大小" + imageFile.length() + "====1048576");
						Bitmap photo = BitmapDecoder.decodeFile(imageFile, SCALE);
						if (photo != null) {
							Bitmap small = BitmapUtils.scaleBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
							picNa = String.valueOf(System.currentTimeMillis());
							imageFile = BitmapUtils.saveToFile(small, sDPath, picNa);
						} else {
							Bitmap photo1 = BitmapDecoder.decodeFile(imageFile, 0);
							imageFile = BitmapUtils.saveToFile(photo1, sDPath, picNa);
						}
					} else {
						Bitmap photo = BitmapDecoder.decodeFile(imageFile, 0);
						imageFile = BitmapUtils.saveToFile(photo, sDPath, picNa);
					}
					// The copy is shown and uploaded only if it exists and is non-empty.
					if (imageFile != null && imageFile.exists() && imageFile.length() > 0) {
						System.out.println("相册图片存在，开始上传");
						params.put("imageFile", imageFile);
						iv_entp_license.setImageBitmap(BitmapDecoder.decodeFile(imageFile, 0));
						Uploader.uploadWithDialog(params, "/mobile/mod200/upload/imageUpload.do", mFrameActivity, HrEnterpriseVideoFragment.this);
					}
				} catch (FileNotFoundException e) {
					ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", Toast.LENGTH_SHORT);
					e.printStackTrace();
				} catch (IOException e) {
					ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", Toast.LENGTH_SHORT);
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Drops the registry entry made by UploadCallback's constructor, so a late recorder result
		// finds no fragment.
		CallerRegistry.getInstance().unregister(UploadCallback.class.getName());
		super.onDestroy();
	}

	/**
	 * 启动相机拍照的方法
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to image.jpg at the external storage root, replacing any earlier
		// capture; onActivityResult reads the same path.
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	/**
	 * 图片上传结果的回调
	 */
	@Override
	public void actCallback(boolean success, Object data) {
		if (success) {
			ToastUtil.show(BaseApplication.getInstance(), "图片上传成功", 0);
			tv_status.setText("审核中");
			stepTwo = true;
			// Rebuilds imagePath from the directory and name of the last saved copy for the
			// preview option; refreshPlaneView then reloads the bound data.
			imagePath = sDPath+"/"+ picNa + ".png";
			refreshPlaneView();
		} else {
			// On failure, data is cast to String and shown as the message.
			ToastUtil.show(BaseApplication.getInstance(), (String) data, 0);
		}
	}
	/**
	 * Static, so it holds no reference to the fragment and reaches it only through CallerRegistry
	 * under its own class name.
	 */
	private static class UploadCallback implements ActCallbackListener {

		public UploadCallback(BaseFrameFragment myVResumeFragment) {
			String callcode = getCallcode();
			CallerRegistry.getInstance().register(callcode, myVResumeFragment);
		}

		private String getCallcode() {
			return this.getClass().getName();
		}

		/**
		 * 拍摄视频成功后回调
		 */
		@Override
		public void actCallback(boolean success, Object data) {
			if (success && data instanceof Map) {
				String imagePath = (String) ((Map<?, ?>) data).get("imagePath");
				String videoId = (String) ((Map<?, ?>) data).get("videoId");

				// 取出fragment
				HrEnterpriseVideoFragment fragment = (HrEnterpriseVideoFragment) CallerRegistry.getInstance().unregister(getCallcode());
				if (fragment == null) {
					return;
				}

				MyVideoPlayer mplayer = fragment.mPlyVideo;
				// Only a non-empty videoId updates the view: the player is reset and loads the
				// video, the reshoot layout replaces the shoot one, and the cached video and cover
				// paths are read for onActivityResult.
				if (!TextUtils.isEmpty(videoId) && mplayer != null) {
					stepOne = true;
					mplayer.reset();
					mplayer.showStubLayout();
					mplayer.setVisibility(View.VISIBLE);
					mplayer.loadVideo(videoId);
					fragment.setVisibility(R.id.rl_shoot, View.GONE);
					fragment.setVisibility(R.id.rl_shoot_again, View.VISIBLE);
					
					String s_VideoPath = PrefsUtil.getString(fragment.mFrameActivity, AppConstants.recordVideoPathPrefix +AppConstants.prefKeySuffix,
							"");
					String s_VideoCover = PrefsUtil.getString(fragment.mFrameActivity, AppConstants.recordImagePathPrefix +AppConstants.prefKeySuffix,
							"");
					fragment.videoPath = s_VideoPath;
					fragment.imageCover = s_VideoCover;
					mplayer.setShowVideo(true);
					fragment.refreshPlaneView();
				}

			}
		}
	}

}
