/*
 * Form that completes a talent's profile with name, sex, mobile, expected city, expected post and
 * a head picture. The head picture comes from the camera or the album through onActivityResult. It
 * is shrunk, saved as a timestamped copy in external storage, shown in icon_head_pic and uploaded,
 * and actCallback reports the upload result. City and post are picked in separate activities: both
 * are started with request code 100 and told apart by result codes 102 and 104. Submitting gathers
 * the fields in getUserData and saves them on an AsyncTask through UserInfoModel. On success the
 * user status becomes 1 and the talent home opens.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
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
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.common.widget.photo.PhotoPickHelper;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemEditText;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceCityActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoicePostActivity;
import com.valberix.mobile.android.v2modules.v2login.ui.UserInfoModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import live.valberix.mobile.android.mainMap.Talent.home.activity.V4TalentHomeActivity;

public class TalentCompleteInfoFragment extends BaseFrameFragment implements ActCallbackListener {

	/**
	 * Created on each head-picture tap and used only for its openAlbum call.
	 */
	private PhotoPickHelper mTakePhotoUtils;
	
	/**
	 * CHOOSE_PICTURE and TAKE_PICTURE are the request codes matched in onActivityResult, and
	 * takePhoto passes TAKE_PICTURE as its own code.
	 */
	protected static final int CHOOSE_PICTURE = 1;
	protected static final int TAKE_PICTURE = 0;
	protected static final int SCALE = 3;//照片缩小比例
	
	private ImageView icon_head_pic;
	
	/**
	 * Holds the scaled, EXIF-rotated camera image; it is replaced on every capture.
	 */
	private Bitmap newBitmap = null;
	
	//用户数据适配器
	private UserInfoModel mTalentCompleteInfoAdapter;

	private SelectItemEditText st_user_name;//姓名
	private SelectItemText st_user_sex;//性别
	private SelectItemEditText st_user_email;//邮箱
	private SelectItemEditText st_user_mobile;

	private SelectItemText st_user_expect_city;//期望城市
	private SelectItemText st_user_expect_post;//期望职位

	/**
	 * Set to a fresh timestamp name each time an album image is saved before upload.
	 */
	private String picNa;

	@Override
	protected int getLayout() {
		return R.layout.v2_talent_complete_info;
	}

	@Override
	protected void initWidget(View view) {
		ViewUtil.findAndBindClick(view, R.id.fl_head_pic , this);//上传头像
		ViewUtil.findAndBindClick(view, R.id.tv_start , this);//提交用户信息
		icon_head_pic = (ImageView) view.findViewById(R.id.icon_head_pic);
		st_user_name = (SelectItemEditText) view.findViewById(R.id.st_user_name);
		st_user_sex = (SelectItemText) view.findViewById(R.id.st_user_sex);
		st_user_email = (SelectItemEditText) view.findViewById(R.id.st_user_email);
		st_user_mobile = (SelectItemEditText) view.findViewById(R.id.st_user_mobile);
		
		st_user_expect_city = (SelectItemText) view.findViewById(R.id.st_user_expect_city);
		st_user_expect_post = (SelectItemText) view.findViewById(R.id.st_user_expect_post);

		// Sex is chosen with the data picker that PickerFactory builds for this fragment.
		ViewUtil.setSelectListener(st_user_sex, PickerFactory.createDataPicker(this));
		initHopeCity();//初始化期望城市
		initUserExpectPost();//初始化期望职位
	}

	//初始化期望职位
	private void initUserExpectPost() {
		st_user_expect_post.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
			@Override
			public void onLayoutClick(View v) {
				Intent intent = new Intent(mFrameActivity, ChoicePostActivity.class);
				intent.putExtra("title", "期望职位");
				// The reply is recognised in onActivityResult by result code 104, because the city
				// picker also uses request code 100.
				startActivityForResult(intent, 100);
			}

		});
	}

	//选择城市
	private void initHopeCity() {
		st_user_expect_city.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
			@Override
			public void onLayoutClick(View v) {
				Intent intent = new Intent(mFrameActivity,ChoiceCityActivity.class);
				// The reply comes back with result code 102, which separates it from the post
				// picker that shares request code 100.
				startActivityForResult(intent,100);
				
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_head_pic ://点击上传头像
			mTakePhotoUtils = new PhotoPickHelper(this);
			new ActionSheetDialog(mFrameActivity).setup()
					.setTitle("上传头像").setCancelable(false)
					.setCanceledOnTouchOutside(true)
					.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									takePhoto();
								}
							})
					.addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									mTakePhotoUtils.openAlbum();
								}
							}).show();
			break;

		case R.id.tv_start ://提交用户信息
			saveTalentInfoData();
			break;

		default:
			break;
		}
		// Runs after the switch for every click, including the two handled above.
		super.onClick(v);
	}


	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// Built once, so later calls return the same instance.
		if (mTalentCompleteInfoAdapter == null) {
			mTalentCompleteInfoAdapter = new UserInfoModel(this);
		}
		return mTalentCompleteInfoAdapter;
	}

	@Override
	protected void onAfterBindPlaneDate() {
		
	}

	//保存完善信息
	private class SaveUserInfoTask extends AsyncTask<Void, Void, Void> {
		private ParamsMap userData;
		/**
		 * Holds the response map from saveUserInfo. onPostExecute ignores its Void argument and
		 * showSaveResult reads this field instead.
		 */
		private Map<String, Object> result;

		public SaveUserInfoTask(ParamsMap userDataMap) {
			userData = userDataMap;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The save runs on the worker thread. Its map is kept for onPostExecute, which runs on
			// the UI thread.
			result = mTalentCompleteInfoAdapter.saveUserInfo(userData);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showSaveResult(result);
		}

		protected void showSaveResult(Void result) {
			// There are three outcomes. A null map shows 开启失败!. A success value that
			// DataUtils.toBoolean treats as true sets status 1, opens V4TalentHomeActivity and
			// finishes this activity. Any other value toasts the returned msg.
			if (this.result != null) {
				boolean success = DataUtils.toBoolean(this.result.get("success"));
				if (success) {
					BaseApplication.getCurrentUser().setUserStatus(1);
					startActivity(V4TalentHomeActivity.class);
					mFrameActivity.finish();
				} else {
					String msg = DataUtils.toStr(this.result.get("msg"));
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtil.show(mFrameActivity, "开启失败!", Toast.LENGTH_SHORT);
			}
		}
	}

	// 保存用户数据
	private void saveTalentInfoData() {
		ParamsMap userDataMap = getUserData();
		//调用完善资料接口
		new SaveUserInfoTask(userDataMap).execute();
	}

	private ParamsMap getUserData() {
		ParamsMap map = new ParamsMap();
		// userType is always "0". Name, sex, mobile and city send their selected keys.
		map.put("userType", "0");

		map.put("userName", st_user_name.getSelKey());
		map.put("userSex", st_user_sex.getSelKey());
		map.put("userMobile", st_user_mobile.getSelKey());
		map.put("expectCity", st_user_expect_city.getSelKey());
		
		// The post's display text is sent as both post and postCatg, and its key becomes
		// postCatgCode.
		map.put("post", st_user_expect_post.getSelText());
		map.put("postCatg", st_user_expect_post.getSelText());
		map.put("postCatgCode", st_user_expect_post.getSelKey());
		
		return map;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK only gates the photo results; the picker replies use their
		// own result codes in the branches below.
		if(resultCode == Activity.RESULT_OK){
			RequestParams params = new RequestParams();
			params.put("fileType", "2");
			switch (requestCode) {
			// 拍照返回
			case TAKE_PICTURE:
				// Must match the file that takePhoto told the camera to write through
				// EXTRA_OUTPUT.
				String path = Environment.getExternalStorageDirectory()+ "/image.jpg";
				Bitmap bitmap = BitmapDecoder.decodeFile(new File(path), SCALE);
				if (bitmap != null) {
					// The decoded bitmap is reduced again to a third of each side: a 1200x900
					// decode becomes 400x300.
					newBitmap = BitmapUtils.scale(bitmap, bitmap.getWidth() / SCALE,bitmap.getHeight() / SCALE);
					// The full decode is recycled because only the scaled copy is kept.
					bitmap.recycle();
					System.gc();//强制进行垃圾回收

					String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
					// A millisecond timestamp name gives each capture a new file, so earlier
					// uploads are not overwritten.
					String picName = String.valueOf(System.currentTimeMillis());
					// EXIF orientation is read from the camera file at path and applied to the
					// scaled bitmap before it is saved.
					newBitmap = BitmapUtils.rotateByExif(path,newBitmap);
					File imageFile = BitmapUtils.saveBitmap(newBitmap, sdPath,picName);
					// The image is only shown and uploaded when the saved copy exists and is
					// non-empty; otherwise nothing further happens.
					if (imageFile.exists() && imageFile.length() > 0) {
						System.out.println("文件存在,准备上传了========");
						try {
							params.put("imageFile", imageFile);
							//显示图片
							icon_head_pic.setImageBitmap(BitmapDecoder.decodeFile(imageFile, 0));
							// The upload result is delivered to actCallback, because this fragment
							// is passed as the listener.
							Uploader.uploadWithDialog(params,"/mobile/mod200/upload/imageUpload.do",mFrameActivity, this);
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
				Uri originalUri;
				try {
					originalUri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					// 查询媒体库获取图片路径
					Cursor cursor = resolver.query(originalUri, proj, null,null, null);
					if (cursor == null) {// 没有获取成功
						ToastUtil.show(mFrameActivity, "没有找到图片!",Toast.LENGTH_SHORT);
					} else {
						int column_index = cursor.getColumnIndex(proj[0]);
						// The path is null when the cursor has no row or no DATA column, which
						// leads to the toast and break below.
						String picturePath = cursor.moveToFirst() && column_index >= 0 ? cursor.getString(column_index) : null;
						cursor.close();// 关闭cursor，不然会发生内存泄漏
						if (picturePath == null) {
							ToastUtil.show(mFrameActivity, "没有找到图片!",Toast.LENGTH_SHORT);
							break;
						}
						String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
						File imagef = new File(picturePath);
						// Files over 1,048,576 bytes are shrunk. A 2,500,000-byte photo is decoded
						// with SCALE and cut to a third per side, while a 500,000-byte photo is
						// decoded at 0 and re-saved. Either way a timestamped copy is uploaded. If
						// decoding the large file returns null, imagef stays the original album
						// file.
						if (imagef.length() > 1024 * 1024) {
							System.out.println("图片大小"+imagef.length()+"====1048576");
							Bitmap photo = BitmapDecoder.decodeFile(imagef,SCALE);
							if (photo != null) {
								Bitmap smallBitmap = BitmapUtils.scale(photo,photo.getWidth() / SCALE,photo.getHeight() / SCALE);
								// picNa changes with every album pick.
								picNa = String.valueOf(System.currentTimeMillis());
								imagef = BitmapUtils.saveBitmap(smallBitmap,SDPath, picNa);
							}
						} else {
							Bitmap photo = BitmapDecoder.decodeFile(imagef, 0);
							picNa = String.valueOf(System.currentTimeMillis());
							imagef = BitmapUtils.saveBitmap(photo, SDPath,picNa);
						}
						if (imagef.exists() && imagef.length() > 0) {
							System.out.println("相册图片存在，开始上传");
							params.put("imageFile", imagef);
							//显示图片
							icon_head_pic.setImageBitmap(BitmapDecoder.decodeFile(imagef, 0));
							Uploader.uploadWithDialog(params,"/mobile/mod200/upload/imageUpload.do",mFrameActivity, this);
						}
					}
				} catch (FileNotFoundException e) {
					ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", Toast.LENGTH_SHORT);
					e.printStackTrace();
				} catch (IOException e) {
					ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", Toast.LENGTH_SHORT);
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}else if(requestCode == 100 && resultCode == 102){
			//期望城市返回结果
			String key = data.getStringExtra("key");
			String value = data.getStringExtra("value");
			st_user_expect_city.setSelItem(new SelectItemText.SelectItemData(key,value));
			
		}else if (requestCode == 100 && resultCode == 104){
			//期望职位返回结果
			String key = data.getStringExtra("key");
			String value = data.getStringExtra("value");
			st_user_expect_post.setSelItem(new SelectItemText.SelectItemData(key, value));
		}
	}

	//上传文件回调函数
	@Override
	public void actCallback(boolean isSuccess, Object data) {
		if (isSuccess) {
			ToastUtil.show(BaseApplication.getInstance(), "图片上传成功", Toast.LENGTH_SHORT);
		} else {
			// On failure, data is cast to String and shown as the message.
			ToastUtil.show(BaseApplication.getInstance(), (String) data, Toast.LENGTH_SHORT);
		}
	}
	// 拍照上传
	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 用户点击了从照相机获取
		Uri imageUri = Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(), "image.jpg"));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

}
