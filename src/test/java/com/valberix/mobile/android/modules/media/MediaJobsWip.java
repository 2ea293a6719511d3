package com.valberix.mobile.android.modules.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.modules.hr.activity.MyPostRecorderActivity;
import com.valberix.mobile.android.modules.media.activity.FFmpegPreviewActivity;
import com.valberix.mobile.android.v2modules.v2talmsg.MsgJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsWip {
	StubServer server;

	@Before
	public void up() { server = AppHost.startServer(); }

	@After
	public void down() { server.stop(); }

	static void step(String name, Runnable r) {
		try { r.run(); } catch (Throwable t) { System.out.println("STEP " + name + " FAILED"); t.printStackTrace(System.out); }
	}

	@Test
	public void explore() throws Exception {
		final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		step("record", () -> {
			assertNotNull(AppHost.login(host, "13800000002", "123456", "1"));
			ParamsMap params = new ParamsMap();
			params.put("entpId", "2001");
			params.put("fileType", "2");
			Intent i = new Intent(host, MyPostRecorderActivity.class).putExtra("uploadurl", "/mobile/mod200/upload/videoUpload.do").putExtra("uploadparams", params);
			Activity rec = Robolectric.buildActivity(MyPostRecorderActivity.class, i).setup().get();
			View button = rec.findViewById(R.id.recorder_video);
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			try { Thread.sleep(1200); } catch (InterruptedException e) { }
			AppHost.idle(1200);
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			System.out.println("REC " + AppHost.texts(rec));
			rec.findViewById(R.id.recorder_next).performClick(); AppHost.idle(300);
			Intent n = shadowOf(rec).getNextStartedActivity(); System.out.println("RNEXT " + n);
			String path = (String) PrefsUtil.get(host, "Recorder_VideoPath", "");
			System.out.println("PATH " + path + " " + new File(path).exists());
			try (FileOutputStream o = new FileOutputStream(path)) { o.write(new byte[2048]); } catch (Exception e) { throw new RuntimeException(e); }
			Activity pre = Robolectric.buildActivity(FFmpegPreviewActivity.class, n).setup().get();
			pre.findViewById(R.id.btn_video_upload).performClick(); 
			for (int k = 0; k < 20; k++) AppHost.idle(200);
			System.out.println("PRE " + AppHost.texts(pre) + " toast " + ShadowToast.getTextOfLatestToast());
			System.out.println("ENTP " + MsgJobsTest.post("entp/entpDetail.do", "entpId", "2001"));
		});
		step("images", () -> {
			try {
				java.util.List<String> urls = new java.util.ArrayList<String>();
				for (String n : new String[] { "a", "b" }) {
					File png = new File(host.getCacheDir(), n + ".png");
					android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
					try (FileOutputStream o = new FileOutputStream(png)) { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
					urls.add("file://" + png.getAbsolutePath());
				}
				ParamsMap map = new ParamsMap();
				map.put("img1", urls.get(0));
				map.put("img2", urls.get(1));
				Intent i = new Intent().putExtra("map", map).putExtra("clickPicturePosition", 1);
				Activity see = Robolectric.buildActivity(com.valberix.mobile.android.v2modules.v2common.activity.SeeImagesActivity.class, i).setup().get(); AppHost.idle(500);
				System.out.println("SEE " + AppHost.texts(see) + " toast " + ShadowToast.getTextOfLatestToast());
				android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) see.findViewById(R.id.test_viewpager);
				vp.setCurrentItem(1); AppHost.idle(100);
				System.out.println("SEE2 " + AppHost.texts(see));
				View img = vp.getChildAt(vp.getChildCount() - 1).findViewById(R.id.image);
				img.performLongClick(); AppHost.idle(100);
				android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				System.out.println("SHEET " + d);
				View save = com.valberix.mobile.android.v2modules.v2common.OtherJobsWip.findText(d.getWindow().getDecorView(), "保存到相册");
				save.performClick(); AppHost.idle(100);
				File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Boohee");
				System.out.println("SAVED toast " + ShadowToast.getTextOfLatestToast() + " " + java.util.Arrays.toString(dir.list()));
			} catch (Exception e) { throw new RuntimeException(e); }
		});
		step("pick", () -> {
			try {
				java.util.List<String> paths = new java.util.ArrayList<String>();
				File cam = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera"); cam.mkdirs();
				for (String n : new String[] { "p1.jpg", "p2.jpg" }) {
					File f = new File(cam, n);
					android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
					try (FileOutputStream o = new FileOutputStream(f)) { bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o); }
					paths.add(f.getAbsolutePath());
				}
				Gallery.paths = paths;
				Robolectric.buildContentProvider(Gallery.class).create("media");
				Activity list = Robolectric.buildActivity(com.valberix.mobile.android.v2modules.v2common.utils.pickpicture.ImgFileListActivity.class).setup().get(); AppHost.idle(300);
				System.out.println("FOLDERS " + AppHost.texts(list));
				android.widget.ListView lv = (android.widget.ListView) list.findViewById(R.id.listView1);
				lv.performItemClick(lv.getChildAt(0), 0, 0);
				Intent n = shadowOf(list).getNextStartedActivity(); System.out.println("PNEXT " + n);
				Activity imgs = Robolectric.buildActivity(com.valberix.mobile.android.v2modules.v2common.utils.pickpicture.ImgsActivity.class, n).setup().get(); AppHost.idle(300);
				android.widget.GridView gv = (android.widget.GridView) imgs.findViewById(R.id.gridView1);
				System.out.println("GRID " + gv.getChildCount());
				gv.getChildAt(0).performClick();
				imgs.findViewById(R.id.right_text_btn).performClick();
				System.out.println("PICKED " + shadowOf(imgs).getResultCode() + " " + shadowOf(imgs).getResultIntent().getStringArrayListExtra("files"));
				shadowOf(list).receiveResult(n, shadowOf(imgs).getResultCode(), shadowOf(imgs).getResultIntent());
				System.out.println("PICKED2 " + shadowOf(list).getResultCode() + " " + list.isFinishing());
			} catch (Exception e) { throw new RuntimeException(e); }
		});
	}

	public static class Gallery extends android.content.ContentProvider {
		static java.util.List<String> paths;
		@Override public boolean onCreate() { return true; }
		@Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] { android.provider.MediaStore.Images.Media.DATA });
			for (String path : paths) c.addRow(new Object[] { path });
			return c;
		}
		@Override public String getType(android.net.Uri uri) { return null; }
		@Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
		@Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
		@Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
	}
}
