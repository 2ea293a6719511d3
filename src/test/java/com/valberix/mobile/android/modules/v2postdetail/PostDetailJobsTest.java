/*
 * Walks the talent side of a post's detail screen, a company's detail screen and the map screen
 * against a stub server, on a w400dp-h1600dp configuration. The helpers wrap AppHost. until turns
 * milliseconds into AppHost's seconds, shows waits for a text and prints the screen's texts when
 * it never appears, and sharePanelShown watches the application's latest popup. loginTalent logs
 * in through a company screen opened only for that, while the guest test logs out first.
 */
package com.valberix.mobile.android.modules.v2postdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.activity.MapLocationDisplayActivity;
import com.valberix.mobile.android.modules.v2postdetail.activity.CompanyDetailActivity;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Talent: a post's detail and share, a company, an address on the map; apply and favourite from the post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PostDetailJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Lets the app run (its background threads in real time too) until the condition holds or ms pass. */
	static boolean until(BooleanSupplier done, int ms) {
		// Integer division truncates, so 10000 ms becomes 10 s and anything under 1000 ms becomes
		// 0.
		return AppHost.until(done, ms / 1000);
	}

	static boolean shows(Activity a, String text) {
		boolean seen = until(() -> AppHost.texts(a).contains(text), 10000);
		// Printing the screen's texts on a miss leaves a clue in the test output, since the
		// assertion itself only reports false.
		if (!seen) System.out.println("NOT SEEN " + text + " in " + AppHost.texts(a));
		return seen;
	}

	static boolean sharePanelShown() {
		return until(() -> {
			// The latest PopupWindow the application's shadow recorded is null until some popup
			// has been shown.
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing();
		}, 10000);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void loginTalent() {
		// The company screen with an empty Intent is opened only to have an Activity to pass to
		// login.
		Activity any = open(CompanyDetailActivity.class, new Intent());
		assertNotNull(AppHost.login(any, "13800000001", "123456", "0"));
	}

	@Test
	public void postDetailShareMapApplyAndFavourite() {
		loginTalent();
		// The post is loaded by postId 3001 from the stub server. shows waits for the title first,
		// so the texts checked after it need no wait of their own.
		HrPostDetailActivity a = open(HrPostDetailActivity.class, new Intent().putExtra("postId", "3001"));
		assertTrue(shows(a, "Java开发工程师"));
		assertTrue(AppHost.texts(a).contains("青云科技有限公司"));
		assertTrue(AppHost.texts(a).contains("12K-20K"));
		assertTrue("company nature as text", AppHost.texts(a).contains("民营企业"));

		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "分享"));
		assertTrue("share panel", sharePanelShown());

		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "地址"));
		// Tapping the address starts the map screen; the captured Intent is then built into that
		// screen to check the address text.
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(MapLocationDisplayActivity.class.getName(), map.getComponent().getClassName());
		assertTrue("address on the map", shows(open(MapLocationDisplayActivity.class, map), "北京市海淀区中关村大街1号"));

		TextView deliver = (TextView) a.findViewById(R.id.deliver_resume);
		deliver.performClick();
		// The apply button's own text changing marks the request as finished; the toast is checked
		// only after that.
		assertTrue("applied", until(() -> "已投递".contentEquals(deliver.getText()), 10000));
		assertEquals("投递成功", ShadowToast.getTextOfLatestToast());

		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "收藏"));
		assertTrue("favourite", until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// A second tap on the favourite view must bring a different toast from the first.
		a.findViewById(R.id.ll_interest).performClick();
		assertTrue("a second favourite is refused", until(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()), 10000));

		// a later visit shows the post as applied
		HrPostDetailActivity again = open(HrPostDetailActivity.class, new Intent().putExtra("postId", "3001"));
		assertTrue(shows(again, "已投递"));
	}

	@Test
	public void guestLikeOnACompanyAsksForLoginAndCountsNothing() {
		// Logs out first so the company screen opens as a guest.
		com.valberix.mobile.android.common.launch.UserManager.getInstance().logout();
		Activity a = open(CompanyDetailActivity.class, new Intent().putExtra("entpId", "2001"));
		assertTrue(shows(a, "青云科技"));
		TextView likes = (TextView) a.findViewById(R.id.tv_zan_count);
		// The like count text is kept to compare after the login redirect and a 1.5 s settle.
		String before = likes.getText().toString();
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "点赞"));
		assertEquals(com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		AppHost.settle(1500);
		assertEquals(before, likes.getText().toString());
	}

	@Test
	public void companyProfilePostsLikeAndShare() {
		loginTalent();
		Activity a = open(CompanyDetailActivity.class, new Intent().putExtra("entpId", "2001"));
		assertTrue(shows(a, "青云科技"));
		assertTrue("its posts", shows(a, "Android开发工程师"));
		assertTrue(AppHost.texts(a).contains("产品经理"));
		TextView likes = (TextView) a.findViewById(R.id.tv_zan_count);
		// The count is parsed as an int here, so the expected value after the like is before + 1;
		// for example, 7 becomes 8.
		int before = Integer.parseInt(likes.getText().toString());
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "点赞"));
		assertTrue("like counted", until(() -> String.valueOf(before + 1).contentEquals(likes.getText()), 10000));
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "分享"));
		assertTrue("share panel", sharePanelShown());
		// The map button must start MapLocationDisplayActivity; here only the started Intent is
		// checked, not the screen itself.
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "地图定位"));
		assertEquals(MapLocationDisplayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
