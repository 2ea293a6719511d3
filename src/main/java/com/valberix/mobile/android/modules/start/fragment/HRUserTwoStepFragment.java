/*
 * Runs one step of a sign-up flow in which the user supplies a licence image, captured with the
 * camera or picked from the gallery, and can continue only once an image exists. initWidget sizes
 * the image frame and reads the enterprise id and any existing licence from the launching intent.
 * Taps on the image or the add area open an action sheet, whose choices start the camera or the
 * gallery through startActivityForResult. onActivityResult decodes, shrinks and re-saves the
 * picture, uploads it with entpId, and enables the next button on success. The fields attachUrl,
 * newBitmap, smallBitmap and entpId carry state between these callbacks, and goBack hands
 * attachUrl back to the caller.
 */
package com.valberix.mobile.android.modules.start.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog.SheetItemColor;
import com.valberix.mobile.android.modules.login.activity.UserLoginActivity;
import com.valberix.mobile.android.modules.start.activity.HRUserThreeStepActivity;
import com.valberix.mobile.android.modules.start.model.form.EnterpriseLicenceFormModel;
import com.valberix.mobile.android.modules.tmyresume.activity.AccessoryImageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class HRUserTwoStepFragment extends BaseFrameFragment{
	
	//初始化常量
	protected static final int TAKE_PICTURE = 0;//启动相机请求码
	protected static final int CHOOSE_PICTURE = 1;//启动相册请求码
	/**
	 * SCALE serves both as the decode factor passed to BitmapDecoder and as the divisor for the
	 * second resize.
	 */
	protected static final int SCALE = 3;
	
	private Button next;
	private LinearLayout ll_click;
	private FrameLayout fl_background;
	private RelativeLayout rl_1,rl_2;
	private ImageView image;
	/**
	 * smallBitmap holds the gallery result and newBitmap the camera result; the upload callbacks
	 * read these fields after the request finishes.
	 */
	private Bitmap smallBitmap, newBitmap;
	/**
	 * Only the gallery path writes this field; the camera path declares a local picNa that hides
	 * it.
	 */
	private String picNa = "";
	private String  entpId ;
	private String transEntpLicence;
	/**
	 * Holds either the value passed in by the launching intent or the absolute path of the last
	 * saved image; it is sent to the preview screen and returned by goBack.
	 */
	private String attachUrl;

	@Override
	protected int getLayout() {
		return R.layout.hr_user_two_step;
	}

	@Override
	protected void initWidget(View root) {
		// 设置标题监听器
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new HeadOperateListener());
		fl_background = (FrameLayout) root.findViewById(R.id.fl_background);
		ll_click = (LinearLayout) root.findViewById(R.id.ll_click);
		image = (ImageView) root.findViewById(R.id.iv_image);
		next = (Button) root.findViewById(R.id.btn_next);
		rl_2 = (RelativeLayout) root.findViewById(R.id.rl_2);
		rl_1 = (RelativeLayout) root.findViewById(R.id.rl_1);
		
		initimageBackGround();
		initIntentData();
		
		image.setOnClickListener(this);
		ll_click.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	private void initimageBackGround() {
		int width = ScreenUtils.getScreenWidth(mFrameActivity);
		// Gives a 16:9 frame, using integer arithmetic: a 1080-pixel-wide screen yields 1080*9/16
		// = 607.
		int hight = width*9/16;
		ViewGroup.LayoutParams linearParams = fl_background.getLayoutParams();
		linearParams.height = hight;
		linearParams.width = width;
		fl_background.setLayoutParams(linearParams);
	}

	private void initIntentData() {
		entpId = mFrameActivity.getIntent().getStringExtra("entpId");
		transEntpLicence = mFrameActivity.getIntent().getStringExtra("transEntpLicence");
		// Stores the licence value before branching so that the else branch can read it back
		// through getParamString.
		mFrameActivity.storeParam("transEntpLicence",transEntpLicence);
		// With no existing licence, the add area is shown and next stays disabled until an upload
		// succeeds.
		if(StringUtils.isEmpty(transEntpLicence)){
			ll_click.setVisibility(View.VISIBLE);
			next.setEnabled(false);
		}else{
			attachUrl = mFrameActivity.getParamString("transEntpLicence");
			ll_click.setVisibility(View.GONE);
			rl_1.setVisibility(View.INVISIBLE);
			rl_2.setVisibility(View.INVISIBLE);
			next.setEnabled(true);
		}
	}
	
	
	/**
	 * Called once data is bound, so an image already loaded into the view hides the add prompt and
	 * both overlays.
	 */
	@Override
	protected  void onAfterBindPlaneDate(){
		Drawable  drawable = image.getDrawable();
		if(drawable == null){
			ll_click.setVisibility(View.VISIBLE);
		}else{
			ll_click.setVisibility(View.GONE);
			rl_1.setVisibility(View.INVISIBLE);
			rl_2.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_image:
			// The preview item passes attachUrl as it stands, which is null if no licence was
			// passed in and nothing has been saved yet.
			new ActionSheetDialog(mFrameActivity)
			.builder().setCancelable(false).setCanceledOnTouchOutside(true)
			.addSheetItem("预览大图", SheetItemColor.Blue, new OnSheetItemClickListener() {
				
				@Override
				public void onClick(int which) {
					System.out.println("attachUrl===="+attachUrl);
					Intent intent = new Intent(mFrameActivity,AccessoryImageActivity.class);
					intent.putExtra("attachUrl", attachUrl);
					mFrameActivity.startActivity(intent);
					
				}
			})
			.addSheetItem("拍照", SheetItemColor.Blue, new OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					takePhoto();//拍照
				}
			})
			.addSheetItem("从手机相册选择", SheetItemColor.Blue, new OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					pickPhotoFromGallary();//从相册中选择
				}
			}).show();
			break;

		case R.id.btn_next:
			Intent intent = new Intent(mFrameActivity, HRUserThreeStepActivity.class);
			intent.putExtra("entpId",entpId);
			// The target extra is forwarded only when it is non-empty.
			String target = mFrameActivity.getIntent().getStringExtra("target");
			if(!StringUtils.isEmpty(target)){
				intent.putExtra("target", target);
			}
			// Request code 300 is the one onActivityResult checks before propagating result 100.
			startActivityForResult(intent, 300);
			break;

		case R.id.ll_click://如果点击的是添加营业执照则会让用户选择是拍照还是从相册中选择
			new ActionSheetDialog(mFrameActivity)
			.builder().setCancelable(false).setCanceledOnTouchOutside(true)
			.addSheetItem("拍照", SheetItemColor.Blue, new OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					takePhoto();//拍照
				}
			})
			.addSheetItem("从手机相册选择", SheetItemColor.Blue, new OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					pickPhotoFromGallary();//从相册中选择
				}
			}).show();
			break;
		}
	}

	/**
	 * 拍照获取图片并上传
	 */
	protected void takePhoto() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Every capture writes to the same fixed file at the external storage root, so each new
		// photo overwrites the last; onActivityResult reads back this exact path.
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
		// 指定照片保存路径,image.jpg为一个临时文件
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, TAKE_PICTURE);
	}

	/**
	 * 从相册中选择照片进行上传
	 */
	protected void pickPhotoFromGallary() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, CHOOSE_PICTURE);
	}

	/**
	 * 拍照(或相册)结束回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes other than RESULT_OK fall through to the 300 and 100 checks below.
		if (resultCode == Activity.RESULT_OK) {//-1
			switch (requestCode) {
			case TAKE_PICTURE://拍照传送过来的图片
				// 将保存在本地的图片取出并缩小
				String path = Environment.getExternalStorageDirectory() + "/image.jpg";
				File filePhoto = new File(path);
				Bitmap bitmap = BitmapDecoder.decodeFile(filePhoto, SCALE);//先根据宽高后的比例，让拍出来的图片大小缩为1/3大小
				if (bitmap == null) {
					ToastUtil.show(mFrameActivity, "没有找到图片!",  Toast.LENGTH_SHORT);
					break;
				}
				// Shrinks the decoded bitmap again to a third of each side, for example 1200x900
				// becomes 400x300.
				newBitmap = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
				// 由于Bitmap内存占用较大，这里需要回收内存，否则会报out of memory异常
				bitmap.recycle();
				System.gc();
				String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				String picNa = String.valueOf(System.currentTimeMillis());
				// judgeRotation reads EXIF from the full-size file but rotates the field
				// newBitmap, so the scaled copy must be assigned first; the rotated copy replaces
				// it.
				newBitmap = judgeRotation(path);//判断图片是否翻转
				File fileImage = BitmapUtils.saveBitmap(newBitmap,SDPath, picNa);
				//判断图片是否存在并将其返回值
				if(fileImage.exists() && fileImage.length() > 0){
					attachUrl = fileImage.getAbsolutePath();
					System.out.println("文件存在,准备上传了========");
					try {
						//方法真正上传
						if(StringUtils.isEmpty(entpId)){
							ToastUtil.show(BaseApplication.getInstance(),"营业执照上传失败",Toast.LENGTH_SHORT);
							return;
						}
						RequestParams params = new RequestParams();
						params.put("imageFile", fileImage);
						params.put("entpId", entpId);
						Uploader.uploadWithDialog(params,"/mobile/mod106/image/entpLicenceUp.do",getActivity(),
								new ActCallbackListener() {
									
									@Override
									public void actCallback(boolean success, Object data) {
										// In the camera path the image view is filled only after
										// the upload succeeds; on failure the previous picture
										// stays shown.
										if(success){
											next.setEnabled(true);
											ll_click.setVisibility(View.GONE);
											image.setImageBitmap(newBitmap);
											ToastUtil.show(BaseApplication.getInstance(),"营业执照上传成功",Toast.LENGTH_SHORT);
											System.out.println("营业执照上传成功");
										}else{
											next.setEnabled(false);
											ToastUtil.show(BaseApplication.getInstance(),"营业执照上传失败",Toast.LENGTH_SHORT);
											System.out.println("营业执照上传失败");
										}
									}
								});
					} catch (FileNotFoundException e) {
						ToastUtil.show(BaseApplication.getInstance(),"营业执照上传失败",Toast.LENGTH_SHORT);
						e.printStackTrace();
					}
				}
				
				break;
			case CHOOSE_PICTURE://相册传送过的图片
				// 处理选择的照片
				ContentResolver contentResolver = getActivity().getContentResolver();
				try {
					Uri originalUri = data.getData();// 获得用户选择的图片的URI
					// 获得图片的绝对路径
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = contentResolver.query(originalUri, proj, null,null,null);
					//cursor为空，说明不是文件类型或者路径不存在
					if (cursor == null) {
						ToastUtil.show(mFrameActivity, "没有找到图片!",  Toast.LENGTH_SHORT);
						return;
					}
					int column_index = cursor.getColumnIndex(proj[0]);
					// A null path results from a cursor with no rows or no DATA column, and the
					// later check treats that as not found.
					String path1 = (cursor.moveToFirst() && column_index >= 0) ? cursor.getString(column_index) : null;
					cursor.close();
					if (path1 == null) {
						ToastUtil.show(mFrameActivity, "没有找到图片!",  Toast.LENGTH_SHORT);
						return;
					}
					File file = new File(path1);
					String SDPath1 = Environment.getExternalStorageDirectory().getAbsolutePath();
					// 判断文件大小,单位是byte
					if (file.length() > 1048576) {
						System.out.println("图片大小"+file.length()+"====1048576");
						Bitmap tempBitmap = BitmapDecoder.decodeFile(file, SCALE);
						
						// 对bitmap创建是否非空判断
						if (tempBitmap != null) {
							// For example, a 900x600 decode is reduced to 300x200 before being
							// saved under a timestamp name.
							smallBitmap = BitmapUtils.scaleBitmap(tempBitmap,tempBitmap.getWidth() / SCALE,tempBitmap.getHeight() / SCALE);
							// 由于Bitmap内存占用较大，这里需要回收内存，否则会报out of memory异常
							tempBitmap.recycle();
							// 将缩略图另存为文件
							picNa = String.valueOf(System.currentTimeMillis());
							file = BitmapUtils.saveBitmap(smallBitmap,SDPath1, picNa);
							// 将处理过的图片显示在控件上
							ll_click.setVisibility(View.GONE);
							image.setImageBitmap(smallBitmap);
						}
					}else{
						//如果图片小于1M，则直接将图片显示在界面上
						smallBitmap = BitmapDecoder.decodeFile(file, 0);
						// 将小图显示在界面上
						picNa = String.valueOf(System.currentTimeMillis());
						file = BitmapUtils.saveBitmap(smallBitmap,SDPath1, picNa);

						ll_click.setVisibility(View.GONE);
						image.setImageBitmap(smallBitmap);
					}
					
					//判断图片是否存在，如果存在则真正开始上传
					if(file.exists() && file.length()> 0){
						System.out.println("相册图片存在，开始上传");
						attachUrl = file.getAbsolutePath();
						//判断企业ID是否为空
						if(StringUtils.isEmpty(entpId)){
							ToastUtil.show(BaseApplication.getInstance(),"营业执照上传失败",Toast.LENGTH_SHORT);
							return;
						}
						//方法真正上传
						 RequestParams params = new RequestParams();
						 params.put("imageFile", file);
						 params.put("entpId", entpId);
						Uploader.uploadWithDialog(params,"/mobile/mod106/image/entpLicenceUp.do",getActivity(),
								new ActCallbackListener() {
									
									@Override
									public void actCallback(boolean success, Object data) {
										if(success){
											// The gallery path already showed the image before
											// uploading, so success only enables next.
											next.setEnabled(true);
											ToastUtil.show(BaseApplication.getInstance(),"营业执照上传成功",Toast.LENGTH_SHORT);
										}else{
											next.setEnabled(false);
											ToastUtil.show(BaseApplication.getInstance(),"营业执照上传失败",Toast.LENGTH_SHORT);
										}
									}
								});
						 
						}
				 
				} catch (FileNotFoundException e1) {
					// 捕获找不到文件的异常
					ToastUtil.show(BaseApplication.getInstance(),"营业执照上传失败",Toast.LENGTH_SHORT);
					e1.printStackTrace();
				} catch (IOException e) {
					// 捕获IO操作异常
					ToastUtil.show(BaseApplication.getInstance(),"营业执照上传失败",Toast.LENGTH_SHORT);
					e.printStackTrace();
				}
				break;
			}
		}else if (resultCode == 300) {//注册一步成功的时候finish掉当前activity
			mFrameActivity.finish();
			startActivity(new Intent(BaseApplication.getInstance(), UserLoginActivity.class));
		}else if(0 != resultCode && 300 == requestCode && 100 == resultCode){
			mFrameActivity.setResult(100);
			mFrameActivity.finish();
		}
	}
	
	/**
	 * 旋转图片，使ImageView里显示的图片不被旋转
	 */
	private Bitmap judgeRotation(String path){
		try {
			ExifInterface exif = new ExifInterface(path);
			int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if(tag == ExifInterface.ORIENTATION_ROTATE_90){
				newBitmap = rotateBitmap(newBitmap,90);
				return newBitmap;
			}else if(tag == ExifInterface.ORIENTATION_ROTATE_270){
				newBitmap = rotateBitmap(newBitmap,270);
				return newBitmap;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return newBitmap;
	}

	//圖片旋轉方法
	public Bitmap rotateBitmap(Bitmap bitmap, int orientationDegree) {
		if (orientationDegree == 0 || bitmap == null) {
		return bitmap;
		}
		Matrix matrix = new Matrix();
		// Rotating about the centre with the output sized by createBitmap swaps the dimensions for
		// quarter turns, so 400x300 becomes 300x400.
		matrix.setRotate(orientationDegree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
		Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (bitmap != null) {
		    bitmap.recycle();
		} 
		return ret;
	}

	// 定义数据适配对象
	private EnterpriseLicenceFormModel hrUserTwoStepAdapter;

	/**
	 * Creates the adapter on first request and returns that same instance on later calls.
	 */
	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (hrUserTwoStepAdapter == null) {
			hrUserTwoStepAdapter = new EnterpriseLicenceFormModel(this);
		}
		return hrUserTwoStepAdapter;
	}
	
	/**
	 * 标题栏简单子类
	 */
	private class HeadOperateListener extends DefaultToolbarClickListener {

		@Override
		public void onBackClick(BaseFrameActivity mFrameActivity, View view) {
			goBack();
		}

	}
	/**
	 * 返回
	 */
	public void goBack() {
		Intent intent = new Intent();
		intent.putExtra("attachUrl", attachUrl);
		mFrameActivity.setResult(200,intent);
		mFrameActivity.finish();
	}
	
}
