/*
 * A job-post editing screen, judged by what the code does. `initWidget` binds the `SelectItemText`
 * fields and attaches click listeners that open chooser activities with `startActivityForResult`.
 * `onActivityResult` writes each returned choice into its field and into the shared `ParamsMap`
 * `map`. After the adapter's row 0 is bound, `onAfterBindPlaneDate` seeds the pickers with the
 * saved values and reads `postId`, `entpIsAuth` and `entpId`. Toolbar option 6 copies every field
 * into `map`, and `PublishTask` saves it in the background, opening `HrReleasePostActivity` on
 * success. Video recording goes through `MyResumeRecorderActivity`, and a `CallbackHandler`
 * registered in `CallerRegistry` finds this fragment again to update the player and `postId`.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.CallerRegistry;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.common.widget.toast.CustomToast;
import com.valberix.mobile.android.modules.hpost.activity.AddressMapActivity;
import com.valberix.mobile.android.modules.talent.activity.MyResumeRecorderActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceCityActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoicePostActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceTechnicalActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrWelFareActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.model.PostDetailModel;
import com.valberix.mobile.android.v3modules.v3hrreleasepost.activity.HrReleasePostActivity;

import java.util.Map;

public class HrPostPublishFragment extends BaseFrameFragment {

	/**
	 * Created lazily in `getPlaneDataAdapter`; its row 0 holds the post being edited, and every
	 * `getadApterData` call, `savePost` and `getCategoryInfo` go through this one instance.
	 */
	private PostDetailModel mPublishAdapter;
	private SelectItemText postClass;
	private SelectItemText postName;
	private SelectItemText postType;
	private SelectItemText postCity;
	private SelectItemText postEducation;
	private SelectItemText postExperience;
	private SelectItemText postSalary;
	private SelectItemText peopleNum;
	private SelectItemText postWorkPlace;
	private SelectItemText postWelFare;
	/**
	 * Starts empty, is read from row 0 in `onAfterBindPlaneDate` and may be overwritten by the
	 * video callback; the same value is sent with the video upload and with the save.
	 */
	private String postId = "";
	
	/**
	 * Cleared when publishing starts and set back in `onPostExecute`; `onActivityResult` only
	 * reloads the video source while it is true.
	 */
	private boolean publishPost = true;
	private EditText entpIntro;
	private MyVideoPlayer mPlyVideo;
	/**
	 * Welfare label text: cached from row 0 the first time the chooser opens, then replaced by any
	 * result with code 105.
	 */
	private String s_postAllure;
	//是否审核
	private String entpIsAuth;
	//公司ID
	private String entpId;
	
	
	private TextView video_state;

	@Override
	protected int getLayout() {
		return R.layout.v2_hr_my_post_publish;
	}

	@Override
	protected void initWidget(View view) {

		ViewUtil.findAndBindClick(view, R.id.ll_shoot_video, this);
		ViewUtil.findAndBindClick(view, R.id.ll_again_shoot, this);
		video_state = (TextView) view.findViewById(R.id.tv_video_check_state);
		
		
		postClass = (SelectItemText) view
				.findViewById(R.id.st_post_classes);
		postName = (SelectItemText) view.findViewById(R.id.st_post_name);
		postType = (SelectItemText) view.findViewById(R.id.st_post_property);
		postCity = (SelectItemText) view.findViewById(R.id.st_city);
		postEducation = (SelectItemText) view
				.findViewById(R.id.st_post_education);
		postExperience = (SelectItemText) view
				.findViewById(R.id.st_post_experience);
		postSalary = (SelectItemText) view.findViewById(R.id.st_post_salary);
		peopleNum = (SelectItemText) view.findViewById(R.id.st_post_peoplenum);
		postWorkPlace = (SelectItemText) ViewUtil.findAndBindClick(view,
				R.id.st_post_workplace, this);
		postWelFare = (SelectItemText) ViewUtil.findAndBindClick(view, R.id.st_post_welfare,
				this);

		entpIntro = (EditText) view.findViewById(R.id.et_entp_intro);
		mPlyVideo = (MyVideoPlayer) view.findViewById(R.id.ply_shoot_video);

		// The header's option clicks land in `PublishClickListener`, which writes into `map`, so
		// `map` must exist before the user can publish.
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(
				new PublishClickListener());
		
		// `map` is created here before any chooser can return, because `onActivityResult` puts
		// coordinates, category, city and labels into it; those entries later ride along with the
		// publish request.
		map = new ParamsMap();
		
		initPostClass();
		initAddress();
		initPostWelFare();
        initCity();
        
	}
	
	/**
	 * 编辑职位福利
	 */
	private void initPostWelFare() {
		postWelFare
				.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
					@Override
					public void onLayoutClick(View v) {
						Intent intent = new Intent(mFrameActivity,
								ChoiceTechnicalActivity.class);
						intent.putExtra("title", "职位诱惑");
						// The adapter value is read only when nothing is cached, so a label
						// returned earlier by the chooser (code 105) takes precedence over the
						// saved one.
						if (StringUtils.isEmpty(s_postAllure)) {
							s_postAllure = DataUtils
									.toStr(getadApterData(0,
											"s_postAllure",
											mPublishAdapter));
						}
						// Whatever object row 0 stores under `e_postAllure` is cast to `ParamsMap`
						// and handed to the chooser together with the current label string.
						ParamsMap sMap = (ParamsMap) getadApterData(
								0, "e_postAllure", mPublishAdapter);
						intent.putExtra("map", sMap);
						intent.putExtra("string", s_postAllure);
						startActivityForResult(intent, 100);
					}
				});
	}
	
	private void initPostClass() {
		postClass
				.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
					@Override
					public void onLayoutClick(View v) {
						Intent intent = new Intent(mFrameActivity,
                                ChoicePostActivity.class);
						intent.putExtra("title", "职位类别");
						// The chosen category comes back with result code
						// `AppConstants.requestCodeD` and fills both the class and name fields in
						// `onActivityResult`.
						startActivityForResult(intent,
                                AppConstants.requestCodeC);
					}
				});
	}

	
	private void initAddress(){
		postWorkPlace
				.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
					@Override
					public void onNextClick(View v) {
						Intent intentMap = new Intent(
								mFrameActivity, AddressMapActivity.class);
						startActivityForResult(
								intentMap, 100);
					}
				});
	}
	
	private void initCity() {
		postCity
				.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
					@Override
					public void onLayoutClick(View v) {
						Intent intent = new Intent(mFrameActivity,
                                ChoiceCityActivity.class);
						// The city chooser's answer is recognised by result code 102 under request
						// 100.
						startActivityForResult(intent,
								100);
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_shoot_video:
		case R.id.ll_again_shoot:
			shootVideo();
			break;
		// The welfare view was also bound as a click target in `initWidget`, so a direct click
		// opens `HrWelFareActivity` under request 100; its result is matched by result code like
		// the other choosers.
		case R.id.st_post_welfare:
			Intent intent = new Intent(mFrameActivity, HrWelFareActivity.class);
			
			getWelData();
			startActivityForResult(intent, 100);
			break;
		}
	}
	
	private void getWelData(){
		if (mPublishAdapter != null) {
			mPublishAdapter.getItem(0);
		}
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (mPublishAdapter == null)
			mPublishAdapter = new PostDetailModel(this);
		return mPublishAdapter;
	}

	@Override
	public void onDestroy() {
		// Every `CallbackHandler` registers under the same key, its class name. Removing the entry
		// and putting it back when it belongs to another fragment ensures only this fragment's
		// registration is dropped. For example, if A is destroyed while B holds the key, B is
		// re-registered.
		String callcode = CallbackHandler.class.getName();
		Object registered = CallerRegistry.getInstance().unregister(callcode);
		if (registered != null && registered != this) {
			CallerRegistry.getInstance().register(callcode, (BaseFrameFragment) registered);
		}
		super.onDestroy();
	}

	private void shootVideo() {
		Intent intent = new Intent(mFrameActivity,
				MyResumeRecorderActivity.class);
		// The recorder gets the upload path and form params; for a new post, `postId` may still be
		// empty here.
		intent.putExtra("uploadurl",
				"/mobile/mod200/upload/videoUpload.do");
		ParamsMap params = new ParamsMap();
		params.put("fileType",
				"3");
		params.put("postId", postId);
		intent.putExtra("uploadparams", params);
		// Constructing the handler registers this fragment in `CallerRegistry`, so `actCallback`
		// can reach it after recording.
		intent.putExtra("callback",
				new CallbackHandler(this));
		startActivityForResult(intent, 106);
	}

	@Override
	protected void onAfterBindPlaneDate() {
		// Requires row 0 to hold `SelectItemData` objects under these three keys; their texts
		// become each picker's initial selection.
		SelectItemText.SelectItemData salary_item = (SelectItemText.SelectItemData) getadApterData(
				0, "s_postSalary", mPublishAdapter);
		String salary = salary_item.getText();
		SelectItemText.SelectItemData reqJobExp_item = (SelectItemText.SelectItemData) getadApterData(
				0, "s_reqJobExp", mPublishAdapter);
		String s_reqJobExp = reqJobExp_item.getText();
		SelectItemText.SelectItemData reqAcademic_item = (SelectItemText.SelectItemData) getadApterData(
				0, "s_reqAcademic", mPublishAdapter);
		String s_reqAcademic = reqAcademic_item.getText();

		ViewUtil.setSelectListener(postType,
				PickerFactory.createListPicker(this)); // 设置工作性质
		ViewUtil.setSelectListener(postEducation,
				PickerFactory.createEducationPicker(this, s_reqAcademic)); // 编辑学历要求
		ViewUtil.setSelectListener(postExperience,
				PickerFactory.createJobExpPicker(this, s_reqJobExp)); // 编辑工作经验要求
		ViewUtil.setSelectListener(postSalary,
				PickerFactory.createSalaryPicker(this, salary));
		// These ids exist only after binding; `postId` goes into the publish request, and `entpId`
		// is passed on to the next screen after a successful save.
		postId = DataUtils.toStr(getadApterData(0, "postId", mPublishAdapter));
		entpIsAuth = DataUtils.toStr(getadApterData(0, "entpIsAuth", mPublishAdapter));
		entpId = DataUtils.toStr(getadApterData(0, "entpId", mPublishAdapter));
	}

	ParamsMap map;
	
	/**
	 * Guards against a call made before `initWidget` has bound the status view.
	 */
	public void setVideo_state(String state){
		if (video_state != null) {
			video_state.setText(state);
		}
	}
	
	/**
	 * 发布点击监听
	 */
	public class PublishClickListener extends
			DefaultToolbarClickListener {

		@Override
		public void onOption6Click(View v) {
			// While false, `onActivityResult` skips reloading the video source; `onPostExecute`
			// restores it.
			publishPost = false;

			String postCityStr = postCity.getSelKey();// 城市
			String postClassStr = postClass.getSelKey();
			String postCatg = postClass.getSelText();
			String postNameStr = postName.getSelKey();// 职位名称
			String postTypeStr = postType.getSelKey();// 工作类型
			String postEducationStr = postEducation.getSelKey();// 学历
			String postExp = postExperience.getSelKey(); // 工作经验
			String postSalaryStr = postSalary.getSelKey(); // 工资
			String postNumStr = peopleNum.getSelKey(); // 人数
			String postWorkPlaceStr = postWorkPlace.getSelKey();// 工作地址
			String postWelFareStr = postWelFare.getSelKey(); // 职位福利

			String entpIntroStr = entpIntro.getText().toString();

			
			// `map` is the same object filled earlier by `onActivityResult`, so coordinates,
			// `city`, `postClass` and `personalityLabel` are sent too. Keys set here, such as
			// `postCatg` and `postCatgCode`, overwrite the earlier values.
			map.put("postId", postId);
			map.put("postCatgCode", postClassStr);
			map.put("postCatg", postCatg);
			map.put("postName", postNameStr);
			map.put("postWorktype", postTypeStr);
			map.put("reqAcademic", postEducationStr);
			map.put("reqJobExp", postExp);
			map.put("postSalary", postSalaryStr);
			map.put("recruitNum", postNumStr);
			map.put("postCity", postCityStr);
			map.put("postWorkplace", postWorkPlaceStr);
			map.put("postAllure", postWelFareStr);
			map.put("postDes", entpIntroStr);
			// `userChannel` is sent as an `Integer`, unlike the string values above.
			map.put("userChannel", Integer.valueOf(4));
			
			new PublishTask(map).execute();
		}

	}
	
	private class PublishTask extends AsyncTask<Void,Void,Void> {

		/**
		 * Stays null when `savePost` returns null; `onPostExecute` then shows the generic
		 * save-failure toast.
		 */
		private Map<String, Object> result;

		
		private ParamsMap params;

		public PublishTask(ParamsMap map) {
			params = map;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread, reading the very `ParamsMap` instance that is the
			// fragment's `map`.
			result = mPublishAdapter.savePost(this.params);

			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Void empty) {
			// Reset before the result is examined, so the video reload in `onActivityResult` is
			// re-enabled whether the save succeeded or failed.
			publishPost = true;
			if (result != null) {
				Boolean success = DataUtils.toBoolean(result.get("success"));
				String msg = DataUtils.toStr(result.get("msg"));
				if (success) {
					Intent intent = new Intent(mFrameActivity, HrReleasePostActivity.class);
					// The `content` entry is taken as the saved post's id. It is passed on with
					// `entpId`, and then the hosting activity is finished, so going back does not
					// return to this form.
					String uuidPost = (String) result.get("content");
					
					intent.putExtra("postId", uuidPost);
					intent.putExtra("entpId", entpId);
					
					mFrameActivity.startActivity(intent);
					
					mFrameActivity.finish();
				} else {
					new CustomToast(mFrameActivity, msg,
							R.drawable.error_hint).show();
				}
			} else {
				new CustomToast(mFrameActivity, "保存失败!",R.drawable.error_hint).show();
			}

		}
	}
	
	/**
	 * Static, so it holds no reference to the fragment; it reaches the fragment only through the
	 * `CallerRegistry` entry keyed by its class name.
	 */
	private static class CallbackHandler implements ActCallbackListener {
		public CallbackHandler(BaseFrameFragment myVResumeFragment) {
			String callcode = getCallCode();
			CallerRegistry.getInstance().register(callcode, myVResumeFragment);
		}

		private String getCallCode() {
			return getClass().getName();
		}

		@Override
		public void actCallback(boolean isSuccess, Object data) {
			// On failure or non-Map data nothing happens, and the fragment stays registered until
			// `onDestroy` removes it.
			if (isSuccess && data instanceof Map) {
				DataUtils.toStr(((Map) data).get("imagePath"));
				String videoId = DataUtils.toStr(((Map) data).get("videoId"));
				String postId = DataUtils.toStr(((Map) data).get("postId"));
				// `unregister` both fetches and removes the entry, so a later callback finds null
				// and does nothing.
				HrPostPublishFragment fragment = (HrPostPublishFragment) CallerRegistry
						.getInstance().unregister(getCallCode());
				if (fragment != null) {
					MyVideoPlayer mplayer = fragment.mPlyVideo;
					fragment.setVideo_state("审核中");
					fragment.postId = postId;
					if (!TextUtils.isEmpty(videoId) && mplayer != null) {
						mplayer.reset();
						mplayer.showStubLayout();
						mplayer.setVisibility(View.VISIBLE);
						mplayer.loadVideo(videoId);
						mplayer.setShowVideo(true);
						// The paths saved under prefix plus `constant3` are copied to keys that
						// also end in the returned `postId`, keeping one recording per post (key =
						// prefix + `constant3` + `postId`).
						String s_VideoPath = PrefsUtil.getString(
								fragment.mFrameActivity,
								AppConstants.recordVideoPathPrefix
										+ AppConstants.constant3, "");
						String s_VideoCover = PrefsUtil.getString(
								fragment.mFrameActivity,
								AppConstants.recordImagePathPrefix
										+ AppConstants.constant3, "");
						
						PrefsUtil.putString(fragment.mFrameActivity, AppConstants.recordVideoPathPrefix + AppConstants.constant3 + postId, s_VideoPath);
						PrefsUtil.putString(fragment.mFrameActivity, AppConstants.recordImagePathPrefix + AppConstants.constant3 + postId, s_VideoCover);
						
						// These fields let `onActivityResult` set the player source later, when a
						// result matches none of the chooser codes.
						fragment.videoPath = s_VideoPath;
						fragment.imageCover = s_VideoCover;

						fragment.setVisibility(R.id.rl_shoot_video, View.GONE);
						fragment.setVisibility(R.id.rl_shoot_video_show, View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**
	 * Shows the recording prompt when the player has no video path, and the player panel
	 * otherwise.
	 */
	private void initShootLayout() {
		String videoPath = mPlyVideo.getVideoPath();
		if(StringUtils.isEmpty(videoPath)) {
			setVisibility(R.id.rl_shoot_video, View.VISIBLE);
			setVisibility(R.id.rl_shoot_video_show, View.GONE);
		} else {
			setVisibility(R.id.rl_shoot_video, View.GONE);
			setVisibility(R.id.rl_shoot_video_show, View.VISIBLE);
		}
	}
	
	
	/**
	 * Stays empty until `actCallback` fills it together with `imageCover`; the player is reloaded
	 * only when both are non-empty.
	 */
	private String videoPath = "";// 视频地址
	private String imageCover = "";
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 70 under request 100 carries the picked address and coordinates; `data` is
		// assumed non-null, and the coordinates are stored only when `map` exists.
		if (requestCode == 100 && resultCode == 70) {
			if (map != null) {
				//定位
				String positionlat = data.getStringExtra("positionlat");
				String positionlng = data.getStringExtra("positionlng");
				map.put("positionlng", positionlng);
				map.put("positionlat", positionlat);
			}
			 String address = data.getStringExtra("address");
			 postWorkPlace.setSelItem(new SelectItemText.SelectItemData(address, address));
		} 
			// This test runs whatever the request code and whether or not the block above ran: any
			// result with `requestCodeD` sets the class and name fields to the same key/value pair
			// and starts the description fill.
			if (resultCode == AppConstants.requestCodeD) {
				String key = data.getStringExtra("key");
				String value = data.getStringExtra("value");
				map.put("postClass", value);
				map.put("postCatg", value);
				map.put("postCatgCode", key);
				postClass.setSelItem(new SelectItemText.SelectItemData(key,
						value));
				postName.setSelItem(new SelectItemText.SelectItemData(key,
						value));
				// The fetched description replaces anything already typed in the intro field.
				fillPostDescription(key);
			} else if (requestCode == 100 && resultCode == 105) {
				String personalityLabel = data.getStringExtra("personalityLabel");
				s_postAllure = personalityLabel;
				map.put("personalityLabel", personalityLabel);

				// A null label or the `empty` marker clears the selection and shows the hint
				// instead.
				if (personalityLabel != null
						&& !personalityLabel.equals("empty")) {
					postWelFare.setSelItem(new SelectItemText.SelectItemData(
							personalityLabel, personalityLabel));
				} else {
					postWelFare
							.setSelItem(new SelectItemText.SelectItemData("",
									""));
					postWelFare.setSelHint("添加福利标签");
				}
			} else if (requestCode == 100 && resultCode == 102) {
				String key = data.getStringExtra("key");
				String value = data.getStringExtra("value");
				postCity.setSelItem(new SelectItemText.SelectItemData(key, value));
				map.put("city", key);
			}else if (publishPost && !StringUtils.isEmpty(videoPath) && !StringUtils.isEmpty(imageCover)) {
				mPlyVideo.setSource(videoPath, imageCover);
			}
		}
	
	
	//根据职位类型自动填充职位描述。
	public void fillPostDescription(final String postCatgCode) {
		// Called after a category choice: the category info is fetched in `doWork` through
		// `mPublishAdapter`, which must already exist, and `onMessage` applies it.
		new HandlerTask(){

			private Map<String, Object> result;

			@Override
			protected void onMessage() {
				// result is filled in doWork (null when the lookup failed). The description is
				// replaced only when the lookup succeeded.
				if (result == null) {
					return;
				}
				boolean success = DataUtils.toBoolean(result.get("success"));
		    	String content = DataUtils.toStr(result.get("content"));
		    	if (success) {
		    		entpIntro.setText(content);
		    	}
				
			}

			@Override
			protected void doWork() {
				result = mPublishAdapter.getCategoryInfo(postCatgCode);
			}
			
			
		}.execute();
	}

}
