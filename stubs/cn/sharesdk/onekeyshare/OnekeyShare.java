// Stand-in for ShareSDK OnekeyShare (plain): keeps what to share; show() sends nothing, as no platform is signed in.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class OnekeyShare extends Platform.ShareParams {
    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
    }
}
