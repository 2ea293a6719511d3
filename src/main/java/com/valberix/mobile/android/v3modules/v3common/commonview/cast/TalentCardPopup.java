/*
 * Fills the shared member card with resume-style details, such as expected post, salary, city,
 * education, experience, school and field, and wires its actions to the chat and friend services.
 * fetchTalentInfo asks the server for the card by userId and accountId, and bindData writes the
 * returned map into the views and reveals the content. Video talk forwards the member's account to
 * the video talk callback, add friend sends a direct friend request, and kick adds the member to
 * the chat room blacklist. The head image click does nothing.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.view.View;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.v3modules.v3hrfacecast.webcast.WebcastRequestModel;

import java.util.Map;

public class TalentCardPopup extends BaseTalentCardPopup {
    private View nameView, postNameView, videoIcon,
            salaryView, positionView, educationView,
            experienceView, schoolView, technicalView;

    public TalentCardPopup(BaseFrameActivity activity, View parentView,
                           String userAccount) {
        super(activity, parentView, userAccount);
    }

    @Override
    protected void onVideoTalkClick() {
        // member must be set before this click, because its account is the callback payload.
        if (videoTalkCallback != null) {
            videoTalkCallback.actCallback(true, member.getAccount());
        }
    }

    /**
     * Adds the member directly with a fixed note. On success the button ends in the same disabled,
     * already-added state that setAddFriendVisible gives existing friends; on failure or exception
     * only a toast appears.
     */
    @Override
    protected void onAddFriendClick() {
        VerifyType verifyType = VerifyType.DIRECT_ADD;
        String msg = "好友请求附言";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(member.getAccount(), verifyType, msg)).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                ToastUtil.show(activity, "添加好友成功", Toast.LENGTH_SHORT);
                addFriendButton.setText("已加好友");
                addFriendButton.setActivated(false);
                addFriendButton.setEnabled(false);
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.show(activity, "添加好友失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.show(activity, "添加好友失败", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void bindViews(View contentView) {
        nameView = contentView.findViewById(R.id.tv_talent_name);
        postNameView = contentView.findViewById(R.id.tv_post_name);
        videoIcon = contentView.findViewById(R.id.iv_video);
        salaryView = contentView.findViewById(R.id.tv_salary);
        positionView = contentView.findViewById(R.id.tv_position);
        educationView = contentView.findViewById(R.id.tv_eduction);
        experienceView = contentView.findViewById(R.id.tv_experience);
        schoolView = contentView.findViewById(R.id.tv_graduate_school);
        technicalView = contentView.findViewById(R.id.tv_technical);
    }

    public void bindData(Map<String, Object> userInfoMap) {
        // This local userId shadows the field, so binding data never changes which user
        // fetchTalentInfo asks for.
        String userId = (String) userInfoMap.get("userId");
        String userName = DataUtils.toStr(userInfoMap.get("userName"));
        String headPic = DataUtils.toStr(userInfoMap.get("headPic"));
        String userSex = DataUtils.toStr(userInfoMap.get("userSex"));
        String resumeId = DataUtils.toStr(userInfoMap.get("resumeId"));
        String hopePost = DataUtils.toStr(userInfoMap.get("hopePost"));
        String hopeSalary = DataUtils.toStr(userInfoMap.get("hopeSalary"));
        String hopeCityName = DataUtils.toStr(userInfoMap.get("hopeCityName"));
        String workExperience = DataUtils.toStr(userInfoMap.get("workExperience"));
        String highestEdu = DataUtils.toStr(userInfoMap.get("highestEdu"));
        String workNature = DataUtils.toStr(userInfoMap.get("workNature"));
        String isHasVideo = DataUtils.toStr(userInfoMap.get("isHasVideo"));
        String school = DataUtils.toStr(userInfoMap.get("school"));
        String belongProfn = DataUtils.toStr(userInfoMap.get("belongProfn"));
        ViewUtil.setText2(nameView, userName);
        ViewUtil.setText2(postNameView, hopePost);
        ViewUtil.setText2(salaryView, hopeSalary);
        ViewUtil.setText2(positionView, hopeCityName);
        ViewUtil.setText2(educationView, highestEdu);
        ViewUtil.setText2(experienceView, workExperience);
        ViewUtil.setText2(schoolView, school);
        ViewUtil.setText2(technicalView, belongProfn);
        // Only the exact string "0" hides the video icon; any other value leaves its visibility
        // unchanged. The showContent call below then swaps the buffering prompt for the filled
        // card.
        if (isHasVideo.equals("0")) {
            ViewUtil.setVisible(videoIcon, false);
        }
        loadHeadImage(headPic);
        showContent();
    }

    @Override
    public Map<String, Object> fetchTalentInfo() {
        // accountId comes from setAccountId, so that setter must be called before loadTalentInfo
        // for the id to be sent.
        WebcastRequestModel bpo = new WebcastRequestModel(activity);
        return bpo.fetchTalCard(userId, accountId);
    }

    @Override
    protected void onHeadClick() {

    }

    @Override
    protected void onBlockClick() {
        // Does nothing unless both a member and a blacklist callback are set; the request's result
        // goes only to that callback.
        if (member != null && blackListCallback != null) {
            MemberOption memberOption = new MemberOption(member.getRoomId(),
                    member.getAccount());
            NIMClient.getService(ChatRoomService.class)
                    .markChatRoomBlackList(true, memberOption)
                    .setCallback(blackListCallback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v3_cast_talent_card;
    }


    public void setAddFriendVisibility(String isAPP) {
        // Only the exact value "1" shows the button; null, empty or any other value removes it
        // from the layout. Unlike setAddFriendVisible, this does not check friendship.
        if (StringUtils.isEmpty(isAPP) || !isAPP.equals("1")) {
            addFriendButton.setVisibility(View.GONE);
        } else {
            addFriendButton.setVisibility(View.VISIBLE);
        }
    }
}
