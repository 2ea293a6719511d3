/*
 * Shows one job post's details, with a bottom action bar, a header offering back, title and share,
 * a tappable map marker and background tasks for applying and sharing. initWidget attaches the
 * bottom bar first, then the header, then the marker click. The ResumeVoteLoader from
 * getPlaneDataAdapter is kept in mpostDetailAdapter and shared by the marker click, DeliverTask
 * and ShareTask. The apply flow runs from the bar's apply button to
 * CopyPostOperateHandler.onApplyResume, which opens a confirm dialog whose buttons call this
 * fragment's onClick. There R.id.btn_pos starts DeliverTask, which on success switches the bar to
 * its already-applied state.
 */
package com.valberix.mobile.android.modules.tfindjob.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.callback.ResumeStatusListener;
import com.valberix.mobile.android.common.widget.dialog.AlertDialog2;
import com.valberix.mobile.android.modules.hpost.activity.PostAddMapActivity;
import com.valberix.mobile.android.modules.tfindjob.loader.ResumeVoteLoader;

import java.util.Map;

/**
 * 
 * <strong>Summary：</strong>人才职位详情 <br/>
 */
public class CopyOfPostDetailFragment extends BaseFrameFragment {

	/**
	 * Held so that DeliverTask can switch this bar to the already-applied buttons after a reply
	 * arrives.
	 */
	private PostDetailOperateFragment pdof;
	/**
	 * Set only by getPlaneDataAdapter and then read by onClick, DeliverTask and ShareTask, so the
	 * adapter must be requested before any of those run.
	 */
	private ResumeVoteLoader mpostDetailAdapter;

	@Override
	protected int getLayout() {
		return R.layout.hr_post_detail_layout;
	}

	/**
	 * The steps run in order: bottom bar, then header, then marker listener. This override does
	 * not call super.initWidget.
	 */
	@Override
	protected void initWidget(View parentView) {
		// 初始底部按钮
		initBottom();
		// 初始标题按钮
		initHead();
		// 初始化视图
		initViews(parentView);
	}

	/**
	 * 初始化视图
	 * @param parentView
	 */
	private void initViews(View parentView) {
		// The marker's clicks go to this fragment's onClick, which handles R.id.id_biaozhu.
		ImageView mImageView = (ImageView) parentView.findViewById(R.id.id_biaozhu);
		mImageView.setOnClickListener(this);
	}

	/*
	 * 初始化头部
	 */
	private void initHead() {
		mFrameActivity.getHeadFragment().resetVisibility();
		mFrameActivity.getHeadFragment().setVisibility(R.id.icon_back, View.VISIBLE);
		mFrameActivity.getHeadFragment().setVisibility(R.id.tv_common_title, View.VISIBLE);
		mFrameActivity.getHeadFragment().setVisibility(R.id.icon_share, View.VISIBLE);
		// The title is the activity's "postName" parameter, the same extra name the job list
		// fragments set when they open the detail screen.
		mFrameActivity.getHeadFragment().setTitle(mFrameActivity.getParamString("postName"));
		mFrameActivity.getHeadFragment().setOnActHeadOperateListener(new HeadShareListener(this));
	}	
	
	/**
	 * 初始化底部按钮
	 */
	private void initBottom() {
		// A new bar is made on each initWidget call and replaces whatever is in the bottom
		// container.
		pdof = new PostDetailOperateFragment();
		initOpVisible(pdof);
		replaceFragment(BaseFrameActivity.BottomContainerIds.bottomContainer,pdof);
		// The handler is attached after the bar is placed, so clicks reach CopyPostOperateHandler.
		pdof.setOnActPostOperateListener(new CopyPostOperateHandler(pdof));
	}

	/*======================================================================================
	||                                以下是配置DataAdapter                                 ||
	======================================================================================*/
	
	@Override
	protected FragmentDataAdapter getPlaneDataAdapter() {
		// The loader is made once and reused, so item lookups, delivery and share all use the same
		// instance.
		if (mpostDetailAdapter == null) {
			mpostDetailAdapter = new ResumeVoteLoader(this);
		}
		return mpostDetailAdapter;
	}

	/*======================================================================================
	||                                以下是基本操作方法定义                                ||
	======================================================================================*/
	// 按钮显示
	private void initOpVisible(PostDetailOperateFragment pdof) {
		// For example, "interview" shows the interview group, and "hadDelive" or "2" shows the
		// already-applied button. "GONE" in any case shows nothing. A null or any other value
		// shows the apply button, because equalsIgnoreCase(null) returns false.
		String opType = getActivity().getIntent().getStringExtra(
				"opType");
		if ("interview".equalsIgnoreCase(opType)) {
			pdof.setInterviewOpVisible();
		} else if ("hadDelive".equalsIgnoreCase(opType) || "2".equals(opType)) {
			pdof.setHadDeliveOpVisible();
		} else {
			if (!"GONE".equalsIgnoreCase(opType)) {
				pdof.setDeliveOpVisible();
			}
		}
	}
	
