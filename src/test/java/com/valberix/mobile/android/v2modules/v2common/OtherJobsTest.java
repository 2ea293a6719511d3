/*
 * Drives several stand-alone screens under Robolectric against a stub server that is started
 * before each test and stopped after it. The screens are the city and industry pickers, the map
 * address picker, the guide list that opens an article in a web page, a shareable web page, the
 * update prompt with its download and install, and the coin recharge list. Each test builds an
 * activity from an intent shaped like the one its caller sends and waits with AppHost.idle. It
 * then taps views and reads the result code and intent the activity set, or the next activity it
 * started.
 */
package com.valberix.mobile.android.v2modules.v2common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.modules.hpost.activity.AddressMapActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceCityActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.EntpTerritoryListActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2talmy.activity.ChairBookActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.WebActivity;

import live.valberix.mobile.android.recharge.activity.RechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/** Pickers (city, industry, map address), guide articles and web pages, the update prompt, buying coins. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
	/**
	 * Assigned in up() and stopped in down(), so each test has its own server.
	 */
	StubServer server;
	/**
	 * A plain activity built for every test and used only as a context for preferences and login,
	 * never as a screen under test.
	 */
	Activity host;

	@Before
	public void up() {
		server = AppHost.startServer();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// Stored before any screen is built, so the value is in place when that screen starts;
		// only the update test stores true instead.
		PrefsUtil.put(host, AppConstants.firstUpdate, false);
	}

	@After
	public void down() { server.stop(); }

	/**
	 * Depth-first search for the first TextView whose whole text equals text. A view is checked
	 * before its children, and children are checked in index order, so when two views match, the
	 * one met first in that walk is returned; returns null when none matches.
	 */
	public static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = findText(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	@Test
	public void pickCityAndIndustry() {
		Activity city = Robolectric.buildActivity(ChoiceCityActivity.class).setup().get();
		AppHost.idle(1500);
		ExpandableListView provinces = (ExpandableListView) city.findViewById(R.id.elv_city);
		// With group 0 expanded, child 0 of the list is the group header and child 1 is its first
		// city, which is the row clicked below.
		provinces.expandGroup(0);
		AppHost.idle(100);
		assertTrue(AppHost.texts(city).contains("北京市"));
		provinces.performItemClick(provinces.getChildAt(1), 1, provinces.getItemIdAtPosition(1));
		// A city click must set result code 102, with the city code under key and the name under
		// value.
		assertEquals(102, shadowOf(city).getResultCode());
		assertEquals("110100", shadowOf(city).getResultIntent().getStringExtra("key"));
		assertEquals("北京市", shadowOf(city).getResultIntent().getStringExtra("value"));

		Activity industry = Robolectric.buildActivity(EntpTerritoryListActivity.class).setup().get();
		AppHost.idle(1000);
		ListView sup = (ListView) industry.findViewById(R.id.lv_sup_industry);
		// Position 1 in the upper list loads that industry's subdivisions into the lower list,
		// whose row 1 must be 证券 with key 2002.
		sup.performItemClick(sup.getChildAt(1), 1, 1);
		AppHost.idle(100);
		ListView sub = (ListView) industry.findViewById(R.id.lv_sub_industry);
		assertTrue(AppHost.texts(industry).contains("证券"));
		sub.performItemClick(sub.getChildAt(1), 1, 1);
		assertEquals(AppConstants.territoryResultCode, shadowOf(industry).getResultCode());
		assertEquals("2002", shadowOf(industry).getResultIntent().getStringExtra("key"));
		assertEquals("证券", shadowOf(industry).getResultIntent().getStringExtra("value"));
	}

	@Test
	public void pickAddressOnMap() {
		Intent in = new Intent().putExtra("positionlat", "39.98").putExtra("positionlng", "116.31").putExtra("address", "北京市海淀区");
		Activity map = Robolectric.buildActivity(AddressMapActivity.class, in).setup().get();
		AppHost.idle(500);
		EditText search = (EditText) map.findViewById(R.id.et_search_view);
		assertEquals("北京市海淀区", search.getText().toString());
		search.setText("北京市海淀区中关村大街1号");
		// The right title button confirms: the result must be code 70, with the edited text as the
		// address and the latitude passed in unchanged.
		map.findViewById(R.id.right_text_btn).performClick();
		assertEquals(70, shadowOf(map).getResultCode());
		Intent result = shadowOf(map).getResultIntent();
		assertEquals("北京市海淀区中关村大街1号", result.getStringExtra("address"));
		assertEquals(39.98, Double.parseDouble(result.getStringExtra("positionlat")), 1e-6);
	}

	@Test
	public void readGuideArticleInWebPage() {
		Activity book = Robolectric.buildActivity(ChairBookActivity.class, new Intent().putExtra("userTypeCode", "01")).setup().get(); // as the talent's me page sends it
		AppHost.idle(1500);
		// With userTypeCode 01 the list must show 直播公约 but not HR直播指南.
		assertTrue(AppHost.texts(book).contains("直播公约"));
		assertFalse(AppHost.texts(book).contains("HR直播指南"));
		((View) findText(book.getWindow().getDecorView(), "直播公约").getParent()).performClick();
		// Robolectric only records a started intent, so the test builds WebActivity from that
		// intent itself.
		Intent open = shadowOf(book).getNextStartedActivity();
		Activity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
		AppHost.idle(500);
		assertTrue(AppHost.texts(web).contains("直播公约"));
		WebView page = find(web.getWindow().getDecorView());
		// The URL the WebView shadow last recorded must end with the article's page path.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/bible/9201"));
	}

	@Test
	public void shareACampaignPage() {
		assertNotNull(AppHost.login(host, "13800000001", "123456", "0"));
		Intent in = new Intent().putExtra("title", "宣讲会").putExtra("visitURL", "http://127.0.0.1/page/a").putExtra("isShare", "1").putExtra("args", "5001");
		Activity web = Robolectric.buildActivity(WebActivity.class, in).setup().get();
		AppHost.idle(1000);
		// With isShare set to 1 and a logged-in user, the share icon must be visible after the
		// page loads.
		assertEquals(View.VISIBLE, web.findViewById(R.id.icon_share).getVisibility());
		web.findViewById(R.id.icon_share).performClick();
		// The share sheet is a PopupWindow, reached through the application shadow's latest popup.
		android.widget.PopupWindow popup = shadowOf(web.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertNotNull(popup.getContentView().findViewById(R.id.ll_wechat));
	}

	/**
	 * Same depth-first walk as findText, but returns the first WebView, or null when there is
	 * none.
	 */
	static WebView find(View v) {
		if (v instanceof WebView) return (WebView) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = find(((ViewGroup) v).getChildAt(i));
			if (w != null) return w;
		}
		return null;
	}

	@Test
	public void updatePromptDownloadsAndInstallsTheApk() {
		// External storage is marked mounted before the screen is built and the download starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PrefsUtil.put(host, AppConstants.firstUpdate, true);
		Activity screen = Robolectric.buildActivity(ChairBookActivity.class).setup().get();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("有新的版本(\u0020" + "1" + "\u0020)", ((TextView) prompt.findViewById(R.id.new_version)).getText().toString());
		assertTrue(AppHost.clickText(prompt.getWindow().getDecorView(), "下载更新"));
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		Intent install = null;
		// Polls at most 40 times, idling 100 ms each time, and stops at the first started
		// activity.
		for (int i = 0; i < 40 && install == null; i++) {
			AppHost.idle(100);
			install = shadowOf(screen).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data is a file path, and that downloaded file must have a non-zero length.
		assertTrue(new File(install.getData().getPath()).length() > 0);
		// the prompt comes once: the next screen asks no more
		int prompts = prompts();
		// After the first prompt, a second screen must add no AlertDialog to the shown dialogs.
		Robolectric.buildActivity(ChairBookActivity.class).setup();
		assertEquals(prompts, prompts());
	}

	static int prompts() {
		int n = 0;
		// Compares the exact class, so dialogs of AlertDialog subclasses are not counted.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.getClass() == AlertDialog.class) n++;
		return n;
	}

	@Test
	public void buyingCoinsCreditsNothingWhileUnpaid() {
		Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		TextView balance = (TextView) recharge.findViewById(R.id.tv_balabce);
		String before = balance.getText().toString();
		assertTrue(AppHost.texts(recharge).contains("300职场币"));
		ListView tiers = (ListView) recharge.findViewById(R.id.choice_money);
		// Picks the tier at position 4; with no payment made, the balance text must stay as read
		// before.
		tiers.performItemClick(tiers.getChildAt(4), 4, 4);
		AppHost.idle(100);
		assertEquals(before, balance.getText().toString());
	}
}
