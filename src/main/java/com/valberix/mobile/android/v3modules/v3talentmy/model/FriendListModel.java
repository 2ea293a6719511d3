/*
 * Builds rows for the friend screen from the contact provider. loadFriendList maps each friend to
 * a "pic"/"name" row and prepends a fixed group entry. getFriendInfo fetches and sorts the friends
 * again, picks one by index and remembers it in selectedFriend. Both methods sort with
 * sortByAccount, so an index means the same friend in each, provided the friend set has not
 * changed.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.model;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.base.BaseListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListModel extends BaseListModel {
    /**
     * Holds the friend last picked by getFriendInfo; it stays null until that method finds a
     * friend list.
     */
    private UserInfoProvider.UserInfo selectedFriend;

    public FriendListModel(Context context) {
        super(context);
    }
    private List<UserInfoProvider.UserInfo> friends;
    /**
     * 显示好友列表
     */
    public List<Map<String, Object>> loadFriendList() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Fetched anew on every call and stored in the field, replacing the previous list.
        friends = NimUIKit.getContactProvider().getUserInfoOfMyFriends();
        if(friends != null) {
            sortByAccount(friends);
            for (UserInfoProvider.UserInfo user : friends) {
                if (user !=null) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("pic", user.getAvatar());
                    map.put("name", NimUserInfoCache.getInstance().getUserDisplayName(user.getAccount()));
                    list.add(map);
                }
            }
        }
        // The group entry goes in at index 0 even when there are no friends, so the result is
        // never empty: with two friends it has three rows.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pic", R.drawable.ic_advanced_team);
        map.put("name", "我的群组");
        list.add(0, map);

        return list;
    }

    /**
     * 空数据对象
     */
    public List<Map<String, Object>> loadEmptyList(){

        return null;
    }

    /**
     * 查看好友资料
     */
    public Map<String, Object> getFriendInfo(int position) {
        Map<String, Object> map = new HashMap<String, Object>();
        friends = NimUIKit.getContactProvider().getUserInfoOfMyFriends();
        if (friends != null) {
            sortByAccount(friends);
            // Throws IndexOutOfBoundsException when position falls outside the friend list.
            UserInfoProvider.UserInfo user = friends.get(position);
            selectedFriend = user;
            map.put("pic", user.getAvatar());
            map.put("name", user.getName());
            map.put("sign", "账号: "+user.getAccount());
            // Shows the alias when one exists, otherwise repeats the account text.
            map.put("sign2", NimUserInfoCache.getInstance().getAlias(user.getAccount()) != null ? NimUserInfoCache.getInstance().getAlias(user.getAccount()) : "账号: "+user.getAccount());
        }
        return map;
    }

    /**
     * 根据account的hash值排序
     *
     * @param users
     */
    public void sortByAccount(List<UserInfoProvider.UserInfo> users) {
        Collections.sort(users, new Comparator<UserInfoProvider.UserInfo>() {
            @Override
            public int compare(UserInfoProvider.UserInfo u1, UserInfoProvider.UserInfo u2) {
                // Orders by the account string's hashCode, not alphabetically. Equal hashes
                // compare as 0, and since Collections.sort is stable, such entries keep their
                // fetched order.
                return u1.getAccount().hashCode() > u2.getAccount().hashCode() ? 1 : (u1.getAccount().hashCode() == u2.getAccount().hashCode() ? 0 : -1);
            }
        });
    }
}
