package com.valberix.mobile.android.modules.v2postdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Talent: a post's detail, share, map, company page; apply and favourite from it. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailJobsWip {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** J22: a company's profile and posts; like and share. */
	@Test
	public void companyDetailLikeShare() {
		Activity any = Robolectric.buildActivity(com.valberix.mobile.android.modules.v2postdetail.activity.CompanyDetailActivity.class).setup().get();
		assertNotNull(AppHost.login(any, "13800000001", "123456", "0"));
		Activity a = Robolectric.buildActivity(com.valberix.mobile.android.modules.v2postdetail.activity.CompanyDetailActivity.class,
				new Intent().putExtra("entpId", "2001")).setup().get();
		until(() -> false, 3000);
		System.out.println("CTEXTS " + AppHost.texts(a));
		a.findViewById(R.id.ll_zan).performClick();
		until(() -> false, 2000);
		System.out.println("CTOAST " + ShadowToast.getTextOfLatestToast() + " " + AppHost.texts(a));
		a.findViewById(R.id.ll_share).performClick();
		until(() -> false, 2000);
		System.out.println("CPOPUP " + shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		a.findViewById(R.id.tv_map).performClick();
		System.out.println("CMAP " + shadowOf(a).getNextStartedActivity());
	}

	static boolean waitText(Activity a, String text, int ms) {
		for (int t = 0; t < ms; t += 100) {
			if (AppHost.texts(a).contains(text)) return true;
			AppHost.idle(100);
		}
		System.out.println("TEXTS " + AppHost.texts(a));
		return false;
	}

	/** Lets the app run (real time for its background threads too) until the condition holds or ms pass. */
	static boolean until(java.util.function.BooleanSupplier done, int ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (done.getAsBoolean()) return true;
			AppHost.idle(100);
		}
		return done.getAsBoolean();
	}

	private HrPostDetailActivity openPost(String postId) {
		Intent intent = new Intent().putExtra("postId", postId);
		HrPostDetailActivity a = Robolectric.buildActivity(HrPostDetailActivity.class, intent).setup().get();
		return a;
	}

	/** J21, J40, J44: the post shows; share opens the share panel; apply and favourite reach the server. */
	@Test
	public void postDetailShareApplyFavourite() {
		HrPostDetailActivity a = openPost("3001");
		assertNotNull(AppHost.login(a, "13800000001", "123456", "0"));
		a = openPost("3001");
		assertTrue(waitText(a, "Java开发工程师", 5000));
		System.out.println("DETAIL " + AppHost.texts(a));
		try {
			Object head = a.getHeadFragment();
			java.lang.reflect.Field lf = com.valberix.mobile.android.aframe.fragment.CommonHeadFragment.class.getDeclaredField("onActHeadOperateListener"); lf.setAccessible(true);
			Object bottom = a.getSupportFragmentManager().findFragmentByTag("3");
			java.lang.reflect.Field cf = bottom.getClass().getDeclaredField("click"); cf.setAccessible(true);
			Object pdf = a.getSupportFragmentManager().findFragmentByTag("1");
			java.lang.reflect.Field pl = pdf.getClass().getDeclaredField("listener"); pl.setAccessible(true);
			System.out.println("PROBE head=" + head + " lis=" + lf.get(head) + " click=" + cf.get(bottom) + " pdl=" + pl.get(pdf) + " shareView=" + a.findViewById(R.id.icon_share).hasOnClickListeners()+ " vis=" + a.findViewById(R.id.icon_share).isShown());
		} catch (Exception e) { e.printStackTrace(System.out); }
		a.findViewById(R.id.icon_share).performClick();
		until(() -> false, 2000);
		System.out.println("AFTER SHARE " + shadowOf(a).getNextStartedActivity() + " " + com.valberix.mobile.android.common.launch.LoginHelper.isLoggedIn());
		System.out.println("POPUP " + shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		a.findViewById(R.id.deliver_resume).performClick();
		until(() -> false, 2000);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + ((TextView) a.findViewById(R.id.deliver_resume)).getText());
		a.findViewById(R.id.ll_interest).performClick();
		until(() -> false, 2000);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.id_baidu_map).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		System.out.println("MAP " + next);
		if (next != null) {
			Activity map = start(next);
			AppHost.idle(1000);
			System.out.println("MAPTEXTS " + AppHost.texts(map));
		}
		a.findViewById(R.id.iv_company_info_next).performClick();
		AppHost.idle(3000);
		System.out.println("COMPANY " + AppHost.texts(a));
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent i) {
		try {
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
