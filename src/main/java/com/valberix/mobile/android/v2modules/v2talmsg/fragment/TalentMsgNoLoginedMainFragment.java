package com.valberix.mobile.android.v2modules.v2talmsg.fragment;

import com.valberix.mobile.android.v2modules.v2msg.fragment.MsgNoLoginMainFragment;

/**
 * 人才未登录时的“消息”页：提示登录。
 */
public class TalentMsgNoLoginedMainFragment extends MsgNoLoginMainFragment {
}
