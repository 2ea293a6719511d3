/*
 * Collects a cover image, a title and a start time for a scheduled live broadcast, then sends them
 * to CastPublishModel.publishPreview. The cover is picked from the album and cropped to a square
 * into image.jpg on external storage; if that file is larger than 1048576 bytes it is shrunk. It
 * is then uploaded, and the castCover value returned by the server is stored. The time popup sets
 * castStartTime, and the start button checks all three values before sending. isOnclickFlag
 * together with the button's clickable state blocks repeat submissions until a check or the
 * request fails; success sets result 101 and finishes the activity.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.common.widget.photo.PhotoPickHelper;
import com.valberix.mobile.android.common.widget.picker.PickerDisplay;
import com.valberix.mobile.android.common.widget.picker.popup.CastOrderTimePopup;
import com.valberix.mobile.android.v3modules.v3common.castpublish.CastPublishModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * 颜值直播预约开始
 */
public class CommonStartCastOrderFragment extends BaseFrameFragment {

	/**
	 * Request codes for onActivityResult; the crop step returns under PHOTO_RESOULT.
	 */
	protected static final int TAKE_PICTURE = 0;
	protected static final int CHOOSE_PICTURE = 1;
	protected static final int PHOTO_RESOULT = 3;
	/**
	 * Shares the value 3 with PHOTO_RESOULT but is only used as a shrink factor.
	 */
	protected static final int SCALE = 3;//照片缩小比例
	private static final String IMAGE_UNSPECIFIED = "image/*";

	private View fl_setting_cover;
	private EditText et_cast_order_title;
	private EditText et_cast_order_time;
	private View start_cast_order;
	private ImageView iv_cover;
	/**
	 * Cleared when a submission starts and set again on every check failure or failed response, so
	 * only one request is in flight at a time.
	 */
	private boolean isOnclickFlag=true;
	private String picNa;

	private String  castCover;               // 直播封面
	private String castTitle;                  // 直播标题
	/**
	 * Stays 0 until a time is picked; 0 is earlier than the current time, so the time check
	 * rejects a submission without a picked time.
	 */
	private long castStartTime = 0;



	@Override
	protected int getLayout() {
		return R.layout.v3_start_cast_order;
	}

