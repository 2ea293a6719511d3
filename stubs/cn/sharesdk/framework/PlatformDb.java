// Stand-in for ShareSDK PlatformDb: the signed-in account's data; no account is ever signed in, so all are null.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String get(String key) {
        return null;
    }
}
