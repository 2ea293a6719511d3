/*
 * Keeps a subclass's WebViewHolder in step with the fragment lifecycle. onPause and onResume call
 * the base method first, then forward to the holder returned by getWebViewHolder, skipping a null
 * holder.
 */
package com.valberix.mobile.android.aframe.fragment;

import com.valberix.mobile.android.aframe.holder.WebViewHolder;

public abstract class CommonWebViewFragment extends BaseFrameFragment {

    /**
     * 页面暂停时,暂停当前WebView
     */
    @Override
    public void onPause() {
        super.onPause();
        WebViewHolder webViewHolder = this.getWebViewHolder();
        if (webViewHolder != null) {
            webViewHolder.onPause();
        }
    }

    /**
     * 页面恢复时,恢复当前WebView
     */
    @Override
    public void onResume() {
        super.onResume();
        WebViewHolder webViewHolder = this.getWebViewHolder();
        if (webViewHolder != null) {
            webViewHolder.onResume();
        }
    }


    /**
     * 获取当前页面的WebView
     */
    protected abstract WebViewHolder getWebViewHolder();


}
