/*
 * End-to-end tests run a live cast between two roles in one process. One user starts a cast from
 * their map screen, and the other logs in, finds the cast and watches it. Both users share one
 * session, so before the first screen acts again the test logs that user back in on the existing
 * activity and sets StateFlag to match. The caster's activity is never really returned to the map,
 * so its result is handed to the map with receiveResult, and the map's summary popup is then
 * checked. setUp also clears the in-process chat rooms and the cast-room state left over from
 * earlier tests.
 */
package com.valberix.mobile.android.v3modules.v3common.castabout;

import static com.valberix.mobile.android.v3modules.v3common.activity.CastPreviewJobsTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v3modules.v3hrfacecast.activity.HrFaceTelecastActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastForeshowActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastPlayerActivity;

import com.valberix.mobile.android.v3modules.v3hrfacecast.activity.HrFaceTeleCastPlayerActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastActivity;

import live.valberix.mobile.android.mainMap.Hr.home.activity.HrMapVideoActivity;
import live.valberix.mobile.android.mainMap.Talent.home.activity.TanlentMapVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** An HR starts a cast from the map, a talent finds it among the hot casts and
 *  watches it, they chat, the HR ends it and sees the summary. */
@RunWith(RobolectricTestRunner.class)
public class LiveCastJobsTest {
	/**
	 * The stub server for the running test, created in setUp and stopped in tearDown.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer();
		// the in-process IM outlives a test; the new server hands out the same room ids again
		java.lang.reflect.Field rooms = com.netease.nimlib.sdk.chatroom.ChatRoomService.class.getDeclaredField("rooms");
		rooms.setAccessible(true);
		((java.util.Map<?, ?>) rooms.get(null)).clear();
		// The CastRoomManager singleton is set inactive and then refreshed, in that order, before
		// each test.
		com.valberix.mobile.android.v3modules.v3common.castabout.tracking.CastRoomManager.getInstance().setActive(false);
		com.valberix.mobile.android.v3modules.v3common.castabout.tracking.CastRoomManager.getInstance().refresh();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * All texts of the activity as one string, used both for contains checks and as the failure
	 * message.
	 */
	static String shown(Activity a) {
		return String.valueOf(AppHost.texts(a));
	}

