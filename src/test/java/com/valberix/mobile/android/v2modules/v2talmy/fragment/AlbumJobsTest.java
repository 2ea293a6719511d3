/*
 * Adds certificate pictures to the talent's album, first through the camera and then through the
 * gallery, and deletes one, all while logged in against a stub server. The camera path writes a
 * JPEG where the app reads it and returns a bare OK result. The gallery path registers the Gallery
 * provider so that the returned content uri resolves to a file path. Progress is measured with
 * pictures(), which counts adapter items without header and footer views.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import static com.valberix.mobile.android.v2modules.v2talmy.TalmyUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AbsListView;

import com.bellelix.yizitv.AppHost;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentProveBookAvtivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentVideoResumeActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The album of certificates and works: add by camera or from the phone's pictures, delete. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {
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

	/** The phone's gallery as the picker's answer reaches the app: a content uri whose DATA column is the file. */
	public static class Gallery extends android.content.ContentProvider {
		/**
		 * Must be set before the app resolves the uri, because query returns it as is.
		 */
		static String path;

		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every uri resolves to a one-row cursor whose DATA column holds path, so the uri's
			// path segments do not matter.
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		@Override public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	static AbsListView grid(Activity a) {
		// The grid id in fact holds a PullToRefreshListView; its inner list is returned.
		return (AbsListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.pull_refresh_gird)).getRefreshableView();
	}

	static int pictures(Activity a) {
		// Counts data items only: 0 while no adapter is set, otherwise the total minus header and
		// footer views.
		return grid(a).getAdapter() == null ? 0 : grid(a).getAdapter().getCount() - ((android.widget.ListView) grid(a)).getHeaderViewsCount() - ((android.widget.ListView) grid(a)).getFooterViewsCount();
	}

	@Test
	public void addPicturesByCameraAndAlbumThenDeleteOne() throws Exception {
		// Opened with no intent, as a start from the resume menu.
		Activity resume = open(TalentVideoResumeActivity.class, null);
		tap(resume.findViewById(R.id.tv_certificate_showreel));
		Activity album = open(TalentProveBookAvtivity.class, started(resume, TalentProveBookAvtivity.class));
		assertTrue(shown(album), shown(album).contains("暂无证书作品"));

		album.findViewById(R.id.right_text_btn).performClick();
		tapInDialog("拍照");
		Intent camera = shadowOf(album).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The picture is written at image.jpg in external storage before the result arrives, so it
		// exists when the screen reads it.
		picture(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
		// A camera that saves to a file returns no data, so a null intent is passed.
		shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(until(() -> pictures(album) == 1));

		album.findViewById(R.id.right_text_btn).performClick();
		tapInDialog("从手机相册选择");
		Intent pick = shadowOf(album).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File small = picture(new File(album.getCacheDir(), "cert.jpg"));
		// The authority must match the uri below for the content resolver to reach Gallery.
		Robolectric.setupContentProvider(Gallery.class, "talmy.gallery");
		Gallery.path = small.getAbsolutePath();
		Uri chosen = Uri.parse("content://talmy.gallery/images/7");
		shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
		assertTrue(until(() -> pictures(album) == 2));

		// Measuring and laying out the list makes it create row views, which are needed to find a
		// delete button.
		grid(album).measure(0, 0);
		grid(album).layout(0, 0, 720, 2000);
		android.view.View clear = null;
		// The first row that holds a clear button is used.
		for (int i = 0; clear == null && i < grid(album).getChildCount(); i++) {
			clear = grid(album).getChildAt(i).findViewById(R.id.clear);
		}
		clear.performClick();
		tapInDialog("确定");
		// Deleting one of two pictures leaves exactly one.
		assertTrue(until(() -> pictures(album) == 1));
	}
}
