// Stand-in for ShareSDK (plain): gives the platform objects by name; nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx;
    }

    public static void stopSDK(Context ctx) {
    }

    public static Platform getPlatform(String name) {
        return getPlatform(context, name);
    }

    /**
     * Only these five names give a platform here; other ShareSDK platforms, such as SinaWeibo,
     * give null.
     */
    public static Platform getPlatform(Context ctx, String name) {
        if (QQ.NAME.equals(name)) return new QQ(ctx);
        if (QZone.NAME.equals(name)) return new QZone(ctx);
        if (Wechat.NAME.equals(name)) return new Wechat(ctx);
        if (WechatMoments.NAME.equals(name)) return new WechatMoments(ctx);
        if (WechatFavorite.NAME.equals(name)) return new WechatFavorite(ctx);
        return null;
    }
}
