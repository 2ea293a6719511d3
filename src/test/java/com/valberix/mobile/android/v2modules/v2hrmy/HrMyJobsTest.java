package com.valberix.mobile.android.v2modules.v2hrmy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.itemText.ItemText;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrBasicMessageAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostMangeAvtivity;

import java.util.List;

import live.yizijob.mobile.android.mainMap.Hr.myselfinfo.activity.HrMyLoginMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** HR "me" page: J58 (tips), J59 (share my card), J60 (edit personal info). */
@RunWith(RobolectricTestRunner.class)
public class HrMyJobsTest {
	private StubServer server;

	@Before
	public void setUp() { server = AppHost.startServer(); }

	@After
	public void tearDown() { server.stop(); }

	@Test
	public void mePageShowsProfileAndOpensPostManagement() {
		Activity a = loggedIn(HrMyLoginMainActivity.class);
		List<String> texts = AppHost.texts(a);
		System.out.println("TEXTS " + texts);
		assertTrue(texts.toString(), texts.contains("王芳"));
		assertTrue(texts.contains("青云科技有限公司"));
		a.findViewById(R.id.ll_tip2_layout).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(HrPostMangeAvtivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("entpId"));
	}

	@Test
	public void inviteFriendsOpensShareOfMyCard() {
		Activity a = loggedIn(HrMyLoginMainActivity.class);
		((ItemText) a.findViewById(R.id.it_invite_friend)).findViewById(R.id.rl_item_layout).performClick();
		AppHost.idle(1000);
		PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertNotNull(ShadowToast.getTextOfLatestToast(), popup);
		assertTrue(popup.isShowing());
		assertNotNull(popup.getContentView().findViewById(R.id.ll_wechat));
	}

	@Test
	public void editPersonalInfoSavesNameAndEmail() {
		Activity a = loggedIn(HrBasicMessageAvtivity.class);
		assertTrue(AppHost.texts(a).toString(), AppHost.texts(a).contains("王芳"));
		((EditText) a.findViewById(R.id.st_user_name).findViewById(R.id.tv_sel_text)).setText("王小芳");
		((EditText) a.findViewById(R.id.st_user_email).findViewById(R.id.tv_sel_text)).setText("wxf@qingyun.example");
		a.findViewById(R.id.icon_save).performClick();
		AppHost.idle(1000);
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		Activity me = Robolectric.buildActivity(HrMyLoginMainActivity.class).setup().get();
		AppHost.idle(1000);
		assertTrue(AppHost.texts(me).toString(), AppHost.texts(me).contains("王小芳"));
	}

	private Activity loggedIn(Class<? extends Activity> type) {
		assertNotNull(AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "123456", "1"));
		Activity a = Robolectric.buildActivity(type).setup().get();
		AppHost.idle(1000);
		return a;
	}
}
