/*
 * Lets an HR user edit and save an enterprise profile, including uploading a logo image.
 * initWidget binds the form views and wires each picker field to a separate activity started for a
 * result, and onActivityResult routes those results back into the fields by request code and, for
 * the shared code 100, by result code. The logo flow runs from the camera or album to the crop
 * activity, then a size check and an upload whose outcome arrives in actCallback. Camera and crop
 * both use image.jpg in external storage, so each step reads the file the previous step wrote.
 * Saving gathers every field into a ParamsMap and submits it from an AsyncTask through the lazily
 * created EnterpriseInfoModel.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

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
import android.widget.EditText;
import android.widget.ScrollView;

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
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog.SheetItemColor;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemEditText;
import com.valberix.mobile.android.common.widget.editText.SelectItemImage;
import com.valberix.mobile.android.common.widget.editText.SelectItemImage.ImageClickListener;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.common.widget.editText.SelectItemText.SelectItemData;
import com.valberix.mobile.android.common.widget.editText.SelectItemText.SimpleSelectItemClickListener;
import com.valberix.mobile.android.common.widget.photo.PhotoPickHelper;
import com.valberix.mobile.android.common.widget.toast.CustomToast;
import com.valberix.mobile.android.modules.hpost.activity.AddressMapActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceCityActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceTechnicalActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.EntpTerritoryListActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2hrmy.model.EnterpriseInfoModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * Acts as the upload callback through ActCallbackListener and receives logo taps through
 * ImageClickListener.
 */
public class HrEnterpriseInfoFragment extends BaseFrameFragment implements ActCallbackListener,ImageClickListener{
	
	
	/**
	 * Cached welfare label string; it is filled from the model's s_entpTag on first use or from
	 * the welfare picker result, and the cached value is passed back to the picker on later opens.
	 */
	private String s_postAllure;
	/**
	 * Coordinates returned by the map activity; they stay null in the save request unless an
	 * address was picked in this session.
	 */
	private String positionlat,positionlng;
	/** 拍照 */
	protected static final int TAKE_PICTURE = 0;
	protected static final int SCALE = 3;
	/** 从相册选择 */
	protected static final int CHOOSE_PICTURE = 1;
	/**
	 * Request code for the crop activity started by startPhotoZoom.
	 */
	protected static final int PHOTO_RESOULT = 3;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	private PhotoPickHelper photo;
	private SelectItemImage logo;
	private ScrollView sl_view;
	private SelectItemText st_entp_name,st_entp_simplename,st_entp_livecity,st_entp_size,st_entp_property,st_entp_territory,st_entp_site,st_entp_welfare,st_entp_phone;
	private EditText et_entp_intro;
	private SelectItemEditText st_entp_address;
	private Bitmap newBitmap = null;
	private EnterpriseInfoModel mAdapter;
	/**
	 * Timestamp-based file name of the compressed logo written when the cropped image exceeds 1
	 * MiB.
	 */
	private String picNa;
	
	@Override
	protected int getLayout() {
		return R.layout.v2_hr_my_entp_infoauth_2;
	}

	@Override
	protected void initWidget(View layout) {
		logo = (SelectItemImage)layout.findViewById(R.id.st_entp_logo);
		logo.setOnClickCallBack(this);
		sl_view=(ScrollView)layout.findViewById(R.id.sl_view);
		st_entp_name = (SelectItemText)layout.findViewById(R.id.st_entp_name);
		st_entp_simplename = (SelectItemText)layout.findViewById(R.id.st_entp_simplename);
		st_entp_livecity = (SelectItemText)layout.findViewById(R.id.st_entp_livecity);
		st_entp_size = (SelectItemText)layout.findViewById(R.id.st_entp_size);
		st_entp_property = (SelectItemText)layout.findViewById(R.id.st_entp_property);
		st_entp_territory = (SelectItemText)layout.findViewById(R.id.st_entp_territory);
		st_entp_site = (SelectItemText)layout.findViewById(R.id.st_entp_site);
		st_entp_address = (SelectItemEditText)layout.findViewById(R.id.st_entp_address);
		st_entp_welfare = (SelectItemText)layout.findViewById(R.id.st_entp_welfare);
		st_entp_phone = (SelectItemText)layout.findViewById(R.id.st_entp_phone);
		et_entp_intro = (EditText)layout.findViewById(R.id.et_entp_intro);
		// Routes the head fragment's toolbar actions to SaveClickListener, so its save button
		// submits this form.
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new HrEnterpriseInfoFragment.SaveClickListener());
		
