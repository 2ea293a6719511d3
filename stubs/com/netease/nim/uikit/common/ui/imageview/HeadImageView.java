// Stand-in for NetEase IM UIKit HeadImageView: an ImageView showing an account's avatar.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HeadImageView extends ImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBuddyAvatar(String account) {
        UserInfoProvider provider = NimUIKit.getUserInfoProvider();
        if (provider == null) return;
        setImageResource(provider.getDefaultIconResId());
        UserInfoProvider.UserInfo user = provider.getUserInfo(account);
        if (user != null && user.getAvatar() != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), this);
        }
    }
}
