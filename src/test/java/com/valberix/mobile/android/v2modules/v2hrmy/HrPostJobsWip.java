package com.valberix.mobile.android.v2modules.v2hrmy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.switchbtn.SwitchButton;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrEditPostActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostEditActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostMangeAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostPublishAvtivity;
import com.valberix.mobile.android.v3modules.v3hrreleasepost.activity.HrReleasePostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** HR posts: J65 publish/edit a post and share it, J66 open/close one post, J67 manage my posts. */
@RunWith(RobolectricTestRunner.class)
public class HrPostJobsWip {
	private StubServer server;

	@Before
	public void setUp() { server = AppHost.startServer(); }

	@After
	public void tearDown() { server.stop(); }

	@Test
	public void publishNewPostThenShareItAndSeeItInMyPosts() {
		Activity a = loggedIn(HrPostPublishAvtivity.class, null);
		a.findViewById(R.id.right_text_btn).performClick();
		AppHost.idle(1000);
		assertEquals("请填写职位名称", ShadowToast.getTextOfLatestToast());

		pick(a, R.id.st_post_classes, 104, "10101", "Java");
		assertEquals("负责后端服务的设计与开发，熟悉Spring与MySQL。", ((EditText) a.findViewById(R.id.et_entp_intro)).getText().toString());
		pick(a, R.id.st_city, 102, "110100", "北京");
		type(a, R.id.st_post_name, "Java高级工程师");
		type(a, R.id.st_post_peoplenum, "2");
		a.findViewById(R.id.right_text_btn).performClick();
		AppHost.idle(1000);
		Intent release = shadowOf(a).getNextStartedActivity();
		assertEquals(HrReleasePostActivity.class.getName(), release.getComponent().getClassName());
		assertEquals("2001", release.getStringExtra("entpId"));
		assertTrue(a.isFinishing());

		Activity r = Robolectric.buildActivity(HrReleasePostActivity.class, release).setup().get();
		r.findViewById(R.id.share_release).performClick();
		AppHost.idle(1000);
		PopupWindow popup = shadowOf(r.getApplication()).getLatestPopupWindow();
		assertNotNull(ShadowToast.getTextOfLatestToast(), popup);
		assertTrue(popup.isShowing());
		r.findViewById(R.id.right_icon_btn).performClick();
		Intent manage = shadowOf(r).getNextStartedActivity();
		assertEquals(HrPostMangeAvtivity.class.getName(), manage.getComponent().getClassName());
		Activity m = Robolectric.buildActivity(HrPostMangeAvtivity.class, manage).setup().get();
		AppHost.idle(1000);
		assertTrue(AppHost.texts(m).toString(), AppHost.texts(m).contains("Java高级工程师"));
	}

	@Test
	public void closeThenReopenOnePostAndEditIt() {
		Intent post = new Intent().putExtra("postId", "3002").putExtra("status", true);
		Activity a = loggedIn(HrPostEditActivity.class, post);
		assertTrue(AppHost.texts(a).toString(), AppHost.texts(a).contains("Android开发工程师"));
		TextView toggle = (TextView) a.findViewById(R.id.tv_close_open_post);
		assertEquals("关闭职位", toggle.getText().toString());
		toggle.performClick();
		AppHost.idle(1000);
		assertEquals("职位已关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("开启职位", toggle.getText().toString());
		Activity again = Robolectric.buildActivity(HrPostEditActivity.class, post).setup().get();
		AppHost.idle(1000);
		assertEquals("开启职位", ((TextView) again.findViewById(R.id.tv_close_open_post)).getText().toString());
		toggle.performClick();
		AppHost.idle(1000);
		assertEquals("关闭职位", toggle.getText().toString());

		a.findViewById(R.id.tv_edit_post).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(HrEditPostActivity.class.getName(), edit.getComponent().getClassName());
		Activity e = Robolectric.buildActivity(HrEditPostActivity.class, edit).setup().get();
		AppHost.idle(1000);
		type(e, R.id.st_post_name, "Android资深工程师");
		e.findViewById(R.id.right_text_btn).performClick();
		AppHost.idle(1000);
		assertEquals(HrReleasePostActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(HrPostEditActivity.class, post).setup().get();
		AppHost.idle(1000);
		assertTrue(AppHost.texts(shown).toString(), AppHost.texts(shown).contains("Android资深工程师"));
	}

	@Test
	public void manageMyPostsCloseRefreshDeleteAndOpen() {
		Activity m = loggedIn(HrPostMangeAvtivity.class, new Intent().putExtra("entpId", "2001"));
		ListView list = findList(m.getWindow().getDecorView());
		assertTrue(AppHost.texts(m).toString(), AppHost.texts(m).containsAll(java.util.Arrays.asList("Java开发工程师", "Android开发工程师", "产品经理")));
		View row = rowOf(list, "产品经理");
		SwitchButton sw = (SwitchButton) row.findViewById(R.id.btn_item_switch);
		assertTrue(sw.getValue());
		sw.performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		AppHost.idle(1000);
		assertEquals("关闭职位成功!", ShadowToast.getTextOfLatestToast());
		assertFalse(((SwitchButton) rowOf(list, "产品经理").findViewById(R.id.btn_item_switch)).getValue());

		rowOf(list, "Java开发工程师").findViewById(R.id.btn_item_refresh).performClick();
		AppHost.idle(1000);
		assertEquals("刷新成功!", ShadowToast.getTextOfLatestToast());

		View java = rowOf(list, "Java开发工程师");
		float y = java.getTop() + java.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() - 5, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, y, 0));
		AppHost.idle(1000);
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		AppHost.idle(500);
		assertFalse(AppHost.texts(m).toString(), AppHost.texts(m).contains("Java开发工程师"));

		View android = rowOf(list, "Android开发工程师");
		int pos = list.getPositionForView(android);
		list.performItemClick(android, pos, list.getItemIdAtPosition(pos));
		Intent open = shadowOf(m).getNextStartedActivity();
		assertEquals(HrPostEditActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("3002", open.getStringExtra("postId"));
		assertTrue(open.getBooleanExtra("status", false));
	}

	private Activity loggedIn(Class<? extends Activity> type, Intent intent) {
		assertNotNull(AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "123456", "1"));
		Activity a = Robolectric.buildActivity(type, intent).setup().get();
		AppHost.idle(1000);
		return a;
	}

	/** Taps a picker row and hands back the picker screen's answer. */
	private static void pick(Activity a, int rowId, int resultCode, String key, String value) {
		a.findViewById(rowId).findViewById(R.id.rl_sel_layout).performClick();
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(picker, resultCode, new Intent().putExtra("key", key).putExtra("value", value));
		AppHost.idle(1000);
	}

	private static void type(Activity a, int rowId, String text) {
		((EditText) a.findViewById(rowId).findViewById(R.id.tv_sel_text)).setText(text);
	}

	private static View rowOf(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_post_name);
			if (t != null && name.contentEquals(t.getText())) return list.getChildAt(i);
		}
		throw new AssertionError("no row " + name);
	}

	private static ListView findList(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = findList(((ViewGroup) v).getChildAt(i));
			if (l != null) return l;
		}
		return null;
	}

	private static boolean clickText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}
}
