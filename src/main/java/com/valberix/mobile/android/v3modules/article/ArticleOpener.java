/*
 * Loads one article through BibleCastModel and opens it in WebActivity, with title, sketch and
 * visitURL passed as extras. Mode 1 selects loadFitCast and any other mode selects
 * loadAppointCast, both keyed by userTypeCode.
 */
package com.valberix.mobile.android.v3modules.article;

import android.content.Intent;

import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.v2modules.v2talmy.activity.WebActivity;
import com.valberix.mobile.android.v3modules.bible.cast.BibleCastModel;

import java.util.Map;

public class ArticleOpener {
	public static void open(final BaseFrameActivity mFrameActivity, final String userTypeCode, final int mode) {
		BackgroundTask task = new BackgroundTask() {
			// These fields hold what doWork reads so that onComplete can put it into the intent.
			private Map<String, Object> article;
			private BibleCastModel articleStore;
			private String visitURL;
			private String title;
			private String sketch;

			@Override
			protected void doWork() {
				articleStore = new BibleCastModel(mFrameActivity);
				if (mode == 1) {
					article = articleStore.loadFitCast(userTypeCode);
				} else {
					article = articleStore.loadAppointCast(userTypeCode);
				}
				// DataUtils.toStr converts each map value before it is stored in a field and later
				// put into the intent.
				title = DataUtils.toStr(article.get("title"));
				sketch = DataUtils.toStr(article.get("sketch"));
				visitURL = DataUtils.toStr(article.get("visitURL"));
			}

			@Override
			protected void onComplete() {
				Intent intent = new Intent(mFrameActivity, WebActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("sketch", sketch);
				intent.putExtra("visitURL", visitURL);
				mFrameActivity.startActivity(intent);
			}

		};
		// doWork and onComplete are run by the BackgroundTask that this call starts.
		task.execute();
	}
}
