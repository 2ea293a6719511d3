/*
 * Builds the clickable sender-name prefix for a chat-room text message. The constructor picks a
 * label and color from the message's remote extension. buildSpannable shortens the label and joins
 * it with the half-width content, and nameLength gives the count of leading characters the span
 * covers. Call buildSpannable before nameLength, because shortening rewrites displayName. A tap
 * passes the user type and ids from the extension to the adapter's name-click listener.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout.message;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;

import java.util.Map;

public class NameClickSpan extends ClickableSpan {

	private MsgViewHolderText holder;
	private String displayName="自己:";
	private String nameColor="#ffdcdcdc";
	private final String content;
	private Context context;
	private ChatRoomMessage message;
	private String userType;
	private String accountId;
	private String userId;

	public NameClickSpan(Context context,MsgViewHolderText holder, ChatRoomMessage msg) {
		this.message = msg;
		this.context=context;
		this.holder = holder;
		this.content=msg.getContent();
		resolveName();
	}

	/**
	 * Notification messages keep the default label and color. With an extension, the current
	 * account gets the self label; other senders get the nick, or the cached user name when there
	 * is no chat-room extension, colored by userType "0" or "1". Without an extension, the nick is
	 * shown with a fixed color.
	 */
	private void resolveName() {
		if(message.getMsgType()!= MsgTypeEnum.notification){
			Map<String, Object> map = message.getRemoteExtension();
			if(map!=null){
				// Concatenation turns a missing key into the text "null", so userType is never
				// null after this line.
				userType=""+map.get("userType");
				accountId=DataUtils.toStr(map.get("yxUserId"));
				userId=DataUtils.toStr(map.get("userId"));

				if(!StringUtils.isEmpty((CharSequence) accountId)&&accountId.equals(BaseApplication.getMainAppKey())){
					displayName = "自 己" + ":";
					nameColor="#ffdcdcdc";
				}else {
					if(message.getChatRoomMessageExtension()!=null) {
						displayName = message.getChatRoomMessageExtension().getSenderNick() + ":";
					}else{
						displayName = NimUserInfoCache.getInstance().getUserName(message.getFromAccount()) + ":";
					}
					if(!StringUtil.isEmpty(userType)&&userType.equals("0")){
						nameColor="#ffff865a";
					}else if(!StringUtil.isEmpty(userType)&&userType.equals("1")){
						nameColor="#ff39cdce";
					}
					LogUtils2.logError("namecolor","userType++="+userType);
				}
			}else{
				if(message.getChatRoomMessageExtension()!=null) {
					displayName = message.getChatRoomMessageExtension().getSenderNick() + ":";
				}else{
					displayName = NimUserInfoCache.getInstance().getUserName(message.getFromAccount()) + ":";
				}
				nameColor="#ff999999";
			}
		}

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		if(!StringUtils.isEmpty((CharSequence) nameColor)&&nameColor.length()>1){
			ds.setColor(Color.parseColor(nameColor));
		}
	}

	@Override
	public void onClick(View widget) {
		// Failures from the adapter lookup or from the listener are logged and dropped, so a tap
		// does not propagate an exception.
		try {
			if (holder.getAdapter().getEventNameClick()!=null) {
				holder.getAdapter().getEventNameClick().onClickName(userType,userId,accountId);
			}
		} catch (Exception e) {
			LogUtils2.logException(e);
		}
	}

	public SpannableString buildSpannable() {
		// long names are shortened to their first and last three characters
		if(!StringUtils.isEmpty((CharSequence) displayName)&&displayName.length()>8){
			String nameStart=displayName.substring(0,3);
			String nameEnd=displayName.substring(displayName.length()-3,displayName.length());
			displayName=nameStart+"..."+nameEnd;
		}
		SpannableString span = new SpannableString(this.displayName+ toHalfWidth(this.content));
		return span;
	}

	public String toHalfWidth(String src) {
		// The ideographic space becomes an ASCII space, and full-width forms 65281 to 65374 shift
		// down by 65248; for example, 65281 becomes 33, '!'.
		char[] c = src.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	public int nameLength() {
		return !StringUtils.isEmpty((CharSequence) displayName) ? displayName.length() : 0;
	}
}
