package com.valberix.mobile.android.v2modules.v2common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.v2modules.v2talmsg.MsgJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OtherJobsWip {
	StubServer server;

	@Before
	public void up() { server = AppHost.startServer(); }

	@After
	public void down() { server.stop(); }

	static void step(String name, Runnable r) {
		try { r.run(); } catch (Throwable t) { System.out.println("STEP " + name + " FAILED"); t.printStackTrace(System.out); }
	}

	public static View findText(View v, String text) {
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View f = findText(((android.view.ViewGroup) v).getChildAt(i), text); if (f != null) return f; }
		return null;
	}

	@Test
	public void explore() {
		final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		assertNotNull(AppHost.login(host, "13800000001", "123456", "0"));
		step("city", () -> {
			Activity c = Robolectric.buildActivity(com.valberix.mobile.android.v2modules.v2common.activity.ChoiceCityActivity.class).setup().get(); AppHost.idle(1500);
			System.out.println("CITY " + AppHost.texts(c));
			ExpandableListView lv = (ExpandableListView) c.findViewById(R.id.elv_city);
			lv.expandGroup(0); AppHost.idle(100);
			System.out.println("CITY2 " + AppHost.texts(c));
			lv.performItemClick(lv.getChildAt(1), 1, lv.getItemIdAtPosition(1)); AppHost.idle(100);
			System.out.println("CITYRES " + shadowOf(c).getResultCode() + " " + shadowOf(c).getResultIntent() + " " + (shadowOf(c).getResultIntent() == null ? "" : shadowOf(c).getResultIntent().getExtras()));
		});
		step("book", () -> {
			Activity b = Robolectric.buildActivity(com.valberix.mobile.android.v2modules.v2talmy.activity.ChairBookActivity.class, new Intent().putExtra("userTypeCode", "0")).setup().get(); AppHost.idle(1500);
			System.out.println("BOOK " + AppHost.texts(b));
			View t = findText(b.getWindow().getDecorView(), "直播公约");
			System.out.println("BOOKV " + t + " " + (t == null ? null : t.getParent()));
			((View) t.getParent()).performClick(); t.performClick(); AppHost.idle(100);
			Intent n = shadowOf(b).getNextStartedActivity(); System.out.println("BNEXT " + n + " " + (n == null ? "" : n.getExtras()));
			Activity w = Robolectric.buildActivity(com.valberix.mobile.android.v2modules.v2talmy.activity.WebActivity.class, n).setup().get(); AppHost.idle(500);
			System.out.println("WEB " + AppHost.texts(w));
			android.webkit.WebView wv = findWeb(w.getWindow().getDecorView());
			System.out.println("WEBURL " + (wv == null ? null : shadowOf(wv).getLastLoadedUrl()));
		});
		step("share", () -> {
			Intent i = new Intent().putExtra("title", "宣讲会").putExtra("visitURL", "http://127.0.0.1/page/a").putExtra("isShare", "1").putExtra("args", "5001");
			Activity w = Robolectric.buildActivity(com.valberix.mobile.android.v2modules.v2talmy.activity.WebActivity.class, i).setup().get(); AppHost.idle(1500);
			System.out.println("SHARE " + AppHost.texts(w) + " share visible " + w.findViewById(R.id.icon_share).isShown() + " toast " + ShadowToast.getTextOfLatestToast());
			w.findViewById(R.id.icon_share).performClick(); AppHost.idle(500);
			System.out.println("SHARE2 toast " + ShadowToast.getTextOfLatestToast() + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
		});
		step("address", () -> {
			Intent i = new Intent().putExtra("positionlat", "39.9").putExtra("positionlng", "116.4").putExtra("address", "北京市海淀区");
			Activity a = Robolectric.buildActivity(com.valberix.mobile.android.modules.hpost.activity.AddressMapActivity.class, i).setup().get(); AppHost.idle(500);
			System.out.println("ADDR " + AppHost.texts(a));
			((EditText) a.findViewById(R.id.et_search_view)).setText("北京市海淀区中关村大街1号");
			a.findViewById(R.id.right_text_btn).performClick(); AppHost.idle(100);
			System.out.println("ADDRRES " + shadowOf(a).getResultCode() + " " + (shadowOf(a).getResultIntent() == null ? "" : shadowOf(a).getResultIntent().getExtras()));
		});
		step("recharge", () -> {
			Activity r = Robolectric.buildActivity(live.valberix.mobile.android.recharge.activity.RechargeActivity.class).setup().get(); AppHost.idle(300);
			System.out.println("RECH " + AppHost.texts(r));
			ListView lv = (ListView) r.findViewById(R.id.choice_money);
			lv.performItemClick(lv.getChildAt(0), 0, 0); AppHost.idle(100);
			System.out.println("RECH2 " + AppHost.texts(r));
		});
		step("update", () -> {
			PrefsUtil.put(host, com.valberix.mobile.android.v2modules.v2common.utils.AppConstants.firstUpdate, true);
			Activity b = Robolectric.buildActivity(com.valberix.mobile.android.v2modules.v2talmy.activity.ChairBookActivity.class).setup().get(); AppHost.idle(300);
			android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("UPD " + d + " " + (d == null ? "" : d.isShowing()));
			View ok = d.findViewById(R.id.confirm_update);
			ok.performClick(); for (int k = 0; k < 10; k++) AppHost.idle(200);
			System.out.println("UPD2 toast " + ShadowToast.getTextOfLatestToast() + " next " + shadowOf(b).getNextStartedActivity());
		});
		step("forms", () -> {
			for (Class<? extends Activity> k : new Class[] { com.valberix.mobile.android.v2modules.v2common.activity.ChoiceTechnicalActivity.class, com.valberix.mobile.android.v2modules.v2common.activity.EntpTerritoryListActivity.class, com.valberix.mobile.android.v2modules.v2common.activity.ChoicePostActivity.class }) {
				step(k.getSimpleName(), () -> { Activity f = Robolectric.buildActivity(k).setup().get(); AppHost.idle(1000); System.out.println("FORM " + k.getSimpleName() + " " + AppHost.texts(f)); });
			}
		});
	}

	static android.webkit.WebView findWeb(View v) {
		if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			android.webkit.WebView f = findWeb(((android.view.ViewGroup) v).getChildAt(i)); if (f != null) return f; }
		return null;
	}
}