	@Test
	public void hrCastsTalentWatchesAndChatsHrEndsWithSummary() {
		// The HR (phone ending 02, type "1") logs in on the map screen. id_show starts the cast
		// activity for a result.
		HrMapVideoActivity map = open(HrMapVideoActivity.class, new Intent(), "13800000002", "1");
		map.findViewById(R.id.id_show).performClick();
		// The request intent is kept, because it must be passed again to receiveResult when the
		// cast ends.
		Intent startCast = Shadows.shadowOf(map).getNextStartedActivityForResult().intent;
		assertEquals(HrFaceTelecastActivity.class.getName(), startCast.getComponent().getClassName());
		HrFaceTelecastActivity host = Robolectric.buildActivity(HrFaceTelecastActivity.class, startCast).setup().get();
		settle();
		assertTrue(shown(host), shown(host).contains("招人") && shown(host).contains("王芳的直播"));

		// The talent (phone ending 01, type "0") opens the cast list at index 1, where the running
		// cast is expected.
		TalentFaceCastForeshowActivity list = open(TalentFaceCastForeshowActivity.class, new Intent().putExtra("defaultIndex", 1), "13800000001", "0");
		clickRow(row(list, "王芳的直播"));
		Intent watch = Shadows.shadowOf(list).getNextStartedActivity();
		// The latest toast is the assertion message, so a refused watch explains itself.
		assertNotNull(ShadowToast.getTextOfLatestToast(), watch);
		assertEquals(TalentFaceCastPlayerActivity.class.getName(), watch.getComponent().getClassName());
		TalentFaceCastPlayerActivity player = Robolectric.buildActivity(TalentFaceCastPlayerActivity.class, watch).setup().get();
		settle();
		assertTrue(shown(player), shown(player).contains("招人") && shown(player).contains("王芳的直播"));
		// The message button opens the input. The text is then typed and sent.
		player.findViewById(R.id.iv_send_message).performClick();
		((EditText) player.findViewById(R.id.editTextMessage)).setText("王经理您好");
		player.findViewById(R.id.buttonSendMessage).performClick();
		settle();
		// 2人在看 counts both people in the room: the host and the one viewer.
		assertTrue(shown(player), shown(player).contains("2人在看"));
		assertTrue(shown(player), shown(player).contains("王经理您好"));
		player.findViewById(R.id.cast_share).performClick();
		settle();
		android.widget.PopupWindow share = Shadows.shadowOf(player.getApplication()).getLatestPopupWindow();
		assertTrue(share != null && share.isShowing());
		assertNotNull(find(share.getContentView(), "微信"));
		// clickText must find 取消, and the tap must close the share popup.
		assertTrue(AppHost.clickText(share.getContentView(), "取消") && !share.isShowing());
		// a heart tap counts one more praise
		android.widget.TextView hearts = (android.widget.TextView) player.findViewById(R.id.tv_heart);
		// Prefixing "0" lets an empty counter parse as 0: "" becomes "0", which is 0, and "12"
		// becomes "012", which is 12.
		int before = Integer.parseInt("0" + hearts.getText());
		player.findViewById(R.id.rl_heart_view).performClick();
		settle();
		assertTrue(hearts.getText().toString(), Integer.parseInt("0" + hearts.getText()) > before);

		// The session switches back to the HR before the host screen is used, and StateFlag is
		// enabled to match type "1".
		assertNotNull(AppHost.login(host, "13800000002", "123456", "1"));
		StateFlag.enable();
		// the host opens the viewer's card from the member strip
		android.widget.AdapterView<?> members = (android.widget.AdapterView<?>) host.findViewById(R.id.circle_member_list);
		// The member strip is clicked at position 0, with its first child as the view, or null
		// when no child is laid out.
		members.performItemClick(members.getChildCount() > 0 ? members.getChildAt(0) : null, 0, 0);
		settle();
		android.widget.PopupWindow card = Shadows.shadowOf(host.getApplication()).getLatestPopupWindow();
		// This class's texts helper reads popup content, which is not part of the activity's
		// window.
		assertTrue(texts(card.getContentView()).contains("李明"));
		assertNotNull(find(card.getContentView(), "拉黑"));
		// the host makes the viewer a helper from the card
		find(card.getContentView(), "设为助手").performClick();
		settle();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即设置").performClick();
		settle();
		assertEquals("设为助手成功", ShadowToast.getTextOfLatestToast());
		// The card is dismissed so that the next popup read from the shadow is the sort menu. The
		// check order != card relies on that.
		card.dismiss();
		// the host sorts the members: 排序 offers the rules, a pick closes it
		host.findViewById(R.id.iv_order_member).performClick();
		android.widget.PopupWindow order = Shadows.shadowOf(host.getApplication()).getLatestPopupWindow();
		assertTrue(order != card && order.isShowing() && texts(order.getContentView()).toString().contains("智能匹配"));
		order.getContentView().findViewById(R.id.rb_select_posr_pert).performClick();
		settle();
		// Picking a sort rule closes the sort popup.
		assertFalse(order.isShowing());
		// the host sets the viewer threshold
		host.findViewById(R.id.iv_cast_setting).performClick();
		android.widget.PopupWindow level = Shadows.shadowOf(host.getApplication()).getLatestPopupWindow();
		// Both the threshold option and 确定 must be found as texts in the settings popup.
		assertTrue(AppHost.clickText(level.getContentView(), "简历完整度60%"));
		assertTrue(AppHost.clickText(level.getContentView(), "确定"));
		settle();
		assertFalse(level.isShowing());
		// the host ends the cast and sees the summary on the map
		host.findViewById(R.id.btn_close_cast).performClick();
		settle();
		// Ending the cast needs confirmation in a dialog. The host then finishes with result 101.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		settle();
		assertTrue(host.isFinishing());
		assertEquals(101, Shadows.shadowOf(host).getResultCode());
		// The host's result is delivered to the map as the answer to the request that started the
		// cast.
		Shadows.shadowOf(map).receiveResult(startCast, 101, Shadows.shadowOf(host).getResultIntent());
		settle();
		android.widget.PopupWindow summary = Shadows.shadowOf(map.getApplication()).getLatestPopupWindow();
		assertTrue(texts(summary.getContentView()).contains("青云科技有限公司"));
		assertNotNull(find(summary.getContentView(), "收到简历"));
		assertEquals("1", ((TextView) summary.getContentView().findViewById(R.id.tv_cast_count_people)).getText().toString()); // the one viewer
		// the cast is over: the hot list no longer offers it
		TalentFaceCastForeshowActivity after = Robolectric.buildActivity(TalentFaceCastForeshowActivity.class, new Intent().putExtra("defaultIndex", 1)).setup().get();
		// A fresh hot list, read back from the server, no longer offers the ended cast.
		settle();
		assertNull(find(after.getWindow().getDecorView(), "王芳的直播"));
	}

