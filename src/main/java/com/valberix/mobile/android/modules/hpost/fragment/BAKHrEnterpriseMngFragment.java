/*
 * Shows an enterprise's summary and lets the user upload a logo or business-licence photo, edit
 * details, or open the video and post screens. EntpSummaryForm supplies the data, and after each
 * bind or reload getAdapterData copies the first record's fields into this fragment. A logo or
 * licence tap stores the upload path in url and opens an action sheet. The chosen camera or
 * gallery image returns through onActivityResult, where it is shrunk, saved under a timestamp name
 * and uploaded with entpId. A successful upload, or a return from editing, shows the loading
 * dialog and runs RefreshTask.
 */
package com.valberix.mobile.android.modules.hpost.fragment;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.valberix.mobile.android.common.widget.dialog.DialogUtils;
import com.valberix.mobile.android.modules.hpost.forms.EntpSummaryForm;
import com.valberix.mobile.android.modules.hpost.activity.HrEntpEditActivity;
import com.valberix.mobile.android.modules.hpost.activity.HrEntpPostActivity;
import com.valberix.mobile.android.modules.hpost.activity.HrEntpUpVideoActivity;
import com.valberix.mobile.android.modules.tmyresume.activity.AccessoryImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class BAKHrEnterpriseMngFragment extends BaseFrameFragment {
	/**
	 * Created lazily by getPlaneDataAdapter. Its item 0 is the enterprise record, held as a Map.
	 */
	private EntpSummaryForm mHrEnterpriseMngAdapter;
	/**
	 * Upload path chosen by the last logo or licence tap; both upload branches in onActivityResult
	 * post to it.
	 */
	private String url = "";
	private boolean click_logo = false;
	private boolean click_licence = false;
	/**
	 * Loading dialog. showUploadDialog replaces it with a new one on each call, and
	 * onAfterBindPlaneDate or RefreshTask dismisses it.
	 */
	private Dialog dialog;
	private String entpId;
	/**
	 * Request codes matched in onActivityResult. The edit screen uses request code 100 on its own.
	 */
	protected static final int TAKE_PICTURE = 0;
	protected static final int CHOOSE_PICTURE = 1;
	protected static final int SCALE = 2;

	/**
	 * Half-size, rotation-corrected camera bitmap. judgeRotation falls back to this field when it
	 * is passed null.
	 */
	private Bitmap newBitmap = null;
	private Bitmap smallBitmap = null;
	private String videoPath;
	private String videoCover;
	private String videoId;
	private String videoUpdateTime;
	private String entpAuthStatus;
	private String transEntpLicence;
	private String transEntpLogo;
	private ImageView iv_entp_logo;
	private String picNa;

	@Override
	protected int getLayout() {
		return R.layout.hr_mng_enpt;

	}

	@Override
	protected void initWidget(View view) {
		// 显示加载对话框
		this.showUploadDialog();
		iv_entp_logo = (ImageView) view.findViewById(R.id.iv_entp_logo);
		RelativeLayout rl_entp_message = (RelativeLayout) view
				.findViewById(R.id.rl_entp_message);
		LinearLayout ll_entp_license = (LinearLayout) view
				.findViewById(R.id.ll_entp_license);
		LinearLayout ll_entp_video = (LinearLayout) view
				.findViewById(R.id.ll_entp_video);
		LinearLayout ll_entp_post = (LinearLayout) view
				.findViewById(R.id.ll_entp_post);

		// Each of these areas routes to onClick, which dispatches on the view id.
		rl_entp_message.setOnClickListener(this);
		ll_entp_license.setOnClickListener(this);
		ll_entp_post.setOnClickListener(this);
		ll_entp_video.setOnClickListener(this);
		iv_entp_logo.setOnClickListener(this);
		this.initHead(view);
	}

	private void showUploadDialog() {
		dialog = DialogUtils.createDialog(mFrameActivity, "加载中...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void initHead(View view) {
		mFrameActivity.getHeadFragment().resetVisibility();
		mFrameActivity.getHeadFragment()
				.setVisibility(R.id.icon_user, View.VISIBLE);
		mFrameActivity.getHeadFragment().setVisibility(R.id.tv_common_title,
				View.VISIBLE);
		mFrameActivity.getHeadFragment().setTitle("企业管理");

	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (mHrEnterpriseMngAdapter == null) {
			mHrEnterpriseMngAdapter = new EntpSummaryForm(this);
		}
		return mHrEnterpriseMngAdapter;
	}

	@Override
	protected void onAfterBindPlaneDate() {
		// 关闭加载对话框
		if (dialog != null) {
			dialog.dismiss();
		}
		// Runs after the dialog closes so that entpId, attachment URLs and video fields match the
		// record just bound.
		getAdapterData();

	}

	/**
	 * 获取adapter中的数据
	 */
	private void getAdapterData() {
		// If item 0 is not a Map, the fields keep their previous values. DataUtils.toStr turns
		// each raw value into the string the intents below need.
		Object mData = mHrEnterpriseMngAdapter.getItem(0);
		if (mData instanceof Map) {
			Map<String, Object> mData2 = (Map) mData;
			entpId = DataUtils.toStr(mData2.get("entpId"));
			videoPath = DataUtils.toStr(mData2.get("videoPath"));
			videoCover = DataUtils.toStr(mData2.get("videoCover"));
			videoId = DataUtils.toStr(mData2.get("videoId"));
			transEntpLicence = DataUtils
					.toStr(mData2.get("transEntpLicence"));
			transEntpLogo = DataUtils.toStr(mData2.get("transEntpLogo"));
			videoUpdateTime = DataUtils.toStr(mData2.get("videoUpdateTime"));
			entpAuthStatus = DataUtils.toStr(mData2.get("entpAuthStatus"));
		}
	}

	protected void takePhoto() {
		//判断内存卡是否可用，可用的话就进行存储操作
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			//不回传，保存图片在本地 
			Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(openCameraIntent, TAKE_PICTURE);
		}else{
			ToastUtil.show(mFrameActivity, "sd卡不可用", 0);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_entp_message:// 跳转到基本信息显示与修改界面（edit）
			this.startEditEntpActivity();
			break;
		case R.id.iv_entp_logo:// 上传Logo
			// Logo and licence share one upload flow; only url and the attachment passed to
			// showDialog differ.
			url = "/mobile/mod106/image/entpLogoUp.do";
			click_logo = true;
			click_licence = false;
			this.showDialog(transEntpLogo);
			break;
		case R.id.ll_entp_license:// 上传营业执照
			click_logo = false;
			click_licence = true;
			// 调用上传营业执照的方法
			url = "/mobile/mod106/image/entpLicenceUp.do";
			this.showDialog(transEntpLicence);
			break;
		case R.id.ll_entp_video:// 跳转到上传视频页面（upload video）
			this.startEntpUpVideoAvtivity();
			break;
		case R.id.ll_entp_post:// 跳转到职位管理页面（post manage）
			this.startPostMngActivity();
			break;
		default:
			break;
		}

	}

	/**
	 * 上传视频页面
	 */
	private void startEntpUpVideoAvtivity() {
		Intent intent = new Intent(mFrameActivity, HrEntpUpVideoActivity.class);
		// These are the video fields copied by getAdapterData, so they stay unset until the data
		// has first bound.
		intent.putExtra("videoPath", videoPath);
		intent.putExtra("videoCover", videoCover);
		intent.putExtra("entpId", entpId);
		intent.putExtra("videoId", videoId);
		intent.putExtra("videoUpdateTime", videoUpdateTime);
		startActivity(intent);
	}

	/**
	 * 职位管理页面
	 */
	private void startPostMngActivity() {
		Intent intent = new Intent(mFrameActivity, HrEntpPostActivity.class);
		intent.putExtra("entpAuthStatus", entpAuthStatus);
		startActivity(intent);
	}

	/**
	 * 企业信息编辑页面
	 */
	private void startEditEntpActivity() {

		Intent intent = new Intent(mFrameActivity, HrEntpEditActivity.class);

		// 传递一个Map参数
		if (mHrEnterpriseMngAdapter != null) {
			Object mData = mHrEnterpriseMngAdapter.getItem(0);
			if (mData instanceof Map) {
				Map<String, Object> mData2 = (Map) mData;
				// The whole record is copied into a ParamsMap and sent as "smap". Request code 100
				// is what lets a 100 result from that screen trigger a refresh.
				ParamsMap sMap = new ParamsMap();
				sMap.putAllObjects(mData2);
				intent.putExtra("smap", sMap);
			}
		}
		startActivityForResult(intent, 100);
	}

	private void showDialog(final String attachUrl) {
		// When entpAuthStatus is "1" the sheet offers only the large-image view, and an empty
		// attachUrl shows a retry toast instead. Any other status adds camera and gallery items,
		// and its view item opens even when the URL is empty.
		if ("1".equals(entpAuthStatus)) {
			new ActionSheetDialog(mFrameActivity)
					.init()
					.setCanceledOnTouchOutside(true)
					.addItem("查看大图",
							ActionSheetDialog.SheetItemColor.Red,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									if (!StringUtils.isEmpty(attachUrl)) {
										Intent intent = new Intent(
												mFrameActivity,
												AccessoryImageActivity.class);
										intent.putExtra("attachUrl", attachUrl);
										startActivity(intent);
									}else {
										ToastUtil.show(mFrameActivity, "正在加载,请稍后重试", 0);
									}
								}
							}).show();
		} else {
			new ActionSheetDialog(mFrameActivity)
					.init()
					.setCanceledOnTouchOutside(true)
					.addItem("查看大图",
							ActionSheetDialog.SheetItemColor.Red,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									Intent intent = new Intent(mFrameActivity,
											AccessoryImageActivity.class);
									intent.putExtra("attachUrl", attachUrl);
									startActivity(intent);
								}
							})
					.addItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									takePhoto();
								}
							})
					.addItem("从手机相册选择",
							ActionSheetDialog.SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									pickPhotoFromGallary();
								}
							}).show();
		}
	}

	/**
	 * 从相册得到图片
	 * 
	 */
	protected void pickPhotoFromGallary() {
		Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
		openAlbumIntent.setType("image/*");
		// The result comes back with CHOOSE_PICTURE and a content URI in data.
		startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK is -1 and RESULT_CANCELED is 0, so custom result codes such as 100 fall
		// through to the later branches.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {

			case TAKE_PICTURE:// 指定了相片存储路径后的相机拍照

				// Decoding with inSampleSize 2 and then halving again leaves a quarter of each
				// side. For example, a 4000x3000 photo decodes to 2000x1500 and is then scaled
				// toward 1000x750.
				BitmapFactory.Options opt = getBitmapOptions();
				String path = Environment.getExternalStorageDirectory() + "/image.jpg";
				Bitmap bitmap = BitmapFactory.decodeFile(path, opt);

				if (bitmap == null) {
					 ToastUtil.show(BaseApplication.getInstance(), "上传失败", 0);
				}else {
					//对原始图片进行缩放
					newBitmap = BitmapUtils.scaleBitmap(bitmap,  bitmap.getWidth()/2, bitmap.getHeight()/2);
					// The full decode is released right after scaling, because only the smaller
					// copy is used from here on.
					bitmap.recycle();// 及时释放位图空间
					System.gc();     // 主动向JRE发出垃圾回收的请求
					
					//保存图片
					String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
					String picName = String.valueOf(System.currentTimeMillis());
					// Rotation is applied to newBitmap using the EXIF orientation of the original
					// file on disk, since the decoded pixels carry no orientation.
					newBitmap = judgeRotation(null, path);
					File imageFile = BitmapUtils.saveBitmap(newBitmap, sdPath, picName);
					// The upload needs both a non-empty saved file and a known entpId; a missing
					// entpId shows a failure toast.
					if (imageFile.exists() && imageFile.length() > 0) {
						System.out.println("文件存在,准备上传了========");
						try {
							if (StringUtils.isEmpty(entpId)) {
								ToastUtil.show(BaseApplication.getInstance(), "上传失败", 0);
							}else {
								//开始上传
								RequestParams params = new RequestParams();
								params.put("imageFile", imageFile);
								params.put("entpId", entpId);
								// On success the loading dialog is shown again and RefreshTask
								// reloads the record, so the new attachment URL replaces the old
								// one.
								Uploader.uploadWithDialog(params, url, getActivity(),
										new ActCallbackListener() {
											@Override
											public void actCallback(
													boolean isSuccess, Object data) {
												if (isSuccess) {
													// 显示加载对话框并刷新数据
													showUploadDialog();
													new RefreshTask().execute();
													ToastUtil.show(
															BaseApplication.getInstance(),
															"上传成功", 0);
												} else {
													ToastUtil.show(
															BaseApplication.getInstance(),
															"上传失败", 0);
												}
											}
										});
							}
						} catch (FileNotFoundException e) {
							ToastUtil.show(BaseApplication.getInstance(), "上传失败", 0);
							e.printStackTrace();
						}
					}
					
				}

				break;

			case CHOOSE_PICTURE:// 从相册中选择图片

				ContentResolver resolver = getActivity().getContentResolver();
				try {
					// The DATA column is queried only to find the file on disk and measure its
					// size. The bitmap itself is read from the URI.
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = resolver.query(selectedImage,
							filePathColumn, null, null, null);
					if (cursor == null) {
						ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
					}else {
						String picturePath = null;
						try {
							if (cursor.moveToFirst()) {
						
								int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
								if (columnIndex >= 0) {
									picturePath = cursor.getString(columnIndex);
								}
							}
						} finally {
							cursor.close();
						}
						
						Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, selectedImage);
						//根据本地存储地址实例化File类
						File imagef = new File(picturePath == null ? "" : picturePath);
						
						String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
						picNa = String.valueOf(System.currentTimeMillis());
						//判断大小
						if (imagef.length()>1048576) {//1024*1024=1M
							System.out.println("图片大小"+imagef.length()+"====1048576");
							if (photo!= null) {
								smallBitmap = BitmapUtils.scaleBitmap(photo,  photo.getWidth()/2, photo.getHeight()/2);
								photo.recycle(); // 及时释放位图空间
								imagef = BitmapUtils.saveBitmap(smallBitmap, SDPath, picNa);
							}
						}else {
							imagef = BitmapUtils.saveBitmap(photo, SDPath, picNa);
						}
						//判断是否获取到了
						if (imagef.exists() && imagef.length() > 0) {
							System.out.println("相册图片存在，开始上传");
							if (StringUtils.isEmpty(entpId)) {
								ToastUtil.show(BaseApplication.getInstance(), "上传失败", 0);
							}else {
								//开始上传
								RequestParams params = new RequestParams();
								params.put("imageFile", imagef);
								params.put("entpId", entpId);
								Uploader.uploadWithDialog(params, url, getActivity(),
										new ActCallbackListener() {
											@Override
											public void actCallback(
													boolean isSuccess, Object data) {
												if (isSuccess) {
													showUploadDialog();
													new RefreshTask().execute();
													ToastUtil.show(
															BaseApplication.getInstance(),
															"上传成功", 0);
												} else {
													ToastUtil.show(
															BaseApplication.getInstance(),
															"上传失败", 0);
												}
											}
										});
							}
						}
						
					}
				} catch (FileNotFoundException e) {
					// Both exceptions come from reading the bitmap or adding the file to the
					// upload params, and each one ends in a failure toast.
					ToastUtil.show(BaseApplication.getInstance(), "上传失败", 0);
					e.printStackTrace();
				} catch (IOException e) {
					ToastUtil.show(BaseApplication.getInstance(), "上传失败", 0);
					e.printStackTrace();	
				}
				break;

			default:
				break;

			}
		} else if (resultCode == getActivity().RESULT_CANCELED) {
			// 用户点击了手机的返回按钮
		} else if (requestCode == 300 && resultCode == 100) {
			// A 100 result from the screen started with request 300 is passed on to this
			// activity's caller, and then the activity closes.
			if (requestCode == 300 && resultCode == 100) {
				mFrameActivity.setResult(100);
				mFrameActivity.finish();
			}
		} else if (requestCode == 100 && resultCode == 100) {
			// 编辑完以后返回，刷新数据
			// 显示对话框
			if ( dialog==null) {
				dialog = DialogUtils.createDialog(mFrameActivity, "加载中...");
				dialog.setCanceledOnTouchOutside(false);
			}
			// An existing dialog is reused here, and RefreshTask's onPostExecute dismisses it
			// after reloading.
			dialog.show();
			new RefreshTask().execute();
		}
	}


	/**
	 * 函数：返回解码拍照图片用的BitmapFactory.Options对象
	 * @return
	 */
	private BitmapFactory.Options getBitmapOptions() {
		// RGB_565 uses 2 bytes per pixel instead of 4, and inSampleSize 2 keeps every second pixel
		// per side. A 4000x3000 photo therefore needs about 6 MB instead of 48 MB.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		//位图的解码设置
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inSampleSize = 2;
		return opt;
	}



	/**
	 * 函数：判断位图是否有旋转角度，有则旋转
	 * @param sBitmap
	 * @param path
	 */
	private Bitmap judgeRotation(Bitmap sBitmap, String path) {
		if (sBitmap == null) { // 如果传入为空，使用默认的
			sBitmap = newBitmap;
		}
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			//获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				sBitmap = rotateBitmap(sBitmap, 90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				sBitmap = rotateBitmap(sBitmap, 180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				sBitmap = rotateBitmap(sBitmap, 270);
				break;

			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		return sBitmap;
	}
	
	/**
	 * 函数：根据角度旋转位图
	 * @param bitmap
	 * @param orientationDegree
	 * @return
	 */
	public Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {  
		if(orientationDegree == 0 || null == bitmap){  
			return bitmap;  
		}  
		Matrix matrix = new Matrix();  
		// The rotation pivots on the centre, and createBitmap sizes the result to the rotated
		// bounds, so 90 or 270 degrees turns 1000x750 into 750x1000.
		matrix.setRotate(orientationDegree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);  
		Bitmap bm = null;  
		try {  
			bm = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),  bitmap.getHeight(), matrix, true);  
		} catch (Exception e){  
			e.printStackTrace();  
		}  
		// The source is recycled on every path that reaches here, so callers must use only the
		// returned bitmap. That bitmap is null if createBitmap threw.
		if(bitmap != null){  
			bitmap.recycle();  
		}  
		return bm;  
	}  
	
	private class RefreshTask extends AsyncTask<java.lang.Void, java.lang.Integer, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			// reload runs off the main thread, and the view updates wait for onPostExecute.
			if (mHrEnterpriseMngAdapter!=null) {
				//异步加载数据，这里是数据回显
				mHrEnterpriseMngAdapter.reload();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			//关闭Dialog
			if (dialog!=null) {
				dialog.dismiss();
			}
			// After the list is notified, getAdapterData re-reads entpId and the attachment URLs
			// so that later uploads and screens use the refreshed record.
			if (mHrEnterpriseMngAdapter != null) {
				mHrEnterpriseMngAdapter.notifyDataSetChanged();
			}
			getAdapterData();
	}
	}
}
