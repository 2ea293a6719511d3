// Stand-in for NetEase IM UIKit MsgAdapter (the app's variant with a name-click listener): a list adapter that shows each message with the holder class its resolver picks.
package com.netease.nim.uikit.session.module.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MsgAdapter extends BaseAdapter {
    public interface EventNameClick {
        void onClickName(String userType, String userId, String accountId);
    }

    public interface HolderResolver {
        Class<? extends MsgViewHolderBase> getViewHolderClass(IMMessage message);
    }

    private final Context context;
    private final List<? extends IMMessage> items;
    private final HolderResolver resolver;
    private EventNameClick eventNameClick;

    public MsgAdapter(Context context, List<? extends IMMessage> items, HolderResolver resolver) {
        this.context = context;
        this.items = items;
        this.resolver = resolver;
    }

    public EventNameClick getEventNameClick() {
        return eventNameClick;
    }

    public void setEventNameClick(EventNameClick eventNameClick) {
        this.eventNameClick = eventNameClick;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage message = getItem(position);
        Class<? extends MsgViewHolderBase> type = resolver.getViewHolderClass(message);
        MsgViewHolderBase holder = convertView == null ? null : (MsgViewHolderBase) convertView.getTag();
        if (holder == null || holder.getClass() != type) {
            try {
                holder = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make " + type, e);
            }
            convertView = holder.inflate(context, parent);
            convertView.setTag(holder);
        }
        holder.refresh(this, message);
        return convertView;
    }
}
