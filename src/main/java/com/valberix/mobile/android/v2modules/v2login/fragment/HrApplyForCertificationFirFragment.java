/*
 * Collects an HR user's details and enterprise details for certification, saves them as the first
 * step, then opens the second step. initWidget binds the widgets. City, address and territory are
 * chosen in other activities, and onActivityResult writes each result back into its item; the size
 * and nature pickers are built once the adapter's record is bound. Tapping the logo offers camera
 * or album: the image is shrunk, re-saved, shown in the logo item and uploaded, and actCallback
 * may store an enterprise id returned by the upload. The save button gathers the form and posts it
 * on a background task, with clickSave blocking repeat taps.
 */
package com.valberix.mobile.android.v2modules.v2login.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemImage;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.common.widget.photo.PhotoPickHelper;
import com.valberix.mobile.android.common.widget.toast.CustomToast;
import com.valberix.mobile.android.modules.hpost.activity.AddressMapActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceCityActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.EntpTerritoryListActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2login.activity.HrApplyForCertificationSenActivity;
import com.valberix.mobile.android.v2modules.v2login.ui.EntpAuthModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * HR信息认证
 *
 */
public class HrApplyForCertificationFirFragment extends BaseFrameFragment implements ActCallbackListener, SelectItemImage.ImageClickListener {

	private SelectItemImage logo;

	private SelectItemText st_user_name;
	private SelectItemText st_user_email;
	private SelectItemText st_user_phone;

	private SelectItemText st_entp_name;
	private SelectItemText st_entp_livecity;
	private SelectItemText st_entp_size;
	private SelectItemText st_entp_property;
	private SelectItemText st_entp_address;
	private SelectItemText st_entp_territory;

	/**
	 * Created lazily in getPlaneDataAdapter; it supplies the record id and picker defaults, and
	 * SaveEntpTask uses it to post the form.
	 */
	private EntpAuthModel mAdapter;
	/**
	 * Cached by getEntpId, or replaced by the id returned from a successful logo upload.
	 */
	private String entpId;

	/**
	 * Cleared when a save starts and set again only in SaveEntpTask.onPostExecute, so taps during
	 * a save do nothing.
	 */
	private boolean clickSave = true;

	// 常量
	protected static final int TAKE_PICTURE = 0;
	/**
	 * Request code that onActivityResult treats as an album pick; TAKE_PICTURE is the camera
	 * request sent by takePhoto.
	 */
	protected static final int CHOOSE_PICTURE = 1;
	protected static final int SCALE = 3;// 照片缩小比例
	private PhotoPickHelper photo;// 照片上传辅助类
	private Bitmap newBitmap = null;
	/**
	 * Filled from the address map result; both stay null until an address is picked, and
	 * saveEntpData sends them either way.
	 */
	private String positionlat;// 纬度
	private String positionlng;// 经度
	/**
	 * Name for a re-saved album picture; assigned a fresh timestamp for each picked picture.
	 */
	private String picNa;

	@Override
	protected int getLayout() {
		return R.layout.v2_hr_my_entp_infoauth;
	}

	@Override
	protected void initWidget(View parent) {
		logo = (SelectItemImage) parent.findViewById(R.id.st_entp_logo);
		logo.setOnClickCallBack(this);
		st_user_name = (SelectItemText) parent.findViewById(R.id.st_user_name);
		st_user_email = (SelectItemText) parent.findViewById(R.id.st_user_email);
		st_user_phone = (SelectItemText) parent.findViewById(R.id.st_user_phone);

		st_entp_name = (SelectItemText) parent.findViewById(R.id.st_entp_name);
		st_entp_livecity = (SelectItemText) parent.findViewById(R.id.st_entp_livecity);
		st_entp_size = (SelectItemText) parent.findViewById(R.id.st_entp_size);
		st_entp_property = (SelectItemText) parent.findViewById(R.id.st_entp_property);
		st_entp_territory = (SelectItemText) parent.findViewById(R.id.st_entp_territory);
		st_entp_address = (SelectItemText) parent.findViewById(R.id.st_entp_address);

		// Each attaches a click listener that starts a chooser activity for result; the chosen
		// value comes back in onActivityResult.
		initHopeCity();
		initAddress();
		initTerritory();
	}

