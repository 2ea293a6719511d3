/*
 * Opens a URL in a web view fragment and can offer sharing of that page. initData copies the
 * title, URL and related extras into stored params for the fragment, and keeps the share fields
 * locally. initHeadWidget shows a share icon when the isShare extra is non-empty or a knowledgeId
 * is present. It then either registers the share handler right away, when a share URL was passed
 * in, or first fetches the share details on a HandlerTask. The fetch fills the share fields and
 * registers the handler only when the request succeeds. The click handler reads the share fields
 * at click time.
 */
package com.valberix.mobile.android.v2modules.v2talmy.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.v2modules.interact.InteractionApi;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment.ShowWebViewJsFragment;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.data.loader.KnowledgeDataLoader;

import java.util.Map;

/**
 * web界面，打开一个关联URL页面
 */
public class WebActivity extends BaseFrameActivity {

	/**
	 * The page title. It is both stored as a param and used in the header.
	 */
	private String title;
	/**
	 * The defaults are overwritten by initData with getStringExtra results, which can be null.
	 */
	private String isShare = "";
	private String shareTitle = "";
	private String s_sharePic = "";
	private String shareSummary = "";
	private String s_shareUrl = "";
	/**
	 * The identifier sent to the interaction API when no knowledgeId is given.
	 */
	private String args;
	/**
	 * When this is non-null, sharing is enabled and the knowledge loader supplies the share
	 * details instead of the args loader.
	 */
	private String knowledgeId = null;

	
	@Override
	protected void initData(Intent intent) {
		title = intent.getStringExtra("title");
		String visitURL = intent.getStringExtra("visitURL");
		String sketch = intent.getStringExtra("sketch");
		isShare = intent.getStringExtra("isShare");
		shareTitle = intent.getStringExtra("shareTitle");
		s_sharePic = intent.getStringExtra("s_sharePic");
		shareSummary = intent.getStringExtra("shareSummary");
		s_shareUrl = intent.getStringExtra("s_shareUrl");
		args = intent.getStringExtra("args");
		knowledgeId = intent.getStringExtra("knowledgeId");
		String mClickb = intent.getStringExtra("mClickb");
		
		// Only these four values go to storeParam. The share values stay in fields, where the
		// fetch and the click handler read them.
		storeParam("title", title);
		storeParam("visitURL", visitURL);
		storeParam("sketch", sketch);
		storeParam("mClickb", mClickb);
	}

	private void getShareUrl() {
		// Nothing is fetched when both identifiers are empty. In that case the share icon may
		// show, but no click handler is registered by this path.
		if (StringUtils.isEmpty((CharSequence) args) && StringUtils.isEmpty((CharSequence) knowledgeId)) {
			return;
		}
		// doWork fills response through a loader call, and onMessage then reads it. The outcome is
		// a toast or the share fields plus the listener.
		new HandlerTask() {
			private Map<String, Object> response;
			private InteractionApi argsDataLoader = new InteractionApi(WebActivity.this);
			private KnowledgeDataLoader knowledgeDataLoader = new KnowledgeDataLoader(WebActivity.this);

			@Override
			protected void onMessage() {
				// A null response means the loader call returned nothing, and the user gets a
				// generic failure toast.
				if (response != null) {
					boolean success = DataUtils.toBoolean(response.get("success"));
					// On success the four share fields are replaced by the response's url, title,
					// summary and pic. Only then is the share click handler attached.
					if (success) {
						//设置分享内容
						WebActivity.this.s_shareUrl = DataUtils.toStr(response.get("url"));
						WebActivity.this.shareTitle = DataUtils.toStr(response.get("title"));
						WebActivity.this.shareSummary = DataUtils.toStr(response.get("summary"));
						WebActivity.this.s_sharePic = DataUtils.toStr(response.get("pic"));
						WebActivity.this.setShareListener();
					} else {
						String msg = DataUtils.toStr(response.get("msg"));
						// Falls back to a fixed network hint when the server sends no message.
						if (StringUtils.isEmpty((CharSequence) msg)) {
							msg = "分享失败请检查网络设置!";
						}
						ToastUtil.show(WebActivity.this, msg, Toast.LENGTH_SHORT);
					}
				} else {
					ToastUtil.show(WebActivity.this, "分享失败", Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void doWork() {
				// The check is for null, not emptiness. An empty knowledgeId still goes to the
				// knowledge loader, while an absent one uses args.
				if(WebActivity.this.knowledgeId == null) {
					response = argsDataLoader.fetchShareInfo(WebActivity.this.args);
				} else {
					response = knowledgeDataLoader.fetchShareInfo(WebActivity.this.knowledgeId);
				}
			}

		}.execute();
	}

	@Override
	protected void initHeadWidget() {
		setVisibility(R.id.tv_common_title, View.VISIBLE);
		setTitle(title);
		setVisibility(R.id.icon_back, View.VISIBLE);
		// Example: isShare empty and knowledgeId "7" still shows the icon. With no s_shareUrl
		// given, the details are then fetched asynchronously.
		if(!StringUtils.isEmpty((CharSequence) isShare) || knowledgeId != null ) {
			 setVisibility(R.id.icon_share, View.VISIBLE);
			 if(StringUtils.isEmpty((CharSequence) s_shareUrl)) {//需要去异步获取分享的内容 
				getShareUrl();
			 } else {
				 setShareListener();
			 }
		}
	}

	//注册标题栏事件
	public void setShareListener() {
		// Replaces any earlier head operate listener. Because the share fields are read inside
		// onShareClick, a later fetch that updates them is seen on the next click.
		this.getHeadFragment().setOnActHeadOperateListener(new DefaultToolbarClickListener() {
			@Override
			public void onShareClick(View v) {
				// The SDK is initialised on each share click, before the popup is built.
				ShareSDK.initSDK(WebActivity.this);
				//分享参数
				String url = WebActivity.this.s_shareUrl;
				String title = WebActivity.this.shareTitle;
				String description = WebActivity.this.shareSummary;
				String imageUrl = WebActivity.this.s_sharePic;
				// The popup is made outside-touchable, shown, given its content, and then placed
				// at the bottom of the window, in that order.
				SharePopup sp = new SharePopup(WebActivity.this);
				sp.setOutsideTouchable(true);
				sp.show();
				sp.setShareContent(url,title,description,imageUrl);
				sp.showAtWindow(Gravity.BOTTOM,0,0);     
			}
		});
	}

	@Override
	protected void initMainWidget() {
		// The web fragment gets its URL and title from the params stored in initData.
		replaceFragment(MainContainerIds.mainContainer.intValue(), new ShowWebViewJsFragment());
	}

	@Override
	protected void initBottomWidget() {
	}
}
