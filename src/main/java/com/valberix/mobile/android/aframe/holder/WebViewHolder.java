/*
 * Hosts a WebView in a fragment layout: initWidget finds the view, sets it up with JavaScript,
 * file access, wide viewport and a loading dialog tied to page progress, then loads any URL stored
 * earlier. loadUrl may be called before initWidget, since the URL is kept and loaded then.
 * setLoadMode swaps clients to pick between the loading dialog and blocking in-page navigation,
 * and onResume and onPause forward lifecycle calls to the WebView.
 */
package com.valberix.mobile.android.aframe.holder;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.widget.dialog.LoadingDialogHelper;
import com.valberix.mobile.android.former.web.DefaultWebViewClient;
import com.valberix.mobile.android.v3modules.v3talentgrow_up.fragment.JsSkipInterface;

import java.lang.reflect.Method;

public class WebViewHolder extends BaseHolder {
    private String url;
    private WebView webView;
    /**
     * Any value not above zero makes getWebViewId fall back to wv_webView.
     */
    private int webViewId = -1;
    private String loadMode = "0";//"0" 显示加载框, "1" 拦截页面跳转

    public WebViewHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayout() {
        return R.layout.common_widget_webview_layout;
    }

    @Override
    public void initWidget(View view) {
        webView = (WebView) view.findViewById(getWebViewId());
        configWebView(webView);
        loadUrl(url);
    }

    private void configWebView(WebView wb) {
        wb.getSettings().setJavaScriptEnabled(true);// 设置支持 JS
        wb.getSettings().setPluginState(WebSettings.PluginState.ON);
        wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许 js 弹窗
        wb.getSettings().setAllowFileAccess(true);
        wb.getSettings().setDefaultTextEncodingName("UTF-8");
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setUseWideViewPort(true);// 设置一些屏幕自适应的操作
        wb.setVisibility(View.VISIBLE);
        wb.setWebViewClient(new DefaultWebViewClient());
        wb.setWebChromeClient(new WebChromeClient() {
            // The dialog is shown once while progress is below 95, then dismissed and cleared at
            // 95, so the next page load can show it again.
            Dialog dialog;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 95) {
                    LoadingDialogHelper.dismissLoading(dialog);
                    dialog = null;
                } else {
                    if (dialog == null) {
                        dialog = LoadingDialogHelper.showLoading(activity);
                    }
                }
            }
        });
    }

    private void applyWebClient() {
        // Mode "0" installs the same progress-dialog client as configWebView; mode "1" installs a
        // client whose shouldOverrideUrlLoading returns true, so links in the page are not
        // followed. Other values change nothing. webView must exist, so call after initWidget.
        if ("0".equals(loadMode)) {
            webView.setWebChromeClient(new WebChromeClient() {
                Dialog dialog;

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress >= 95) {
                        LoadingDialogHelper.dismissLoading(dialog);
                        dialog = null;
                    } else {
                        if (dialog == null) {
                            dialog = LoadingDialogHelper.showLoading(activity);
                        }
                    }
                }
            });
        } else if ("1".equals(loadMode)) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });
        }
    }

    private int getWebViewId() {
        return webViewId > 0 ? webViewId : R.id.wv_webView;
    }

    /**
     * Joins params with "&" if the URL already has a query, else with "?". Example: "page?a=1" and
     * "b=2" give "page?a=1&b=2". A null URL is ignored and params are not encoded.
     */
    public void loadUrlWithParam(String url, String params) {
        if (url != null) {
            String loadUrl;
            if (url.indexOf('?') != -1) {
                loadUrl = url + "&" + params;
            } else {
                loadUrl = url + "?" + params;
            }
            loadUrl(loadUrl);
        }
    }

    public void loadUrl(String url) {
        // Stored even when nothing loads, so initWidget can load it later; empty URLs are stored
        // but not loaded.
        this.url = url;
        if (webView != null && !TextUtils.isEmpty(url)) {
            try {
                webView.loadUrl(url);
            } catch (Exception e) {
                LogUtils2.logException(e);
            }
        }
    }

    public void addJsInterface(JsSkipInterface object, String jsObjName) {
        if (webView != null) {
            // Does nothing before initWidget has found the view.
            webView.addJavascriptInterface(object, jsObjName);
        }
    }

    public void onResume() {
        invokeWebViewMethod("onResume");
    }

    //暂停时先重新加载页面
    public void onPause() {
        if (webView != null) {
            try {
                // The page is reloaded before the WebView is paused.
                webView.reload();
                invokeWebViewMethod("onPause");
            } catch (Exception e) {
                LogUtils2.logException(e);
            }
        }
    }

    /**
     * Calls a public no-argument WebView method by name through reflection; any failure, such as a
     * missing method, is logged and ignored.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (Exception e) {
                LogUtils2.logException(e);
            }
        }
    }

    /**
     * A null mode keeps the current one but still re-applies the client.
     */
    public void setLoadMode(String loadMode) {
        if (loadMode != null) {
            this.loadMode = loadMode;
        }
        applyWebClient();
    }

    public void loadBlank() {
        // Clears the page by loading about:blank; needs initWidget to have run.
        webView.loadUrl("about:blank");
    }
}
