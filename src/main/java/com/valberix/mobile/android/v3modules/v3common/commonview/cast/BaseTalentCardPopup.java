/*
 * Shows a full-width card about one chat-room member in a PopupWindow pinned just below the status
 * bar. The card has buttons for video talk, adding a friend, kicking the member and toggling the
 * member's chat-room manager ("helper") role. The constructor inflates the subclass layout, binds
 * the shared header and button views, and then calls the subclass bindViews, so subclasses supply
 * the layout, the extra views and the click actions. Callers set the room member, the account id
 * and the callbacks, then call loadTalentInfo, whose fetched map goes to successCallback. A helper
 * change made through the card is reported to dismissCallback when the window closes.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.cast;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.friend.FriendService;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.DialogHelper;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;

import java.util.Map;

public abstract class BaseTalentCardPopup {
    protected BaseFrameActivity activity;
    private View parentView, contentView;
    protected PopupWindow popupWindow;
    protected String userId, accountId;
    private ImageView closeIcon, headImage;
    protected Button addFriendButton;
    private Button kickButton, videoTalkButton, helperButton;
    private View bufferingPrompt, contentLayout;
    private TextView bufferText;
    private ActCallbackListener successCallback, dismissCallback;
    protected ActCallbackListener videoTalkCallback;
    private LinearLayout shipeiLayout;
    /**
     * Member record returned by the chat-room service after the last successful helper toggle;
     * onDismissed compares it with member to detect a role change.
     */
    protected ChatRoomMember operatorMember;
    /**
     * The member the card describes, set by setRoomMember; helper toggling, the friend check,
     * dismissal reporting and the subclass actions all read it.
     */
    protected ChatRoomMember member;
    /**
     * Whether the member is currently treated as a manager; only updateHelperButton writes it,
     * always as the opposite of its argument.
     */
    private boolean isHelper = false;
    /**
     * Set only after a successful helper toggle, so onDismissed reports nothing when the role was
     * never changed here.
     */
    private boolean memberChanged = false;
    /**
     * Handed unchanged to the chat room blacklist request by subclasses; this class never inspects
     * the result.
     */
    protected RequestCallback blackListCallback;

    public BaseTalentCardPopup(BaseFrameActivity activity, View parentView,
            String userId) {
        this.userId = userId;
        this.parentView = parentView;
        this.activity = activity;
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        // getLayoutId runs here, before any subclass constructor body, so its result must not
        // depend on subclass state.
        contentView = mLayoutInflater.inflate(getLayoutId(), null);
        if (contentView != null) {
            // The subclass bindViews runs inside this super constructor. Subclass fields assigned
            // there keep their values only if they have no field initializers, because
            // initializers run afterwards and would overwrite them.
            initViews(contentView);
            // The window spans the full screen width, wraps its content height and is created
            // non-focusable.
            popupWindow = new PopupWindow(contentView,
                    ScreenUtils.getScreenWidth((Context) activity),
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));// 默认背景才能OUTSIDE
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    onDismissed();
                }
            });
        }
    }

    /**
     * Header views must be found before bindHeaderListeners attaches to them; the subclass
     * bindViews runs last, after all shared views exist.
     */
    private void initViews(View contentView) {
        bindHeaderViews(contentView);
        bindButtons(contentView);
        bindHeaderListeners();
        bindViews(contentView);
    }

    private void bindButtons(View contentView) {
        bufferingPrompt = contentView.findViewById(R.id.buffering_prompt);
        bufferText = (TextView) contentView.findViewById(R.id.tv_buffer_text);
        contentLayout = contentView.findViewById(R.id.ll_content_layout);
        addFriendButton = (Button) contentView.findViewById(R.id.btn_add_friend);
        videoTalkButton = (Button) contentView.findViewById(R.id.btn_video_talk);
        helperButton = (Button) contentView.findViewById(R.id.btn_helper);
        shipeiLayout = (LinearLayout) contentView
                .findViewById(R.id.shipei);
        // Each button is wired only if the layout contains it, so a subclass layout may leave any
        // of them out.
        if (videoTalkButton != null) {
            videoTalkButton.setActivated(true);
            videoTalkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onVideoTalkClick();
                }
            });
        }
        if (addFriendButton != null) {
            addFriendButton.setActivated(true);
            addFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddFriendClick();
                }
            });
        }
        // A member who is not yet a helper is promoted only after the confirm dialog, while an
        // existing helper is demoted at once. With no member set, the click does nothing.
        if (helperButton != null) {
            helperButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (member != null) {
                        if (isHelper) {
                            toggleHelper();
                        } else {
                            DialogHelper.showConfirmDialog(activity, "提示",
                                    "确认设置Ta为您的直播助手?\n设置后Ta可以与观看者进行1对1视频聊天",
                                    "立即设置", -8336825, "暂不设置",
                                    0, new ActCallbackListener() {
                                        @Override
                                        public void actCallback(boolean success, Object obj) {
                                            toggleHelper();
                                        }
                                    }, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests manager status opposite to the current isHelper. On success, the returned member is
     * kept for onDismissed, the change is flagged, and the flag and button flip. On failure or
     * exception only a log entry is written, so the flag and button stay as they were.
     */
    private void toggleHelper() {
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(!isHelper, new MemberOption(member.getRoomId(), member.getAccount())).setCallback(new RequestCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember chatRoomMember) {
                operatorMember = chatRoomMember;
                memberChanged = true;
                if (isHelper) {
                    ToastUtil.show(activity, "取消助手成功", Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(activity, "设为助手成功", Toast.LENGTH_SHORT);
                }
                // Passing the pre-toggle value flips the state: for example, isHelper true becomes
                // false, and the label again offers to set a helper.
                updateHelperButton(isHelper);
            }

            @Override
            public void onFailed(int i) {
                LogUtils2.logError("CommonCastPopupwindow", i + "");
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtils2.logError("CommonCastPopupwindow", throwable.toString());
            }
        });
    }

    /**
     * The argument is the old role. True leaves the flag false, with the set-helper label and the
     * button activated; false makes the flag true, with the cancel-helper label and the button not
     * activated.
     */
    private void updateHelperButton(boolean isHelper) {
        if (isHelper) {
            this.isHelper = !isHelper;
            helperButton.setText("设为助手");
            helperButton.setActivated(isHelper);
        } else {
            this.isHelper = !isHelper;
            helperButton.setText("取消助手");
            helperButton.setActivated(isHelper);
        }
    }

    protected abstract void onVideoTalkClick();

    protected abstract void onAddFriendClick();

    private void bindHeaderListeners() {
        if (kickButton != null) {
            kickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBlockClick();
                }
            });
        }
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (headImage != null) {
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeadClick();
                }
            });
        }
    }

    /**
     * The creator sees the video, kick and helper buttons. Anyone else loses video and helper from
     * the layout, while kick stays invisible but keeps its space, and the row gets 100 pixels of
     * side padding. These calls do not check for null, so the layout must contain all three
     * buttons.
     */
    public void setHostControls(boolean isCreator) {
        if (isCreator) {
            videoTalkButton.setVisibility(View.VISIBLE);
            kickButton.setVisibility(View.VISIBLE);
            helperButton.setVisibility(View.VISIBLE);
        } else {
            helperButton.setVisibility(View.GONE);
            videoTalkButton.setVisibility(View.GONE);
            kickButton.setVisibility(View.INVISIBLE);
            if (shipeiLayout != null) {
                shipeiLayout.setPadding(100, 0, 100, 0);
            }
        }
    }

    /**
     * Admins see only the video button; everyone else sees none of the three.
     */
    public void setAudienceControls(boolean isAdmin) {
        if (isAdmin) {
            videoTalkButton.setVisibility(View.VISIBLE);
            kickButton.setVisibility(View.GONE);
            helperButton.setVisibility(View.GONE);
        } else {
            videoTalkButton.setVisibility(View.GONE);
            kickButton.setVisibility(View.GONE);
            helperButton.setVisibility(View.GONE);
        }
    }

    private void bindHeaderViews(View contentView) {
        kickButton = (Button) contentView.findViewById(R.id.btn_kick_people);
        headImage = (ImageView) contentView.findViewById(R.id.iv_head_image);
        closeIcon = (ImageView) contentView.findViewById(R.id.iv_clear_icon);
    }

    protected abstract void onHeadClick();

    protected abstract void onBlockClick();

    protected abstract int getLayoutId();

    protected abstract void bindViews(View contentView);

    /**
     * The y offset equals the status bar height, so the card sits directly under the status bar. A
     * window that is already showing is left alone.
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parentView, Gravity.TOP, 0,
                    ScreenUtils.getStatusBarHeight(activity));
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * doWork calls fetchTalentInfo, and onMessage hands the resulting map to successCallback.
     * Without a success callback the result is dropped.
     */
    public void loadTalentInfo() {
        new HandlerTask() {
            private Map<String, Object> talentInfo;

            @Override
            protected void doWork() {
                talentInfo = fetchTalentInfo();
            }

            @Override
            protected void onMessage() {
                if (successCallback != null) {
                    successCallback.actCallback(true, talentInfo);
                }
            }
        }.execute();
    }

    protected abstract Map<String, Object> fetchTalentInfo();

    /**
     * Swaps the buffering prompt for the content area; subclasses call it once their data has been
     * bound.
     */
    protected void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        bufferingPrompt.setVisibility(View.GONE);
    }

    protected void loadHeadImage(String headPicUrl) {
        BitmapDecoder.displayImage(headImage, headPicUrl,
                R.drawable.default_logo);
    }

    public void setRoomMember(ChatRoomMember member) {
        this.member = member;
    }

    public void setSuccessCallback(ActCallbackListener successCallback) {
        this.successCallback = successCallback;
    }

    public void setBlackListCallback(RequestCallback callback) {
        this.blackListCallback = callback;
    }

    public void showKickButton() {
        if (kickButton != null) {
            kickButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Derives the flag and label from the member's current type. An ADMIN member gets isHelper
     * true and the cancel label; any other type, or no member, gets isHelper false and the set
     * label.
     */
    public void refreshHelperButton() {
        if (helperButton != null) {
            helperButton.setVisibility(View.VISIBLE);
            if (member != null && MemberType.ADMIN == member.getMemberType()) {
                updateHelperButton(false);
            } else {
                updateHelperButton(true);
            }
        }
    }

    /**
     * When shown, this reads member's account, so setRoomMember must come first. An existing
     * friend gets a disabled, deactivated button labelled as already added. When hidden, the
     * button stays invisible but keeps its layout space.
     */
    public void setAddFriendVisible(boolean settingFriend) {
        if (settingFriend) {
            addFriendButton.setVisibility(View.VISIBLE);
            boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(member.getAccount());
            if (isMyFriend) {
                addFriendButton.setActivated(false);
                addFriendButton.setText("已加好友");
                addFriendButton.setEnabled(false);
            }
        } else {
            addFriendButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setVideoTalkCallback(ActCallbackListener videoTalkCallback) {
        this.videoTalkCallback = videoTalkCallback;
    }

    public void setDismissCallback(ActCallbackListener dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Reports only when a callback exists, a toggle succeeded, and the member type returned by the
     * service differs from the type the card opened with. The callback receives the new helper
     * flag and the member's account.
     */
    private void onDismissed() {
        if (dismissCallback != null) {
            if (memberChanged) {
                if (member.getMemberType() != operatorMember.getMemberType()) {
                    dismissCallback.actCallback(isHelper, member.getAccount());
                }
            }
        }
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