	@Override
	protected void initWidget(View view) {
		fl_setting_cover = view.findViewById(R.id.fl_setting_cover);
		et_cast_order_title = (EditText) view.findViewById(R.id.et_cast_order_title);
		et_cast_order_time = (EditText) view.findViewById(R.id.et_cast_order_time);
		start_cast_order = view.findViewById(R.id.start_cast_order);
		iv_cover = (ImageView) view.findViewById(R.id.iv_cover);

		fl_setting_cover.setOnClickListener(this);
		et_cast_order_time.setOnClickListener(this);
		start_cast_order.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.fl_setting_cover:          //封面设置
				new PhotoPickHelper(this).openAlbum();
				break;
			case R.id.et_cast_order_time:        //时间选择
				// The popup's confirm listener writes the picked time into the field and turns it
				// into castStartTime in milliseconds.
				final CastOrderTimePopup pop = new CastOrderTimePopup(mFrameActivity);
				PickerDisplay.show(et_cast_order_time, pop, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Date date=null;
						try {
							String time = pop.getSelectedTime();
							et_cast_order_time.setText(time);
							// An empty selection falls back to the current time, which is shown in
							// the same pattern the non-empty branch parses.
							if (StringUtils.isEmpty(time)) {
								date = new Date();
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
								et_cast_order_time.setText(sdf.format(date));
							} else {
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
								date= sdf.parse(time);
							}
						} catch (ParseException e) {
							e.printStackTrace();
							date= new Date();
						}
						pop.dismiss();
						castStartTime=date.getTime();
					}
				});


				break;

			case R.id.start_cast_order:            //点击开始预告
				castTitle = et_cast_order_title.getText().toString();
				// The button is disabled before the flag check, and every failure path below turns
				// it back on.
				start_cast_order.setClickable(false);
				if (isOnclickFlag){
					isOnclickFlag=false;
					sendCastOrderMessage();            //发起直播预约请求
				}
				break;

			default:
				super.onClick(v);
				break;
		}
	}


	private void sendCastOrderMessage() {
		long time = System.currentTimeMillis();

		// The checks run in order (cover, title, then a start time that is not in the past), and
		// only the first failing one shows a toast.
		if (StringUtils.isEmpty(castCover)){
			ToastUtil.show(mFrameActivity, "封面不能为空", 0);
			isOnclickFlag=true;
			start_cast_order.setClickable(true);
		}else if (StringUtils.isEmpty(castTitle)) {
			ToastUtil.show(mFrameActivity, "标题不能为空", 0);
			isOnclickFlag=true;
			start_cast_order.setClickable(true);
		}else if (StringUtils.isEmpty(castStartTime+"")) {
			ToastUtil.show(mFrameActivity, "时间不能为空", 0);
			isOnclickFlag=true;
			start_cast_order.setClickable(true);
		}else if (time > castStartTime) {
			ToastUtil.show(mFrameActivity, "直播时间选择错误", 0);
			isOnclickFlag=true;
			start_cast_order.setClickable(true);
		}else {
			// doWork fills result, and onMessage reads it; a null result is reported as a publish
			// failure.
			new HandlerTask(){
				Map<String, Object> result;
				@Override
				protected void doWork() {
				CastPublishModel bpo=new CastPublishModel(mFrameActivity);
					ParamsMap map = new ParamsMap();
					map.put("castCover",castCover);
					map.put("castTitle",castTitle);
					map.put("castTime",Long.valueOf(castStartTime));
					result = bpo.publishPreview(StateFlag.isOn() ? 0 : 1, map); // type 0 = hrPublish
				}

				@Override
				protected void onMessage() {
					if(result != null){
						boolean success = DataUtils.toBoolean(result.get("success"));
						String msg = DataUtils.toStr(result.get("msg"));
						ToastUtil.show(mFrameActivity, msg,0);
						if (success){
							// Result code 101 tells the calling activity that the preview was
							// published.
							mFrameActivity.setResult(101);
							mFrameActivity.finish();
						}else {
							start_cast_order.setClickable(true);
							isOnclickFlag=true;
						}
					
					}else{						
						ToastUtil.show(mFrameActivity, "直播预告发布失败", 0);				
						isOnclickFlag=true;
						start_cast_order.setClickable(true);
	
					}
				}
			}.execute();

		}
	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Any result other than RESULT_OK is ignored, and any exception below is only printed.
			if (resultCode == Activity.RESULT_OK) {
				// The upload parameters are built for every request code but sent only from the
				// PHOTO_RESOULT branch.
				RequestParams params = new RequestParams();
				params.put("fileType", "18");
				switch (requestCode) {
					// Sends the camera output, expected at image.jpg, on to the crop step.
					case TAKE_PICTURE:
						String path = Environment.getExternalStorageDirectory() + "/image.jpg";
						File file = new File(path);
						startPhotoZoom(Uri.fromFile(file));
						break;
					case CHOOSE_PICTURE:
						ContentResolver resolver = mFrameActivity.getContentResolver();
						try {
							// Turns the album URI into a file path through the MediaStore DATA
							// column, then sends that file to the crop step.
							Uri selectedImage = data.getData();
							String[] filePathColumn={MediaStore.Images.Media.DATA};
							Cursor cursor =resolver.query(selectedImage, filePathColumn,null, null, null);
							// A null cursor shows a toast and stops handling this result.
							if (cursor == null){
								ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
								return;
							}
							String picturePath;
							try {
								cursor.moveToFirst();
								int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
								picturePath = cursor.getString(columnIndex);
							} finally {
								cursor.close();
							}
							Environment.getExternalStorageDirectory().getAbsolutePath();
							File imagef = new File(picturePath);
							startPhotoZoom(Uri.fromFile(imagef));
						} catch (Exception e) {
							ToastUtil.show(BaseApplication.getInstance(), "上传失败", 0);
							e.printStackTrace();
						}
						break;
					case PHOTO_RESOULT:
						// The crop result is read from image.jpg, not from the intent, but the
						// intent and its extras must still be present.
						if (data != null) {
							Bundle extras = data.getExtras();
							if (extras != null) {
								// 裁剪结果写在 image.jpg，超过 1MB 时先压缩再上传
								String sd_path=Environment.getExternalStorageDirectory() + "/image.jpg";
								File file_cut = new File(sd_path);
								String SDPath =Environment.getExternalStorageDirectory().getAbsolutePath();
								if(file_cut.exists() && file_cut.length()>0){
									if(file_cut.length()>1048576){
										System.out.println("图片大小"+file_cut.length()+"===="+1048576);
										Bitmap photo_scale=BitmapDecoder.decodeScaled(file_cut, SCALE);
										if(photo_scale==null){
											ToastUtil.show(mFrameActivity, "图片压缩失败",0);
											return;
										}										
										// The decoded bitmap is scaled again to one third of its
										// size, so 900x600 becomes 300x200, and is saved under a
										// millisecond-based name in the storage root.
										Bitmap smallBitmap=BitmapUtils.scaleBitmap(photo_scale, (photo_scale.getWidth())/SCALE, (photo_scale.getHeight())/SCALE);
										photo_scale.recycle();
										picNa=String.valueOf(System.currentTimeMillis());
										file_cut=BitmapUtils.saveBitmap(smallBitmap, SDPath,picNa);                    //获得最终图片
									}
									try {
										params.put("imageFile", file_cut);
										// The preview shows the chosen image before the upload
										// finishes, whereas castCover is set only when the upload
										// succeeds.
										iv_cover.setImageDrawable(new BitmapDrawable(BitmapDecoder.decodeScaled(file_cut, 0)));
										Uploader.uploadWithDialog(params, "/mobile/mod200/upload/imageUpload.do", mFrameActivity, new ActCallbackListener() {
											@Override
											public void actCallback(boolean isSuccess, Object data) {
												if(isSuccess){
													// castCover is read from content.castCover and
													// becomes "" if absent, and an empty value then
													// fails the cover check on submit.
													JSONObject fileJson= JsonUtils.getJSONObject(DataUtils.toStr(data),"content",(JSONObject)null);
													castCover = JsonUtils.getString(fileJson,"castCover","");
												}else{
													// When the upload fails, the callback data is shown
													// as the message, with a fixed text used when the
													// data is null.
													Object o = (data == null ? "封面设置失败":data);
													ToastUtil.show(BaseApplication.getInstance(), (String) o,0);
												}
											}
										});
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									}
								}else{
									ToastUtil.show(mFrameActivity, "图片不存在", 0);
								}
							}
						}
						break;
					default:
						break;

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * * 裁剪图片方法实现
	 *
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// Asks a crop activity for a square crop, with aspectX and aspectY both 1.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// The crop output overwrites image.jpg in external storage, the same file the
		// PHOTO_RESOULT branch reads.
		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("noFaceDetection", false);

		// The crop result comes back to onActivityResult under PHOTO_RESOULT.
		startActivityForResult(intent, PHOTO_RESOULT);

	}


}