	@Test
	public void talentCastsFromTheMapHrWatchesFromTheMap() throws Exception {
		// This time the talent casts from the talent map screen.
		TanlentMapVideoActivity talMap = open(TanlentMapVideoActivity.class, new Intent(), "13800000001", "0");
		talMap.findViewById(R.id.id_show).performClick();
		Intent startCast = Shadows.shadowOf(talMap).getNextStartedActivityForResult().intent;
		assertEquals(TalentFaceCastActivity.class.getName(), startCast.getComponent().getClassName());
		TalentFaceCastActivity host = Robolectric.buildActivity(TalentFaceCastActivity.class, startCast).setup().get();
		settle();
		assertTrue(shown(host), shown(host).contains("求职") && shown(host).contains("李明的直播"));

		// the HR map shows the talent's cast nearby; a tap on its marker opens the HR player
		HrMapVideoActivity hrMap = open(HrMapVideoActivity.class, new Intent(), "13800000002", "1");
		settle();
		// The convention entry opens a screen whose title extra is checked.
		hrMap.findViewById(R.id.id_map_gongyue).performClick(); // the HR's cast convention
		settle();
		assertEquals("公约", "HR直播指南", Shadows.shadowOf(hrMap).getNextStartedActivity().getStringExtra("title"));
		com.baidu.mapapi.map.BaiduMap baidu = ((com.baidu.mapapi.map.MapView) hrMap.findViewById(R.id.bmapView)).getMap();
		// The map's private marker list and marker-click listener are read by reflection.
		java.lang.reflect.Field overlays = baidu.getClass().getDeclaredField("overlays"), click = baidu.getClass().getDeclaredField("markerClickListener");
		overlays.setAccessible(true);
		click.setAccessible(true);
		java.util.List<?> markers = (java.util.List<?>) overlays.get(baidu);
		// Exactly one marker must be on the map, for the talent's one cast.
		assertEquals("one marker for the one cast", 1, markers.size());
		((com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener) click.get(baidu)).onMarkerClick((com.baidu.mapapi.map.Marker) markers.get(markers.size() - 1));
		settle();
		Intent watch = Shadows.shadowOf(hrMap).getNextStartedActivity();
		// The latest toast is the assertion message if no player is started.
		assertNotNull(ShadowToast.getTextOfLatestToast(), watch);
		assertEquals(HrFaceTeleCastPlayerActivity.class.getName(), watch.getComponent().getClassName());
		HrFaceTeleCastPlayerActivity player = Robolectric.buildActivity(HrFaceTeleCastPlayerActivity.class, watch).setup().get();
		settle();
		assertTrue(shown(player), shown(player).contains("求职") && shown(player).contains("李明的直播"));
		// the HR opens the casting talent's resume
		player.findViewById(R.id.iv_post_resume).performClick();
		Intent resume = Shadows.shadowOf(player).getNextStartedActivity();
		// The resume button passes the casting talent's id, 1001.
		assertEquals("1001", resume.getStringExtra("talId"));

		// the talent ends the cast and sees the summary
		assertNotNull(AppHost.login(host, "13800000001", "123456", "0"));
		StateFlag.disable();
		host.findViewById(R.id.btn_close_cast).performClick();
		settle();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		settle();
		assertEquals(101, Shadows.shadowOf(host).getResultCode());
		// The talent host's result is passed to the talent map, which shows the summary popup.
		Shadows.shadowOf(talMap).receiveResult(startCast, 101, Shadows.shadowOf(host).getResultIntent());
		settle();
		android.widget.PopupWindow summary = Shadows.shadowOf(talMap.getApplication()).getLatestPopupWindow();
		assertTrue(summary.isShowing());
		assertTrue(texts(summary.getContentView()).contains("李明"));
	}

	/**
	 * The walk is depth-first and collects every non-empty TextView text. Unlike find it does not
	 * check isShown, and it takes any View, so it works on popup contents.
	 */
	static java.util.List<String> texts(android.view.View v) {
		java.util.List<String> l = new java.util.ArrayList<String>();
		if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) l.add(((android.widget.TextView) v).getText().toString());
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) l.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
		return l;
	}
}
