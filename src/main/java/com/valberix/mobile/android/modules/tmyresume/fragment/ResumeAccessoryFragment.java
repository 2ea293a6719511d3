/*
 * Shows a pull-to-refresh grid of resume attachment images, supplied by MirrorAlbumPresenter, and
 * lets the user preview, delete or add them. Tapping an item opens a sheet that either starts
 * AccessoryImageActivity with the item's attachUrl or runs DeleteAccessoryTask with its id. The
 * toolbar add button, capped at 9 items, starts the camera or the gallery picker. onActivityResult
 * then decodes and shrinks the returned image, saves it under a millisecond-timestamp name at the
 * external storage root and uploads it with resumeId to selfMirrorUp.do. A successful upload or
 * delete calls refreshData to reload the grid.
 */
package com.valberix.mobile.android.modules.tmyresume.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog.SheetItemColor;
import com.valberix.mobile.android.common.widget.dialog.AlertDialog2;
import com.valberix.mobile.android.modules.login.activity.UserLoginActivity;
import com.valberix.mobile.android.modules.tmyresume.activity.AccessoryImageActivity;
import com.valberix.mobile.android.modules.tmyresume.presenter.MirrorAlbumPresenter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class ResumeAccessoryFragment extends PullRefreshFragment {

	/**
	 * List data source, created lazily by getDataAdapter; the item click, the add limit and the
	 * delete task all read from it.
	 */
	private MirrorAlbumPresenter mResumeAccessoryAdapter;
	
	/* 用来标识请求照相功能的activity */
	protected static final int TAKE_PICTURE = 0;
	/* 用来标识请求gallery的activity */
	protected static final int CHOOSE_PICTURE = 1;
	/**
	 * Passed to BitmapDecoder.decodeFile and also used to divide the decoded width and height, so
	 * a 1200x900 decoded bitmap is zoomed to 400x300.
	 */
	protected static final int SCALE = 3;//照片缩小比例

	private ProgressDialog progressBar;
	private boolean clicked = true;
	/**
	 * Stays empty unless the host's "map" param is a ParamsMap; while it is empty, both upload
	 * paths show the failure toast instead of uploading.
	 */
	private String resumeId = "" ;
	private String picNa ;
	/**
	 * Shared with judgeRotation, which reads and replaces this field, so the camera path must
	 * assign it before calling that method.
	 */
	private Bitmap newBitmap = null ;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only Map items open the sheet; their "attachUrl" goes to the preview activity and their
		// "id" goes to the delete task.
		Object data = mResumeAccessoryAdapter.getItem(position);
		if(data instanceof Map){
			Map<String, Object> datas = (Map<String, Object>) data;
			final String attachUrl = DataUtils.toStr(datas.get("attachUrl"));
			final String mirrorIds = DataUtils.toStr(datas.get("id"));
			new ActionSheetDialog(mFrameActivity).builder()
			.setTitle("附件信息")
			.setCancelable(false)
			.setCanceledOnTouchOutside(true)
			.addSheetItem("预览", SheetItemColor.Blue,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							Intent intent = new Intent(mFrameActivity, AccessoryImageActivity.class);
							intent.putExtra("attachUrl", attachUrl);
							mFrameActivity.startActivity(intent);
						}
					})
			.addSheetItem("删除", SheetItemColor.Red,
					new OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							new DeleteAccessoryTask(mirrorIds).execute();

						}
					})
			.show();

		}
	}

	@Override
	public void onResume() {
		clicked = true;
		super.onResume();
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// The resume id comes from the host activity's "map" param; the progress dialog opened
		// here is dismissed by onAfterBindPlaneDate once list data binds.
		Object obj = mFrameActivity.getParam("map");
		if(obj instanceof ParamsMap){
			resumeId = DataUtils.toStr(((ParamsMap) obj).get("dResumeId"));
		}
		progressBar = ProgressDialog.show(mFrameActivity, null, "正在加载附件信息...");
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(
				new HeadAddListener());
	}

	@Override
	protected int getLayout() {
		return R.layout.talent_resume_accessory;
	}

	@Override
	protected int getViewId() {
		return R.id.pull_refresh_gird;
	}

	@Override
	protected DataListAdapter getDataAdapter() {
		if (mResumeAccessoryAdapter == null) {
			mResumeAccessoryAdapter = new MirrorAlbumPresenter(this);
		}
		return mResumeAccessoryAdapter;
	}

	@Override
	protected void onAfterBindPlaneDate() {
		if(progressBar != null){
			progressBar.dismiss();
		}
	}

	/**
	 * Registered on the head fragment in initWidget to handle the toolbar add button.
	 */
	private class HeadAddListener extends DefaultToolbarClickListener {
		@Override
		public void onAddClick(View view) {

			// At 9 or more items a notice dialog with an empty button listener is shown instead of
			// the image source sheet.
			if (mResumeAccessoryAdapter.getCount() >= 9) {
				AlertDialog2 dialog = new AlertDialog2(mFrameActivity);
				dialog.builder();
				dialog.setTitle("提示");
				dialog.setMsg("亲，不能再添加了哦~");
				dialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				dialog.show();
			} else {
				new ActionSheetDialog(mFrameActivity).builder()
				.setTitle("上传附件")
				.setCancelable(false)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								takePhoto();
							}
						})
				.addSheetItem("从手机相册选择", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								pickPhotoFromGallary();
							}
						})
				.show();
			}
		}
	}
	
	
	/*
	 * select a picture from gallery
	 */  
    protected void pickPhotoFromGallary(){    
        // The picker result comes back through onActivityResult under CHOOSE_PICTURE.
        Intent innerIntent = new Intent(Intent.ACTION_PICK);    
        innerIntent.setType("image/*");    
        startActivityForResult(innerIntent, CHOOSE_PICTURE);    
    }    
        
    /*     
     * take picture by camera    
     */    
    protected void takePhoto(){   
             Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);    
             // The capture goes to a fixed image.jpg at the external storage root, the same path
             // the TAKE_PICTURE branch of onActivityResult reads back, so each capture overwrites
             // the previous one.
             File mFile = new File(Environment.getExternalStorageDirectory(), "image.jpg");    
             
             takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));    
             startActivityForResult(takeIntent,TAKE_PICTURE);     
    }    
	
    /*
     * 拍照或者相册选择结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are processed; resultCode 300 instead closes the host activity
        // and opens the login screen.
        if(resultCode == Activity.RESULT_OK ){
        	switch (requestCode) {
			case TAKE_PICTURE: {
				String imagePath = Environment.getExternalStorageDirectory() + "/image.jpg";
				Bitmap bi = BitmapDecoder.decodeFile(
						new File(imagePath), SCALE);
				if (bi != null) {
					// The downscaled copy replaces the newBitmap field and the decoded original is
					// recycled right after, so only the copy may be used from here on.
					newBitmap = BitmapUtils
							.zoomBitmap(bi, bi.getWidth()
									/ SCALE,
									bi.getHeight()
											/ SCALE);
					bi.recycle();
					System.gc();
					String sdPath = Environment
							.getExternalStorageDirectory()
							.getAbsolutePath();
					String picName = String
							.valueOf(System
									.currentTimeMillis());
					// Rotation reads EXIF from the original file path but transforms the
					// downscaled newBitmap, which must already be set at this point.
					newBitmap = judgeRotation(imagePath);
					File imageFile = BitmapUtils.saveBitmap(newBitmap,
							sdPath, picName);
					// Upload happens only when the saved file, named by the current time in
					// milliseconds, exists and is non-empty.
					if (imageFile.exists()
							&& imageFile.length() > 0) {
						System.out
								.println("文件存在,准备上传了========");
						try {
							if (StringUtils.isEmpty((CharSequence) resumeId)) {
								ToastUtil.show(
										BaseApplication
												.getInstance(),
										"附件上传失败", 0);
							} else {
								RequestParams params = new RequestParams();
								params.put("imageFile", imageFile);
								params.put("resumeId", resumeId);
								Uploader.uploadWithDialog(
										params,
										"/mobile/mod104/image/selfMirrorUp.do",
										getActivity(),
										new ActCallbackListener() {
											@Override
											public void actCallback(
													boolean isSuccess,
													Object data) {
												if (isSuccess) {
													ToastUtil
															.show(BaseApplication
																	.getInstance(),
																	"附件上传成功",
																	0);
													System.out
															.println("附件上传成功");
													// On success the list is reloaded so the new
													// attachment appears.
													getPlaneDataAdapter();
													refreshData();
												} else {
													System.out
															.println("附件上传失败");
												}
											}
										});
							}
						} catch (FileNotFoundException e) {
							ToastUtil.show(
									BaseApplication
											.getInstance(),
									"附件上传失败", 0);
							e.printStackTrace();
						}
					}
				}
				break;
			}

			case CHOOSE_PICTURE: {
				File imagef;
				ContentResolver resolver = getActivity().getContentResolver();
				try {
					// The picked image arrives as the URI of the returned intent.
					Uri selectedImage = data.getData();
					String[] filePathColumn = {MediaStore.Images.Media.DATA};
					// Resolves the picked content URI to a file path through the MediaStore DATA
					// column; when no path can be read, "no image found" is shown.
					Cursor cursor = resolver.query(selectedImage, filePathColumn, null, null, null);
					String picturePath = null;
					if (cursor != null) {
						try {
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							if (columnIndex >= 0 && cursor.moveToFirst()) {
								picturePath = cursor.getString(columnIndex);
							}
						} finally {
							cursor.close();
						}
					}
					if (picturePath != null) {
					String SDPath = Environment.getExternalStorageDirectory()
							.getAbsolutePath();
						imagef = new File(picturePath);
					
						// Files over 1024*1024 = 1,048,576 bytes are decoded with SCALE and zoomed
						// to a third of each side; for example a 2,000,000-byte photo takes this
						// branch, while a 500,000-byte one is decoded with 0 and re-saved
						// unchanged in size.
						if(imagef.length()> 1024 * 1024){
							System.out.println("图片大小" + imagef.length() + "====1048576");
							Bitmap bi = BitmapDecoder.decodeFile(
									imagef, SCALE);
							if (bi != null) {
								Bitmap newBitmap = BitmapUtils
										.zoomBitmap(bi, bi.getWidth()
												/ SCALE,
												bi.getHeight()
														/ SCALE);
								bi.recycle();
								picNa = String
										.valueOf(System
												.currentTimeMillis());
								imagef = BitmapUtils.saveBitmap(newBitmap,
										SDPath, picNa);
							}
						}else{
							Bitmap bi = BitmapDecoder.decodeFile(
									imagef, 0);
							if (bi != null) {
								picNa = String
										.valueOf(System
												.currentTimeMillis());
								imagef = BitmapUtils.saveBitmap(bi,
										SDPath, picNa);
							}
						}
					
					// If decoding returned null, imagef still points at the picked file, and that
					// original is what gets uploaded.
					if (imagef.exists()
							&& imagef.length() > 0) {
						System.out.println("相册图片存在，开始上传");
						if (StringUtils.isEmpty((CharSequence) resumeId)) {
							ToastUtil.show(BaseApplication
									.getInstance(),"附件上传失败",
											0);
						} else {
							RequestParams params = new RequestParams();
							params.put("imageFile", imagef);
							params.put("resumeId", resumeId);
							Uploader.uploadWithDialog(
									params,
									"/mobile/mod104/image/selfMirrorUp.do",
									getActivity(),
									new ActCallbackListener() {
										@Override
										public void actCallback(
												boolean isSuccess,
												Object avatarid) {
											if (isSuccess) {
												ToastUtil
														.show(BaseApplication
																.getInstance(),
																"附件上传成功",
																0);

												refreshData();
											} else {
												ToastUtil
														.show(BaseApplication
																.getInstance(),
																"附件上传失败",
																0);
											}
										}
									});
						}
					}
					}else{
						ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
					}
				}catch (FileNotFoundException e) {
						ToastUtil.show(
								BaseApplication
										.getInstance(),
								"附件上传失败", 0);
						e.printStackTrace();

					} catch (IOException e) {
					ToastUtil.show(BaseApplication
							.getInstance(),
							"附件上传失败", 0);
					e.printStackTrace();
				}
				break;
			}

			default:
				break;
			}
		}else if(resultCode == 300){
			mFrameActivity.finish();
			startActivity(new Intent(BaseApplication.getInstance(),UserLoginActivity.class));
		}
	}
	/**
	 * Rotates the newBitmap field by 90 or 270 degrees when the EXIF orientation at imagePath says
	 * so. Any other orientation, a missing tag (read as -1) or an IOException leaves it as it is.
	 * The result is stored back in the field as well as returned.
	 */
	private Bitmap judgeRotation(String imagePath){
		int digree = -1 ;
		 ExifInterface exif = null;  
	       try {  
	    	   exif = new ExifInterface(imagePath);  
	               digree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,-1); 
	               if (digree == ExifInterface.ORIENTATION_ROTATE_90) {  
                    newBitmap = rotateBitmap(newBitmap,90);
                    return newBitmap ;
	              }
	               else if (digree == ExifInterface.ORIENTATION_ROTATE_270) {  
	                    newBitmap = rotateBitmap(newBitmap,270);
	                    return newBitmap ;
	              }
	       } catch (IOException e) {  
	              e.printStackTrace();  
	       }
	       
        return newBitmap ;
	}
	
	/**
	 * Returns the input when rotate is 0 or the bitmap is null; otherwise it builds a rotated,
	 * filtered copy turned about the centre and recycles the source, so callers must switch to the
	 * returned bitmap.
	 */
	public Bitmap rotateBitmap(Bitmap bitmap,int rotate){   
        if(rotate == 0 || bitmap == null)   
             return bitmap;   
        Matrix mtx = new Matrix();   
        mtx.setRotate(rotate, bitmap.getWidth()/2 , bitmap.getHeight()/2);   
        Bitmap rotateBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),mtx,true);   
        if(bitmap != null)   
        bitmap.recycle();   
           
        return rotateBmp;   
	}
	/**
	 * Calls deleteMirror off the main thread and reports afterwards. A null result shows nothing,
	 * a true "success" flag refreshes the list, and otherwise the server's "msg" is toasted.
	 */
	private class DeleteAccessoryTask extends
			AsyncTask<Void, Void, Void> {

		private String mirrorIds = "";
		private Map<String, Object> resultMap = null;
		
		public DeleteAccessoryTask (String mirrorIds){
			this.mirrorIds = mirrorIds ;
		}

		@Override
		protected Void doInBackground(Void... params) {
			resultMap = mResumeAccessoryAdapter.deleteMirror(mirrorIds);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (resultMap != null) {
				boolean success = DataUtils.toBoolean(resultMap.get("success"));
				if (success) {
					ToastUtil.show(mFrameActivity, "删除成功.", 0);
					refreshData();
				} else {
					String msg = DataUtils.toStr(resultMap.get("msg"));
					ToastUtil.show(mFrameActivity, msg, 0);
				}
			}
			super.onPostExecute(result);
		}

	}

}
