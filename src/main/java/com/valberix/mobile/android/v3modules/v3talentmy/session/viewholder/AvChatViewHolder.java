/*
 * Shows an audio or video call record in the message list. inflateContentView caches the icon and
 * state views, and bindContentView fills them only when the message has an attachment.
 * bindTypeIcon picks the left or right icon from the message direction and call type and sets the
 * text colour. bindStateText shows the call duration or a not-answered text.
 */
package com.valberix.mobile.android.v3modules.v3talentmy.session.viewholder;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.bellelix.yizitv.R;

public class AvChatViewHolder extends MsgViewHolderBase {
	private ImageView typeImage;
	private TextView stateText;

	@Override
	protected int getContentResId() {
		return R.layout.nim_message_item_avchat;
	}

	@Override
	protected void inflateContentView() {
		typeImage = (ImageView) findViewById(R.id.message_item_avchat_type_img);
		stateText = (TextView) findViewById(R.id.message_item_avchat_state);
	}

	@Override
	protected void bindContentView() {
		// Both helpers cast the attachment to AVChatAttachment and dereference it, so they run
		// only when one is present.
		if (message.getAttachment() == null) {
			return;
		}

		bindTypeIcon();
		bindStateText();
	}

	private void bindTypeIcon() {
		AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
		int res;
		if (isReceivedMessage()) {
			// Any type other than AUDIO falls through to the video icon.
			if (attachment.getType() == AVChatType.AUDIO) {
				res = R.drawable.avchat_left_type_audio;
			} else {
				res = R.drawable.avchat_left_type_video;
			}
			// Received messages get grey state text, sent ones white, matching the left and right
			// icon sets.
			stateText.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
		} else {
			if (attachment.getType() == AVChatType.AUDIO) {
				res = R.drawable.avchat_right_type_audio;
			} else {
				res = R.drawable.avchat_right_type_video;
			}
			stateText.setTextColor(Color.WHITE);
		}
		typeImage.setImageResource(res);
	}

	private void bindStateText() {
		AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
		String stateStr = "";
		// Success shows the duration formatted by TimeUtil.secToTime. Missed and Rejected share
		// the no-pick-up string. Any other state keeps the empty string, and setText still runs,
		// so the view is always overwritten.
		switch (attachment.getState()) {
		case Success:
			stateStr = TimeUtil.secToTime(attachment.getDuration());
			break;
		case Missed:
		case Rejected:
			stateStr = context.getString(R.string.avchat_no_pick_up);
			break;
		default:
			break;
		}
		stateText.setText(stateStr);
	}

}
