/*
 * Lists upcoming broadcasts in a pull-to-refresh list, and reloads it each time the fragment is
 * shown again. Tapping a row, once logged in, asks the NetEase IM TeamService to join the row's
 * group. On success, or on failure code 809, it opens the group chat. Other listed failure codes
 * and exceptions show a short toast.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.fragment.PullRefreshFragment;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v3modules.v3common.castabout.adapter.ForeshowListAdapter;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;

import java.util.List;
import java.util.Map;

public class CommonLiveForeshowFragment extends PullRefreshFragment {

    private ForeshowListAdapter liveForeshowAdapter;


    @Override
    protected int getLayout() {
        return R.layout.new_live_list;
    }

    @Override
    protected Integer getNullDisplayImageResource() {
        return R.drawable.icon_remen_null;
    }

    @Override
    protected String getNullTextview() {
        return "暂无直播预告";
    }

    @Override
    protected DataListAdapter getDataAdapter() {
        // The adapter is built on first request and the same instance is returned afterwards, so
        // onItemClick reads the list the fragment shows.
        if (liveForeshowAdapter == null) {
            liveForeshowAdapter = new ForeshowListAdapter(this);
        }
        return liveForeshowAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (NavigationHelper.ensureLoggedIn(mFrameActivity)){
            /* 直播预告的群默认加入 */
            List<Map<String, Object>> dataList = liveForeshowAdapter.getDataList();
            // The tap position is shifted by one: position 1 reads dataList index 0, and position
            // 0 would give index -1 and throw.
            final Map<String, Object> map = dataList.get(position - 1);
            final String teamId = DataUtils.toStr(map.get("nimTid"));
            // The join request is asynchronous; teamId is final so the callback can still use it
            // when it fires.
            NIMClient.getService(TeamService.class).applyJoinTeam(teamId, BaseApplication.getMainAppKey()).setCallback(new RequestCallback<Team>() {
                // The flag makes sure the success toast and chat launch happen at most once per
                // tap, even if onSuccess were called again.
                private boolean joinPending = true;

                @Override
                public void onSuccess(Team team) {
                    if (joinPending) {
                        joinPending = false;
                        setToast("加群成功");
                        ChatSessionLauncher.launchSession((Context) mFrameActivity, teamId, (Class) null);
                    }
                }

                @Override
                public void onFailed(int i) {
                    // Only the listed codes produce feedback; any other failure code leaves the
                    // user with no message.
                    switch (i) {
                        case 16:
                            setToast("暂不支持同一账号同时两个地方登录app");
                            break;
                        case 801:
                            setToast("群人数达到上限");
                            break;
                        case 803:
                            setToast("群不存在");
                            break;
                        case 804:
                            setToast("您已不再群内");
                            break;
                        case 805:
                            setToast("群类型不匹配");
                            break;
                        case 807:
                            setToast("群成员状态错误");
                            break;
                        case 809:
                            // Code 809 is handled like success, opening the chat directly without
                            // the success toast.
                            ChatSessionLauncher.launchSession((Context) mFrameActivity, teamId, (Class) null);
                            break;
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    // Any exception during the request shows one generic toast, and no chat opens.
                    setToast("进入群聊异常");
                }
            });
        }

    }

    private void setToast(String s){
        Toast.makeText(mFrameActivity,s,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reload only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            refreshData();
        }
    }


}