	/*
	 * 投递简历弹出框
	 */
	private void showDialog() {
		// Both dialog buttons use this fragment as their listener, so the user's choice is
		// resolved by view id in onClick.
		AlertDialog2 mDialog = new AlertDialog2(mFrameActivity);
		mDialog.builder();
		mDialog.setMsg("\u786e\u5b9a\u8981\u6295\u9012\u8be5\u804c\u4f4d\u5417?");
		mDialog.setNegativeButton("\u53d6\u6d88", this);
		mDialog.setPositiveButton("\u786e\u5b9a", this);
		mDialog.show();
	}
	
	
	@Override
	public void onClick(View v) {
		// super.onClick runs for every click before the id is checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.id_biaozhu:
			// Only the first adapter item is read. Its "postWorkplace" value goes to the map
			// screen under the name "postAddress", along with "headPic".
			Object object = mpostDetailAdapter.getItem(0);
			if(object instanceof Map<?,?>){
				String headPic = DataUtils.toStr(((Map<?, ?>) object).get("headPic"));
				String postAddress = DataUtils.toStr(((Map<?, ?>) object).get("postWorkplace"));
		        Intent intent = new Intent(mFrameActivity,PostAddMapActivity.class);   
		        intent.putExtra("headPic", headPic);
		        intent.putExtra("postAddress", postAddress);
		        startActivity(intent);  
			}
			break;
		case R.id.btn_pos:
			// Each press starts a fresh task, because an AsyncTask instance can only be executed
			// once.
			new DeliverTask().execute();
			break;
		default:
			break;
			
		}
	}
	
	/*----------------------------- 内部类定义 -----------------------------------------------------------*/

	/**
	 * 
	 * <strong>Summary:</strong>简历投递 <br/>
	 */
	private class DeliverTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
		 * the UI thread.
		 */
		private Map<String, Object> response;

		@Override
		protected Void doInBackground(Void... params) {
			ResumeVoteLoader loader = mpostDetailAdapter;
			// The delivery request runs on the background thread, off the UI thread.
			response = loader.deliverResume();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null response produces no toast and leaves the bar unchanged.
			if (response != null) {
				boolean success = DataUtils.toBoolean(response.get("success"));
				String msg = DataUtils.toStr(response.get("msg"));
				// There are four outcomes. Success shows msg and switches the bar. One exact
				// message gets extra text appended. Another exact message also switches the bar.
				// Anything else just shows msg.
				if (success) {
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
					pdof.setHadDeliveOpVisible();
				} else if("\u6295\u9012\u7b80\u5386\u5931\u8d25".equals(msg)){
					ToastUtil.show(mFrameActivity, msg+"\u8bf7\u68c0\u67e5\u7f51\u7edc.", Toast.LENGTH_SHORT);
				}else if("\u60a8\u5df2\u5728\u4e00\u5468\u4e4b\u5185\u6295\u9012\u8fc7\u8be5\u5c97\u4f4d\u4e86".equals(msg)){
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
					pdof.setHadDeliveOpVisible();
				}else {
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				}

			}
		}
	}

	/*
	 * 分享数据
	 */
	private class ShareTask extends AsyncTask<Void, Void, Void> {
		private Map<String, Object> response;

		@Override
		protected Void doInBackground(Void... params) {
			// If the loader is missing, response stays null and onPostExecute shows the
			// share-failure toast.
			if (null != mpostDetailAdapter) {
				response = mpostDetailAdapter.loadShareInfo();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (response == null) {
				ToastUtil.show(mFrameActivity, "\u5206\u4eab\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT);
			} else {

				// Only a true "success" opens the share dialog. Otherwise the reply's "msg" is
				// shown as a toast.
				boolean success = DataUtils.toBoolean(response.get("success"));
				if (success) {
					// The SDK is initialised with the activity before the OnekeyShare dialog is
					// built.
					ShareSDK.initSDK(mFrameActivity);
					OnekeyShare oks = new OnekeyShare();
					// 关闭sso授权
					oks.disableSSOWhenAuthorize();
					// 获取数据
					String url = DataUtils.toStr(response.get("url"));
					String title = DataUtils.toStr(response.get("title"));
					String description = DataUtils.toStr(response
							.get("description"));
					String imageUrl = DataUtils.toStr(response.get("pic"));

					// title标题
					oks.setTitle(title);
					// titleUrl 标题链接
					oks.setTitleUrl(url);
					// text是分享文本
					oks.setText(description);
					// imagePath是图片的本地路径
					oks.setImagePath(imageUrl);
					// imageUrl是图片的网络路径
					oks.setImageUrl(imageUrl);
					// url 分享链接
					oks.setUrl(url);
					// comment是对分享内容的评论
					oks.setComment("\u4e0d\u9519");
					// site是分享此内容的网站名称
					oks.setSite(getString(R.string.app_name));
					// siteUrl是分享此内容的网站地址
					oks.setSiteUrl(url);
					// 启动分享GUI
					oks.show(mFrameActivity);
				} else {
					String msg = DataUtils.toStr(response.get("msg"));
					ToastUtil.show(mFrameActivity, msg, Toast.LENGTH_SHORT);
				}

			}
		}
	}	
	
	/*
	 * 表头设置
	 */
	private class HeadShareListener extends DefaultToolbarClickListener{
		CopyOfPostDetailFragment fragment;
		
		public HeadShareListener(CopyOfPostDetailFragment mPostDetailFragment){
			this.fragment = mPostDetailFragment;
		}
		
        @Override  
        public void onShareClick(View v) {  
            // Each share tap starts a new ShareTask, because AsyncTask instances cannot be
            // re-executed.
            new ShareTask().execute();//分享
        }

	}
	
	/*
	 * 提交数据
	 */
	private class CopyPostOperateHandler extends ResumeStatusListener{
		PostDetailOperateFragment operateFragment;
		public CopyPostOperateHandler(PostDetailOperateFragment postDetailOperateFragment) {
			this.operateFragment = postDetailOperateFragment;
		}
		
		@Override
		public void onApplyResume(View v) {
			// Only the apply action is changed, to ask for confirmation first. The interview
			// callbacks just delegate to ResumeStatusListener.
			showDialog();
		}
		
		@Override
		public void onAgreeInterview(View v) {
			super.onAgreeInterview(v);
		}
		
		@Override
		public void onDeclineInterview(View v) {
			super.onDeclineInterview(v);
		}
		
		
	}
}
