package com.valberix.mobile.android.v2modules.v2talsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.tfindjob.activity.TalentFindJobNavActionActivity;
import com.valberix.mobile.android.modules.tfindjob.fragment.TalentFindJobPageFragment;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.TalentNearByPostActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonPickPostActivity;
import com.valberix.mobile.android.v2modules.v2talsearch.activity.CommonSearchActivity;
import com.valberix.mobile.android.v3modules.talentnpost.activity.TanlentNearbyPostActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Talent find-job jobs: the find-job page (J18), search with suggestions and history (J19), filters (J20), nearby posts (J24). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FilterJobsWip {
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
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (done.getAsBoolean()) return true;
			AppHost.idle(100);
		}
		return done.getAsBoolean();
	}

	static boolean shows(Activity a, String text, int ms) {
		boolean seen = until(() -> AppHost.texts(a).contains(text), ms);
		if (!seen) System.out.println("NOT SEEN " + text + " in " + AppHost.texts(a));
		return seen;
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent i) {
		try {
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static int overlays(BaiduMap map) {
		try {
			java.lang.reflect.Field f = BaiduMap.class.getDeclaredField("overlays");
			f.setAccessible(true);
			return ((List<?>) f.get(map)).size();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** J20: the work-nature filter narrows the list to the posts of that nature. */
	@Test
	public void filterByWorkNature() {
		Activity pick = start(new Intent(RuntimeEnvironment.getApplication(), CommonPickPostActivity.class).putExtra("searchStr", "全部"));
		assertTrue(shows(pick, "客户经理", 5000));
		pick.findViewById(R.id.ll_experience).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView rows = (ListView) pop.getContentView().findViewById(R.id.lv_list);
		int row = -1;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) if ("实习===03".equals(rows.getAdapter().getItem(i + 1))) row = i;
		rows.performItemClick(null, row, 0);
		assertTrue(until(() -> !AppHost.texts(pick).contains("客户经理"), 10000));
		assertTrue(AppHost.texts(pick).contains("会计实习生"));
	}

}
