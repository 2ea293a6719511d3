/*
 * Edits the HR user's basic profile and avatar. On save, the toolbar's save button collects the
 * selected key of each field into a `ParamsMap`, and `SaveBasicMessageTask` sends it through
 * `UserInfoModel.saveUserInfo` off the UI thread. On success, the activity gets result 101 and
 * finishes. For the avatar, an action sheet offers the camera (request 0) or the album (handled as
 * request 1). Both paths go through the system crop activity (request 3), which writes `image.jpg`
 * on external storage. The cropped file is shrunk if it is over 1 MiB, shown as the avatar icon
 * and uploaded by `Uploader`, which reports back through `actCallback`.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.common.widget.photo.PhotoPickHelper;
import com.valberix.mobile.android.v2modules.v2login.ui.UserInfoModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * HR基本信息设置Fragment
 */
public class HrBasicMessageFragment extends BaseFrameFragment implements ActCallbackListener{
	/**
	 * Request code for the camera; `onActivityResult` matches it as the literal 0, so both must
	 * stay in step.
	 */
	protected static final int TAKE_PICTURE = 0;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	protected static final int CHOOSE_PICTURE = 1;
	/**
	 * Request code for the crop step; the cropped image arrives in `onActivityResult` under this
	 * value.
	 */
	private static final int PHOTO_RESOULT = 3;
	protected static final int SCALE = 3;
	private UserInfoModel mTalentBasicMessageAdapter;
	private SelectItemText mHeadImage;
	private SelectItemText mUserName;
	private SelectItemText mUserSex;
	private SelectItemText mUserBirthday;
	private SelectItemText mUserEmail;
	private SelectItemText mUserPhone;
	/**
	 * Holds the timestamp used as the file name of the downscaled avatar copy.
	 */
	private String picNa;
	private Bitmap newBitmap = null;
	private PhotoPickHelper photo;

	@Override
	protected int getLayout() {
		return R.layout.v2_hr_my_basic_message;
	}

	@Override
	protected void initWidget(View view) {
		mHeadImage = (SelectItemText)view.findViewById(R.id.st_head_image);
		mUserName = (SelectItemText) view.findViewById(R.id.st_user_name);
		mUserSex = (SelectItemText) view.findViewById(R.id.st_user_sex);
		mUserBirthday = (SelectItemText) view.findViewById(R.id.st_user_birthday);
		mUserEmail = (SelectItemText) view.findViewById(R.id.st_user_email);
		mUserPhone = (SelectItemText) view.findViewById(R.id.st_user_mobile);

		// Hooks the head fragment's save button to `SubmitBasicMessageListener`, which starts the
		// save.
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new SubmitBasicMessageListener());
		initHeadImage();

