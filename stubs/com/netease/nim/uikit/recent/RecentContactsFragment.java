// Stand-in for NetEase IM UIKit RecentContactsFragment: a list of the logged-in account's recent conversations with unread counts.
package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    private RecentContactsCallback callback;
    private final List<RecentContact> items = new ArrayList<RecentContact>();
    private ArrayAdapter<String> adapter;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            show(recents);
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
        load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentContact rc = items.get(position);
                NIMClient.getService(MsgService.class).clearUnreadCount(rc.getContactId(), rc.getSessionType());
                if (callback != null) callback.onItemClick(rc);
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        load();
        return list;
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                show(result);
                if (callback != null) callback.onRecentContactsLoaded();
            }
        });
    }

    private void show(List<RecentContact> recents) {
        items.clear();
        if (recents != null) items.addAll(recents);
        int unread = 0;
        List<String> rows = new ArrayList<String>();
        for (RecentContact rc : items) {
            unread += rc.getUnreadCount();
            String digest = rc.getAttachment() != null && callback != null
                    ? callback.getDigestOfAttachment(rc.getAttachment()) : rc.getContent();
            // Each row is plain text, display name, digest and unread count in brackets, with no
            // avatar or time, unlike UIKit's recent list.
            rows.add(NimUserInfoCache.getInstance().getUserDisplayName(rc.getContactId()) + ": "
                    + (digest == null ? "" : digest) + (rc.getUnreadCount() > 0 ? " (" + rc.getUnreadCount() + ")" : ""));
        }
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(rows);
        }
        if (callback != null) {
            callback.onItemIsnull(items.isEmpty());
            callback.onUnreadCountChange(unread);
        }
    }
}
