/*
 * Main menu of the HR "me" page. Each ItemText row in the layout gets a click listener, and most
 * of these start another activity, some passing the activity's entpId or a fixed userTypeCode. A
 * hint image hides itself on tap and records that in preferences. The friends row first logs in to
 * a messaging session and opens the friend list only when a Handler receives the success code. The
 * invite row hands off to an ActCallbackListener, so the host must call setListener for that row
 * to react.
 */
package com.valberix.mobile.android.v2modules.v2hrmy.fragment.profile;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.BaseHolder;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.launch.NimSessionManager;
import com.valberix.mobile.android.common.widget.itemText.ItemText;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2home.activity.MySetActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrBasicMessageAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrEnterpriseInfoAuthAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrEnterpriseVideoAuthAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostPublishAvtivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.ChairBookActivity;
import com.valberix.mobile.android.v3modules.v3common.activity.CommonCastOrderActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.TalentMyFriendActivity;

public class MeMainHolder extends BaseHolder {

    private ItemText basicInfoItem;
    private ItemText companyAuthItem;
    private ItemText publishPostItem;
    private ItemText chairBookItem;
    private ItemText inviteFriendItem;
    private ItemText mySetItem;
    private ItemText myFriendItem;
    private ItemText postMoneyItem;
    private ItemText castOrderItem;
    /**
     * Replaced by a new Handler on every friends-row tap; only the most recent one is referenced
     * here.
     */
    private Handler handler;

    /**
     * Stays null until setListener is called, and invite taps are ignored while it is null.
     */
    private ActCallbackListener listener;

    public MeMainHolder(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public void onClick(View v) {
        // Only the hint image is bound to this holder (in initHintTip), so it is the only id
        // handled.
        switch (v.getId()) {
            case R.id.iv_hint:
                // Saves "false" under firstLaunchPrefix + "b" before hiding the view, so the
                // dismissal is kept in preferences and not only in the current screen.
                PrefsUtil.putString(activity, AppConstants.firstLaunchPrefix+"b", "false");
                v.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.v2_hr_me_main;
    }

    @Override
    public void initWidget(View view) {
        // Each init step looks up its own view and binds it with no shared state, so this order
        // creates no dependency between rows.
        initBasicInfo(view);
        initHintTip(view);
        initCompanyAuth(view);
        initPublishPost(view);
        initChairBook(view);
        initInviteFriend(view);
        initMySet(view);
        initMyFriend(view);
        initPostMoney(view);
        initCastOrder(view);
    }

    private void initCastOrder(View view) {
        castOrderItem = (ItemText) view.findViewById(R.id.it_my_cast_order);
        // bindItemClick skips a null row, so a layout without this id leaves castOrderItem null
        // rather than failing at binding.
        bindItemClick(castOrderItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {
                startActivity(CommonCastOrderActivity.class);
            }
        });
    }

    private void initPostMoney(View view) {
        postMoneyItem = (ItemText) view.findViewById(R.id.it_my_post_money);
        bindItemClick(postMoneyItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {

            }
        });
    }

    private void initHintTip(View view) {
        ViewUtil.findAndBindClick(view, R.id.iv_hint, this);
    }

