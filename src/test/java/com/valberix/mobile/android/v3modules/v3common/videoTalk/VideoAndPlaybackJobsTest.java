/*
 * Robolectric tests cover two flows: a talent opens a recorded cast from the hot list, and an
 * incoming video call is taken and then hung up. The open, row, clickRow and settle helpers come
 * from CastPreviewJobsTest through a static import. Each test runs against a stub server that is
 * started before it and stopped after it.
 */
package com.valberix.mobile.android.v3modules.v3common.videoTalk;

import static com.valberix.mobile.android.v3modules.v3common.activity.CastPreviewJobsTest.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v3modules.v3common.activity.CommonCastTurnPlayerActivity;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.activity.AVChatActivity;
import com.valberix.mobile.android.v3modules.v3common.videoTalk.avchat.AVChatProfile;
import com.valberix.mobile.android.v3modules.v3talentfacecast.activity.TalentFaceCastForeshowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

/** A recorded cast from the hot list, and a one-to-one video call: take it, hang up. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndPlaybackJobsTest {
	/**
	 * The stub server for the running test, created in setUp and stopped in tearDown.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void talentOpensARecordedCast() {
		// The talent opens the list at index 1, where the recorded cast is expected.
		TalentFaceCastForeshowActivity list = open(TalentFaceCastForeshowActivity.class, new Intent().putExtra("defaultIndex", 1), "13800000001", "0");
		clickRow(row(list, "青云科技 Java 岗位宣讲"));
		Intent play = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(CommonCastTurnPlayerActivity.class.getName(), play.getComponent().getClassName());
		String url = play.getStringExtra("playbackUrl");
		// The playback address must end with the recording's file path on the stub server.
		assertTrue("the recording's address: " + url, url.endsWith("/files/cast-4001.m3u8"));
		// The media player shadow is given info for this URL before the player screen starts:
		// 60000 ms long and a preparation delay of 0.
		org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
		CommonCastTurnPlayerActivity player = Robolectric.buildActivity(CommonCastTurnPlayerActivity.class, play).setup().get();
		settle();
		assertTrue(AppHost.texts(player).contains("青云科技 Java 岗位宣讲"));
		// The player must not have shown its playback failure toast.
		assertFalse("plays", "回放暂时无法播放".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		player.findViewById(R.id.iv_close).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void anIncomingVideoCallIsTakenAndHungUp() {
		// No component is set, because buildActivity supplies the class. The extras carry the
		// caller's account and the incoming flag.
		Intent call = new Intent().putExtra("account", "nim1002").putExtra("incoming", true);
		AVChatActivity screen = Robolectric.buildActivity(AVChatActivity.class, call).setup().get();
		AppHost.idle(300);
		// Before it is answered, the incoming call shows the invitation text.
		assertTrue(AppHost.texts(screen).contains("邀请你进行视频通话"));
		screen.findViewById(R.id.receive).performClick();
		AppHost.idle(300);
		// Once the call is taken, the timer shows 00:00 and the 接听 button's text is gone.
		assertTrue(AppHost.texts(screen).contains("00:00"));
		assertFalse(AppHost.texts(screen).contains("接听"));
		// Hanging up finishes the call screen.
		screen.findViewById(R.id.avchat_video_logout).performClick();
		AppHost.idle(300);
		assertTrue(screen.isFinishing());
	}
}
