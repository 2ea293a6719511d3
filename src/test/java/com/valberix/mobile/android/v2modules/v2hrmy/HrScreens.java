package com.valberix.mobile.android.v2modules.v2hrmy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.modules.media.activity.FFmpegPreviewActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the HR jobs' tests do on screens: log in and open a screen, wait for the app, type, tap a text. */
class HrScreens {

	static Activity loggedIn(String phone, Class<? extends Activity> type, Intent intent) {
		assertNotNull(AppHost.login(Robolectric.buildActivity(Activity.class).setup().get(), phone, "123456", "1"));
		Activity a = Robolectric.buildActivity(type, intent).setup().get();
		AppHost.idle(500);
		return a;
	}

	/** Lets the app run (background work and main looper) until the condition holds, at most 20 s of real time. */
	static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) AppHost.idle(100);
		assertTrue(condition.getAsBoolean());
	}

	static void untilToast(final String text) {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void untilShown(final Activity a, final String text) {
		until(() -> AppHost.texts(a).contains(text));
	}

	/** Plays the recorder's part (its camera leaves a video file and opens the preview with the recorder's extras),
	 *  then taps the preview's upload button. */
	static void recordAndUpload(Activity host, Intent recorder, String name) throws Exception {
		java.io.File video = new java.io.File(host.getCacheDir(), name);
		java.nio.file.Files.write(video.toPath(), new byte[2048]);
		PrefsUtil.put(host, "Recorder_VideoPath", video.getAbsolutePath());
		PrefsUtil.put(host, "Recorder_imagePath", "");
		Activity preview = Robolectric.buildActivity(FFmpegPreviewActivity.class,
				new Intent(host, FFmpegPreviewActivity.class).putExtras(recorder.getExtras())).setup().get();
		preview.findViewById(R.id.btn_video_upload).performClick();
	}

	/** A plain call to the server stand-in (for what another user does meanwhile). */
	static String post(String path, String body) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("app.server") + "/mobile/mod200/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes("UTF-8"));
		return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** Types into the edit box of a select-item row. */
	static void type(Activity a, int rowId, String text) {
		EditText field = (EditText) a.findViewById(rowId).findViewById(R.id.tv_sel_text);
		field.requestFocus(); // a person taps the field first: its hint moves aside
		field.setText(text);
	}

	static boolean clickText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}
}
