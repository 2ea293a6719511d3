/*
 * Shows the device's gallery images in a grid with a title, an empty-state label and a back
 * button. Views are injected by annotation in initViews. Paths are reloaded on every onResume
 * through a BackgroundTask that fills the adapter in its background step and refreshes the grid
 * afterwards. Tapping an image only toasts its position.
 */
package com.valberix.mobile.android.modules.media.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.activity.BaseActivity;
import com.valberix.mobile.android.aframe.support.BackgroundTask;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.PlaybackController;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.former.adapter.ImagePathAdapter;

public class PreviewSystemImageActivity extends BaseActivity {
	
	/**
	 * The annotated views are bound by ViewUtils.inject in initViews and are null before that
	 * call.
	 */
	@ViewInject(R.id.tv_title_content)private TextView titleView;
	@ViewInject(R.id.gv_gallary_img)private GridView gridView;
	@ViewInject(R.id.rl_back)private RelativeLayout backView;
	@ViewInject(R.id.tv_noimg)private TextView emptyView;
	private ImagePathAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_img_layout);
		BitmapDecoder.getImagePaths(this);
		// initViews runs in onCreate, before onResume, so the adapter exists when loadImages first
		// uses it.
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading on every resume picks up images added while the screen was in the background.
		loadImages();
	}
	
	private void loadImages() {
		// doInBackground loads the paths and returns whether
		// the adapter is empty, and onPostExecute refreshes the grid and shows the empty view when its
		// flag is true.
		new BackgroundTask(new PlaybackController() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public boolean doInBackground() {
				adapter.setPaths(BitmapDecoder.getImagePaths(PreviewSystemImageActivity.this));
				return adapter.isEmpty();
			}
			
			@Override
			public void onPostExecute(boolean isEmpty) {
				adapter.notifyDataSetChanged();
				if(isEmpty){
					emptyView.setVisibility(View.VISIBLE);
				}else{
					emptyView.setVisibility(View.GONE);
					String path = "file://" + adapter.getPath(0);
				}
			};
		}).start();
	}
	
	private void initViews() {
		// Injection must come before any use of the annotated fields below.
		ViewUtils.inject(this);
		titleView.setText("相册图片");
		adapter = new ImagePathAdapter(this);
		gridView.setAdapter(adapter);
		// The activity itself handles the back click, in onClick.
		backView.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ToastUtil.show(BaseApplication.getInstance(), "选中位置"+position, Toast.LENGTH_SHORT);
			}
			
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back view closes the screen; any other id is ignored.
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
	}
	
}