	private void initTerritory() {
		st_entp_territory.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {

			@Override
			public void onLayoutClick(View view) {
				Intent intent = new Intent(mFrameActivity, EntpTerritoryListActivity.class);
				startActivityForResult(intent, AppConstants.territoryRequestCode);
			}
		});

	}

	private void initAddress() {
		st_entp_address.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {

			@Override
			public void onLayoutClick(View view) {
				Intent intentMap = new Intent(mFrameActivity, AddressMapActivity.class);
				// Shares request code 100 with the city chooser; onActivityResult tells the two
				// apart by result code, 70 for this map and 102 for the city.
				startActivityForResult(intentMap, 100);
			}
		});

	}

	private void initHopeCity() {
		st_entp_livecity.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {

			@Override
			public void onLayoutClick(View view) {
				Intent intent = new Intent(mFrameActivity, ChoiceCityActivity.class);
				startActivityForResult(intent, 100);
			}
		});

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// 保存
		case R.id.tv_bottom_next:
			saveEntpData();
			break;
		default:
			break;
		}
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (mAdapter == null) {
			mAdapter = new EntpAuthModel(this);
		}
		return mAdapter;
	}

	@Override
	protected void onAfterBindPlaneDate() {
		super.onAfterBindPlaneDate();
		// Both defaults come from the first record of the bound data, so they can only be read
		// after binding; the texts go to the picker factories.
		SelectItemText.SelectItemData scope_sel = (SelectItemText.SelectItemData) getadApterData(0, "s_scope", mAdapter);
		final String scope = scope_sel.getText();
		SelectItemText.SelectItemData entpNature_sel = (SelectItemText.SelectItemData) getadApterData(0, "s_entpNature", mAdapter);
		final String entpNature = entpNature_sel.getText();

		ViewUtil.bindPicker(st_entp_size, PickerFactory.createScopePicker(this, scope));
		ViewUtil.bindPicker(st_entp_property, PickerFactory.createNaturePicker(this, entpNature));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and album results come back as RESULT_OK, while the address, city and territory
		// choosers answer with their own result codes, which the else branches below match.
		if (resultCode == Activity.RESULT_OK) {
			// Shared by both image paths: the same file type and the current enterprise id.
			RequestParams params = new RequestParams();
			params.put("fileType", "4");
			params.put("entpId", getEntpId());
			switch (requestCode) {

			case TAKE_PICTURE: {

				// takePhoto passed this file as EXTRA_OUTPUT, so the camera wrote its full-size
				// photo here.
				String path = Environment.getExternalStorageDirectory()
						+ "/image.jpg";
				File files = new File(path);
				Bitmap bitmap = BitmapDecoder.decodeFile(files, SCALE);
				if (bitmap != null) {

					// The decoded bitmap is cut to a third of its width and height, e.g. 1200 by
					// 900 becomes 400 by 300; the source is then recycled to free its memory
					// before rotating and saving.
					newBitmap = BitmapUtils.scaleBitmap(bitmap,
							bitmap.getWidth() / SCALE, bitmap.getHeight()
									/ SCALE);
					bitmap.recycle();
					bitmap = null;
					System.gc();
					String SDPath = Environment.getExternalStorageDirectory()
							.getAbsolutePath();
					String picName = String.valueOf(System
							.currentTimeMillis());// 当前时间戳就是图片名称
					newBitmap = BitmapUtils.rotateBitmap(path, newBitmap);
					// Saved in the external storage root under a millisecond timestamp name, so
					// each capture gets a new file.
					File imageFile = BitmapUtils.saveBitmap(newBitmap, SDPath,
							picName);

					// Only a non-empty saved file is shown and uploaded; otherwise the photo is
					// dropped without a message.
					if (imageFile.exists() && imageFile.length() > 0) {
						System.out.println("文件存在,准备上传了========");
						try {
							params.put("imageFile", imageFile);
							logo.setSelTextIcon(new BitmapDrawable(BitmapDecoder.decodeFile(imageFile, 0)));
							// This fragment is passed as the listener, so actCallback handles the
							// upload outcome.
							Uploader.uploadWithDialog(params,
									"/mobile/mod200/upload/imageUpload.do",
									mFrameActivity, this);

						} catch (FileNotFoundException e) {
							ToastUtil.show(BaseApplication.getInstance(),
									"附件上传失败", 0);
							e.printStackTrace();
						}
					}

				}
				break;
			}
			case CHOOSE_PICTURE: {
				ContentResolver resolver = mFrameActivity.getContentResolver();
				try {
					// 照片的原始资源地址
					Uri selectedImage = data.getData();
					// Resolves the picked content Uri to a file path through the MediaStore DATA
					// column.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = resolver.query(selectedImage,
							filePathColumn, null, null, null);
					// A missing cursor, an empty cursor or a null path each show the same
					// not-found toast and return without uploading.
					if (cursor == null) {
						ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
						return;
					}
					if (!cursor.moveToFirst()) {
						cursor.close();
						ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
						return;
					}
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = cursor.getString(columnIndex);
					cursor.close();
					if (picturePath == null) {
						ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
						return;
					}
					String SDPath = Environment.getExternalStorageDirectory()
							.getAbsolutePath();

					File imagef = new File(picturePath);

					// Files over 1048576 bytes (1 MiB) are decoded with SCALE and shrunk to a
					// third, as on the camera path; if decoding returns null, imagef stays the
					// album file and that file is uploaded unchanged.
					if (imagef.length() > 1048576) {
						 System.out.println("图片大小"+imagef.length()+"====1048576");
						Bitmap photo = BitmapDecoder.decodeFile(imagef,
								SCALE);
						if (photo != null) {
							Bitmap newBitmap2 = BitmapUtils.scaleBitmap(photo,
									photo.getWidth() / SCALE, photo.getHeight()
											/ SCALE);
							picNa = String.valueOf(System.currentTimeMillis());
							imagef = BitmapUtils.saveBitmap(newBitmap2, SDPath,
									picNa);
						}
					}else{
						// Smaller pictures are decoded with 0 and re-saved under a new timestamp
						// name in the external storage root, so the re-saved copy is what gets
						// uploaded.
						Bitmap photo = BitmapDecoder.decodeFile(imagef,0);
						picNa = String.valueOf(System.currentTimeMillis());
						imagef = BitmapUtils.saveBitmap(photo, SDPath,picNa);
					}

					if (imagef.exists() && imagef.length() > 0) {
						System.out.println("相册图片存在，开始上传");
						params.put("imageFile", imagef);
						logo.setSelTextIcon(new BitmapDrawable(BitmapDecoder.decodeFile(imagef, 0)));
						Uploader.uploadWithDialog(params,
								"/mobile/mod200/upload/imageUpload.do",
								mFrameActivity, this);
					}

				} catch (FileNotFoundException e) {
					ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", 0);
					e.printStackTrace();
				} catch (IOException e) {
					ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", 0);
					e.printStackTrace();
				}

			}
			}
		} else if (requestCode == 100 && resultCode == 70) {
			// Keeps the coordinates for the save and uses the address text as both key and display
			// value.
			positionlat = data.getStringExtra("positionlat");
			positionlng = data.getStringExtra("positionlng");
			String address = data.getStringExtra("address");
			st_entp_address.setSelItem(new SelectItemText.SelectItemData(address, address));
		} else if (requestCode == 100 && resultCode == 102) {
			String key = data.getStringExtra("key");
			String value = data.getStringExtra("value");
			st_entp_livecity.setSelItem(new SelectItemText.SelectItemData(key, value));
		} else if (requestCode == AppConstants.territoryRequestCode
				&& resultCode == AppConstants.territoryResultCode) {
			String key = data.getStringExtra("key");
			String value = data.getStringExtra("value");
			st_entp_territory.setSelItem(new SelectItemText.SelectItemData(key, value));
		}
	}

	/**
	 * 选择照片
	 */
	@Override
	public void imageCallBack(Object obj) {
		// A new helper bound to this fragment is made on each tap; the album item uses it, while
		// the camera item goes through takePhoto.
		photo = new PhotoPickHelper(this);
		new ActionSheetDialog(mFrameActivity).builder().setTitle("上传附件")
				.setCancelable(false).setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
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
	

	/**
	 * 保存企业数据
	 */
	private void saveEntpData() {
		if (clickSave) {
			clickSave = false;
			ParamsMap paramMap = new ParamsMap();
			String userName = st_user_name.getSelKey();
			String mobilePhone = st_user_phone.getSelKey();
			String entName = st_entp_name.getSelKey();
			String entpCity = st_entp_livecity.getSelKey();
			String scope = st_entp_size.getSelKey();
			String entpNature = st_entp_property.getSelKey();
			String entpAddress = st_entp_address.getSelKey();
			paramMap.put("entpId", getEntpId());
			paramMap.put("userName", userName);
			paramMap.put("mobilePhone", mobilePhone);
			paramMap.put("entName", entName);
			paramMap.put("entpCity", entpCity);
			paramMap.put("scope", scope);
			paramMap.put("entpNature", entpNature);
			paramMap.put("entpAddress", entpAddress);
			paramMap.put("positionlat", positionlat);
			paramMap.put("positionlng", positionlng);
			// 用户渠道赋值是4
			paramMap.put("userChannel", "4");

			// Runs off the main thread; clickSave stays false until the task finishes.
			new SaveEntpTask(paramMap).execute();
		}
	}

	private class SaveEntpTask extends AsyncTask<Void, Void, Void> {
		private ParamsMap paramMap;

		private Map<String, Object> resultMap;

		public SaveEntpTask(ParamsMap paramMap) {
			this.paramMap = paramMap;
		}

		@Override
		protected Void doInBackground(Void... params) {
			resultMap = mAdapter.saveEntpAuth(paramMap);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Re-enables saving whatever the outcome, so a failed save can be retried.
			clickSave = true;
			if (resultMap != null) {
				// On success the second step opens with the enterprise id; on failure the server's
				// msg is shown, or a generic failure text if msg is empty.
				Boolean success = DataUtils.toBoolean(resultMap.get("success"));
				if (success) {
					new CustomToast(mFrameActivity, "保存成功!", R.drawable.right_picture).show();
					Intent intent = new Intent(mFrameActivity, HrApplyForCertificationSenActivity.class);
					intent.putExtra("entpId", getEntpId());
					startActivity(intent);
				} else {
					String msg = (String) resultMap.get("msg");
					if (StringUtils.isEmpty(msg)) {
						new CustomToast(mFrameActivity, "保存失败!", R.drawable.error_hint).show();
					} else {
						new CustomToast(mFrameActivity, msg, R.drawable.error_hint).show();
					}
				}
			} else {
				new CustomToast(mFrameActivity, "保存失败!", R.drawable.error_hint).show();
			}
		}
	}

	private String getEntpId() {
		// Reads the id from the adapter's first record only while none is cached; an empty result
		// means the next call reads it again.
		if (StringUtils.isEmpty(entpId)) {
			entpId = (String) getadApterData(0, "id", mAdapter);
			return entpId;
		}
		return entpId;
	}

	// 启动手机相机拍摄照片
	public void takePhoto() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		Uri imageUri = Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(), "image.jpg"));
		// 指定存储路径，这样就可以保存原图了
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	public void actCallback(boolean blResult, Object obj) {
		// A failed upload only shows a toast and leaves entpId unchanged.
		if (blResult) {
			ToastUtil.show(BaseApplication.getInstance(), "图片上传成功", 0);
		} else {
			ToastUtil.show(BaseApplication.getInstance(), "图片上传失败!", 0);
			return;
		}
		// A returned object becomes the enterprise id for later saves and uploads; a null object
		// keeps the current id.
		if (obj != null) {
			this.entpId = (String) obj;
		}
	}
}
