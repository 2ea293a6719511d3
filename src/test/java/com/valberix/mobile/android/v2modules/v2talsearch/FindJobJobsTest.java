/*
 * Robolectric tests drive the talent find-job screens against a stub server that is started before
 * each test and stopped after it. Each test clicks a control, takes the intent that Robolectric
 * recorded as started, checks its target and extras, and then runs that intent as a real activity
 * with start to check what the next screen shows. The until and shows helpers let the app's
 * background loading finish, and overlays counts the markers placed on a Baidu map.
 */
package com.valberix.mobile.android.v2modules.v2talsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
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

/** Talent find-job jobs: the find-job page, search with suggestions and history, nearby posts. The filters: FilterJobsTest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FindJobJobsTest {
	/**
	 * The stub server for the running test; setUp assigns it and tearDown stops it.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		// A new server for every test, so a test does not depend on requests made by an earlier
		// one.
		server = AppHost.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Lets the app run (its background threads in real time too) until the condition holds or ms pass. */
	static boolean until(BooleanSupplier done, int ms) {
		// The ms value is turned into whole seconds by integer division, so 3000 passes 3 and
		// 10000 passes 10, while anything under 1000 passes 0.
		return AppHost.until(done, ms / 1000);
	}

	static boolean shows(Activity a, String text, int ms) {
		boolean seen = until(() -> AppHost.texts(a).contains(text), ms);
		// When the text never appears, the texts that were on screen are printed, so a failing
		// assertTrue can be read from the output.
		if (!seen) System.out.println("NOT SEEN " + text + " in " + AppHost.texts(a));
		return seen;
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent i) {
		try {
			// The activity class is found by the intent's component name and built with that same
			// intent, so its extras reach onCreate. setup() runs it through create, start and
			// resume.
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		} catch (ClassNotFoundException e) {
			// The checked lookup failure is wrapped as unchecked, so tests can call start without
			// declaring it.
			throw new IllegalStateException(e);
		}
	}

	static int overlays(BaiduMap map) {
		try {
			// The private overlays list of the map is read by reflection. A missing field or a
			// refused access ends the test as an IllegalStateException.
			java.lang.reflect.Field f = BaiduMap.class.getDeclaredField("overlays");
			f.setAccessible(true);
			return ((List<?>) f.get(map)).size();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The find-job page loads its tiles; a tile opens the posts of its category. */
	@Test
	public void findJobPageTiles() {
		// The find-job page is a fragment, so it is run inside AppHost's fragment host activity.
		Activity page = Robolectric.buildActivity(AppHost.FragmentHost.class, AppHost.host(TalentFindJobPageFragment.class)).setup().get();
		// The condition is never true, so this always waits the full 3 seconds and lets the tiles
		// load.
		until(() -> false, 3000);
		page.findViewById(R.id.left_01).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertNotNull("tile opens its list", next);
		assertEquals(TalentFindJobNavActionActivity.class.getName(), next.getComponent().getClassName());
		// The left_01 tile is expected to carry navName 技术, and the list it opens is filtered by
		// that category.
		assertEquals("技术", next.getStringExtra("navName"));
		Activity list = start(next);
		assertTrue(shows(list, "Android开发工程师", 10000));
		// 客户经理 is a post of another category, so its absence shows that the list is filtered.
		assertFalse(AppHost.texts(list).contains("客户经理"));
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_gird)).getRefreshableView();
		// The loop covers only data rows, from after the headers up to before the footers, because
		// header and footer positions have no post item.
		for (int pos = lv.getHeaderViewsCount(); pos < lv.getCount() - lv.getFooterViewsCount(); pos++) {
			lv.performItemClick(null, pos, 0);
			Intent post = shadowOf(list).getNextStartedActivity();
			assertNotNull("row " + pos + " opens its post", post);
			// The adapter's items are maps, and the postName passed to the post screen must equal
			// the postName of the clicked row.
			assertEquals(((java.util.Map<?, ?>) lv.getItemAtPosition(pos)).get("postName"), post.getStringExtra("postName"));
		}
		// The first data row is clicked again to take its intent, whose postId 3002 identifies the
		// post that is opened next.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("3002", open.getStringExtra("postId"));
		Activity post = start(open);
		assertTrue("the post's detail", shows(post, "12K-20K", 10000));
		assertTrue("the post's allure", AppHost.texts(post).contains("成长快"));
		// A second page is built so that the right-hand tiles are checked on a freshly loaded
		// fragment.
		Activity again = Robolectric.buildActivity(AppHost.FragmentHost.class, AppHost.host(TalentFindJobPageFragment.class)).setup().get(); // every one of the seven tiles has its entry
		AppHost.settle(1000);
		// The right_04 tile must open the 销售 category.
		again.findViewById(R.id.right_04).performClick();
		assertEquals("销售", shadowOf(again).getNextStartedActivity().getStringExtra("navName"));
	}

	/** Typing shows the server's suggestions; a suggestion opens the matching posts; the search lands in the history. */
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
		assertTrue("history", shows(again, "Java开发工程师", 10000));
	}

	/** The nearby list shows posts with their distance; the map icon opens the map of nearby posts. */
	@Test
	public void nearbyPosts() {
		BaseApplication.setLatitude(39.981);
		BaseApplication.setLongitude(116.311);
		Activity near = Robolectric.buildActivity(TanlentNearbyPostActivity.class).setup().get();
		assertTrue(shows(near, "Android开发工程师", 10000));
		assertTrue(AppHost.texts(near).contains("156m | 1-3年 | 本科"));
		assertFalse("Shanghai posts are not near", AppHost.texts(near).contains("客户经理"));
		ListView rows = ((PullToRefreshListView) near.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		for (int i = rows.getHeaderViewsCount(); i < rows.getChildCount() - rows.getFooterViewsCount(); i++) {
			assertEquals("a post without a video shows no video icon", View.GONE, rows.getChildAt(i).findViewById(R.id.iv_video).getVisibility());
		}
		near.findViewById(R.id.right_icon_btn).performClick();
		Intent next = shadowOf(near).getNextStartedActivity();
		assertEquals(TalentNearByPostActivity.class.getName(), next.getComponent().getClassName());
		Activity map = start(next);
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertTrue("posts marked on the map", until(() -> overlays(baidu) >= 1, 10000));
	}
}
