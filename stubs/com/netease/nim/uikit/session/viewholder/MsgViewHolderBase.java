// Stand-in for NetEase IM UIKit MsgViewHolderBase: one message row; the frame layout (getResId) holds the content layout in its view with id message_item_content.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.InProcessIM;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected Context context;
    protected View view;
    protected IMMessage message;
    private View contentView;
    private MsgAdapter adapter;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Layout of the whole row; 0 shows the content layout alone. */
    protected int getResId() {
        return 0;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowBubble() {
        return !isMiddleItem();
    }

    protected boolean isShowHeadImage() {
        return !isMiddleItem();
    }

    /**
     * Empty here, so no sender name is ever shown, unlike UIKit's base holder, which fills its
     * name view.
     */
    public void setNameTextView() {
    }

    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Direction comes from comparing the sender with InProcessIM.account, and a null message
     * counts as received, whereas UIKit's holder reads the message's own direction.
     */
    protected boolean isReceivedMessage() {
        return message == null || !String.valueOf(message.getFromAccount()).equals(InProcessIM.account);
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    public View inflate(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup frame = getResId() == 0 ? null : (ViewGroup) inflater.inflate(getResId(), parent, false);
        if (frame == null) {
            frame = new FrameLayout(context);
        }
        view = frame;
        int slot = context.getResources().getIdentifier("message_item_content", "id", context.getPackageName());
        ViewGroup holder = slot != 0 && frame.findViewById(slot) instanceof ViewGroup ? (ViewGroup) frame.findViewById(slot) : frame;
        contentView = getContentResId() == 0 ? new FrameLayout(context) : inflater.inflate(getContentResId(), holder, false);
        holder.addView(contentView);
        inflateContentView();
        return view;
    }

    public void refresh(MsgAdapter adapter, IMMessage message) {
        this.adapter = adapter;
        this.message = message;
        int bubble = isReceivedMessage() ? leftBackground() : rightBackground();
        if (isShowBubble() && bubble != 0) contentView.setBackgroundResource(bubble);
        setNameTextView();
        bindContentView();
    }
}
