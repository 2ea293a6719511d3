/*
 * WebViewClient that keeps link navigation inside the same WebView. When it is built with a
 * progress bar, it shows the bar from page start until page finish. The no-argument constructor
 * leaves the bar null, so both callbacks skip it.
 */
package com.valberix.mobile.android.former.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/** Opens links in the same WebView and shows the optional progress bar while a page loads. */
public class DefaultWebViewClient extends WebViewClient {
	private ProgressBar progressBar;

	public DefaultWebViewClient() {
	}

	public DefaultWebViewClient(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView that the URL was handled here, so the link is loaded by
		// loadUrl in this view only.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
