/*
 * Lists a resume's certificate and work images in a pull-to-refresh grid and lets the user add
 * more, up to ten, by camera or from the album. The header's option-6 button opens an action
 * sheet. The camera path writes to image.jpg on external storage, and the album path returns a
 * content URI. Both results arrive in onActivityResult, where the image is shrunk when needed,
 * saved under a timestamp name and posted with fileType and resumeId, using this fragment as the
 * upload callback. actCallback then shows the outcome and refreshes the grid on success.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.common.widget.photo.PhotoPickHelper;
import com.valberix.mobile.android.v2modules.v2talmy.view.ProveBookAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TalentProveBookFragment extends PullRefreshFragment implements ActCallbackListener {

	/**
	 * 上传图片相关
	 */
	protected static final int TAKE_PICTURE = 0;
	protected static final int CHOOSE_PICTURE = 1;
	/**
	 * SCALE is used both as the decode factor and as the per-side divisor. For example, a
	 * 3000x2400 photo decodes at 1500x1200 (the decoder rounds 3 down to 2) and is saved at
	 * 500x400.
	 */
	protected static final int SCALE = 3;//照片缩小比例

	/**
	 * Read from the host activity's parameters in initWidget and sent as a body parameter with
	 * every upload, so initWidget must run before any result is handled.
	 */
	private String resumeId;
	/**
	 * Holds the shrunk, orientation-corrected camera image; each camera result replaces it.
	 */
	private Bitmap newBitmap = null;
	/**
	 * Timestamp name of the last album image saved; only the album branch sets it.
	 */
	private String picNa;
	/**
	 * Created anew on each option-6 click before the sheet is shown, so the album choice uses the
	 * helper from that click.
	 */
	private PhotoPickHelper mTakePhotoUtils;
	private ProveBookAdapter mTalentProveBookAdapter ;

	@Override
	protected int getLayout() {
		return R.layout.v2_prove_book;
	};

	@Override
	protected void initWidget(View parcent) {
		super.initWidget(parcent);
		resumeId = mFrameActivity.getParamString("resumeId");
		/**
		 * 设置头部事件
		 */
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new ProveBookHeadListener());

	}

	/**
	 * Only option 6 and back are overridden; other header clicks keep the
	 * DefaultToolbarClickListener behaviour.
	 */
	private class ProveBookHeadListener extends DefaultToolbarClickListener {

		@Override
		public void onOption6Click(View view) {
			//添加只能传10张限制
			if(getDataAdapter().getDataList().size()>=10){
				ToastUtil.show(mFrameActivity,"证书作品只能上传10张",Toast.LENGTH_SHORT);
			}else{
				mTakePhotoUtils = new PhotoPickHelper(TalentProveBookFragment.this);

				//弹出拍照界面按钮
				new ActionSheetDialog(mFrameActivity).builder()
						.setTitle("上传附件").setCancelable(false)
						.setCanceledOnTouchOutside(true)
						.addSheetItem("拍照",
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										// Capture goes to the fixed image.jpg that
										// onActivityResult reads back in the TAKE_PICTURE branch.
										takePhoto();
									}
								})
						.addSheetItem("从手机相册选择",
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										mTakePhotoUtils.openAlbum();
									}
								}).show();



			}
		}

		@Override
		public void onBackClick(BaseFrameActivity baseFrameActivity, View view) {
			// Result code 101 is set before finish so the calling activity receives it.
			baseFrameActivity.setResult(101);
			baseFrameActivity.finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mTalentProveBookAdapter.getItem(position);

	}

	@Override
	protected DataListAdapter getDataAdapter() {
		// The adapter is created lazily on first call and reused, like the one in the send-record
		// list.
		if (mTalentProveBookAdapter == null) {
			mTalentProveBookAdapter = new ProveBookAdapter(TalentProveBookFragment.this);
		}
		return mTalentProveBookAdapter;
	}

	
	@Override
	protected int getViewId() {
		// Points the base class at the grid view in v2_prove_book.
		return R.id.pull_refresh_gird;
	}
	
	@Override
	protected void onAfterBindPlaneDate() {
	}
 
	/**
	 * 返回上传照片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
            // Any result other than RESULT_OK, such as a cancelled camera or album, ends the
            // method with no upload and no toast.
            if (resultCode == BaseFrameActivity.RESULT_OK) {
                RequestParams params = new RequestParams();
                // Both branches share these two fields and each adds only its own imageFile.
                params.addBodyParameter("fileType", "12");
                params.addBodyParameter("resumeId", resumeId);
                switch (requestCode) {
                    case TAKE_PICTURE:
                        // This path must match the file takePhoto passes as EXTRA_OUTPUT, because
                        // the image is read from there and not from data.
                        String path = Environment.getExternalStorageDirectory() + "/image.jpg";
                        File pathF = new File(path);
                        // A null decode, for example when the file is missing, skips the upload
                        // without any toast.
                        Bitmap bitmap = BitmapDecoder.decodeFile(pathF, SCALE);
                        if (bitmap != null) {
                            // Each decoded side is divided by SCALE, so 1500x1200 gives 500x400.
                            // The decoded bitmap is recycled as soon as the smaller copy exists.
                            newBitmap = BitmapUtils.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
                            bitmap.recycle();
                            System.gc();
                            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                            String picName = String.valueOf(System.currentTimeMillis());
                            newBitmap = BitmapUtils.correctOrientation(path, newBitmap);
                            // The file is saved under the current time in milliseconds at the
                            // external storage root, and the upload goes ahead only if it exists
                            // and is non-empty.
                            File imageFile = BitmapUtils.saveBitmap(newBitmap, sdPath, picName);
                            if (imageFile.exists() && imageFile.length() > 0) {
                                System.out.println("文件存在,准备上传了========");
                                try {
                                    params.addBodyParameter("imageFile", imageFile);
                                    Uploader.upload(params, "/mobile/mod200/upload/imageUpload.do", mFrameActivity, this);
                                } catch (FileNotFoundException e) {
                                    ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", 0);
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;

                    case CHOOSE_PICTURE:
                        Bitmap photo;
                        File imagef;
                        ContentResolver resolver = mFrameActivity.getContentResolver();
                        try {
                            // A null data makes this line throw NullPointerException, which
                            // reaches the outer catch and shows the failure toast.
                            Uri selectedImage = data.getData();
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = resolver.query(selectedImage, filePathColumn, null, null, null);
                            if (cursor == null) {
                                ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
                                return;
                            }
                            String picturePath;
                            try {
                                // The finally block closes the cursor even when reading the path
                                // throws.
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                picturePath = cursor.getString(columnIndex);
                            } finally {
                                cursor.close();
                            }
                            String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                            imagef = new File(picturePath);
                            // 1048576 bytes is 1 MiB. A 2 MB album image is decoded at reduced
                            // size, divided again by SCALE and then saved. A 500 KB image is
                            // decoded with factor 0 and re-saved at its decoded size.
                            if (imagef.length() > 1048576) {
                                System.out.println("图片大小" + imagef.length() + "====1048576");
                                photo = BitmapDecoder.decodeFile(imagef, SCALE);
                                // If decoding fails, imagef still points at the original picture,
                                // so the unshrunk original is uploaded.
                                if (photo != null) {
                                    Bitmap smallBitmap = BitmapUtils.zoomBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
                                    picNa = String.valueOf(System.currentTimeMillis());
                                    imagef = BitmapUtils.saveBitmap(smallBitmap, SDPath, picNa);
                                }
                            } else {
                                photo = BitmapDecoder.decodeFile(imagef, 0);
                                picNa = String.valueOf(System.currentTimeMillis());
                                imagef = BitmapUtils.saveBitmap(photo, SDPath, picNa);
                            }
                            // As in the camera branch, nothing is uploaded and no toast is shown
                            // if the saved file is missing or empty.
                            if (imagef.exists() && imagef.length() > 0) {
                                System.out.println("相册图片存在，开始上传");
                                params.addBodyParameter("imageFile", imagef);
                                Uploader.upload(params, "/mobile/mod200/upload/imageUpload.do", mFrameActivity, this);
                            }
                        } catch (FileNotFoundException e) {
                            ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", 0);
                            e.printStackTrace();
                        } catch (IOException e) {
                            ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", 0);
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }catch (Exception e){
			// Any other exception is printed and a failure toast is shown.
			ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", 0);
			e.printStackTrace();
		}
	}
	
	@Override
	protected Integer getNullDisplayImageResource() {
		return R.drawable.null_data_image;
	}
	
	@Override
	protected String getNullTextview() {
		return "暂无证书作品";
	}

    public void takePhoto() {
        Intent openCameraIntent;
        // Fires the system camera with EXTRA_OUTPUT so the full-size photo lands in image.jpg
        // instead of being returned as a thumbnail.
        openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 0 equals TAKE_PICTURE, which is how onActivityResult chooses the camera
        // branch.
        startActivityForResult(openCameraIntent, 0);

    }

	@Override
	public void actCallback(boolean isSuccess, Object data) {
		// On success the grid refreshes, so the new image appears and counts toward the ten-image
		// limit. On failure a String payload is shown as the message; any other payload shows a
		// generic failure toast.
		if(isSuccess){
			ToastUtil.show(BaseApplication.getInstance(), "图片上传成功", 0);
			refreshData();
		}else{
			if(data instanceof String){
				ToastUtil.show(BaseApplication.getInstance(), (String)data, 0);
			}else{
				ToastUtil.show(BaseApplication.getInstance(), "图片上传失败!", 0);
			}
		}
	}
}