		// 注册对应的选择框
		ViewUtil.setSelectListener(mUserSex, PickerFactory.createDataPicker(this));
		ViewUtil.setSelectListener(mUserBirthday, PickerFactory.createYearMonthPicker(this, "1980", "08"));

	}

	private void initHeadImage() {
		mHeadImage.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
			@Override
			public void onTextClick(View v) {
				// A new helper is made on each tap, so `photo` is set before the album sheet item
				// can call `openAlbum` on it.
				photo = new PhotoPickHelper(HrBasicMessageFragment.this);
				new ActionSheetDialog(mFrameActivity).builder().setTitle("上传头像").setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						takePhoto();
					}
				}).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						photo.openAlbum();
					}
				}).show();
			}
		});
	}

	@Override
	protected void onAfterBindPlaneDate() {
		
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// Created lazily once; the save task calls `saveUserInfo` on this same instance through
		// the field.
		if (mTalentBasicMessageAdapter == null) {
			mTalentBasicMessageAdapter = new UserInfoModel(this);
		}
		return mTalentBasicMessageAdapter;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled camera or crop, are ignored for every
		// request code.
		if(resultCode ==Activity.RESULT_OK){
			RequestParams params = new RequestParams();
			// Every upload from this screen sends fileType "2" alongside the image.
			params.put("fileType", "2");
			switch(requestCode){
				case 0:
					// The camera wrote to the fixed path chosen in `takePhoto`, so that file is
					// handed on to cropping.
					String path=Environment.getExternalStorageDirectory()+"/image.jpg";
					File file=new File(path);
					startPhotoZoom(Uri.fromFile(file));
					break;
				case 1:
					ContentResolver resolver = mFrameActivity.getContentResolver();
					try {
						Uri selectedImage = data.getData();
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						// Resolves the gallery content Uri to a file path through the MediaStore
						// DATA column; a null cursor gives a toast and stops.
						Cursor cursor = resolver.query(selectedImage, filePathColumn, null, null, null);
						if (cursor == null) {
							ToastUtil.show(mFrameActivity,
									"没有找到图片!", Toast.LENGTH_SHORT);
							return;
						}
						String picturePath;
						try {
							// The path is read from the first row, and `finally` closes the cursor
							// even if reading throws.
							cursor.moveToFirst();

							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							picturePath = cursor.getString(columnIndex); // 图片文件路径
						} finally {
							cursor.close();
						}
						Environment.getExternalStorageDirectory().getAbsolutePath();
						File imagef = new File(picturePath);
						startPhotoZoom(Uri.fromFile(imagef));
						break;
					} catch (Exception e) {
						ToastUtil.show(BaseApplication.getInstance(), "上传失败",
								Toast.LENGTH_SHORT);
						e.printStackTrace();
					}
					break;
				case PHOTO_RESOULT:
					if (data != null) {
						Bundle extras = data.getExtras();
						if (extras != null) {
							// The crop activity writes its output here, as set by
							// `startPhotoZoom`, so this is the cropped image.
							String sd_path=Environment.getExternalStorageDirectory()+"/image.jpg";
							File file_cut=new File(sd_path);
							String SDPath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath();
							// A missing or zero-length file skips the upload and shows a toast.
							if (file_cut.exists() && file_cut.length() > 0) {
								// Above 1,048,576 bytes, the file is decoded with argument 3 and
								// scaled to a third of that bitmap's size (for example, 1200x900
								// becomes 400x300). It is then saved under the timestamp name, and
								// `file_cut` points to that smaller copy.
								if (file_cut.length() > 1024*1024) {
									System.out.println("图片大小"+file_cut.length()+"====1048576");
									Bitmap photo_scale = BitmapDecoder.decode(file_cut, 3);
									if (photo_scale == null) {
										ToastUtil.show(mFrameActivity,"图片压缩失败",Toast.LENGTH_SHORT);
										return;
									}
									Bitmap smallBitmap = BitmapUtils.scale(photo_scale,
											photo_scale.getWidth() / 3,
											photo_scale.getHeight() / 3);
									// The intermediate bitmap is recycled once the scaled copy
									// exists, so only `smallBitmap` remains in memory.
									photo_scale.recycle();

									picNa = String.valueOf(System
											.currentTimeMillis());
									file_cut = BitmapUtils.saveBitmapToFile(smallBitmap, SDPath,
											picNa);
								}
								System.out.println("相册图片存在，开始上传");
								try {
									// The chosen file is shown as the avatar and then uploaded,
									// with this fragment as the callback. A
									// `FileNotFoundException` from `RequestParams.put` is only
									// printed.
									mHeadImage.setSelTextIcon(
											new BitmapDrawable(BitmapDecoder.decode(file_cut, 0)));

									params.put("imageFile", file_cut);
									Uploader.uploadWithDialog(params, "/mobile/mod200/upload/imageUpload.do", mFrameActivity, this);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
							} else {
								ToastUtil.show(mFrameActivity, "图片不存在",Toast.LENGTH_SHORT);
							}
						}
					}
					break;
			}

		}
	}

	/**
	 * 指定裁剪的方法
	 * */
	public void startPhotoZoom(Uri uri) {
		// Uses the camera app's crop action with a 1:1 aspect ratio, writing to the same
		// `image.jpg` the camera uses, so the crop overwrites its own input in the camera path.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
// 设置裁剪
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
// 设置裁剪生成图片的保存路径
		Uri imageUri=Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"image.jpg"));
		intent.putExtra("output", imageUri);
		intent.putExtra("noFaceDetection", false);
		startActivityForResult(intent, PHOTO_RESOULT);
	}

	@Override
	public void actCallback(boolean isSuccess, Object data) {
		// Called by `Uploader` when it finishes; on failure, `data` is cast to String and shown as
		// the message.
		if (isSuccess) {
			ToastUtil.show(BaseApplication.getInstance(), "图片上传成功",
					Toast.LENGTH_SHORT);
		} else {
			ToastUtil.show(BaseApplication.getInstance(), (String) data,
					Toast.LENGTH_SHORT);
		}
	}
	public void takePhoto(){
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定照片路径
		Uri imageUri=Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"image.jpg"));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, 0);
	}

	/**
	 * Carries one save request: `doInBackground` calls `saveUserInfo`, and `onPostExecute` reads
	 * the returned map on the UI thread.
	 */
	private class SaveBasicMessageTask extends AsyncTask<Void, Void, Void> {
		Map<String, Object> resultMap;
		ParamsMap params;

		public SaveBasicMessageTask(ParamsMap sMap) {
			this.params = sMap;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return saveInBackground(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			handleSaveResult(result);
		}

		protected Void saveInBackground(Void... params) {
			// With null params, `resultMap` stays null and `handleSaveResult` shows nothing.
			if (this.params != null) {
				resultMap = mTalentBasicMessageAdapter.saveUserInfo(this.params);
			}
			return null;
		}

		protected void handleSaveResult(Void result) {
			if (resultMap != null) {
				Object object = resultMap.get("success");
				// Only a Boolean "success" is acted on; a missing or non-Boolean value ends
				// without a toast.
				if (object instanceof Boolean) {
					boolean success = DataUtils.toBoolean(object);
					if (success) {
						ToastUtil.show(HrBasicMessageFragment.this.mFrameActivity,
								"保存成功!", Toast.LENGTH_SHORT);
						// Result code 101 tells the calling activity that the profile was saved
						// before this screen closes.
						HrBasicMessageFragment.this.mFrameActivity.setResult(101);
						HrBasicMessageFragment.this.mFrameActivity.finish();
					} else {
						String msg = (String) resultMap.get("msg");
						ToastUtil.show(HrBasicMessageFragment.this.mFrameActivity, msg, Toast.LENGTH_SHORT);
					}
				}
			}
		}
	}

	private class SubmitBasicMessageListener extends DefaultToolbarClickListener {
		@Override
		public void onSaveClick(View view) {
			// Each field sends its selected key, so `birthYear` gets the year-month picker's key
			// rather than the displayed text.
			ParamsMap sMap = new ParamsMap();
			sMap.put("userName", mUserName.getSelKey());
			sMap.put("userSex", mUserSex.getSelKey());
			sMap.put("birthYear", mUserBirthday.getSelKey());
			sMap.put("userMobile", mUserPhone.getSelKey());
			sMap.put("userEmail", mUserEmail.getSelKey());
			new SaveBasicMessageTask(sMap).execute();
		}
	}
}
