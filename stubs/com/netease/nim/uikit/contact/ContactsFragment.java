// Stand-in for NetEase IM UIKit ContactsFragment: a list of the friends the ContactProvider gives.
package com.netease.nim.uikit.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends Fragment {
    /**
     * Rows are plain display names from the ContactProvider, with no avatar, letter index or click
     * handling, unlike UIKit's contacts list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<String>();
        ContactProvider provider = NimUIKit.getContactProvider();
        if (provider != null) {
            for (UserInfoProvider.UserInfo u : provider.getUserInfoOfMyFriends()) {
                names.add(provider.getUserDisplayName(u.getAccount()));
            }
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        return list;
    }
}
