package com.valberix.mobile.android.v3modules.v3common.castabout.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * 消息Span处理帮助类
 * 
 */
public class MessageSpanHelper extends MoonUtil {

	/**
	 * Delegates with a fixed emoticon scale of 0.6f.
	 */
	public static void setClickableText(Context context,MsgViewHolderText holder, View textView,ChatRoomMessage msg, String value, int align) {
		setClickableText(context,holder, textView, msg, value, align, 0.6f);
	}

	/**
	 * 显示自定义名字
	 * 
	 * @param context
	 * @param textView
	 * @param msg
	 * @param value
	 * @param align
	 */
	public static void setClickableText(Context context,
			MsgViewHolderText holder, View textView, ChatRoomMessage msg,
			String value, int align, float scale) {
		NameClickSpan nameClickSpan = new NameClickSpan(context, holder, msg);
		// The text is shown with full-width forms folded to half width, as buildSpannable does.
		SpannableString valueSpan = replaceEmoticons(context,
				nameClickSpan.toHalfWidth(value), scale, align);
		SpannableString nameSpannable = nameClickSpan.buildSpannable();
		// buildSpannable must run before nameLength, since it may shorten the name; the click span
		// then covers exactly the shown name and colon, not the message text.
		nameSpannable.setSpan(nameClickSpan, 0, nameClickSpan.nameLength(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		applyToView(textView, new SpannableString(TextUtils.concat(
				nameSpannable.subSequence(0, nameClickSpan.nameLength()),
				valueSpan)), valueSpan);
	}

	/**
	 * 显示到界面
	 * 
	 * @param textView
	 * @param spanName
	 * @param valueSpan
	 */
	protected static void applyToView(View textView,
			SpannableString spanName, SpannableString valueSpan) {
		// spanName already holds the name and the emoticon-rendered content; the view's existing
		// text is replaced.
		if (textView instanceof TextView) {
			TextView tv = (TextView) textView;
			tv.setText(spanName);
		} else if (textView instanceof EditText) {
			EditText et = (EditText) textView;
			et.setText(spanName);
		}
	}
}
