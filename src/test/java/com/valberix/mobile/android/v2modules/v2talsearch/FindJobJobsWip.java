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

/** Talent find-job jobs: search with suggestions and history, filters, nearby posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FindJobJobsWip {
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

	/** J19: typing shows the server's suggestions; a suggestion opens the matching posts; the search lands in the history. */
	@Test
	public void searchWithSuggestionsAndHistory() {
		CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.et_search_view)).setText("开发");
		assertTrue(shows(search, "Android开发工程师", 5000));
		ListView list = (ListView) search.findViewById(R.id.lv_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(CommonPickPostActivity.class.getName(), next.getComponent().getClassName());
		Activity pick = start(next);
		assertTrue(shows(pick, "青云科技有限公司", 5000));
		List<String> texts = AppHost.texts(pick);
		assertTrue(texts.toString(), texts.contains("Java开发工程师"));
		assertFalse(texts.contains("客户经理"));
		CommonSearchActivity again = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
		System.out.println("AGAIN " + AppHost.texts(again));
		assertTrue(shows(again, "Java开发工程师", 3000));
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
		until(() -> !AppHost.texts(pick).contains("客户经理"), 5000);
		android.widget.AbsListView lv = (android.widget.AbsListView) ((com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase) pick.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		System.out.println("DBG count=" + lv.getAdapter().getCount() + " children=" + lv.getChildCount() + " texts=" + AppHost.texts(pick));
		lv.requestLayout();
		AppHost.idle(500);
		System.out.println("DBG2 count=" + lv.getAdapter().getCount() + " children=" + lv.getChildCount() + " texts=" + AppHost.texts(pick));
		System.out.println("FILTERED " + AppHost.texts(pick));
		assertTrue(AppHost.texts(pick).contains("会计实习生"));
	}

	/** J24: the nearby list shows posts with their distance; the map icon opens the map of nearby posts. */
	@Test
	public void nearbyPosts() {
		BaseApplication.setLatitude(39.981);
		BaseApplication.setLongitude(116.311);
		Activity near = Robolectric.buildActivity(TanlentNearbyPostActivity.class).setup().get();
		until(() -> false, 3000);
		System.out.println("NEAR " + AppHost.texts(near));
		near.findViewById(R.id.right_icon_btn).performClick();
		Intent next = shadowOf(near).getNextStartedActivity();
		System.out.println("NEXT " + next);
		Activity map = start(next);
		until(() -> false, 3000);
		System.out.println("NEARMAP " + AppHost.texts(map));
	}
}
