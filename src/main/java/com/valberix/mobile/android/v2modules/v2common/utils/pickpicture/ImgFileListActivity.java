/*
 * Lists the folders from GalleryHelper.listImageFolders as one row map each, holding the name, the
 * count and the first image as cover. A tapped row sends the matching FileTraversal to
 * ImgsActivity. When that screen returns result code 100, its intent is passed on unchanged and
 * this screen closes too.
 */
package com.valberix.mobile.android.v2modules.v2common.utils.pickpicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//选择图片文件夹页面，选中文件夹后进入 ImgsActivity，并把选中的图片返回给调用方
public class ImgFileListActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Kept in the same order as the row maps, so a row position indexes its folder.
	 */
	private List<FileTraversal> folders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filelist);
		TextView title = (TextView) findViewById(R.id.tv_common_title);
		title.setVisibility(View.VISIBLE);
		title.setText("选择相册");
		View back = findViewById(R.id.icon_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		folders = new GalleryHelper(this).listImageFolders();
		List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		for (FileTraversal folder : folders) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("filename", folder.folderName);
			// The count plus a unit suffix, e.g. 12 paths give "12张".
			item.put("filecount", folder.filePaths.size() + "张");
			// An empty folder gets "" instead of calling get(0) on an empty list.
			item.put("imgpath", folder.filePaths.isEmpty() ? "" : folder.filePaths.get(0));
			items.add(item);
		}
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new FileListAdapter(this, items));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ImgsActivity.class);
		intent.putExtra("data", folders.get(position));
		// Request code 0 is not checked on return; only the result code decides.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ImgsActivity 以结果码 100 返回 "files"，原样转交调用方
		if (resultCode == 100) {
			setResult(resultCode, data);
			finish();
		}
	}
}
