/*
 * Shows the user's own resume. A plane adapter supplies the single resume record, and three list
 * adapters fill the education, work and certificate sections. After the record binds, the
 * attachment row appears only when a document path exists. The button then moves between download
 * and view mode through the seeAccessory flag. A download writes the file to a local directory,
 * keeps its path in preferences under resumeAccessory, and opens it with a file intent.
 * Certificate taps open an image viewer over every attachment URL, and the header share button
 * loads share info on a task and shows a share popup.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.FileUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.widget.dialog.UploadProgressDialog;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.callback.TimedResultListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.mylist.MyListView;
import com.valberix.mobile.android.modules.v2postdetail.fragment.ListsAndPlanFragment;
import com.valberix.mobile.android.v2modules.v2common.activity.SeeImagesActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentBasicMessageAvtivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentVideoResumeActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.AttachmentAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.view.EducationListModel;
import com.valberix.mobile.android.v2modules.v2talmy.view.HomeWorkExperienceAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.view.ResumeInfoModel;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：v2版本简历信息，查看自己的简历fragment。
 */
public class TalentMyHomePageFragment extends ListsAndPlanFragment {

	/**
	 * Created lazily by getPlaneDataAdapter; share() reads it directly, so that accessor must have
	 * run before a share starts.
	 */
	private ResumeInfoModel myHomePageAdapter;

	protected Button btn_accessory;

	protected View fl_media_player_layout;

	private View ll_accessory;

	private TextView tv_accessory_name;

	/**
	 * Assigned in getListsAdapter; onItemClick reads its data list, so it must exist before a
	 * certificate tap.
	 */
	private AttachmentAdapter mCertificateAdapter;

	private View mCertificateGirdView;

	/**
	 * Name and remote path of the resume document, read from the plane record in
	 * onAfterBindPlaneDate; an empty path hides the attachment row.
	 */
	private String resumeDocName, resumeDocPath;

	/**
	 * resumeAccessory is the local path of the downloaded attachment, seeded from preferences in
	 * initWidget; target is the path of the current download, read again inside the download
	 * callbacks.
	 */
	private String resumeAccessory, target;

	/**
	 * Cleared when a share load starts and set back when its result arrives, so taps made during a
	 * load do not start a second one.
	 */
	private boolean share = true;

	private boolean firstUpload = false;

	/**
	 * True when a button tap should open the local file; false when a tap should start a download.
	 */
	private boolean seeAccessory = false;

	private String SEE_ACCESSORY = "查看附件";