    private void initBasicInfo(View view) {
        basicInfoItem = (ItemText) view.findViewById(R.id.it_basic_info);
        bindItemClick(basicInfoItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {
                startActivity(HrBasicMessageAvtivity.class);
            }
        });
    }

    private void initCompanyAuth(View view) {
        companyAuthItem = (ItemText) view.findViewById(R.id.it_company_auth);
        bindItemClick(companyAuthItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {

            }

            // R1 and R2 are the row's two secondary actions. R1 opens video authentication and R2
            // opens info authentication, and both carry the same entpId.
            @Override
            public void onR1Click(View v) {
                String entpId = getEntpId();
                Intent intent = new Intent(activity, HrEnterpriseVideoAuthAvtivity.class);
                intent.putExtra("entpId", entpId);
                activity.startActivity(intent);
            }

            @Override
            public void onR2Click(View v) {
                String entpId = getEntpId();
                Intent intent = new Intent(activity, HrEnterpriseInfoAuthAvtivity.class);
                intent.putExtra("entpId", entpId);
                activity.startActivity(intent);

            }
        });
    }

    /**
     * Shared by both authentication actions. It reads the hosting activity's "entpId" param and
     * converts it with DataUtils.toStr.
     */
    private String getEntpId() {
        return DataUtils.toStr(activity.getParam("entpId"));
    }

    private void initPublishPost(View view) {
        publishPostItem = (ItemText) view.findViewById(R.id.it_publish_post);
        bindItemClick(publishPostItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {
                Intent intent = new Intent(activity, HrPostPublishAvtivity.class);
                activity.startActivity(intent);
            }
        });
    }

    private void initChairBook(View view) {
        chairBookItem = (ItemText) view.findViewById(R.id.it_chair_book);
        // The row is hidden at setup, but its listener is still bound below, so making it visible
        // again would restore the action.
        chairBookItem.setVisibility(View.GONE);
        bindItemClick(chairBookItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {
                Intent intent = new Intent(activity, ChairBookActivity.class);
                // The string "02" is sent as userTypeCode; the friend list launch sends the same
                // value.
                intent.putExtra("userTypeCode", "02");
                activity.startActivity(intent);
            }
        });
    }

    private void initMyFriend(View view) {
        myFriendItem = (ItemText) view.findViewById(R.id.it_My_friend);
        bindItemClick(myFriendItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {
                // Building the Handler on the main looper makes handleMessage run on the UI
                // thread, which the Toast and startActivity calls require, whatever thread the
                // session manager posts from.
                handler = new Handler(activity.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // 1: login succeeded, 0: login failed, -1: error
                        switch (msg.what) {
                            // msg.what 1 opens the friend list. Codes 0 and -1 show a toast and
                            // finish the hosting activity, and any other code is ignored.
                            case 1:
                                Intent intent1 = new Intent(activity, TalentMyFriendActivity.class);
                                intent1.putExtra("userTypeCode", "02");
                                activity.startActivity(intent1);
                                break;
                            case 0:
                                Toast.makeText(activity, "登陆失败", Toast.LENGTH_SHORT).show();
                                activity.finish();
                                break;
                            case -1:
                                Toast.makeText(activity, "出现异常", Toast.LENGTH_SHORT).show();
                                activity.finish();
                                break;
                        }
                    }
                };


                // The login result arrives only as a message on the handler passed here. The tap
                // itself opens nothing.
                NimSessionManager sessionManager = new NimSessionManager(activity);
                sessionManager.loginWithCredentials(handler);
            }
        });
    }


    private void initInviteFriend(View view) {
        inviteFriendItem = (ItemText) view.findViewById(R.id.it_invite_friend);
        bindItemClick(inviteFriendItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {
                // The host decides what inviting means, passing true with no data.
                if (listener != null) {
                    listener.actCallback(true, null);
                }

            }
        });
    }


    public void setListener(ActCallbackListener listener) {
        this.listener = listener;
    }

    private void initMySet(View view) {
        mySetItem = (ItemText) view.findViewById(R.id.it_my_set);
        bindItemClick(mySetItem, new ItemText.ItemClickListenerAdapter() {
            @Override
            public void onDefaultClick(View v) {
                Intent intent = new Intent(activity, MySetActivity.class);
                // The int 3 is sent under "data", so the receiver must read it as an int extra.
                intent.putExtra("data", 3);
                activity.startActivity(intent);
            }
        });
    }


    /**
     * A null row is skipped silently, so a layout missing that id yields no listener instead of an
     * exception here.
     */
    public void bindItemClick(ItemText itemText, ItemText.ItemClickListener itemClickListener) {
        if (null != itemText) {
            itemText.setItemClickListener(itemClickListener);
        }
    }

}
