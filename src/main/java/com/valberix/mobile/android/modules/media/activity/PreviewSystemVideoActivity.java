/*
 * Lists the videos in the device's external media store, newest first, by file name. Tapping one
 * saves its path under Recorder_VideoPath, clears Recorder_imagePath, and opens
 * FFmpegPreviewActivity with this screen's own extras copied over. This screen then closes. When
 * no video is found, the no-video message is shown.
 */
package com.valberix.mobile.android.modules.media.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseActivity;
import com.valberix.mobile.android.aframe.support.PrefsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's videos, for a video chosen instead of recorded: the chosen one goes to
 * FFmpegPreviewActivity (with this screen's extras: upload url, params, callback) exactly as a
 * fresh recording does.
 */
public class PreviewSystemVideoActivity extends BaseActivity {
	/**
	 * Parallel lists: entry i of names is the file name of entry i of paths. The click handler
	 * relies on this to map a list position back to a full path.
	 */
	private final List<String> paths = new ArrayList<String>();
	private final List<String> names = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_video_layout);
		((TextView) findViewById(R.id.tv_title_content)).setText("相册视频");
		findViewById(R.id.rl_back).setOnClickListener(this);
		// Runs before the adapter is created. The adapter is built over names already filled, so
		// it needs no later refresh.
		loadVideos();
		ListView listView = (ListView) findViewById(R.id.lv_system_video);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the chosen path and blanks the image path key, so no image path left from
				// an earlier recording stays in the preferences.
				PrefsUtil.put(PreviewSystemVideoActivity.this, "Recorder_VideoPath", paths.get(position));
				PrefsUtil.put(PreviewSystemVideoActivity.this, "Recorder_imagePath", "");
				Intent intent = new Intent(PreviewSystemVideoActivity.this, FFmpegPreviewActivity.class);
				// Copies every extra of the launching intent, for example an upload url, params
				// and callback, onto the preview intent.
				intent.putExtras(getIntent());
				startActivity(intent);
				finish();
			}
		});
		// Shows the no-video text only when the query returned no usable path, including when the
		// cursor was null.
		findViewById(R.id.tv_novideo).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void loadVideos() {
		// Asks only for the file path column, ordered by DATE_ADDED descending, so the most
		// recently added video is first.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATA }, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
		// With no cursor both lists stay empty and the screen shows its no-video text.
		if (cursor == null) return;
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows with a null path are skipped in both lists together, so the two lists keep
				// the same length and order.
				if (path != null) {
					paths.add(path);
					names.add(new File(path).getName());
				}
			}
		} finally {
			// Closed in finally, so a failure while reading rows still releases the cursor.
			cursor.close();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}
}