		initEntpCity();
		initEntpAddress();
		initEntpTerritory();
		initPostWelFare();
	}
	
	/**
	 * Passing true lets the ScrollView intercept touches again, while false asks it not to
	 * intercept, because the flag is inverted before the call.
	 */
	private void setParentScrollAble(boolean flag){
		sl_view.requestDisallowInterceptTouchEvent(!flag);
	}
	
	private void initEntpTerritory() {
		st_entp_territory.setOnSelectItemClickListener(new SimpleSelectItemClickListener() {
			@Override
			public void onLayoutClick(View v) {
				Intent intent=new Intent(mFrameActivity, EntpTerritoryListActivity.class);
				// The reply is matched in onActivityResult on TERRITORY_REQUEST_CODE together with
				// TERRITORY_RESULT_CODE.
				startActivityForResult(intent,AppConstants.TERRITORY_REQUEST_CODE);
			}
		});
	}

	
	private void initEntpCity() {
		st_entp_livecity.setOnSelectItemClickListener(new SimpleSelectItemClickListener() {
			@Override
			public void onLayoutClick(View v) {
				Intent jobOrder = new Intent(mFrameActivity, ChoiceCityActivity.class);
				// Request code 100 is shared with the welfare and address pickers, and the city
				// reply is told apart by result code 102.
				startActivityForResult(jobOrder, 100);
			}
		});
	}
	
	private void initPostWelFare(){
		st_entp_welfare.setOnSelectItemClickListener(new SimpleSelectItemClickListener() {
			@Override
			public void onLayoutClick(View v) {
				Intent intent=new Intent(mFrameActivity,ChoiceTechnicalActivity.class);
				intent.putExtra("title", "福利标签");
				// Reads the tag map and default tag string stored for index 0 of the model, so the
				// picker can show the options and current selection.
				ParamsMap sMap=(ParamsMap)getadApterData(0, "sMap", mAdapter);
				if(StringUtils.isEmpty(s_postAllure)){
					s_postAllure=DataUtils.toStr(getadApterData(0, "s_entpTag", mAdapter));
				}
				intent.putExtra("map", sMap);
				intent.putExtra("string", s_postAllure);
				// The welfare reply comes back on request code 100 with result code 105.
				startActivityForResult(intent, 100);
			}
		});
	}

	private void initEntpAddress(){
		st_entp_address.setOnSelectItemClickListener(new SimpleSelectItemClickListener() {
			@Override
			public void onLayoutClick(View v) {
				Intent intentMap = new Intent(mFrameActivity, AddressMapActivity.class);
				// The address reply comes back on request code 100 with result code 70 and carries
				// the coordinates as well as the text.
				startActivityForResult(intentMap, 100);
			}
		});
	}
	
	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// Created once and reused, so the data lookups, the pickers and SaveEntpTask all work on
		// the same model instance.
		if(mAdapter==null){
			mAdapter = new EnterpriseInfoModel(this);
		}
		return mAdapter;
	}
	
	@Override
	protected void onAfterBindPlaneDate() {
		super.onAfterBindPlaneDate();
		SelectItemData scope_sel = (SelectItemData) getadApterData(0,"s_scope",mAdapter);
		String scope = scope_sel.getText();
		SelectItemData entpNature_sel = (SelectItemData )getadApterData(0, "s_entpNature", mAdapter);
		String entpNature = entpNature_sel.getText();
		ViewUtil.setSelectListener(st_entp_size, PickerFactory.createScopePicker(this,scope));
		ViewUtil.setSelectListener(st_entp_property, PickerFactory.createNaturePicker(this,entpNature));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the photo steps report RESULT_OK; the picker replies use custom result codes such
		// as 70, 102 and 105, so they skip this block and are handled by the checks after it.
		if (resultCode == mFrameActivity.RESULT_OK) {
			RequestParams params = new RequestParams();
			// These upload parameters are used only when the crop step finishes, and the other
			// cases ignore them.
			params.put("fileType","4");
			params.put("entpId",getEntpId());
			switch (requestCode) {
			case TAKE_PICTURE:
				// takePhoto told the camera to write here, so this is the full-size shot, which is
				// handed to the crop activity next.
				String path = Environment.getExternalStorageDirectory()+"/image.jpg";
				File file = new File(path);
				startPhotoZoom(Uri.fromFile(file));
				break;
				
			case CHOOSE_PICTURE:
				ContentResolver resolver = mFrameActivity.getContentResolver();
                try {
        			Uri selectedImage = data.getData();//获得图片的uri
                    // Asks MediaStore for the file-system path of the chosen image, which is
                    // needed because the crop step is given a file URI.
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    Cursor cursor = resolver.query(selectedImage, filePathColumn, null, null, null);

                    if (cursor != null) {
                        String picturePath;
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        String SDPath = Environment.getExternalStorageDirectory()
                                .getAbsolutePath();
                        File file_xiangce = new File(picturePath);
                        // An empty or missing file is passed over without a message, and only a
                        // real, non-empty file goes on to cropping.
                        if (file_xiangce.exists() && file_xiangce.length()>0){
                        	System.out.println("相册图片存在，开始上传");
                        	startPhotoZoom(Uri.fromFile(file_xiangce));
                        }
                    }else{
                    	ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
                    	return;
                    }
                    } catch (Exception e) {
                    	ToastUtil.show(BaseApplication.getInstance(), "附件上传失败", 0);
                    }
				break;
			case PHOTO_RESOULT:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The crop activity wrote its output to this same image.jpg, as set in
						// startPhotoZoom.
						String sd_path = Environment.getExternalStorageDirectory()+"/image.jpg";
						File file_cut = new File(sd_path);
						String SDPath = Environment.getExternalStorageDirectory()
								.getAbsolutePath();
						if(file_cut.exists() && file_cut.length()>0){
							// Files above 1,048,576 bytes (1 MiB) are shrunk before upload; for
							// example a decoded 900×900 bitmap is scaled to 300×300 and saved
							// under a new timestamp name, which then replaces file_cut.
							if(file_cut.length()>1048576){
								System.out.println("图片大小"+file_cut.length()+"====1048576");
								Bitmap photo_scale =  BitmapDecoder.decodeFile(file_cut, 3);
								if(photo_scale==null){
									ToastUtil.show(mFrameActivity, "图片压缩失败", 0);
									return;
								}
								Bitmap smallBitmap = BitmapUtils.scaleBitmap(photo_scale, photo_scale.getWidth()/3, photo_scale.getHeight()/3);
								// The intermediate bitmap is released once the smaller copy
								// exists, because only smallBitmap is saved.
								photo_scale.recycle();
								picNa = String.valueOf(System.currentTimeMillis());
								file_cut = BitmapUtils.saveBitmap(smallBitmap, SDPath, picNa);
							}
							try {
								params.put("imageFile",file_cut);
								// Shows the logo preview from the same file that is uploaded,
								// whether that is the original crop output or the compressed copy.
								logo.setSelTextIcon(new BitmapDrawable(BitmapDecoder.decodeFile(file_cut, 0)));
								// The upload result is delivered to actCallback through this
								// fragment.
								Uploader.uploadWithDialog(params,"/mobile/mod200/upload/imageUpload.do",mFrameActivity,this);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}else{
							ToastUtil.show(mFrameActivity, "图片不存在", 0);
						}
					}
				}else{
					return;
				}
				
			}
		}
		
		if (requestCode == 100 && resultCode == 70) {
			positionlat = data.getStringExtra("positionlat");
			positionlng = data.getStringExtra("positionlng");
			final String address = data.getStringExtra("address");
			st_entp_address.setSelItem(new SelectItemData(address,address));
		}
		
		if (requestCode == 100 && resultCode == 102) {
			String key = data.getStringExtra("key");
			String value = data.getStringExtra("value");
			
			st_entp_livecity.setSelItem(new SelectItemData(key,value));
		}else if(requestCode == AppConstants.TERRITORY_REQUEST_CODE && resultCode == AppConstants.TERRITORY_RESULT_CODE){
			String key = data.getStringExtra("key");
			String value = data.getStringExtra("value");
			
			st_entp_territory.setSelItem(new SelectItemData(key,value));
		}else if(requestCode==100&&resultCode==105){
				String personalityLabel=data.getStringExtra("personalityLabel");
			s_postAllure=personalityLabel;
			// The picker returns the literal "empty" when no tags are chosen, and that case, like
			// null, clears the field and restores the hint.
			if(personalityLabel!=null&&!personalityLabel.equals("empty")){
				st_entp_welfare.setSelItem(new SelectItemData(personalityLabel,personalityLabel));
			}else{
				st_entp_welfare.setSelItem(new SelectItemData("",""));
				st_entp_welfare.setSelHint("添加福利标签");
			}
		}
	}
	
	@Override
	public void imageCallBack(Object data) {
		// A new helper is created on each tap, and the album option uses it to open the gallery.
		photo = new PhotoPickHelper(this);
        new ActionSheetDialog(mFrameActivity).builder().setTitle("上传附件").setCancelable(false)
        .setCanceledOnTouchOutside(true).addSheetItem("拍照", SheetItemColor.Blue,new OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
            	takePhoto();
            }
        }).addSheetItem("从手机相册选择", SheetItemColor.Blue,
            new OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                	photo.openAlbum();
                }
            }).show();
	}
	
	private String getEntpId() {
		// The enterprise id is taken from the hosting activity's parameters, and both the upload
		// and the save depend on it.
		return getParamStringActivity("entpId");
	}

	
	private class SaveClickListener extends DefaultToolbarClickListener { 
		@Override
		public void onSaveClick(View v) {
			final ParamsMap map = new ParamsMap();
			// getSelKey is read from every field, so each map entry holds the selected key rather
			// than the display text.
			final String entpName = st_entp_name.getSelKey();
			final String simpleName = st_entp_simplename.getSelKey();
			final String city = st_entp_livecity.getSelKey();
			final String scope = st_entp_size.getSelKey();
			final String entpNature = st_entp_property.getSelKey();
			final String territory = st_entp_territory.getSelKey();
			final String entpSite = st_entp_site.getSelKey();
			final String entpPhone = st_entp_phone.getSelKey();
			final String entpDetailAddress = st_entp_address.getSelKey();
			final String entpWelFare = st_entp_welfare.getSelKey();
			final String entpInfo = et_entp_intro.getText().toString();
			final String entpId = getEntpId();
			// Without an enterprise id the save click does nothing, and no request or message
			// follows.
			if (!StringUtils.isEmpty(entpId)) {
				map.put("entpId", entpId);
				map.put("entName", entpName);
				map.put("entSimpleName", simpleName);
				map.put("entpCity", city);
				map.put("scope", scope);
				map.put("entpNature", entpNature);
				map.put("territory", territory);
				map.put("entpUrl", entpSite);
				map.put("entpAddress", entpDetailAddress);
				map.put("entpWeals", entpWelFare);
				map.put("entIntro", entpInfo);
				map.put("positionlat", positionlat);
				map.put("positionlng", positionlng);
				// Fixed channel marker sent with every save from this screen.
				map.put("userChannel", "4");
				map.put("contactInfo", entpPhone);
				new SaveEntpTask(map).execute();
			}
		}
	}
	/**
	 * Runs the network save off the main thread and reports the outcome on the main thread, where
	 * the toasts and finish are allowed.
	 */
	private class SaveEntpTask extends AsyncTask<Void, Void, Void> {
		private ParamsMap infoMap;
		private Map<String, Object> resultMap;

		public SaveEntpTask(ParamsMap map) {
			this.infoMap = map;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A null result, for example when the model returns nothing, is handled in
			// onPostExecute as a plain failure.
			resultMap = mAdapter.saveEnterprise(infoMap);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (resultMap != null) {
				Boolean success = DataUtils.toBoolean(resultMap.get("success"));
				if (success) {
					new CustomToast(mFrameActivity, "保存成功!",R.drawable.right_picture).show();
					// Closes the hosting activity only after a successful save, so on failure the
					// form stays open for correction.
					mFrameActivity.finish();
				} else {
					String msg = DataUtils.toStr(resultMap.get("msg"));
					// Prefers the server's message and falls back to the generic failure text when
					// the message is empty.
					if (StringUtils.isEmpty(msg)) {
						new CustomToast(mFrameActivity, "保存失败!",R.drawable.error_hint).show();
					} else {
						new CustomToast(mFrameActivity, msg,R.drawable.error_hint).show();
					}
				}
			} else {
				new CustomToast(mFrameActivity, "保存失败!",R.drawable.error_hint).show();
			}
		}
	}
	
	/**
	 * 拍照
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full-size image to this file instead of returning a thumbnail, and
		// the TAKE_PICTURE result then reads it back.
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	public void actCallback(boolean isSuccess, Object data) {
		if(isSuccess){
			ToastUtil.show(BaseApplication.getInstance(), "图片上传成功", 0);
		}else{
			ToastUtil.show(BaseApplication.getInstance(), "图片上传失败!", 0);
		}
	}
	
	
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a square crop (aspect 1:1) of the given image.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// The crop output overwrites image.jpg, which PHOTO_RESOULT handling then reads, so a
		// camera shot's source file is replaced by its crop.
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("noFaceDetection", false);//人脸识别
		startActivityForResult(intent, PHOTO_RESOULT);
	}
}
