/*
 * Builds a WebViewHolder that loads the activity's visitURL param, applies the mClickb load mode
 * and exposes a JsSkipInterface to page scripts. getWebViewHolder hands this same holder to the
 * base class.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.CommonWebViewFragment;
import com.valberix.mobile.android.aframe.holder.WebViewHolder;

/**
 * 显示 visitURL 页面，页面中的 JS 可通过 JsSkipInterface 跳转到原生页面
 */
public class ShowWebViewJsFragment extends CommonWebViewFragment {

    private WebViewHolder webViewHolder;

    @Override
    protected int getLayout() {
        return R.layout.common_widget_webview_layout;
    }

    @Override
    protected void initWidget(View view) {
        // Created only in initWidget, so getWebViewHolder returns null before that.
        webViewHolder = new WebViewHolder(this);
        webViewHolder.loadUrl(getParamStringActivity("visitURL"));
        webViewHolder.initWidget(view);
        // "1" keeps link taps inside the page; the default "0" shows a loading dialog.
        webViewHolder.setLoadMode(getParamStringActivity("mClickb"));
        // Page scripts must use the name androidIterface exactly as it is spelled here.
        webViewHolder.addJsInterface(new JsSkipInterface(mFrameActivity), "androidIterface");
    }

    @Override
    protected WebViewHolder getWebViewHolder() {
        return webViewHolder;
    }
}
