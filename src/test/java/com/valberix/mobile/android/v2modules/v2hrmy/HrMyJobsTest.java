/*
 * Exercises the HR personal screens against a stub server created for each test. These are the me
 * page, basic-info editing and the avatar change. Some setup and all server-side checks go
 * straight over HTTP, where a login returns an authToken that is sent as _so to the read
 * endpoints. Camera and crop are answered by hand from the intents the screen starts for a result.
 * The share test inspects the wechat entry's click listener by reflection, so the sharing SDK
 * never runs.
 */
package com.valberix.mobile.android.v2modules.v2hrmy;

import static com.valberix.mobile.android.v2modules.v2hrmy.HrScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrBasicMessageAvtivity;
import com.valberix.mobile.android.v2modules.v2hrmy.activity.HrPostMangeAvtivity;
import com.valberix.mobile.android.v3modules.v3hrmy.activity.HrResumeManagerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import live.yizijob.mobile.android.mainMap.Hr.myselfinfo.activity.HrMyLoginMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** HR "me" page: profile and tips, share my card, edit personal info. */
@RunWith(RobolectricTestRunner.class)
public class HrMyJobsTest {
	private StubServer server;

	@Before
	public void setUp() { server = AppHost.startServer(); }

	@After
	public void tearDown() { server.stop(); }

	@Test
	public void mePageShowsProfileAndOpensPostManagement() {
		// Opened after logging in as the HR account; the name appears once the profile has loaded.
		Activity a = loggedIn("13800000002", HrMyLoginMainActivity.class, null);
		untilShown(a, "王芳");
		assertTrue(AppHost.texts(a).contains("青云科技有限公司") && AppHost.texts(a).contains("我的主页"));
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "职位管理"));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(HrPostMangeAvtivity.class.getName(), next.getComponent().getClassName());
		// Post management is started with the company id as an extra.
		assertEquals("2001", next.getStringExtra("entpId"));
	}

	@Test
	public void unreadResumeDotShowsUntilResumesAreOpened() throws Exception {
		// A talent account logs in over HTTP and delivers a resume to post 3001, so the HR has an
		// unread resume.
		String login = post("user/login.do", "passport=13800000001&pwd=123456");
		post("talRecruit/deliverResume.do", "postId=3001&_so=" + JSON.parseObject(login).getJSONObject("content").getString("authToken"));
		final Activity a = loggedIn("13800000002", HrMyLoginMainActivity.class, null);
		// Polls until the unread tip dot on the me page becomes visible.
		until(() -> a.findViewById(R.id.iv_tip_2_point).getVisibility() == View.VISIBLE);
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "简历管理"));
		assertEquals(HrResumeManagerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// opening the resumes marks them read on the server
		final String hr = JSON.parseObject(post("user/login.do", "passport=13800000002&pwd=123456")).getJSONObject("content").getString("authToken");
		// readState returns an empty string on any failure, so transient errors keep the poll
		// waiting instead of failing it.
		until(() -> readState(hr).equals("1"));
	}

	@Test
	public void changeAvatarWithCameraAndCrop() throws Exception {
		Activity a = loggedIn("13800000002", HrBasicMessageAvtivity.class, null);
		a.findViewById(R.id.st_head_image).findViewById(R.id.tv_sel_text).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		// Camera first: the screen starts a capture intent for a result.
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The file is written before the camera result is delivered, so it exists when the screen
		// reads it; the image is an 80 by 80 square.
		OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
		Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// The camera result triggers a crop request, and the upload only follows its answer.
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", "done"));
		untilToast("图片上传成功");
		String hr = JSON.parseObject(post("user/login.do", "passport=13800000002&pwd=123456")).getJSONObject("content").getString("authToken");
		// The stored head picture now points to a server file path.
		assertTrue(JSON.parseObject(post("userInfo/initUserInfo.do", "_so=" + hr)).getJSONObject("content").getString("userHeadPic").contains("/files/"));
	}

	/**
	 * Reads readState from the resume-management state endpoint. Any exception, whether from the
	 * call or from parsing, yields an empty string, so callers polling with until keep waiting
	 * instead of throwing.
	 */
	private static String readState(String token) {
		try {
			return JSON.parseObject(post("uiStateSum/getResumeMng.do", "_so=" + token)).getJSONObject("content").getString("readState");
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	public void inviteFriendsOpensShareOfMyCard() {
		final Activity a = loggedIn("13800000002", HrMyLoginMainActivity.class, null);
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "邀请好友"));
		until(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// what would be shared: my card (share type 02, my user id)
		Object sharePopup = shadowOf((View) popup.getContentView().findViewById(R.id.ll_wechat)).getOnClickListener();
		Platform.ShareParams card = ReflectionHelpers.getField(sharePopup, "shareParams");
		// The assertion message is the URL itself, so a failure shows what would have been shared.
		assertTrue(card.url, card.url.endsWith("/share/02/1002"));
	}

	@Test
	public void editPersonalInfoSavesNameAndEmail() {
		Activity a = loggedIn("13800000002", HrBasicMessageAvtivity.class, null);
		untilShown(a, "王芳");
		assertTrue(AppHost.texts(a).contains("13800000002")); // the phone row shows the account's phone, and saves it
		assertEquals("13800000002", ((SelectItemText) a.findViewById(R.id.st_user_mobile)).getSelKey());
		assertTrue(a.findViewById(R.id.st_user_name).findViewById(R.id.tv_sel_text).requestFocus()); // a tap on the name field puts its hint away
		type(a, R.id.st_user_name, "王小芳");
		type(a, R.id.st_user_email, "wxf@qingyun.example");
		assertTrue(AppHost.clickText(a.getWindow().getDecorView(), "保存"));
		untilToast("保存成功!");
		// A successful save finishes the edit screen.
		assertTrue(a.isFinishing());
		// A freshly built me page shows the new name, so the saved value came back from the
		// server.
		Activity me = Robolectric.buildActivity(HrMyLoginMainActivity.class).setup().get();
		untilShown(me, "王小芳");
	}
}
