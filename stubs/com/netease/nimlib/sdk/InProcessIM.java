// Stand-in for the NetEase IM server: one in-process store of accounts, messages, recent contacts, teams, friends and rooms.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InProcessIM {
    public static String account;
    public static StatusCode status = StatusCode.UNLOGIN;
    public static final Map<String, NimUserInfo> users = new HashMap<String, NimUserInfo>();
    public static final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
    /** team id -> member accounts */
    public static final Map<String, Set<String>> teams = new HashMap<String, Set<String>>();
    /** account -> (session key -> recent contact), newest last */
    private static final Map<String, LinkedHashMap<String, RecentContact>> recents = new HashMap<String, LinkedHashMap<String, RecentContact>>();
    private static final List<Object[]> observers = new ArrayList<Object[]>();

    public static synchronized void login(String acc) {
        account = acc;
        status = StatusCode.LOGINED;
        user(acc);
    }

    public static synchronized void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
    }

    public static synchronized NimUserInfo user(String acc) {
        NimUserInfo info = users.get(acc);
        if (info == null && acc != null) {
            info = new NimUserInfo(acc, acc, null);
            users.put(acc, info);
        }
        return info;
    }

    public static synchronized Set<String> friendsOf(String acc) {
        Set<String> set = friends.get(acc);
        if (set == null) {
            set = new HashSet<String>();
            friends.put(acc, set);
        }
        return set;
    }

    /** Registers an observer of one kind of event for the account logged in now (or whoever is logged in, if nobody is). */
    public static synchronized void observe(String kind, Observer<?> observer, boolean register) {
        for (int i = observers.size() - 1; i >= 0; i--) {
            if (observers.get(i)[1] == observer && observers.get(i)[0].equals(kind)) observers.remove(i);
        }
        if (register) observers.add(new Object[]{kind, observer, account});
    }

    /** Delivers an event to the observers of that kind held by account to (all accounts when to is null). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void notify(String kind, String to, Object event) {
        List<Object[]> targets = new ArrayList<Object[]>();
        synchronized (InProcessIM.class) {
            for (Object[] o : observers) {
                String owner = o[2] != null ? (String) o[2] : account;
                if (o[0].equals(kind) && (to == null || to.equals(owner))) targets.add(o);
            }
        }
        for (Object[] o : targets) ((Observer) o[1]).onEvent(event);
    }

    /** Stores a P2P or team message in the recent contacts of sender and receivers and delivers it to the receivers. */
    public static void deliver(IMMessage msg) {
        List<String> receivers = new ArrayList<String>();
        String from = msg.getFromAccount();
        if (msg.getSessionType() == SessionTypeEnum.Team) {
            Set<String> members = teams.get(msg.getSessionId());
            if (members != null) receivers.addAll(members);
            receivers.remove(from);
            updateRecent(from, msg.getSessionId(), msg, false);
            for (String r : receivers) updateRecent(r, msg.getSessionId(), msg, true);
        } else {
            receivers.add(msg.getSessionId());
            updateRecent(from, msg.getSessionId(), msg, false);
            updateRecent(msg.getSessionId(), from, msg, true);
        }
        IMMessage in = msg;
        if (msg.getSessionType() == SessionTypeEnum.P2P) { // the receiver sees a one-to-one message in the sender's session
            in = new IMMessage(from, SessionTypeEnum.P2P, from, msg.getMsgType(), msg.getContent(), msg.getAttachment());
            in.setRemoteExtension(msg.getRemoteExtension());
        }
        for (String r : receivers) {
            notify("msg", r, Collections.singletonList(in));
            notify("recent", r, recentContacts(r));
        }
        notify("recent", from, recentContacts(from));
    }

    private static synchronized void updateRecent(String owner, String contactId, IMMessage msg, boolean unread) {
        LinkedHashMap<String, RecentContact> map = recents.get(owner);
        if (map == null) {
            map = new LinkedHashMap<String, RecentContact>();
            recents.put(owner, map);
        }
        String key = msg.getSessionType() + "/" + contactId;
        RecentContact old = map.remove(key);
        int count = (old == null ? 0 : old.getUnreadCount()) + (unread ? 1 : 0);
        map.put(key, new RecentContact(contactId, msg.getSessionType(), msg, count));
    }

    /** Recent contacts of an account, newest first. */
    public static synchronized List<RecentContact> recentContacts(String owner) {
        List<RecentContact> list = new ArrayList<RecentContact>();
        LinkedHashMap<String, RecentContact> map = recents.get(owner);
        if (map != null) list.addAll(map.values());
        Collections.reverse(list);
        return list;
    }

    public static synchronized void clearUnread(String owner, String contactId, SessionTypeEnum type) {
        LinkedHashMap<String, RecentContact> map = recents.get(owner);
        RecentContact rc = map == null ? null : map.get(type + "/" + contactId);
        if (rc != null) rc.clearUnread();
    }
}
