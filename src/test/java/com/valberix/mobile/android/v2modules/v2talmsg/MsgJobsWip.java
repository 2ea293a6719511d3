package com.valberix.mobile.android.v2modules.v2talmsg;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bellelix.yizitv.AppHost;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.v2modules.v2common.activity.SeeImagesActivity;
import com.valberix.mobile.android.v2modules.v2common.fragment.SeeImagesFragmentX;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MsgJobsWip {
	@Test
	public void explore() throws Exception {
		stubserver.StubServer server = AppHost.startServer();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ParamsMap map = new ParamsMap();
		map.put("img1", "file://" + com.valberix.mobile.android.modules.media.MediaJobsTest.picture(host.getCacheDir(), "a.png").getAbsolutePath());
		FragmentActivity see = Robolectric.buildActivity(SeeImagesActivity.class, new Intent().putExtra("map", map)).setup().get();
		for (Fragment f : see.getSupportFragmentManager().getFragments()) if (f instanceof SeeImagesFragmentX) {
			try { ((SeeImagesFragmentX) f).saveImageToGallery(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)); System.out.println("SAVE OK"); }
			catch (Throwable t) { System.out.println("SAVE FAIL"); t.printStackTrace(System.out); }
		}
		com.valberix.mobile.android.aframe.support.PrefsUtil.put(host, AppConstants.firstUpdate, true);
		Robolectric.buildActivity(com.valberix.mobile.android.v2modules.v2talmy.activity.ChairBookActivity.class).setup();
		System.out.println("D1 " + ShadowDialog.getShownDialogs());
		Robolectric.buildActivity(com.valberix.mobile.android.v2modules.v2talmy.activity.ChairBookActivity.class).setup();
		System.out.println("D2 " + ShadowDialog.getShownDialogs() + " " + PrefsUtil.get(host, AppConstants.firstUpdate, true));
	}
}
