// Stand-in for ShareSDK Platform (plain): no account is ever signed in; sign-in and share report an error (on the main thread) so the app's fallbacks run.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        public String title, titleUrl, text, imageUrl, imagePath, site, comment, siteUrl, url;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private PlatformActionListener listener;

    protected Platform(Context context) {
    }

    public abstract String getName();

    /**
     * Always false here; ShareSDK returns true once the platform is authorized.
     */
    public boolean isValid() {
        return false;
    }

    public void removeAccount() {
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /**
     * Always ends in onError here; ShareSDK fetches the account and calls onComplete when that
     * works.
     */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR, "no account is signed in to " + getName());
    }

    /**
     * Always ends in onError here; ShareSDK sends the share and calls onComplete on success.
     */
    public void share(ShareParams params) {
        fail(ACTION_SHARE, "sharing to " + getName() + " is not available");
    }

    private void fail(final int action, final String why) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new IllegalStateException(why));
            }
        });
    }
}
