/*
 * Tests the talent and HR message centres, chat between the two sides, friend management and push
 * routing against a stub server started for each test. Many tests first create an event with post
 * as one user, such as registering for activity 5001 or delivering a resume for post 3001. They
 * then open a centre, sometimes as the other user, and follow a category list to its target
 * screen. Each next screen is built by hand from the intent the previous one queued. AppHost.idle
 * gives network and looper work time between steps, and the shared host activity is the context
 * for logins and preferences.
 */
package com.valberix.mobile.android.v2modules.v2talmsg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.UrlParams;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.HrSeeTalentResumeDetailActivity;
import com.valberix.mobile.android.v2modules.v2hrmsg.activity.HrMsgActivity;
import com.valberix.mobile.android.v2modules.v2hrmsg.activity.HrQiuzhiMsgListActivity;
import com.valberix.mobile.android.v2modules.v2school.activity.SchoolActivityDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.activity.TalentHuodongMsgListActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.activity.TalentMsgLoginedActivity;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.ChatRoomActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import cn.jpush.android.api.JPushInterface;
import com.bellelix.yizitv.splash.SplashActivity;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.v2modules.v2common.receiver.JpushReceiver;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.ManageFriendActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.RemarkActivity;
import com.valberix.mobile.android.v3modules.v3talentmy.activity.TalentMyFriendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The message centres of both sides, a category's list (marked read) and a message's target screen. */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {
	/**
	 * Both set in up; host stays a bare activity and is reused as the context for every login in a
	 * test.
	 */
	StubServer server;
	Activity host;

	@Before
	public void up() {
		server = AppHost.startServer();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void down() { server.stop(); }

	/** A request of the signed-in user, sent the way the app's models send theirs. */
	public static String post(String path, String... kv) {
		// Adds the session of whichever user logged in last, so a post acts as that user.
		UrlParams.Builder b = UrlParams.newBuilder().add(BaseApplication.loginAccount, BaseApplication.sessionId);
		// kv alternates names and values and must have an even length; for example ("userType",
		// "0") adds one pair.
		for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
		return HttpUtil.post("http://app.jobsite.example/mobile/mod200/" + path, b.toString());
	}

	/**
	 * Returns the first ListView found depth first, whether or not it is shown or has rows, unlike
	 * SchoolActivityJobsTest.list.
	 */
	public static ListView findList(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = findList(((ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}

	/** Opens the category in the given cell of the centre, then taps the first message of its list. */
	Intent openFirstMessage(Activity centre, int cell, Class<? extends Activity> listType, String expected) {
		// Taps the category cell, then builds the list screen from the intent that tap queued.
		centre.findViewById(cell).performClick();
		AppHost.idle(500);
		Intent next = shadowOf(centre).getNextStartedActivity();
		assertEquals(listType.getName(), next.getComponent().getClassName());
		Activity list = Robolectric.buildActivity(listType, next).setup().get();
		// Gives the list time to load; its text must include the expected line before a row is
		// tapped.
		AppHost.idle(1500);
		assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).toString().contains(expected));
		ListView lv = findList(list.getWindow().getDecorView());
		// Taps position 1 with child 1 as its view and id 1; the method returns whatever the list
		// then queued, or null if nothing started.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		AppHost.idle(300);
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void talentSeesActivityMessageAndOpensTheActivity() {
		assertNotNull(AppHost.login(host, "13800000001", "123456", "0"));
		// Registering for the activity as the talent creates the message the centre then counts.
		post("activity/activityRegistC.do", "activityId", "5001");
		Activity centre = Robolectric.buildActivity(TalentMsgLoginedActivity.class).setup().get();
		AppHost.idle(1500);
		assertTrue(AppHost.texts(centre).contains("您收到了 1 个新活动反馈"));
		Intent target = openFirstMessage(centre, R.id.fl_grid3_layout, TalentHuodongMsgListActivity.class, "你已报名 青云科技校园宣讲会");
		assertEquals(SchoolActivityDetailActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("5001", target.getStringExtra("activityId"));
		// After the list was opened, the server's message list must show type 5 with mesNoread 0,
		// meaning opening the list marked it read.
		assertTrue(post("msgbox/messagelist/getUserMessageList.do", "userType", "0").contains("\"mesType\":\"5\",\"msgType\":\"5\",\"mesNoread\":0"));
	}

	@Test
	public void hrSeesDeliveryMessageAndOpensTheResume() {
		assertNotNull(AppHost.login(host, "13800000001", "123456", "0"));
		// The talent delivers a resume for post 3001, then the HR account logs in on the same
		// host, so the centre loads as HR.
		post("talRecruit/deliverResume.do", "postIds", "3001");
		assertNotNull(AppHost.login(host, "13800000002", "123456", "1"));
		Activity centre = Robolectric.buildActivity(HrMsgActivity.class).setup().get();
		AppHost.idle(1500);
		assertTrue(AppHost.texts(centre).toString(), AppHost.texts(centre).contains("您收到了 1 份新简历反馈"));
		Intent target = openFirstMessage(centre, R.id.fl_grid2_layout, HrQiuzhiMsgListActivity.class, "投递了职位 Java开发工程师");
		assertEquals(HrSeeTalentResumeDetailActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("1001", target.getStringExtra("talId"));
		// back from the read list, the centre no longer counts the message as new
		shadowOf(centre).receiveResult(new Intent(centre, HrQiuzhiMsgListActivity.class), Activity.RESULT_CANCELED, null);
		// After the cancelled result is fed back and the wait ends, the new-resume line must be
		// gone.
		AppHost.idle(1500);
		assertFalse(AppHost.texts(centre).toString(), AppHost.texts(centre).contains("您收到了 1 份新简历反馈"));
	}

	/**
	 * Types into the chat box, taps the send label and waits briefly; it returns the same chat so
	 * calls can be chained.
	 */
	static Activity say(Activity chat, String text) {
		((EditText) chat.findViewById(R.id.et_chat_input)).setText(text);
		assertTrue(AppHost.clickText(chat.getWindow().getDecorView(), "发送"));
		AppHost.idle(300);
		return chat;
	}

	@Test
	public void talentChatsFromPostAndHrRepliesFromRecentContacts() {
		assertNotNull(AppHost.login(host, "13800000001", "123456", "0"));
		Activity postDetail = Robolectric.buildActivity(HrPostDetailActivity.class, new Intent().putExtra("postId", "3001").putExtra("entpId", "2001")).setup().get();
		AppHost.idle(2000);
		assertTrue(AppHost.clickText(postDetail.getWindow().getDecorView(), "聊天"));
		Intent open = shadowOf(postDetail).getNextStartedActivity();
		// The chat opened from the post must address the HR side's IM account.
		assertEquals("nim1002", open.getStringExtra("account"));
		Activity talentChat = say(Robolectric.buildActivity(ChatRoomActivity.class, open).setup().get(), "你好，我想了解这个职位");
		assertTrue(AppHost.texts(talentChat).contains("青云科技有限公司"));

		assertNotNull(AppHost.login(host, "13800000002", "123456", "1"));
		// Typed as FragmentActivity so its nested fragments can be searched for the
		// recent-contacts list.
		FragmentActivity centre = Robolectric.buildActivity(HrMsgActivity.class).setup().get();
		AppHost.idle(1500);
		ListView recent = null;
		// Visits the child fragments of every top fragment; each one overwrites recent, so the
		// last child's list wins, and a child without a list leaves recent null.
		for (Fragment f : centre.getSupportFragmentManager().getFragments())
			for (Fragment c : f.getChildFragmentManager().getFragments()) recent = findList(c.getView());
		// Item 0 must be the conversation holding the talent's message.
		assertTrue(String.valueOf(recent.getAdapter().getItem(0)).contains("你好，我想了解这个职位"));
		recent.performItemClick(null, 0, 0);
		Intent reply = shadowOf(centre).getNextStartedActivity();
		assertEquals("nim1001", reply.getStringExtra("account"));
		say(Robolectric.buildActivity(ChatRoomActivity.class, reply).setup().get(), "欢迎投递简历");
		// The talent's chat screen, still open, must show the reply prefixed with the sender
		// account.
		assertTrue(AppHost.texts(talentChat).toString(), AppHost.texts(talentChat).contains("nim1002：欢迎投递简历"));
	}

	@Test
	public void hrOpensChatFromResume() {
		assertNotNull(AppHost.login(host, "13800000002", "123456", "1"));
		Activity resume = Robolectric.buildActivity(HrSeeTalentResumeDetailActivity.class,
				new Intent().putExtra("talId", "1001").putExtra("resumeId", "1001").putExtra("userName", "李明")).setup().get();
		AppHost.idle(2000);
		// The chat tap must start the chat room with the talent's IM account and the name given to
		// the resume screen.
		resume.findViewById(R.id.ll_chat_layout).performClick();
		Intent open = shadowOf(resume).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("nim1001", open.getStringExtra("account"));
		assertEquals("李明", open.getStringExtra("name"));
	}

	/** From the message centre's friends icon to a friend, a remark and a chat with them. */
	@Test
	public void talentManagesFriendSetsRemarkAndChats() {
		assertNotNull(AppHost.login(host, "13800000001", "123456", "0"));
		// Adds nim1002 with VerifyType.DIRECT_ADD before the friends screen loads, so the list
		// already holds that friend.
		NIMClient.getService(FriendService.class).addFriend(new AddFriendData("nim1002", VerifyType.DIRECT_ADD, ""));
		Activity centre = Robolectric.buildActivity(TalentMsgLoginedActivity.class).setup().get();
		AppHost.idle(1000);
		// The intent this tap queues is kept in next, so the friends screen can be rebuilt from it
		// later.
		centre.findViewById(R.id.right_icon_btn).performClick();
		Intent next = shadowOf(centre).getNextStartedActivity();
		Activity friends = Robolectric.buildActivity(TalentMyFriendActivity.class, next).setup().get();
		AppHost.idle(1000);
		assertTrue(AppHost.texts(friends).toString(), AppHost.texts(friends).contains("nim1002"));
		assertFalse(AppHost.texts(friends).contains("还没有好友"));
		ListView list = findList(friends.getWindow().getDecorView());
		// Joining a group after the screen is built must add the group section to its texts
		// without reopening it.
		NIMClient.getService(com.netease.nimlib.sdk.team.TeamService.class).applyJoinTeam("team3001", ""); // a cast's group
		assertTrue(AppHost.texts(friends).contains("我的群组"));
		// Position 1 opens a dialog listing groups, whose first entry leads to that group's chat;
		// position 2 opens the friend's page.
		list.performItemClick(list.getChildAt(1), 1, 1);
		android.app.AlertDialog groups = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("team3001", groups.getListView().getAdapter().getItem(0));
		groups.getListView().performItemClick(null, 0, 0);
		assertEquals("the group's chat", "team3001", shadowOf(friends).getNextStartedActivity().getStringExtra("account"));
		list.performItemClick(list.getChildAt(2), 2, 2);
		Activity manage = Robolectric.buildActivity(ManageFriendActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
		AppHost.idle(300);
		assertTrue(AppHost.clickText(manage.getWindow().getDecorView(), "备注"));
		Intent toRemark = shadowOf(manage).getNextStartedActivity();
		Activity remark = Robolectric.buildActivity(RemarkActivity.class, toRemark).setup().get();
		((EditText) remark.findViewById(R.id.et_remark)).setText("王经理");
		assertTrue(AppHost.clickText(remark.getWindow().getDecorView(), "保存"));
		assertTrue(remark.isFinishing());
		// Hands the remark screen's own result code and data back to the manage screen, as the
		// framework would when it finishes.
		shadowOf(manage).receiveResult(toRemark, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
		AppHost.idle(100);
		assertTrue(AppHost.texts(manage).contains("王经理"));
		manage.findViewById(R.id.btn_send_message).performClick();
		assertEquals("nim1002", shadowOf(manage).getNextStartedActivity().getStringExtra("account"));
		// the remark stays: the friends list and the friend's page show it when opened again
		Activity again = Robolectric.buildActivity(TalentMyFriendActivity.class, next).setup().get();
		AppHost.idle(1000);
		assertTrue(AppHost.texts(again).toString(), AppHost.texts(again).contains("王经理"));
		// The position goes in as the string "0" to open the first friend's page directly.
		manage = Robolectric.buildActivity(ManageFriendActivity.class, new Intent(friends, ManageFriendActivity.class).putExtra("position", "0")).setup().get();
		AppHost.idle(300);
		assertTrue(AppHost.texts(manage).toString(), AppHost.texts(manage).contains("王经理"));
	}

	/** A tapped push notification starts the app, which logs in and opens the push's target. */
	@Test
	public void pushNotificationOpensItsTargetAfterStart() {
		assertNotNull(AppHost.login(host, "13800000001", "123456", "0"));
		// Both preferences are stored before the receiver runs, so the splash screen started by
		// the push finds them.
		PrefsUtil.put(host, "isFirst", false);
		PrefsUtil.put(host, AppConstants.autoLogin, true);
		// The JPush extra is a JSON payload with type 2 and args 5001; the chain must end on the
		// activity detail with args 5001.
		Intent tap = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":2,\"args\":\"5001\"}");
		new JpushReceiver().onReceive(host.getApplication(), tap);
		Intent start = shadowOf(host.getApplication()).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
		java.util.List<Activity> seen = new java.util.ArrayList<Activity>();
		// The end of the chain must be the school activity detail, and the push's args must reach
		// it unchanged.
		Activity last = AppHost.follow(SplashActivity.class, start, 10, seen);
		assertTrue(last instanceof SchoolActivityDetailActivity);
		assertEquals("5001", last.getIntent().getStringExtra("args"));
	}

	/** A guest's push first goes to the login screen, which carries the push on. */
	@Test
	public void guestPushGoesToLoginFirst() {
		// Clearing sessionId leaves no session for the router to find.
		BaseApplication.sessionId = null;
		String extra = "{\"type\":2,\"args\":\"5001\"}";
		// Calls PushRouter directly with the raw payload, without going through the receiver.
		com.valberix.mobile.android.v2modules.v2common.receiver.PushRouter.route(host.getApplication(), extra);
		Intent login = shadowOf(host.getApplication()).getNextStartedActivity();
		assertEquals(com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity.class.getName(), login.getComponent().getClassName());
		// The login intent must carry isOpenMsg true and the payload unchanged under extra, so the
		// login screen can carry the push on.
		assertTrue(login.getBooleanExtra("isOpenMsg", false));
		assertEquals(extra, login.getStringExtra("extra"));
	}
}
