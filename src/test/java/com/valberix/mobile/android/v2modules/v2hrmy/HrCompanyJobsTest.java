/*
 * Drives the HR company screens against a stub server created for each test. It covers the two
 * certification steps, editing company information, the company home page and the company video
 * step. Tests mix UI actions with direct HTTP calls made through the statically imported HrScreens
 * helpers. Camera, crop, map and recorder screens never run. Instead, the test takes the intent
 * the screen started for a result and feeds a result back, and takePhoto writes the picture file
 * first. After the UI steps, server state is checked by logging in over HTTP and reading the
 * stored record with the returned authToken passed as _so.
 */
package com.valberix.mobile.android.v2modules.v2hrmy;

import static com.valberix.mobile.android.v2modules.v2hrmy.HrScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.modules.hpost.activity.AddressMapActivity;
import com.valberix.mobile.android.modules.hr.activity.MyPostRecorderActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrEnterpriseInfoAuthAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrEnterpriseVideoAuthAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrHomePageActivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostEditActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.HrApplyForCertificationFirActivity;
import com.valberix.mobile.android.v2modules.v2login.activity.HrApplyForCertificationSenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import live.valberix.mobile.android.mainMap.Hr.home.activity.V4HrHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** HR company: certification data, licence upload, edit company info, my company page and its share. */
@RunWith(RobolectricTestRunner.class)
public class HrCompanyJobsTest {
	/**
	 * Created in setUp and stopped in tearDown, so each test runs against its own server instance.
	 */
	private StubServer server;

	@Before
	public void setUp() { server = AppHost.startServer(); }

	@After
	public void tearDown() { server.stop(); }

	@Test
	public void newHrFillsCompanyDataThenUploadsLicence() throws Exception {
		String phone = "13900000021";
		// The account is registered over HTTP, using the registration code the stub server
		// recorded for this phone.
		post("user/sendRegCode.do", "mobilePhone=" + phone);
		post("user/register.do", "mobilePhone=" + phone + "&pwd=123456&userType=1&authCode=" + server.smsCode("reg", phone));
		final Activity a = loggedIn(phone, HrApplyForCertificationFirActivity.class, null);
		// Pressing next on the empty form must be refused with the missing-company-name toast
		// before any field is filled.
		next(a).performClick();
		untilToast("请填写企业名称");
		// The logo row opens a chooser dialog; its camera entry starts the capture intent that
		// takePhoto answers.
		a.findViewById(R.id.st_entp_logo).findViewById(R.id.tv_sel_text).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		takePhoto(a);
		untilToast("图片上传成功");
		type(a, R.id.st_user_name, "赵敏");
		type(a, R.id.st_entp_name, "星河科技有限公司");
		a.findViewById(R.id.st_entp_address).findViewById(R.id.rl_sel_layout).performClick(); // the map picker answers (result 70)
		Intent map = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(AddressMapActivity.class.getName(), map.getComponent().getClassName());
		shadowOf(a).receiveResult(map, 70, new Intent().putExtra("positionlat", "39.91").putExtra("positionlng", "116.40").putExtra("address", "北京市东城区长安街1号"));
		// With the logo, names and address set, next saves and starts step two.
		next(a).performClick();
		untilToast("保存成功!");
		Intent step2 = shadowOf(a).getNextStartedActivity();
		assertEquals(HrApplyForCertificationSenActivity.class.getName(), step2.getComponent().getClassName());

		// Step two is built from the exact intent step one started, so it receives whatever extras
		// step one put on it.
		Activity b = Robolectric.buildActivity(HrApplyForCertificationSenActivity.class, step2).setup().get();
		AppHost.idle(500);
		next(b).performClick();
		// Checked straight after the click without waiting, so this refusal toast has to be shown
		// synchronously.
		assertEquals("还没有上传企业执照", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.clickText(b.getWindow().getDecorView(), "营业执照"));
		// Clears recorded toasts, so the earlier refusal no longer counts as the latest one while
		// waiting for the upload toast.
		ShadowToast.reset();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		takePhoto(b);
		untilToast("图片上传成功");
		next(b).performClick();
		// Completing step two leads to the HR home screen.
		assertEquals(V4HrHomeActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());

		// Opened without extras; the shown message confirms that the licence step was recorded for
		// the logged-in account.
		Activity auth = Robolectric.buildActivity(HrEnterpriseVideoAuthAvtivity.class).setup().get();
		untilShown(auth, "恭喜你,已完善了企业执照资质认证");
		// A fresh login over HTTP yields the token used to read the stored company record
		// directly.
		String token = JSON.parseObject(post("user/login.do", "passport=" + phone + "&pwd=123456")).getJSONObject("content").getString("authToken");
		JSONObject entp = JSON.parseObject(post("user/getEntpAuth.do", "_so=" + token)).getJSONObject("content").getJSONObject("entpInfo");
		assertEquals("星河科技有限公司", entp.getString("entName"));
		// A server file path, showing that the uploaded photo's URL was saved rather than a local
		// path.
		assertTrue(entp.getString("entpLogo").contains("/files/"));
		assertEquals("北京市东城区长安街1号", entp.getString("entpAddress"));
		assertEquals("39.91", entp.getString("positionlat"));
	}

