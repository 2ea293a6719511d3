/*
 * Drives the talent's delivery records, favourite posts, resume viewers and interview notices
 * through real screens under Robolectric, against a stub server that is started before each test
 * and stopped after it. Most tests first run applyAndFavourite, which logs in a talent, applies to
 * post 3002 and favourites it. The HR side's actions are then made with direct form POSTs through
 * post(), logging in with an HR account (userType=1) and sending its authToken as _so. Screens are
 * checked by waiting on their visible texts through shows and until. Taps are checked through the
 * intents the screens start, and those intents are then used to build the next screen.
 */
package com.valberix.mobile.android.v2modules.v2talmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.valberix.mobile.android.modules.v2postdetail.activity.HrPostDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMySendRecordActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMyStoreActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentInterviewNotificationActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Talent: my deliveries, an interview notice on one, my favourite posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DeliveryJobsTest {
	/**
	 * A fresh server per test, so deliveries and favourites made by one test are not seen by the
	 * next.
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

	/**
	 * Converts milliseconds to the whole seconds AppHost.until takes, by integer division, so
	 * 10000 becomes 10 and 5000 becomes 5.
	 */
	static boolean until(BooleanSupplier done, int ms) {
		return AppHost.until(done, ms / 1000);
	}

	/** Swipes the list's row at this position to the left, as a finger would. */
	static void swipeLeft(ListView list, int at) {
		android.view.View row = list.getChildAt(at);
		// Every event keeps the row's vertical centre, so the gesture stays on that one row.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The finger goes down 10 px inside the right edge, moves to the middle 100 ms later and
		// lifts at x=5 after 200 ms, giving a right-to-left drag across almost the full width.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 5, y, 0));
	}

	static boolean shows(Activity a, String text) {
		// Polls the activity's shown texts for up to 10 s.
		boolean seen = until(() -> AppHost.texts(a).contains(text), 10000);
		// On a miss, prints every text that is shown, so a failing assertion can be read against
		// what the screen held.
		if (!seen) System.out.println("NOT SEEN " + text + " in " + AppHost.texts(a));
		return seen;
	}

	/** Applies to and favourites post 3002 from its detail screen, as a logged-in talent. */
	private HrPostDetailActivity applyAndFavourite() {
		// The first instance serves only as the context for the login; the screen is built a
		// second time below so that it is set up after the login.
		HrPostDetailActivity a = Robolectric.buildActivity(HrPostDetailActivity.class, new Intent().putExtra("postId", "3002")).setup().get();
		assertNotNull(AppHost.login(a, "13800000001", "123456", "0"));
		a = Robolectric.buildActivity(HrPostDetailActivity.class, new Intent().putExtra("postId", "3002")).setup().get();
		assertTrue(shows(a, "Android开发工程师"));
		TextView deliver = (TextView) a.findViewById(R.id.deliver_resume);
		// The result is not asserted: the click follows after at most 5 s whether or not the
		// button has appeared.
		until(() -> deliver.isShown(), 5000);
		deliver.performClick();
		// The button's own text switching to 已投递 is the sign that the application reached the
		// server.
		assertTrue(until(() -> "已投递".contentEquals(deliver.getText()), 10000));
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "收藏"));
		// Waits for the toast rather than reading it at once, since the favourite answer arrives
		// asynchronously.
		assertTrue(until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		return a;
	}

	@Test
	public void myDeliveriesListAndSwipeDelete() throws Exception {
		applyAndFavourite();
		// Logs in as the HR account over HTTP, outside the app, so the app's logged-in talent
		// session is left untouched.
		String base = "http://127.0.0.1:" + server.port() + "/mobile/mod200/", login = post(base + "user/login.do", "passport=13800000002&pwd=123456&userType=1");
		// The HR marks resume 1001 as not suitable, which moves the talent's delivery into the 不合适
		// filter.
		assertTrue(post(base + "hrRecruit/makeSureResumeNot.do", "_so=" + com.alibaba.fastjson.JSON.parseObject(login).getJSONObject("content").getString("authToken") + "&resumeid=1001").contains("\"success\":true"));
		TalentMySendRecordActivity records = Robolectric.buildActivity(TalentMySendRecordActivity.class).setup().get();
		records.onItemClick(null, 3); // the filter's 不合适
		// Lets the filter's reload start before the text is polled.
		AppHost.idle(300);
		assertTrue("delivery listed under 不合适", shows(records, "Android开发工程师"));
		ListView list = (ListView) ((PullToRefreshAdapterViewBase<?>) records.findViewById(R.id.swipe_pull_refresh_list)).getRefreshableView();
		// Child 1 is the delivery's row, as in the item click below; the status badge's first
		// child holds its label.
		android.view.ViewGroup status = (android.view.ViewGroup) list.getChildAt(1).findViewById(R.id.it_imageText);
		assertTrue("the row shows its status", status.isShown() && "不合适".contentEquals(((TextView) status.getChildAt(0)).getText()));
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent open = shadowOf(records).getNextStartedActivity();
		// Tapping a 不合适 delivery opens the post's detail, carrying the post id.
		assertEquals(HrPostDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("3002", open.getStringExtra("postId"));
		swipeLeft(list, 1);
		// The row's disappearance, not just the toast, confirms that the swipe removed the
		// delivery.
		assertTrue("deleted", until(() -> !AppHost.texts(records).contains("Android开发工程师"), 10000));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myFavouritePosts() {
		applyAndFavourite();
		Activity store = Robolectric.buildActivity(TalentMyStoreActivity.class).setup().get();
		assertTrue("favourite listed", shows(store, "Android开发工程师"));
		// The empty-list message must be absent once a favourite exists.
		assertTrue(!AppHost.texts(store).contains("还没有感兴趣的职位"));
		ListView list = (ListView) ((PullToRefreshAdapterViewBase<?>) store.findViewById(R.id.swipe_pull_refresh_list)).getRefreshableView();
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent open = shadowOf(store).getNextStartedActivity();
		assertNotNull(open);
		assertEquals("3002", open.getStringExtra("postId"));
		// Opens the intent that the tap produced, using a detail activity from another module, and
		// expects the salary range of post 3002.
		Activity post = Robolectric.buildActivity(com.valberix.mobile.android.modules.tfindjob.activity.PostDetailActivity.class, open).setup().get();
		assertTrue("the post's detail", shows(post, "12K-20K"));
		swipeLeft(list, 1); // a left swipe removes the favourite
		assertTrue("removed", until(() -> !AppHost.texts(store).contains("Android开发工程师"), 10000));
		assertTrue(shows(Robolectric.buildActivity(TalentMyStoreActivity.class).setup().get(), "还没有感兴趣的职位")); // gone on the server too
	}

	/** The HR who viewed my resume, with when; his posts with their requirements as texts. */
	@Test
	public void hrWhoViewedMyResumeAndTheirPosts() throws Exception {
		// HR login, as in hrSendsInterview.
		String base = "http://127.0.0.1:" + server.port() + "/mobile/mod200/", login = post(base + "user/login.do", "passport=13800000002&pwd=123456&userType=1");
		// The HR views the resume of user 1001 on the server; the reply is not checked, and the
		// assertions on the viewed list below stand in for it.
		post(base + "resume/viewResumeByUserId.do", "_so=" + com.alibaba.fastjson.JSON.parseObject(login).getJSONObject("content").getString("authToken") + "&userId=1001");
		assertNotNull(AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456", "0"));
		Activity viewed = Robolectric.buildActivity(AppHost.FragmentHost.class, AppHost.host(com.valberix.mobile.android.modules.tjobchance.fragment.BeViewedTabFragment.class)).setup().get(); // nothing in the app starts this tab
		assertTrue(shows(viewed, "王芳"));
		// The view's time is expected among the texts as a string that starts with today's date in
		// yyyy-MM-dd form.
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertTrue("viewed today: " + AppHost.texts(viewed), AppHost.texts(viewed).stream().anyMatch(t -> t.startsWith(today)));
		Activity posts = Robolectric.buildActivity(com.valberix.mobile.android.modules.tjobchance.activity.BeViewedHrPostsActivity.class,
				new Intent().putExtra("hrUserId", "1002").putExtra("hrName", "王芳")).setup().get();
		// Education must appear as a readable word, not as a code.
		assertTrue("his posts' education as text", shows(posts, "本科"));
	}

	/** The HR side's part, straight to the server: HR 13800000002 invites talent 1001 to post 3002. */
	private static void hrSendsInterview(StubServer server) throws Exception {
		String base = "http://127.0.0.1:" + server.port() + "/mobile/mod200/";
		String login = post(base + "user/login.do", "passport=13800000002&pwd=123456&userType=1");
		String token = com.alibaba.fastjson.JSON.parseObject(login).getJSONObject("content").getString("authToken");
		// Only the place is URL-encoded, because it is the only non-ASCII value; the date parts
		// reappear joined as 2027-01-08 10:00 on the notice screen.
		String r = post(base + "interview/addInterview.do", "_so=" + token + "&userId=1001&postId=3002&interviewYear=2027&interviewMonth=01&interviewDay=08"
				+ "&interviewHour=10:00&iviewPlace=" + java.net.URLEncoder.encode("中关村大街1号三层", "UTF-8") + "&iviewContacts=Wang&iviewPhone=13800000002");
		// The server's reply serves as the assertion message, so a refusal shows its reason.
		assertTrue(r, r.contains("\"success\":true"));
	}

	private static String post(String url, String body) throws Exception {
		// Setting doOutput makes HttpURLConnection send a POST with the body written below.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(body.getBytes("UTF-8"));
		// Reads the whole reply as UTF-8; getInputStream throws on an HTTP error status, which
		// fails the test.
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void interviewNoticeFromMyDeliveries() throws Exception {
		applyAndFavourite();
		hrSendsInterview(server);
		Activity records = Robolectric.buildActivity(TalentMySendRecordActivity.class).setup().get();
		assertTrue(shows(records, "Android开发工程师"));
		ListView list = (ListView) ((PullToRefreshAdapterViewBase<?>) records.findViewById(R.id.swipe_pull_refresh_list)).getRefreshableView();
		android.view.ViewGroup status = (android.view.ViewGroup) list.getChildAt(1).findViewById(R.id.it_imageText);
		// After the invitation, the same delivery row reports 面试通知 instead of its earlier status.
		assertTrue("the row shows its status", status.isShown() && "面试通知".contentEquals(((TextView) status.getChildAt(0)).getText()));
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent open = shadowOf(records).getNextStartedActivity();
		// For a delivery with an interview, the tap opens the notice instead of the post detail.
		assertEquals(TalentInterviewNotificationActivity.class.getName(), open.getComponent().getClassName());
		Activity notice = Robolectric.buildActivity(TalentInterviewNotificationActivity.class, open).setup().get();
		assertTrue("the notice's place", shows(notice, "中关村大街1号三层"));
		assertTrue(AppHost.texts(notice).contains("2027-01-08 10:00"));
	}
}
