/*
 * Base for the "me" menu list. It inflates one layout, finds ten ItemText rows and binds each
 * row's default click. Eight rows forward to abstract handlers that subclasses fill in, cast order
 * opens its screen directly, and post money does nothing. The invite row goes through a one-second
 * throttle kept in a volatile flag that it shares with a short-lived timer thread. The chair-book
 * row is bound like the others but hidden once initWidget finishes.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment.holder;

import android.view.View;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.common.widget.itemText.ItemText;
import com.valberix.mobile.android.v3modules.v3common.activity.CommonCastOrderActivity;

public abstract class TalentMeMainHolder extends BaseHolder {

    private ItemText basicInfoItem;
    private ItemText videoResumeItem;
    private ItemText storeItem;
    private ItemText chairBookItem;
    private ItemText inviteFriendItem;
    private ItemText settingsItem;
    private ItemText friendItem;
    private ItemText dynamicItem;
    private ItemText postMoneyItem;
    private ItemText castOrderItem;

    //对邀请功能进行点击频率限制
    private volatile boolean canInvite = true;

    public TalentMeMainHolder(BaseFrameActivity mFrameActivity) {
        super(mFrameActivity);
    }

    @Override
    public int getLayout() {
        return R.layout.v2_talent_me_main;
    }

    @Override
    public void initWidget(View view) {
        initBasicInfo(view);
        initVideoResume(view);
        initStore(view);
        initDynamic(view);
        initChairBook(view);
        initInviteFriend(view);
        initSettings(view);
        initFriend(view);
        initPostMoney(view);
        initCastOrder(view);

        //隐藏找椅子的入口
        chairBookItem.setVisibility(View.GONE);
    }

    private void initCastOrder(View view) {
        castOrderItem = (ItemText) view.findViewById(R.id.it_my_cast_order);
        // Cast order does not go through an abstract handler, so every subclass opens the same
        // screen for it.
        bindItemClick(castOrderItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View view) {
                startActivity(CommonCastOrderActivity.class);
            }
        });
    }

    private void initPostMoney(View view) {
        postMoneyItem = (ItemText) view.findViewById(R.id.it_my_post_money);
        // The listener is bound but empty, so tapping post money has no effect in any subclass.
        bindItemClick(postMoneyItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View view) {
            }
        });
    }

    private void initDynamic(View view) {
        dynamicItem = (ItemText) view.findViewById(R.id.it_my_dynamic);
        bindItemClick(dynamicItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View view) {
                onDynamicClick(view);
            }
        });
    }

    private void initBasicInfo(View view) {
        basicInfoItem = (ItemText) view.findViewById(R.id.it_basic_info);
        bindItemClick(basicInfoItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View view) {
                onBasicInfoClick(view);
            }
        });
    }

    private void initVideoResume(View view) {
        videoResumeItem = (ItemText) view.findViewById(R.id.it_video_resume);
        bindItemClick(videoResumeItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View view) {
                onVideoResumeClick(view);
            }
        });

    }

    private void initStore(View view) {
        storeItem = (ItemText) view.findViewById(R.id.it_my_store);
        bindItemClick(storeItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View view) {
                onStoreClick(view);
            }
        });
    }

    private void initFriend(View view) {
        friendItem = (ItemText) view.findViewById(R.id.it_My_friend);
        bindItemClick(friendItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View view) {
                onFriendClick(view);
            }
        });
    }

    private void initChairBook(View view) {
        chairBookItem = (ItemText) view.findViewById(R.id.it_chair_book);
        bindItemClick(chairBookItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View view) {
                onChairBookClick(view);
            }
        });
    }

    private void initInviteFriend(View view) {
        inviteFriendItem = (ItemText) view.findViewById(R.id.it_invite_friend);
        bindItemClick(inviteFriendItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View view) {

                // For example, a tap at time 0 clears the flag, runs onInviteClick and starts a
                // thread that restores the flag about 1000 ms later. A second tap at 400 ms finds
                // the flag false and is ignored, while a tap at 1200 ms goes through.
                if (canInvite){
                    // The flag is cleared before the thread starts and before onInviteClick runs,
                    // so a quick second tap during the invite cannot run it twice.
                    canInvite = false;

                    //控制按钮点击频率
                    new Thread(){
                        @Override
                        public void run() {
                            try {
                                sleep(1000);
                                // The flag is restored only after a full sleep; if the sleep is
                                // interrupted, the catch leaves it false and invite stays blocked
                                // for this holder.
                                canInvite = true;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();

                    //执行邀请功能
                    onInviteClick(view);
                }
            }
        });
    }

    private void initSettings(View view) {
        settingsItem = (ItemText) view.findViewById(R.id.it_my_set);
        bindItemClick(settingsItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View view) {
                onSettingsClick(view);
            }
        });
    }

    /**
     * A row missing from the layout leaves its field null; this guard then skips binding instead
     * of throwing, so that row simply has no handler.
     */
    public void bindItemClick(ItemText itemText, ItemText.ItemClickListener clickListener) {
        if (itemText != null) {
            itemText.setItemClickListener(clickListener);
        }
    }

    public abstract void onBasicInfoClick(View view);
    public abstract void onVideoResumeClick(View view);
    public abstract void onStoreClick(View view);
    public abstract void onFriendClick(View view);
    public abstract void onChairBookClick(View view);
    public abstract void onInviteClick(View view);
    public abstract void onSettingsClick(View view);
    public abstract void onDynamicClick(View view);

    /**
     * Each row uses its own ItemText listener, so the holder's own onClick is left empty.
     */
    @Override
    public void onClick(View v) {

    }
}
