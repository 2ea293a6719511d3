/*
 * Exercises the screens a talent uses for their own resume, against the stub server: the public
 * home page and its share popup, editing status, city, declaration and skill labels on the video
 * resume screen, and shooting and uploading a video resume. Some child screens are built from the
 * very intent the parent started, so their result can be handed back with receiveResult. Others,
 * such as the city and skill pickers, are never run, and their answer is faked. Each editing test
 * then opens a fresh resume screen to check the values were saved, not just shown.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import static com.valberix.mobile.android.v2modules.v2talmy.TalmyUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.modules.media.activity.FFmpegPreviewActivity;
import com.valberix.mobile.android.modules.talent.activity.MyResumeRecorderActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceCityActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentDeclarationActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMyHomePageActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentVideoResumeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** My resume as others see it, its headline, the video resume. */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppHost.startServer();
		assertNotNull(AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000001", "123456", "0"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void myHomePageShowsResumeEducationWorkAndShares() throws Exception {
		Activity page = open(TalentMyHomePageActivity.class, null);
		// The result of this wait is not asserted; it gives the page time to load before the texts
		// are read.
		until(() -> shown(page).contains("星河网络"));
		String s = shown(page);
		System.out.println("SHOWN " + s);
		assertTrue(s, s.contains("李明") && s.contains("踏实肯干，热爱技术") && s.contains("北京理工大学") && s.contains("星河网络"));
		// The share icon opens a popup rather than a new screen.
		page.findViewById(R.id.icon_share).performClick();
		assertTrue(until(() -> shadowOf(page.getApplication()).getLatestPopupWindow() != null));
		PopupWindow popup = shadowOf(page.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
	}

	@Test
	public void editHeadlineStatusCityAndDeclaration() throws Exception {
		Activity resume = open(TalentVideoResumeActivity.class, null);
		assertTrue(shown(resume), shown(resume).contains("在职，考虑机会") && shown(resume).contains("北京市"));

		// The status row opens a picker popup, and the chosen item is clicked directly with no
		// confirm step.
		tap(resume.findViewById(R.id.tv_job_wanted_mentality));
		PopupWindow picker = shadowOf(resume.getApplication()).getLatestPopupWindow();
		find(picker.getContentView(), "离职，随时到岗").performClick();
		tap(resume.findViewById(R.id.tv_hope_city));
		// The city picker is answered with result code 102 and the city code and name extras.
		shadowOf(resume).receiveResult(started(resume, ChoiceCityActivity.class), 102, new Intent().putExtra("key", "310100").putExtra("value", "上海"));

		tap(resume.findViewById(R.id.tv_post_declaration));
		Intent edit = started(resume, TalentDeclarationActivity.class);
		// The declaration screen receives the current declaration in the s_Signature extra.
		assertEquals("踏实肯干，热爱技术", edit.getStringExtra("s_Signature"));
		// Built straight from the started intent, so the receiveResult below can answer that same
		// intent.
		Activity declaration = Robolectric.buildActivity(TalentDeclarationActivity.class, edit).setup().get();
		((EditText) declaration.findViewById(R.id.et_declaration)).setText("五年后端经验，能独当一面");
		declaration.findViewById(R.id.right_text_btn).performClick();
		// Saving sets result code 103, and its result intent, carrying the new text, is handed
		// straight back to the resume screen.
		assertEquals(103, shadowOf(declaration).getResultCode());
		shadowOf(resume).receiveResult(edit, 103, shadowOf(declaration).getResultIntent());
		settle();
		tap(resume.findViewById(R.id.tv_technical_label));
		// Skill labels come back as one comma-joined string with result code 105.
		shadowOf(resume).receiveResult(started(resume, com.valberix.mobile.android.v2modules.v2common.activity.ChoiceTechnicalActivity.class), 105, new Intent().putExtra("personalityLabel", "Java,MySQL"));
		settle();

		// A fresh resume screen must read every edit back from the server.
		Activity again = open(TalentVideoResumeActivity.class, null);
		assertTrue(until(() -> shown(again).contains("五年后端经验，能独当一面")));
		String s = shown(again);
		// The old status must be gone, so the new one replaced it rather than being added beside
		// it.
		assertTrue(s, s.contains("离职，随时到岗") && s.contains("上海") && !s.contains("在职，考虑机会"));
		assertTrue("skill labels read back: " + s, s.contains("Java,MySQL"));
	}

	@Test
	public void shootVideoResumeUploadsItAndTheResumePlaysIt() throws Exception {
		Activity resume = open(TalentVideoResumeActivity.class, null);
		resume.findViewById(R.id.ll_shoot_video).performClick();
		Intent recorder = started(resume, MyResumeRecorderActivity.class);
		// The recorder is given the upload address in the uploadurl extra, and the preview below
		// reuses the recorder's extras.
		assertEquals("/mobile/mod200/upload/videoUpload.do", recorder.getStringExtra("uploadurl"));
		// the recorder (camera) leaves its file and opens the preview with its own extras
		java.io.File video = new java.io.File(resume.getCacheDir(), "resume.mp4");
		// Writes a 2048-byte file of zeros as the recorded video.
		java.nio.file.Files.write(video.toPath(), new byte[2048]);
		// As the recorder would, the video path is put into prefs, and the cover image path is
		// left empty.
		PrefsUtil.put(resume, "Recorder_VideoPath", video.getAbsolutePath());
		PrefsUtil.put(resume, "Recorder_imagePath", "");
		// The preview is built with the recorder's extras, so it uploads to the same address.
		Activity preview = Robolectric.buildActivity(FFmpegPreviewActivity.class,
				new Intent(resume, FFmpegPreviewActivity.class).putExtras(recorder.getExtras())).setup().get();
		preview.findViewById(R.id.btn_video_upload).performClick();
		// The upload counts as done once the app stores the video path under Record_videoPath_0.
		assertTrue(until(() -> video.getAbsolutePath().equals(PrefsUtil.getString(resume, "Record_videoPath_0", ""))));
		Activity again = open(TalentVideoResumeActivity.class, null);
		MyVideoPlayer player = (MyVideoPlayer) again.findViewById(R.id.ply_resume_video);
		// String.valueOf turns a path that is not yet set into the text "null", so the poll keeps
		// waiting instead of throwing, until the player's path lies under /files/.
		assertTrue(until(() -> String.valueOf(player.getVideoPath()).contains("/files/")));
	}
}
