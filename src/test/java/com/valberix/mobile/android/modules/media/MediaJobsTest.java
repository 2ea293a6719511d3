/*
 * Exercises the media screens against a stub server. It covers a hold-to-record screen that hands
 * a recording to a preview screen for upload, MyVideoPlayer's mobile-data prompt and
 * touch-to-play, a full-screen image viewer that saves a picture, and a photo picker fed by a test
 * content provider. Each test gets a fresh server and a blank host Activity from up, and down
 * stops the server. picture writes the small image files the viewer and picker load, and Gallery
 * serves the picker's paths as media store rows.
 */
package com.valberix.mobile.android.modules.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.modules.hr.activity.MyPostRecorderActivity;
import com.valberix.mobile.android.modules.media.activity.FFmpegPreviewActivity;
import com.valberix.mobile.android.modules.tmyresume.activity.AccessoryImageActivity;
import com.valberix.mobile.android.v2modules.v2common.OtherJobsTest;
import com.valberix.mobile.android.v2modules.v2common.activity.SeeImagesActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.pickpicture.ImgFileListActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.pickpicture.ImgsActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.MsgJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Record, preview and upload a video; play one on mobile data; view images full screen; pick photos. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
	StubServer server;
	Activity host;

	@Before
	public void up() {
		server = AppHost.startServer();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void down() { server.stop(); }

	/**
	 * Creates dir if needed, writes a 40x30 ARGB bitmap as PNG into name and returns the file. The
	 * extension in name is not checked, so the picker's .jpg files hold PNG data too.
	 */
	public static File picture(File dir, String name) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		try (FileOutputStream o = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return f;
	}

	@Test
	public void recordPreviewAndUploadCompanyVideo() throws Exception {
		assertNotNull(AppHost.login(host, "13800000002", "123456", "1"));
		ParamsMap params = new ParamsMap();
		// entpId 2001 is also the company whose detail is fetched at the end to find the stored
		// video path.
		params.put("entpId", "2001");
		params.put("fileType", "2");
		// The recorder gets the upload path and parameters as extras; the upload itself happens
		// later on the preview screen it starts.
		Intent in = new Intent(host, MyPostRecorderActivity.class).putExtra("uploadurl", "/mobile/mod200/upload/videoUpload.do").putExtra("uploadparams", params);
		Activity recorder = Robolectric.buildActivity(MyPostRecorderActivity.class, in).setup().get();
		View hold = recorder.findViewById(R.id.recorder_video);
		// The hold lasts 1.2 s of real time plus 200 ms of idling before the release. The first
		// text on screen must then be two digits led by 1 or 2 plus 秒, as in 18秒.
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Thread.sleep(1200);
		AppHost.idle(200);
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(AppHost.texts(recorder).toString(), AppHost.texts(recorder).get(0).matches("[12]\\d秒"));
		// The next button only starts the preview here; its Intent is captured and built into a
		// screen further down.
		recorder.findViewById(R.id.recorder_next).performClick();
		Intent preview = shadowOf(recorder).getNextStartedActivity();
		assertEquals(FFmpegPreviewActivity.class.getName(), preview.getComponent().getClassName());
		// the camera's take (the recorder has no camera here)
		try (FileOutputStream o = new FileOutputStream((String) PrefsUtil.get(host, "Recorder_VideoPath", ""))) {
			// The recorder left its output path under Recorder_VideoPath in preferences, and 4096
			// bytes written there give the preview and upload a file to send.
			o.write(new byte[4096]);
		}
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// The create listener keeps the shadow of the preview's MediaPlayer in a one-element array
		// so its state can be read after the screen is destroyed.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, created) -> player[0] = created);
		// The controller is kept, not just the Activity, so that destroy can be driven later.
		org.robolectric.android.controller.ActivityController<FFmpegPreviewActivity> screen = Robolectric.buildActivity(FFmpegPreviewActivity.class, preview).setup();
		Activity upload = screen.get();
		upload.findViewById(R.id.btn_video_upload).performClick();
		// Gives the upload up to 20 s to produce the success toast; the assertion after it repeats
		// the check so a timeout fails clearly.
		AppHost.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 20);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// The company detail from the stub must now hold a videoPath pointing to a numerically
		// named .mp4 under /files/.
		assertTrue(MsgJobsTest.post("entp/entpDetail.do", "entpId", "2001").matches(".*\"videoPath\":\"http://[^\"]+/files/\\d+\\.mp4\".*"));
		// leaving the preview lets go of its player and of the screen-off watch
		screen.destroy();
		assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
		assertTrue(shadowOf(host.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
	}

	@Test
	public void playingOnMobileDataAsksOnce() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// The player is a View built straight from the Activity and set as its whole content.
		MyVideoPlayer player = new MyVideoPlayer(screen);
		screen.setContentView(player);
		// With this URL set, clicking play first brings up the mobile-data warning dialog.
		player.setVideoPath("http://127.0.0.1/files/v.mp4");
		player.findViewById(R.id.ply_play).performClick();
		Dialog warning = ShadowDialog.getLatestDialog();
		assertNotNull(OtherJobsTest.findText(warning.getWindow().getDecorView(), "您正在使用手机流量,会产生流量费用,是否继续?"));
		OtherJobsTest.findText(warning.getWindow().getDecorView(), "继续播放").performClick();
		assertFalse(warning.isShowing());
		// Confirming dismisses the dialog and leaves the loading spinner showing.
		assertEquals(View.VISIBLE, player.findViewById(R.id.ply_progressBar).getVisibility());
		// The dialog count here is the baseline. A second player on the same URL must add no
		// dialog, so the confirmation outlives the first player instance.
		int dialogs = ShadowDialog.getShownDialogs().size();
		MyVideoPlayer next = new MyVideoPlayer(screen);
		screen.setContentView(next);
		next.setVideoPath("http://127.0.0.1/files/v.mp4");
		next.findViewById(R.id.ply_play).performClick();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void tappingTheVideoStartsIt() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		MyVideoPlayer player = new MyVideoPlayer(screen);
		screen.setContentView(player);
		// MediaInfo(60000, 0) gives the shadow player a 60 s clip with no preparation delay for
		// this URL, so it can reach the playing state.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/files/v.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		player.setVideoPath("http://127.0.0.1/files/v.mp4");
		View surface = player.findViewById(R.id.ply_video);
		// A down at (1,1) and an up 10 ms later form a tap on the video surface.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(AppHost.until(player::isPlaying, 10));
		// starting it again while it plays leaves the controls free
		player.startOrShowTip();
		assertEquals(View.GONE, player.findViewById(R.id.ply_progressBar).getVisibility());
		assertTrue(surface.isEnabled());
	}

	@Test
	public void playingWithoutAVideoGivesTheControlsBack() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		MyVideoPlayer player = new MyVideoPlayer(screen);
		screen.setContentView(player);
		View spinner = player.findViewById(R.id.ply_progressBar), button = player.findViewById(R.id.ply_play);
		// No setVideoPath call comes before this, so the player has nothing to start.
		player.startOrShowTip();
		assertTrue(AppHost.until(() -> spinner.getVisibility() == View.GONE, 10));
		assertTrue(button.isShown() && button.isEnabled());
	}

	/**
	 * NATIVE graphics mode makes the PNGs decode into real bitmaps, so the image view can be
	 * measured with a height above zero.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void viewImagesFullScreenAndSaveOne() throws Exception {
		// The images go into the map as img1 then img2. clickPicturePosition 2 opens on the
		// second, which the counter shows as 2/2.
		ParamsMap map = new ParamsMap();
		map.put("img1", "file://" + picture(host.getCacheDir(), "a.png").getAbsolutePath());
		map.put("img2", "file://" + picture(host.getCacheDir(), "b.png").getAbsolutePath());
		Activity see = Robolectric.buildActivity(SeeImagesActivity.class, new Intent().putExtra("map", map).putExtra("clickPicturePosition", 2)).setup().get();
		AppHost.idle(300);
		assertTrue(AppHost.texts(see).contains("2/2"));
		ViewPager pager = (ViewPager) see.findViewById(R.id.test_viewpager);
		pager.setCurrentItem(0);
		AppHost.idle(100);
		assertTrue(AppHost.texts(see).contains("1/2"));
		assertTrue(pager.getChildAt(0).findViewById(R.id.image).getHeight() > 0); // the picture has the room above the counter
		// A long press on the shown image opens a sheet dialog whose save entry writes the picture
		// to external storage.
		pager.getChildAt(0).findViewById(R.id.image).performLongClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		OtherJobsTest.findText(sheet.getWindow().getDecorView(), "保存到相册").performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Exactly one file must appear in the folder the save writes to, so one save makes one
		// file.
		String[] saved = new File(Environment.getExternalStorageDirectory(), "Boohee").list();
		assertEquals(1, saved.length);
		// a resume attachment opens alone, full screen, and a tap closes it
		Activity one = Robolectric.buildActivity(AccessoryImageActivity.class, new Intent().putExtra("attachUrl", (String) map.get("img1"))).setup().get();
		one.findViewById(R.id.iv_accessory_image).performClick();
		assertTrue(one.isFinishing());
	}

	@Test
	public void pickPhotosFromAnAlbumFolder() throws Exception {
		// Both pictures sit in one DCIM/Camera folder, so the folder list shows a single Camera
		// row counting 2.
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		// Gallery.paths is static, so these paths stay in it after the test ends.
		Gallery.paths.add(picture(camera, "p1.jpg").getAbsolutePath());
		Gallery.paths.add(picture(camera, "p2.jpg").getAbsolutePath());
		// Registering the provider under the authority "media" makes it answer the MediaStore
		// queries the picker issues.
		Robolectric.buildContentProvider(Gallery.class).create("media");
		Activity folders = Robolectric.buildActivity(ImgFileListActivity.class).setup().get();
		assertTrue(AppHost.texts(folders).contains("Camera"));
		assertTrue(AppHost.texts(folders).contains("2张"));
		ListView list = (ListView) folders.findViewById(R.id.listView1);
		// Clicking the first folder row starts ImgsActivity; the captured Intent is then used to
		// build the grid screen.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(folders).getNextStartedActivity();
		Activity grid = Robolectric.buildActivity(ImgsActivity.class, open).setup().get();
		AppHost.idle(300);
		GridView pictures = (GridView) grid.findViewById(R.id.gridView1);
		assertEquals(2, pictures.getChildCount());
		// Clicking child 0 selects a single picture, and the returned file ends with p2.jpg, so
		// the grid lists p2 first.
		pictures.getChildAt(0).performClick();
		grid.findViewById(R.id.right_text_btn).performClick();
		// The grid confirms with result code 100. The folder screen passes the same code and file
		// list on, then finishes.
		assertEquals(100, shadowOf(grid).getResultCode());
		ArrayList<String> files = shadowOf(grid).getResultIntent().getStringArrayListExtra("files");
		assertEquals(1, files.size());
		assertTrue(files.get(0).endsWith("p2.jpg"));
		// Feeds the grid's result back to the folder screen as if the started Activity had
		// returned it.
		shadowOf(folders).receiveResult(open, 100, shadowOf(grid).getResultIntent());
		assertEquals(100, shadowOf(folders).getResultCode());
		assertEquals(files, shadowOf(folders).getResultIntent().getStringArrayListExtra("files"));
		assertTrue(folders.isFinishing());
	}

	/** The phone's media store, holding the pictures of the test. */
	public static class Gallery extends ContentProvider {
		/**
		 * Shared by every provider instance and filled by the test before the provider is created.
		 */
		static final List<String> paths = new ArrayList<String>();
		@Override public boolean onCreate() { return true; }
		/**
		 * Ignores the URI, projection, selection and sort order, and returns one row per stored
		 * path in a single DATA column, in insertion order.
		 */
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) c.addRow(new Object[] { path });
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		/**
		 * Writes change nothing: insert gives null, and delete and update report zero rows.
		 */
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}
}
