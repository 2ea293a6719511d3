/*
 * Backs the image grid, where each cell shows a thumbnail loaded through GalleryHelper and a
 * checkbox. A tap forwards the cell's position and checkbox to an OnItemCheckListener, which
 * decides the checked state. Inflated cells are kept in views and finished thumbnails in bitmaps,
 * both indexed by position, so revisiting a cell reuses both.
 */
package com.valberix.mobile.android.v2modules.v2common.utils.pickpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bellelix.yizitv.R;

import java.util.ArrayList;
import java.util.List;

//显示图片
public class ImageGridAdapter extends BaseAdapter {
	Context context;
	List<String> paths;
	OnItemCheckListener listener; //activity中点击事件
	/**
	 * One slot per path, sized at construction and filled by GridBitmapCallback when a decode
	 * completes.
	 */
	public Bitmap[] bitmaps;
	List<View> views;
	GalleryHelper imageHelper;
	private int lastPosition = -1;

	public ImageGridAdapter(Context context, List<String> data,OnItemCheckListener onItemClickClass) {
		super();
		this.context = context;
		paths = data;
		listener = onItemClickClass;
		bitmaps = new Bitmap[data.size()];
		imageHelper = new GalleryHelper(context);
		views = new ArrayList<View>();
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageViewHolder holder = null;
		View view = null;
		// A view is inflated only for a position that has no view yet; otherwise
		// views.get(position) is reused. Views are stored at their own position index,
		// so positions may arrive in any order.
		if (position >= views.size() || views.get(position) == null) {
			lastPosition = position;

			view = LayoutInflater.from(context).inflate(R.layout.imgsitem, null);
			holder = new ImageViewHolder();
			holder.photo = (ImageView) view.findViewById(R.id.imageView1);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox1);

			view.setTag(holder);
			// Pads with null up to this index so that set() can place the view at its position;
			// for example, size 2 and position 5 adds four nulls.
			while (views.size() <= position) {
				views.add(null);
			}
			views.set(position, view);

		} else {
			holder = (ImageViewHolder) views.get(position).getTag();
			view = views.get(position);
		}
		
		// Until a decode finishes, each call for this position starts another load.
		if (bitmaps[position] == null) {
			imageHelper.loadImage(holder.photo, new GridBitmapCallback(
					position), paths.get(position));
		} else {
			holder.photo.setImageBitmap(bitmaps[position]);
		}
		// A new listener is attached on each call so that the position and checkbox it reports
		// match this cell.
		view.setOnClickListener(new ItemClickListener(position,holder.checkBox));
		return view;
	}

	class ImageViewHolder {
		ImageView photo;
		CheckBox checkBox;
	}

	class ItemClickListener implements View.OnClickListener {

		int position;
		CheckBox checkBox;
		public ItemClickListener(int position,CheckBox checkBox){
			this.position = position;
			this.checkBox = checkBox;
		}
		@Override
		public void onClick(View v) {
			// Taps are ignored until a listener is supplied.
			if (paths != null && listener != null) {
				listener.onItemCheck(v, position,checkBox);
			}
		}
	}

	public interface OnItemCheckListener {
		void onItemCheck(View v, int position,CheckBox checkBox);
	}

	public class GridBitmapCallback implements BitmapCallback {
		int position;

		public GridBitmapCallback(int num) {
			this.position = num;
		}

		@Override
		public void setBitmap(ImageView imageView, Bitmap bitmap) {

			// Caching by position lets later getView calls skip decoding; this callback runs on
			// the UI thread.
			bitmaps[position] = bitmap;

			imageView.setImageBitmap(bitmap);

		}

	}

}
