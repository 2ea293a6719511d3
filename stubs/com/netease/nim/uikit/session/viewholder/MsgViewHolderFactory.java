// Stand-in for NetEase IM UIKit MsgViewHolderFactory: the attachment superclass to try next when no holder is registered.
package com.netease.nim.uikit.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class MsgViewHolderFactory {
    @SuppressWarnings("unchecked")
    public static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> clazz) {
        Class<?> sup = clazz.getSuperclass();
        return sup != null && MsgAttachment.class.isAssignableFrom(sup) ? (Class<? extends MsgAttachment>) sup : null;
    }
}