	@Test
	public void editCompanyInfoShowsOnMyCompanyPage() throws Exception {
		// Shared by the edit screen, the reopened edit screen and the home page, so all three read
		// the same company.
		Intent entp = new Intent().putExtra("entpId", "2001");
		Activity a = loggedIn("13800000002", HrEnterpriseInfoAuthAvtivity.class, entp);
		untilShown(a, "青云科技");
		a.findViewById(R.id.st_entp_welfare).findViewById(R.id.rl_sel_layout).performClick();
		// The welfare picker is only started, never answered; its offered choices are checked
		// through the serialized map extra.
		Intent weal = shadowOf(a).getNextStartedActivityForResult().intent;
		assertTrue("the welfare picker's choices", ((com.valberix.mobile.android.aframe.support.ParamsMap) weal.getSerializableExtra("map")).toStringMap().containsValue("五险一金"));
		type(a, R.id.st_entp_simplename, "青云云");
		((EditText) a.findViewById(R.id.et_entp_intro)).setText("做视频招聘的团队");
		a.findViewById(R.id.st_entp_logo).findViewById(R.id.tv_sel_text).performClick(); // new logo: camera, then crop
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		takePhoto(a);
		// For the logo, the camera result is followed by a crop intent, which must also be
		// answered before the upload happens.
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", "done"));
		untilToast("图片上传成功");
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "保存"));
		untilToast("保存成功!");
		// A successful save finishes the edit screen.
		assertTrue(a.isFinishing());
		String token = JSON.parseObject(post("user/login.do", "passport=13800000002&pwd=123456")).getJSONObject("content").getString("authToken");
		assertTrue(JSON.parseObject(post("entp/mngEntpDetail.do", "_so=" + token)).getJSONObject("content").getString("entpLogo").contains("/files/"));
		// A freshly built edit screen shows the new intro, so the edit reached the server and not
		// just the old screen's fields.
		untilShown(Robolectric.buildActivity(HrEnterpriseInfoAuthAvtivity.class, entp).setup().get(), "做视频招聘的团队");

		final Activity home = Robolectric.buildActivity(HrHomePageActivity.class, entp).setup().get();
		untilShown(home, "青云云");
		assertTrue(AppHost.clickText(home.getWindow().getDecorView(), "分享"));
		// The share popup appears asynchronously, so the test polls until Robolectric has recorded
		// one.
		until(() -> shadowOf(home.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(AppHost.clickText(home.getWindow().getDecorView(), "编辑企业信息"));
		Intent edit = shadowOf(home).getNextStartedActivity();
		assertEquals(HrEnterpriseInfoAuthAvtivity.class.getName(), edit.getComponent().getClassName());
		// The edit entry passes the same company id on to the edit screen.
		assertEquals("2001", edit.getStringExtra("entpId"));
		untilShown(home, "Java开发工程师"); // my company's posts; one opens its detail
		// The text search returns the inner TextView; the loop climbs to the nearest ancestor that
		// has a click listener, which is the clickable cell.
		View cell = find(home.getWindow().getDecorView(), "Java开发工程师");
		while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
		cell.performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(HrPostEditActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3001", detail.getStringExtra("postId"));
	}

	/**
	 * Depth-first search returning the first TextView whose text equals the given string exactly,
	 * or null; contentEquals also accepts styled CharSequence text.
	 */
	private static View find(View v, String text) {
		if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	@Test
	public void recordCompanyVideoCompletesTheQualification() throws Exception {
		final Activity auth = loggedIn("13800000002", HrEnterpriseVideoAuthAvtivity.class, new Intent().putExtra("entpId", "2001"));
		// For this seeded account, the screen starts in the state where the licence step is
		// already complete.
		untilShown(auth, "恭喜你,已完善了企业执照资质认证");
		assertTrue(AppHost.clickText(auth.getWindow().getDecorView(), "拍摄视频"));
		Intent recorder = shadowOf(auth).getNextStartedActivityForResult().intent;
		assertEquals(MyPostRecorderActivity.class.getName(), recorder.getComponent().getClassName());
		// Answers the recorder intent with a video named entp.mp4 and lets the upload run.
		recordAndUpload(auth, recorder, "entp.mp4");
		// The shoot-again row becoming visible marks the finished upload on this screen.
		until(() -> auth.findViewById(R.id.rl_shoot_again).getVisibility() == View.VISIBLE);
		// A freshly built screen then shows the information-certification completion message.
		untilShown(Robolectric.buildActivity(HrEnterpriseVideoAuthAvtivity.class).setup().get(), "恭喜你,已完善了企业信息认证");
	}

	/** The camera answers: it leaves its picture where the screen asked (image.jpg on external storage). */
	private static void takePhoto(Activity a) throws Exception {
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
		Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** The bottom bar's "next" button (the main layout may hold a view of the same id). */
	private static View next(Activity a) {
		return a.findViewById(BaseFrameActivity.BottomContainerIds.bottomContainer).findViewById(R.id.tv_bottom_next);
	}

}
