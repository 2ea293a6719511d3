/*
 * Lets the user pick up to six images from one folder and returns their paths. onCreate takes a
 * FileTraversal from the intent extra "data", reverses its path list and shows it in an
 * ImageGridAdapter. Taps reach itemCheckListener, which toggles the cell's checkbox and keeps
 * selectedFiles in step. The title bar's confirm text calls returnSelectedFiles, and its back icon
 * finishes without setting a result.
 */
package com.valberix.mobile.android.v2modules.v2common.utils.pickpicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

//选择图片页面
public class ImgsActivity extends Activity {
	FileTraversal traversal;
	private List<String> imagePaths;
	GalleryHelper imageHelper;
	Bundle extras;
	ImageGridAdapter gridAdapter;
	GridView gridView;
	
	HashMap<Integer, ImageView> imageViews;
	ArrayList<String> selectedFiles;
	Button confirmButton;
	LinearLayout selectedLayout;
	RelativeLayout relativeLayout;
	
	BitmapCallback imageSetter = new BitmapCallback(){
		@Override
		public void setBitmap(ImageView imageView,Bitmap bitmap) {
			imageView.setImageBitmap(bitmap);
		}
	};
	
	ImageGridAdapter.OnItemCheckListener itemCheckListener = new ImageGridAdapter.OnItemCheckListener() {
		
		@Override
		public void onItemCheck(View v, int Position, CheckBox checkBox) {
			
			// imagePaths is the same reversed list the adapter shows, so the position maps to the
			// tapped cell.
			String filapath = imagePaths.get(Position);
			if (checkBox.isChecked()) {
				// 选择已经选中的图片，则取消选中状态
				checkBox.setChecked(false);
				selectedFiles.remove(filapath);
			} else {
				try {
					// The check runs before adding, so a sixth image is accepted at size 5 and a
					// seventh is refused with a toast.
					if (selectedFiles.size() > 5) {
						ToastUtil.show(ImgsActivity.this, "最多选择6张图片!", 0);
					} else {
						checkBox.setChecked(true);
						Log.i("img", "img choise position->" + Position);
						selectedFiles.add(filapath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photogrally);
		initTitleBar();
		gridView = (GridView) findViewById(R.id.gridView1);
		extras = getIntent().getExtras();
		traversal = (FileTraversal) extras.getParcelable("data");
		imagePaths = traversal.filePaths;
		// Reverses the list in place, so the FileTraversal's own filePaths is reordered too; the
		// adapter and the listener both read this order.
		Collections.reverse(imagePaths);
		gridAdapter = new ImageGridAdapter(this, imagePaths, itemCheckListener);
		gridView.setAdapter(gridAdapter);

		selectedLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
		confirmButton = (Button) findViewById(R.id.button3);
		imageViews = new HashMap<Integer, ImageView>();
		// Created after the adapter is set; taps can only arrive once onCreate has returned, so
		// the list exists before itemCheckListener uses it.
		selectedFiles = new ArrayList<String>();
		imageHelper = new GalleryHelper(ImgsActivity.this);
	}

	public void initTitleBar() {
		TextView tv_common_title = (TextView) findViewById(R.id.tv_common_title);
		tv_common_title.setVisibility(View.VISIBLE);
		tv_common_title.setText("选择图片");

		View icon_back = findViewById(R.id.icon_back);
		icon_back.setVisibility(View.VISIBLE);
		icon_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImgsActivity.this.finish();
			}
		});

		TextView right_text_btn = (TextView) findViewById(R.id.right_text_btn);
		right_text_btn.setVisibility(View.VISIBLE);
		right_text_btn.setText("确定");
		right_text_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				returnSelectedFiles();
			}
		});
	}
	//点击确定，返回被选中的文件路径
	public void returnSelectedFiles(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The caller reads the chosen paths under the key "files", with result code 100 rather
		// than RESULT_OK.
		bundle.putStringArrayList("files", selectedFiles);
		intent.putExtras(bundle);
		
		setResult(100, intent);
		finish();
	}
}
