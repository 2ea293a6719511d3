/*
 * Share sheet offering QQ, QZone, WeChat, WeChat Moments and WeChat Favorites targets through
 * ShareSDK. The caller sets the web-page content with setShareContent, builds the popup with show
 * and displays it with an inherited display method. A tap on a target looks up that ShareSDK
 * platform and shares the stored parameters, with a listener that reports the result, and the
 * popup then closes.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.LogUtils2;

import java.util.HashMap;

/**
 * 分享弹出框
 */
public class SharePopup extends BasePopup2 implements View.OnClickListener {
    /**
     * Null until setShareContent runs; while it is null, tapping a target shares nothing and only
     * closes the popup.
     */
    private Platform.ShareParams shareParams;

    public SharePopup(BaseFrameFragment fragment) {
        super(fragment);
    }

    public SharePopup(Context context) {
        super(context);
    }

    @Override
    protected void initContentView(View contentView) {
        // Every id listed must exist in the layout, because each view found is used without a null
        // check.
        View ll_qq = contentView.findViewById(R.id.ll_qq);
        View ll_qq_space = contentView.findViewById(R.id.ll_qq_space);
        View ll_wechat = contentView.findViewById(R.id.ll_wechat);
        View ll_wechat_moments = contentView.findViewById(R.id.ll_wechat_moments);
        View ll_wechat_favorites = contentView.findViewById(R.id.ll_wechat_favorites);
        View btn_cancel = contentView.findViewById(R.id.btn_cancel);
        ll_qq.setOnClickListener(this);
        ll_qq_space.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_wechat_moments.setOnClickListener(this);
        ll_wechat_favorites.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Must run after super.show, because the window exists only once the build finishes; it
        // replaces the background set by the base class with a different color.
        getPopupWindow().setBackgroundDrawable(new ColorDrawable(0x50000000));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v3_share_sdk_popupwindow;
    }

    @Override
    public void onClick(View v) {
        // The cancel button has no case and falls through to the dismiss below, so every handled
        // click closes the popup whether or not sharing started.
        switch (v.getId()) {
            case R.id.ll_qq: {
                Platform pf = ShareSDK.getPlatform(QQ.NAME);
                shareToPlatform(pf);
                break;
            }

            case R.id.ll_qq_space: {
                Platform pf = ShareSDK.getPlatform(QZone.NAME);
                shareToPlatform(pf);
                break;
            }

            case R.id.ll_wechat: {
                Platform pf = ShareSDK.getPlatform(Wechat.NAME);
                shareToPlatform(pf);
                break;
            }

            case R.id.ll_wechat_moments: {
                Platform pf = ShareSDK.getPlatform(WechatMoments.NAME);
                shareToPlatform(pf);
                break;
            }

            case R.id.ll_wechat_favorites: {
                Platform pf = ShareSDK.getPlatform(WechatFavorite.NAME);
                shareToPlatform(pf);
                break;
            }
        }
        dismiss();
    }

    /**
     * @param url         链接URL
     * @param title       链接标题
     * @param description 链接描述
     * @param imageUrl    图片网址
     */
    public void setShareContent(String url, String title, String description, String imageUrl) {
        // Each call replaces the earlier parameters, so the latest content wins. The url fills the
        // title link, site link and page link, and the description fills both text and comment.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);  //分享标题
        sp.setTitleUrl(url);  //分享链接
        sp.setText(description);  //分享描述
        sp.setImageUrl(imageUrl);  //分享图片
        // Needs activity, so content cannot be set on a popup built from a context that is not an
        // Activity.
        sp.setSite(activity.getString(R.string.app_name)); //分享的site
        sp.setComment(description); //分享的comment
        sp.setSiteUrl(url);  //site's url
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(url);  //分享链接
        shareParams = sp;
    }

    /**
     * Does nothing when ShareSDK returns no platform or no content was set; the listener is
     * attached again before each share so it reports on that attempt.
     */
    private void shareToPlatform(Platform pf) {
        if (pf != null && shareParams != null) {
            // Success and cancel show a confirmation dialog on the activity, while errors are only
            // logged.
            pf.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    DialogHelper.showConfirmDialog(activity, "", "分享成功", "确定", 0, "", 0, null, null);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    LogUtils2.logError("CommomCastHolder", throwable.toString());
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    DialogHelper.showConfirmDialog(activity, "", "分享已取消", "取消", 0, "", 0, null, null);
                }
            });
            pf.share(shareParams);
        }
    }
}
