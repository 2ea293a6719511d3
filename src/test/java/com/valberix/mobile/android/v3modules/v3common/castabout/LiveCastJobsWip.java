package com.valberix.mobile.android.v3modules.v3common.castabout;

import static com.valberix.mobile.android.v3modules.v3common.activity.CastPreviewJobsTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.v3modules.v3hrfacecast.activity.HrFaceTelecastActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastForeshowActivity;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastPlayerActivity;

import live.valberix.mobile.android.mainMap.Hr.home.activity.HrMapVideoActivity;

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

/** J76, J79, J80, J84, J85, J86: an HR starts a cast from the map, a talent finds it among the hot casts and
 *  watches it, they chat, the HR ends it and sees the summary. */
@RunWith(RobolectricTestRunner.class)
public class LiveCastJobsWip {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static String shown(Activity a) {
		return String.valueOf(AppHost.texts(a));
	}

	@Test
	public void hrCastsTalentWatchesAndChatsHrEndsWithSummary() {
		HrMapVideoActivity map = open(HrMapVideoActivity.class, new Intent(), "13800000002", "1");
		map.findViewById(R.id.id_show).performClick();
		Intent startCast = Shadows.shadowOf(map).getNextStartedActivityForResult().intent;
		assertEquals(HrFaceTelecastActivity.class.getName(), startCast.getComponent().getClassName());
		HrFaceTelecastActivity host = Robolectric.buildActivity(HrFaceTelecastActivity.class, startCast).setup().get();
		settle();
		System.out.println("DEBUG host " + shown(host));

		TalentFaceCastForeshowActivity list = open(TalentFaceCastForeshowActivity.class, new Intent().putExtra("defaultIndex", 1), "13800000001", "0");
		clickRow(row(list, "王芳的直播"));
		Intent watch = Shadows.shadowOf(list).getNextStartedActivity();
		assertNotNull(ShadowToast.getTextOfLatestToast(), watch);
		assertEquals(TalentFaceCastPlayerActivity.class.getName(), watch.getComponent().getClassName());
		TalentFaceCastPlayerActivity player = Robolectric.buildActivity(TalentFaceCastPlayerActivity.class, watch).setup().get();
		settle();
		System.out.println("DEBUG player " + shown(player));
		player.findViewById(R.id.iv_send_message).performClick();
		((EditText) player.findViewById(R.id.editTextMessage)).setText("王经理您好");
		player.findViewById(R.id.buttonSendMessage).performClick();
		settle();
		System.out.println("DEBUG host2 " + shown(host));
		System.out.println("DEBUG player2 " + shown(player));
		player.findViewById(R.id.cast_share).performClick();
		settle();
		android.widget.PopupWindow share = Shadows.shadowOf(player.getApplication()).getLatestPopupWindow();
		System.out.println("DEBUG share " + share + " " + ShadowToast.getTextOfLatestToast());

		assertNotNull(AppHost.login(host, "13800000002", "123456", "1"));
		StateFlag.enable();
		host.findViewById(R.id.btn_close_cast).performClick();
		settle();
		android.app.Dialog confirm = ShadowDialog.getLatestDialog();
		System.out.println("DEBUG confirm " + confirm);
		find(confirm.getWindow().getDecorView(), "确定").performClick();
		settle();
		assertTrue(host.isFinishing());
		assertEquals(101, Shadows.shadowOf(host).getResultCode());
		Shadows.shadowOf(map).receiveResult(startCast, 101, Shadows.shadowOf(host).getResultIntent());
		settle();
		android.widget.PopupWindow summary = Shadows.shadowOf(map.getApplication()).getLatestPopupWindow();
		System.out.println("DEBUG summary " + summary + " " + (summary == null ? "" : summary.isShowing()));
		if (summary != null) {
			java.util.List<String> t = new java.util.ArrayList<>();
			System.out.println("DEBUG summary texts " + find(summary.getContentView(), "x"));
		}
	}
}
