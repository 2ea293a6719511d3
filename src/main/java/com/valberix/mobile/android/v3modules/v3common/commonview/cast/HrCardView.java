/*
 * Card popup for an HR user in a chat room, built on BaseTalentCardPopup. It binds four company
 * text views, fetches card data through WebcastRequestModel.fetchHrCard, and fills the views in
 * bindData. Button hooks start a video talk through a callback, add the member as an IM friend, or
 * put the member on the chat room blacklist through the NIM SDK. The add-friend button shows only
 * when setFriendVisibility gets "1".
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v3modules.v3hrfacecast.webcast.WebcastRequestModel;

import java.util.Map;

public class HrCardView extends BaseTalentCardPopup {

    public HrCardView(BaseFrameActivity activity, View parent, String userId) {
        super(activity, parent, userId);
    }

    @Override
    protected void onVideoTalkClick() {
        // The callback receives success true and the app's main key as its data. Nothing happens
        // when no callback is set.
        if (videoTalkCallback != null) {
            videoTalkCallback.actCallback(true, BaseApplication.getMainAppKey());;
        }
    }

    @Override
    protected void onAddFriendClick() {
        // The request carries the member's account, DIRECT_ADD and a fixed note, so member must be
        // set before this runs.
        VerifyType verifyType = VerifyType.DIRECT_ADD;
        String msg = "好友请求附言";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(member.getAccount(), verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        ToastUtil.show(activity, "添加好友成功", 0);
                        addFriendButton.setText("已加好友");
                        addFriendButton.setEnabled(false);
                    }

                    @Override
                    public void onFailed(int i) {
                        ToastUtil.show(activity, "添加好友失败", 0);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtil.show(activity, "添加好友失败", 0);
                    }
                });

    }

    private TextView companyNameView;
    private TextView companyTypeView;
    private TextView positionView;
    private TextView scaleView;

    @Override
    protected void bindViews(View view) {
        companyNameView=(TextView) view.findViewById(R.id.tv_company_name);
        companyTypeView=(TextView) view.findViewById(R.id.tv_company_type);
        positionView=(TextView) view.findViewById(R.id.tv_company_position);
        scaleView=(TextView) view.findViewById(R.id.tv_company_scale);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v3_cast_hr_card;
    }

    public void bindData(Map<String, Object> map) {
        String userId = DataUtils.toStr(map.get("userId"));
        String userName = DataUtils.toStr(map.get("userName"));
        String headPic = DataUtils.toStr(map.get("headPic"));
        String userSex = DataUtils.toStr(map.get("userSex"));
        String entpId = DataUtils.toStr(map.get("entpId"));
        String entpLogo = DataUtils.toStr(map.get("entpLogo"));
        String entpName = DataUtils.toStr(map.get("entpName"));
        String entpNature = DataUtils.toStr(map.get("entpNature"));
        String entpScope  = DataUtils.toStr(map.get("entpScope"));
        String cityName   = DataUtils.toStr(map.get("cityName"));

        // Only these four values reach the views, with cityName shown in positionView. After that
        // the avatar loads and the content is shown.
        ViewUtil.setText2((View) companyNameView, entpName);
        ViewUtil.setText2((View) companyTypeView, entpNature);
        ViewUtil.setText2((View) positionView, cityName);
        ViewUtil.setText2((View) scaleView, entpScope);

        loadHeadImage(headPic);
        showContent();
    }

    @Override
    public Map<String,Object> fetchTalentInfo(){
        WebcastRequestModel model = new WebcastRequestModel(activity);
        return  model.fetchHrCard(userId, this.accountId);
    }

    @Override
    protected void onHeadClick() {

    }

    @Override
    protected void onBlockClick() {
        // Does nothing unless both a member and a blacklist callback are set. The SDK reports the
        // outcome to blackListCallback.
        if (member != null && blackListCallback != null) {
            MemberOption option = new MemberOption(this.member.getRoomId(), this.member.getAccount());

            NIMClient.getService(ChatRoomService.class)
                    .markChatRoomBlackList(true, option)
                    .setCallback(blackListCallback);
        }
    }

    /**
     * 根据isAPP显示或隐藏加好友的按钮
     * @param isAPP
     */
    public void setFriendVisibility(String isAPP){
        // Only the exact string "1" shows the button. Null, "" or "0" hide it with GONE.
        if (!StringUtils.isEmpty((CharSequence) isAPP) && isAPP.equals("1")){
            addFriendButton.setVisibility(View.VISIBLE);
        }else{
            addFriendButton.setVisibility(View.GONE);
        }
    }
}
