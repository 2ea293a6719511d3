/*
 * Robolectric tests cover the campus and growth screens for HR and talent, each against a stub
 * server started before the test and stopped after it. Each test first logs in through a bare
 * activity. open then builds a screen and waits until a given text appears. tapRow clicks a list
 * row and returns the intent it started, which is checked for its target screen and ids.
 */
package com.valberix.mobile.android.v3modules.v3talentgrow_up.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2school.activity.SchoolActivityDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentDynamicCircleActivity;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.activity.CampusRecruitmentActivity;
import com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.activity.HrCampusDoubleSelectActivity;
import com.valberix.mobile.android.v3modules.v3hrmyactivity.activity.MyHrJoinActivityActivity;
import com.valberix.mobile.android.v3modules.v3talentgrowelite.activity.TalentgrowelitedetailsActivity;
import com.valberix.mobile.android.v3modules.v3talentsquare.activity.TanlentSquareHomeMainActivity;
import com.valberix.mobile.android.v3modules.v3tanlentmyactivity.model.ActivityListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** HR's campus double-select events and elite-camp home; talent growth (camps, campus calendar, knowledge, camp detail and
 *  registering); the discover page's entries. */
@RunWith(RobolectricTestRunner.class)
public class CampusGrowJobsTest {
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

	static boolean until(BooleanSupplier done) {
		// The limit of 30 is passed to AppHost.until as given. The condition is checked once more
		// afterwards, so the result reflects the screen and not the wait's return value.
		AppHost.until(done, 30);
		return done.getAsBoolean();
	}

	private void login(String phone, String type) {
		// A plain activity is built only to give login a context, so the session is set before any
		// screen under test is built.
		AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), phone, "123456", type);
	}

	private static Activity open(Class<? extends Activity> c, Intent i, String text) {
		Activity a = Robolectric.buildActivity(c, i).setup().get();
		// The screen must show the text within the wait, and the failure message lists every text
		// it did show.
		assertTrue(AppHost.texts(a).toString(), until(() -> AppHost.texts(a).contains(text)));
		return a;
	}

	private static Intent tapRow(Activity a, int id, int position) {
		ListView lv = (ListView) a.findViewById(id);
		// If no view has the given id, the inner ListView of the pull-to-refresh list is used.
		if (lv == null) lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The row view is made by the adapter for that position rather than taken from the
		// laid-out children.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
		return Shadows.shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void hrBrowsesDoubleSelectEvents() {
		login("13800000002", "1");
		Activity a = open(HrCampusDoubleSelectActivity.class, new Intent(), "青云科技校园宣讲会");
		// The second row (position 1) is expected to be event 5001.
		Intent next = tapRow(a, 0, 1);
		assertEquals(SchoolActivityDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5001", next.getStringExtra("activityId"));
		// The right text button opens the HR's joined activities.
		a.findViewById(R.id.right_text_btn).performClick();
		assertEquals(MyHrJoinActivityActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void hrOpensEliteCampHome() {
		login("13800000002", "1");
		Activity a = open(CampusRecruitmentActivity.class, new Intent(), "精英训练营：职场沟通");
		// The review text loads separately from the list, so it gets its own wait.
		assertTrue(until(() -> ((TextView) a.findViewById(R.id.hr_review_txt_id)).getText().toString().contains("资深HR讲解职场沟通技巧")));
		Intent next = tapRow(a, R.id.lv_wrap_list, 0);
		assertEquals(TalentgrowelitedetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5002", next.getStringExtra("activityId"));
		a.findViewById(R.id.hr_review_but_id).performClick();
		// The review button opens a web page whose visitURL ends with /page/review.
		assertTrue(Shadows.shadowOf(a).getNextStartedActivity().getStringExtra("visitURL").endsWith("/page/review"));
	}

	@Test
	public void talentGrowsThroughCampsActivitiesAndKnowledge() {
		login("13800000001", "0");
		Activity camps = open(TalentgrowhomeActivity.class, new Intent(), "精英训练营：职场沟通");
		// The first camp row opens camp 5002, the camp whose detail is opened next.
		assertEquals("5002", tapRow(camps, R.id.lv_wrap_list, 0).getStringExtra("activityId"));
		Activity detail = open(TalentgrowelitedetailsActivity.class, new Intent().putExtra("activityId", "5002"), "精英训练营：职场沟通");
		TextView regist = (TextView) detail.findViewById(R.id.details_regist_id);
		assertEquals("我要报名", regist.getText().toString());
		regist.performClick();
		// Registering changes the button from 我要报名 to 已报名 once the request completes.
		assertTrue(until(() -> "已报名".equals(regist.getText().toString())));
		// The talent's activity list, read through the model, has camp 5002 as its first entry, so
		// the registration was stored.
		assertEquals("5002", String.valueOf(new ActivityListModel(detail).refresh().get(0).get("activityId")));
		open(TanlentHdHomeActivity.class, new Intent(), "青云科技校园宣讲会");
		Activity knowledge = open(TalentGrowHomeKnowledge.class, new Intent(), "劳动合同需要注意什么");
		// The second knowledge row carries knowledgeId 9101.
		assertEquals("9101", tapRow(knowledge, 0, 1).getStringExtra("knowledgeId"));
	}

	@Test
	public void discoverPageOpensEachPart() {
		login("13800000001", "0");
		Activity a = open(TanlentSquareHomeMainActivity.class, new Intent(), "职场圈");
		// rows and screens are parallel arrays: entry i of rows must open entry i of screens, so
		// both must stay the same length and in the same order.
		int[] rows = { R.id.sq_quan_info, R.id.sq_training_camp_info, R.id.sq_xiaozhao_id, R.id.sq_course_id, R.id.sq_workplace_id };
		Class<?>[] screens = { TalentDynamicCircleActivity.class, TalentgrowhomeActivity.class, TanlentHdHomeActivity.class, TanlentCourseHomeActivity.class,
				TalentGrowHomeKnowledge.class };
		for (int i = 0; i < rows.length; i++) {
			// Each entry is clicked through its inner rl_item_layout, not through the entry view
			// itself.
			a.findViewById(rows[i]).findViewById(R.id.rl_item_layout).performClick();
			assertEquals(screens[i].getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
