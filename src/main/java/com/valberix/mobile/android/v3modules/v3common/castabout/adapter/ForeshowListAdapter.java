/*
 * Shows public live previews from PublicCastList, each row with a follow toggle and a button to
 * join the cast's NIM team chat. The base DataListAdapter pages data and binds the six keys to the
 * six ids. onItemViewBound then sets the follow icon from isFollow and the past-due mark from
 * status, and attaches both click handlers. A follow change is written into the row map at once
 * and sent by toggleAttention in a BackgroundTask, which restores the map and redraws if the
 * server reports failure. Joining needs a login check first and opens the chat through
 * ChatSessionLauncher.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;
import com.valberix.mobile.android.v3modules.v3common.castabout.castlist.CastActions;
import com.valberix.mobile.android.v3modules.v3common.castabout.castlist.PublicCastList;
import com.valberix.mobile.android.v3modules.v3talentmy.session.ChatSessionLauncher;

import java.util.List;
import java.util.Map;

public class ForeshowListAdapter extends DataListAdapter {
    private PublicCastList castRepository;
    private CastActions attentionRepository;
    private List<Map<String, Object>> castList;
    private boolean joinPending;

    public ForeshowListAdapter(Fragment fragment) {
        super(fragment);
    }


    /**
     * Read once when the adapter is built, then passed as the second argument of every row's
     * applyJoinTeam call.
     */
    private String imAccount = BaseApplication.getMainAppKey();

    @Override
    protected String[] fetchFromKeys() {
        // Paired by index with fetchToIds, so castLabel goes to tv_company_or_hope_host and
        // vsCastCover to new_live_item_cover.
        return new String[]{"headPic", "userName", "castLabel", "vsCastCover", "pubTime", "castTitle"};


    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.head_new_live, R.id.new_live_item_name, R.id.tv_company_or_hope_host, R.id.new_live_item_cover, R.id.tv_live_time, R.id.new_live_item_intro};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.live_foreshow_item;
    }

    @Override
    protected void initContext(Context context) {
        // Both repositories are created only once, so repeated initContext calls keep the same
        // instances.
        if (null == castRepository) {
            castRepository = new PublicCastList(context);
        }
        if (null == attentionRepository) {
            attentionRepository = new CastActions(context);

        }
    }


    /**
     * 刷新数据
     */
    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return castRepository.refresh();
    }

    /**
     * 加载更多数据
     */
    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return castRepository.loadMore();
    }

    @Override
    protected void onItemViewBound(final int position, View view) {
        final ImageView addattention = (ImageView) view.findViewById(R.id.live_foreshow_add_attention);
        final ImageView attentioned = (ImageView) view.findViewById(R.id.live_foreshow_attentioned);
        RelativeLayout attention = (RelativeLayout) view.findViewById(R.id.attention);
        final ImageView past_due = (ImageView) view.findViewById(R.id.past_due);
        ImageView live_foreshow_join_crowd = (ImageView) view.findViewById(R.id.live_foreshow_join_crowd);
        // The list is re-read on each bind. The click handlers read castList again when tapped,
        // using the bound position.
        castList = this.getDataList();
        if (castList != null) {
            Map<String, Object> map = castList.get(position);
            if (map != null) {
                String isFollow = DataUtils.toStr(map.get("isFollow"));
                // Only the string "1" passes true to setAttentionIcon. Any other value, including
                // a missing key, passes false.
                if ("1".equals(isFollow)) {
                    setAttentionIcon(true, addattention, attentioned);
                } else {
                    setAttentionIcon(false, addattention, attentioned);
                }
            }
        }
        final Map<String, Object> stringObjectMap = castList.get(position);
        String status = DataUtils.toStr(stringObjectMap.get("status"));
        // nimTid is captured per row and used by both the join request and every chat launch for
        // that row.
        final String teamId = DataUtils.toStr(stringObjectMap.get("nimTid"));
        // Same rule as the booking list: 0 hides the past-due mark, 2 shows it, and other values
        // keep the recycled view's visibility.
        if ("0".equals(status)) {
            past_due.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            past_due.setVisibility(View.VISIBLE);
        }

        live_foreshow_join_crowd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ensureLoggedIn gates the request, and nothing is sent when it returns false.
                if (NavigationHelper.ensureLoggedIn(context)) {
                    NIMClient.getService(TeamService.class)
                            .applyJoinTeam(teamId, imAccount)
                            .setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object success) {
                                    handleJoinSuccess((Team) success);
                                }

                                public void handleJoinSuccess(Team team) {
                                    joinPending = true;

                                    if (joinPending) {
                                        joinPending = false;
                                        showToast("加群成功");
                                        ChatSessionLauncher.launch(activity, teamId, null);

                                    }
                                }

                                @Override
                                public void onFailed(int code) {
                                    // Each listed NIM code maps to its own toast, except 809,
                                    // which opens the team chat directly. Any code not listed is
                                    // ignored without a message.
                                    switch (code) {
                                        case 801:
                                            showToast("群人数达到上限");
                                            break;
                                        case 809:
                                            ChatSessionLauncher.launch(activity, teamId, null);
                                            break;
                                        case 803:
                                            showToast("群不存在");
                                            break;
                                        case 804:
                                            showToast("您已不再群内");
                                            break;
                                        case 807:
                                            showToast("群成员状态错误");
                                            break;
                                        case 805:
                                            showToast("群类型不匹配");
                                            break;
                                        case 16:
                                            showToast("暂不支持同一账号同时两个地方登录app");
                                            break;
                                    }
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    // Every thrown error gets the same generic toast, whatever its
                                    // kind.
                                    showToast("进入群聊异常");
                                }


                            });
                }

            }


        });


        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationHelper.ensureLoggedIn(context)) {
                    // The value is read from the row at click time, so an earlier toggle on the
                    // same row is already reflected.
                    String isFollow = (String) castList.get(position).get("isFollow");
                    // The icon and the row map change before the request is sent, so the screen
                    // updates at once. toggleAttention writes the map back only when the server
                    // reports failure.
                    if ("0".equals(isFollow)) {
                        setAttentionIcon(true, addattention, attentioned);
                        castList.get(position).put("isFollow", "1");

                        toggleAttention(ACTION_TYPE_UNFOLLOW, "取消关注成功", position);
                    } else {
                        setAttentionIcon(false, addattention, attentioned);
                        castList.get(position).put("isFollow", "0");

                        toggleAttention(ACTION_TYPE_FOLLOW, "关注成功,在直播开始前我们会提醒您", position);

                    }
                }


            }
        });
    }

    /**
     * Short toast on the hosting activity, used by the join callbacks.
     */
    private void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

    }

    // 切换显示关注效果或者取消效果
    public void setAttentionIcon(boolean b, ImageView addattention, ImageView attentioned) {
        if (b) {
            addattention.setVisibility(View.VISIBLE);
            attentioned.setVisibility(View.GONE);
        } else {
            addattention.setVisibility(View.GONE);
            attentioned.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only these two values are passed in, and any type other than ACTION_TYPE_FOLLOW takes the
     * unfollow path in doWork.
     */
    private static final int ACTION_TYPE_FOLLOW = 1;
    private static final int ACTION_TYPE_UNFOLLOW = 2;

    private void toggleAttention(final int type, final String message, final int position) {
        new BackgroundTask() {
            // The field initializer runs when the task is built in the click handler, so the
            // castId is fixed before doWork runs, even if the list changes meanwhile.
            final String castId = DataUtils.toStr(castList.get(position).get("castId"));
            // Each task keeps its own result so overlapping tasks do not read each other's answer.
            private Map<String, Object> followResult;

            @Override
            protected void doWork() {
                ParamsMap params = new ParamsMap();
                params.put("castId", castId);
                if (type == ACTION_TYPE_FOLLOW) {
                    followResult = attentionRepository.follow(params);
                } else {
                    followResult = attentionRepository.unfollow(params);
                }

            }

            @Override
            protected void onComplete() {
                // A null result shows 请求数据失败!; success shows the given message, a failure the
                // server msg and puts the row's follow state back.
                if (null != followResult) {
                    boolean success = DataUtils.toBoolean(followResult.get("success"));
                    String msg = DataUtils.toStr(followResult.get("msg"));
                    if (success) {
                        ToastUtil.show(context, message, Toast.LENGTH_SHORT);
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        // For example, a failed ACTION_TYPE_FOLLOW request stores "1" and a failed
                        // unfollow stores "0". notifyDataSetChanged then rebinds, so the icon is
                        // redrawn from the map.
                        castList.get(position).put("isFollow", type == ACTION_TYPE_FOLLOW ? "1" : "0");
                        notifyDataSetChanged();
                    }

                } else {
                    Toast.makeText(activity, "请求数据失败!", Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();

    }
}