	@Override
	protected int getLayout() {
		return R.layout.v2_my_home_page;
	}

	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		if (myHomePageAdapter == null) {
			myHomePageAdapter = new ResumeInfoModel(this);
		}
		return myHomePageAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Taps from the experience lists do nothing; any other parent is treated as the
		// certificate grid.
		if (parent instanceof MyListView) {

		} else {

			if (getPlaneDataAdapter() == null) {
				return;
			}

			List<Map<String, Object>> dataList = mCertificateAdapter.getDataList();

			// A missing list or a position past its end is ignored.
			if (dataList == null || dataList.size() <= position) {
				return;
			}

			ParamsMap map = new ParamsMap();

			// Keys follow list order, so three attachments give img0, img1 and img2.
			for (int i = 0; i < dataList.size(); i++) {
				Map<String, Object> data = dataList.get(i);
				String str = (String) data.get("s_attachUrl");
				map.put("img" + i, str);
			}

			Intent intent = new Intent(mFrameActivity, SeeImagesActivity.class);
			// The viewer gets a one-based position: tapping the first certificate (position 0)
			// sends 1.
			intent.putExtra("clickPicturePosition", position + 1);
			intent.putExtra("map", map);
			startActivity(intent);

		}

	}

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		ScreenUtils.setup(mFrameActivity);
		fl_media_player_layout = view.findViewById(R.id.fl_media_player_layout);
		mCertificateGirdView = view.findViewById(R.id.id_gv_certificate);
		ll_accessory = view.findViewById(R.id.ll_accessory);
		btn_accessory = (Button) view.findViewById(R.id.btn_accessory);
		tv_accessory_name = (TextView) view.findViewById(R.id.tv_accessory_name);
		btn_accessory.setOnClickListener(this);
		ViewUtil.findAndBindClick(view, R.id.iv_head_image, this);

		// 初始化标题分享监听
		this.mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new ShareButtonListener());

		// Restores the path of an earlier download, or empty if there is none;
		// onAfterBindPlaneDate compares it with the current document.
		resumeAccessory = PrefsUtil.getString(mFrameActivity, AppConstants.resumeAccessory, "");

	}

	@Override
	public int[] getListsId() {
		// Order must match getListsAdapter: education, work experience, then certificates.
		return new int[] { R.id.ll_education_experience, R.id.ll_work_experience, R.id.id_gv_certificate };
	}

	@Override
	public List<DataListAdapter> getListsAdapter() {
		HomeWorkExperienceAdapter mWorkExperienceBaseDataAdapter = null;
		EducationListModel mEducationDataAdapter = null;
		mWorkExperienceBaseDataAdapter = new HomeWorkExperienceAdapter(this);
		mEducationDataAdapter = new EducationListModel(this);
		mCertificateAdapter = new AttachmentAdapter(this);
		List<DataListAdapter> list = new ArrayList<DataListAdapter>();
		list.add(mEducationDataAdapter);
		list.add(mWorkExperienceBaseDataAdapter);
		list.add(mCertificateAdapter);

		return list;
	}

	@Override
	protected void onAfterLoadListsAdapter(List<DataListAdapter> adapterList) {
		super.onAfterLoadListsAdapter(adapterList);
		String s_videoPath = (String) getadApterData(0, "s_VideoPath", getPlaneDataAdapter());
		// The video area is hidden here whatever the video path holds.
		fl_media_player_layout.setVisibility(View.GONE);

		if (adapterList != null && adapterList.size() > 0) {
			for (DataListAdapter bda : adapterList) {

				// An empty certificate adapter hides the whole grid.
				if (bda instanceof AttachmentAdapter && bda.getCount() == 0) {
					ViewUtil.setVisible(mCertificateGirdView, false);
				}

			}
		}

		Object data = this.getPlaneData();
		DataUtils.getString(data, "s_Signature");

		String signature = DataUtils.getString(data, "s_Signature");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bottom_next:
			this.startActivity(TalentVideoResumeActivity.class);
			break;
		case R.id.iv_head_image:
			this.initHeadIconClick();
			break;
		case R.id.btn_accessory:

			if (seeAccessory) {
				seeAccessory();
			} else {
				// The button stays disabled until the download callback runs or an existing file
				// is found.
				btn_accessory.setEnabled(false);
				uploadAccessory();
			}
			break;
		}
		// The base class still receives every click after the local handling.
		super.onClick(v);
	}

	/**
	 * 描述：下载简历附件.
	 */
	private void uploadAccessory(String path) {
		try {
			// A null path picks the default directory; the not-a-directory retry passes another
			// directory.
			if (path == null) {
				path = "/sdcard/yizijobfile";
			}
			// 创建新目录
			java.io.File fileDir = new java.io.File(path);

			if (!fileDir.exists()) {
				try {
					// Only the last directory level is created.
					fileDir.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(mFrameActivity, "下载失败!", 0);
					return;
				}
			}
			// 下载网络文件
			String webPath = resumeDocPath;
			// The local file keeps the name taken from the end of the remote path.
			String fileName = FileUtils.getFileName(webPath);
			String stringParam = PrefsUtil.getString(mFrameActivity, AppConstants.resumeAccessory, "");
			String stroeFileName = FileUtils.getFileName(stringParam);
			// If a stored path ends in the same file name, that stored path is reused. This lets a
			// file saved in the fallback directory be found again. For example, a stored path
			// "/sdcard/ValbeRix/cv.doc" and a web path ending in "cv.doc" give that stored path as
			// the target.
			if (fileName.equals(stroeFileName)) {
				target = stringParam;
			} else {
				target = path + "/" + fileName;
			}
			java.io.File file = new java.io.File(target);

			// An existing file skips the download. Its path is remembered, the button switches to
			// view mode, and the file opens at once.
			if (file.exists()) {
				resumeAccessory = target;
				seeAccessory = true;
				this.seeAccessory();
				this.btn_accessory.setText(SEE_ACCESSORY);
				this.btn_accessory.setEnabled(true);
			} else { // 0取保存路径 1 网址 2保存路径（包括文件名）
				Uploader.downloadFile(null, resumeDocPath, target, new TimedResultListener() {
					// The dialog is built on the first progress call only, then updated with each
					// later size.
					boolean first = true;

					UploadProgressDialog.UploadDialogBuilder builder = null;

					@Override
					public void onActResultDelayed(boolean isSuccess, Object data, long size) {
						if (first) {
							// On the first call data holds the total length in bytes; it sets the
							// label and, cast to int, the dialog maximum.
							long lenth = (Long) data;
							String fileLenth = FileUtils.formatSize(lenth);
							builder = new DialogHelper().showProgress(mFrameActivity, resumeDocName, fileLenth,
									(int) lenth);
							first = false;
						}

						if (builder != null) {
							builder.setProgress(size);
						}
					}

					@Override
					public void onActResult(boolean isSuccess, Object data) {
						// Re-enabled on every outcome, and the progress dialog is closed before
						// the result is read.
						btn_accessory.setEnabled(true);
						if (builder != null) {
							builder.dismiss();
						}
						// A Map result carries success and msg. Success switches to view mode and
						// saves target, but does not open the file; failure shows msg.
						if (data instanceof Map) {
							Map<String, Object> map = (Map<String, Object>) data;
							boolean success = DataUtils.toBoolean(map.get("success"));
							String msg = DataUtils.toStr(map.get("msg"));
							if (success) {
								seeAccessory = true;
								btn_accessory.setText(SEE_ACCESSORY);
								resumeAccessory = target;
								PrefsUtil.put(mFrameActivity, AppConstants.resumeAccessory, target);
							} else {
								ToastUtil.show(mFrameActivity, msg, 0);
							}
						} else if (data instanceof String) {
							String msg = (String) data;
							// The String result is matched by exact text. A finished download is
							// saved and opened; a not-a-directory error reruns this method with a
							// second directory; anything else shows a failure toast.
							if (msg.equals("maybe the file has downloaded completely")) {
								PrefsUtil.put(mFrameActivity, AppConstants.resumeAccessory, target);
								resumeAccessory = target;
								seeAccessory();
							} else if (msg.equals("java.io.IOException: open failed: ENOTDIR (Not a directory)")) {
								String uploadUrl = "/sdcard/ValbeRix";
								uploadAccessory(uploadUrl);
							} else {
								ToastUtil.show(mFrameActivity, "下载失败", 0);
							}
						} else {
							ToastUtil.show(mFrameActivity, "下载失败", 0);
						}
					}

				});
			}
		} catch (Exception e) {
			// Exceptions during setup are only printed, with no toast.
			e.printStackTrace();
		}
	}

	private void uploadAccessory() {
		String path = null;
		uploadAccessory(path);
	}

	private void seeAccessory() {
		try {

			// The path is saved and the file opened only when there is a path and FileUtils gives
			// an intent; otherwise the button falls back to download mode.
			if (!StringUtils.isEmpty(resumeAccessory)) {
				Intent intent = FileUtils.openFileIntent(resumeAccessory);
				if (intent != null) {
					PrefsUtil.put(mFrameActivity, AppConstants.resumeAccessory, resumeAccessory);
					this.startActivity(intent);
					return;
				}
			}
			seeAccessory = false;
			btn_accessory.setText("下载附件");
		} catch (Exception e) {
			e.printStackTrace();
			// An exception while opening shows a toast and leaves the mode flag unchanged.
			ToastUtil.show(mFrameActivity, "无法打开附件", 0);
		}
	}

	@Override
	protected void onAfterBindPlaneDate() {
		super.onAfterBindPlaneDate();
		String resumeDocDate = DataUtils.toStr(getadApterData(0, "resumeDocDate", getPlaneDataAdapter()));
		resumeDocName = DataUtils.toStr(getadApterData(0, "resumeDocName", getPlaneDataAdapter()));
		resumeDocPath = DataUtils.toStr(getadApterData(0, "resumeDocPath", getPlaneDataAdapter()));

		if (StringUtils.isEmpty(resumeDocPath)) {
			ll_accessory.setVisibility(View.GONE);
		} else {
			ll_accessory.setVisibility(View.VISIBLE);
		}
		// View mode is set only when the saved file exists and has the same name as the current
		// document. For example, a saved .../cv.doc with a document path ending in cv.doc; a new
		// document name keeps download mode.
		java.io.File file = new java.io.File(resumeAccessory);
		if (file.exists() && FileUtils.getFileName(resumeAccessory).equals(FileUtils.getFileName((resumeDocPath)))) {
			btn_accessory.setText(SEE_ACCESSORY);
			seeAccessory = true;
		}
	}

	/**
	 * 描述：头像的点击操作
	 */
	protected void initHeadIconClick() {
		this.startActivity(TalentBasicMessageAvtivity.class);
	}

	/** 分享操作 **/
	public void share() {
		// The task loads share info in doWork and handles it in onMessage. The share flag is reset
		// first, whatever the outcome.
		new HandlerTask() {
			private Map<String, Object> result;

			@Override
			protected void onMessage() {
				share = true;
				if (result != null) {
					// Success fills the popup from url, title, summary and pic. Failure shows the
					// returned msg, or a network hint when msg is empty. A null result shows a
					// generic failure toast.
					boolean success = DataUtils.toBoolean(result.get("success"));
					if (success) {
						ShareSDK.initSDK(TalentMyHomePageFragment.this.mFrameActivity);

						String url = DataUtils.toStr(result.get("url"));
						String title = DataUtils.toStr(result.get("title"));
						String description = DataUtils.toStr(result.get("summary"));
						String imageUrl = DataUtils.toStr(result.get("pic"));
						System.out.print("resultMap==" + result.toString());
						// show runs before setShareContent, and the popup is then placed at the
						// bottom with no offset.
						SharePopup sp = new SharePopup(TalentMyHomePageFragment.this.mFrameActivity);
						sp.setOutsideTouchable(true);
						sp.show();
						sp.setShareContent(url, title, description, imageUrl);
						sp.showAtWindow(Gravity.BOTTOM, 0, 0);

					} else {
						String msg = DataUtils.toStr(result.get("msg"));
						if (StringUtils.isEmpty(msg)) {
							msg = "分享失败请检查网络设置!";
						}
						ToastUtil.show(TalentMyHomePageFragment.this.mFrameActivity, msg, 0);
					}
				} else {

					ToastUtil.show(TalentMyHomePageFragment.this.mFrameActivity, "分享失败", 0);
				}

			}

			@Override
			protected void doWork() {
				// 加载基本数据
				result = myHomePageAdapter.loadShareInfo();

			}
		}.execute();
	}

	private class ShareButtonListener extends DefaultToolbarClickListener {
		@Override
		public void onShareClick(View v) {
			// Ignores taps while an earlier share load is still pending.
			if (share) {
				share();
				share = false;
			}
		}
	}

}
