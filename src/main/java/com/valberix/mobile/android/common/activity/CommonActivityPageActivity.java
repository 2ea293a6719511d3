/*
 * Base screen that shows a web page inside a WebView under a header with back, title and share
 * icons. Subclasses supply the page address, the header title and the share action. initHeadWidget
 * shows the icons, sets the title from getHeadTitle and routes share clicks to actShare.
 * initMainWidget inflates the page layout, shows the progress bar, configures the WebView, loads
 * getUrl and hands the bar to a DefaultWebViewClient.
 */
package com.valberix.mobile.android.common.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.common.callback.DefaultToolbarClickListener;
import com.valberix.mobile.android.former.jsbridge.WebJsInterface;
import com.valberix.mobile.android.former.web.DefaultWebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public abstract class CommonActivityPageActivity extends BaseFrameActivity {

    public abstract String getUrl();

    @Override
    protected void initHeadWidget() {
        setVisibility(R.id.icon_back, View.VISIBLE);
        setVisibility(R.id.tv_common_title, View.VISIBLE);
        setVisibility(R.id.icon_share, View.VISIBLE);
        setTitle(getHeadTitle());
        getHeadFragment().setOnActHeadOperateListener(new ShareClickListener());
    }

    @Override
    protected void initMainWidget() {
        addViewToMain(R.layout.common_activity_page);
        ProgressBar pb = (ProgressBar)findViewById(R.id.pb_upload);
        initProgressBar(pb);
        wb = (WebView)findViewById(R.id.web_view);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setDrawingCacheEnabled(true);
        // Scripts in the loaded page reach the WebJsInterface methods through the global name
        // androidIterface, and that interface is given this activity.
        wb.addJavascriptInterface(new WebJsInterface(this), "androidIterface");
        // 设置是否支持javascript
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setDrawingCacheEnabled(true);
        // 设置是否支持缩放
        wb.getSettings().setBuiltInZoomControls(true);
        // 设置是否支持Plugin
        wb.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 自适应屏幕
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wb.requestFocus();
        wb.loadUrl(getUrl());
        // The client receives the same ProgressBar that initProgressBar made visible above.
        wb.setWebViewClient(new DefaultWebViewClient(pb));
    }

    private void initProgressBar(ProgressBar pb) {
        pb.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initBottomWidget() {

    }

    private WebView wb;

    /**
     * Inner listener so that a share click in the header reaches this activity's actShare with the
     * clicked view.
     */
    private class ShareClickListener extends DefaultToolbarClickListener {
        @Override
        public void onShareClick(View v) {
            actShare(v);
        }
    }

    protected abstract String getHeadTitle();

    protected abstract void actShare(View v);

}
