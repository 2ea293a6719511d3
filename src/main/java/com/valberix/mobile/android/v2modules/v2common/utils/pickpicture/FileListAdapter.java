/*
 * Backs a list of image folders, where each row shows a name and a count read from a string map,
 * plus a thumbnail decoded off the UI thread by GalleryHelper. Inflated rows are kept in views and
 * decoded thumbnails in bitmaps, both indexed by position. A row shown again therefore reuses its
 * cached bitmap instead of decoding the file a second time.
 */
package com.valberix.mobile.android.v2modules.v2common.utils.pickpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
	Context context;
	List<HashMap<String, String>> items;
	/**
	 * Sized once from listdata, so positions index it only while the list keeps that size.
	 */
	Bitmap[] bitmaps;
	List<View> views;
	GalleryHelper imageHelper;
	private int lastPosition = -1;
	/**
	 * Map keys read for each row: image path, file count and folder name.
	 */
	String pathKey = "imgpath";
	String countKey = "filecount";
	String nameKey = "filename";
	public FileListAdapter(Context context,
			List<HashMap<String, String>> listdata) {
		super();
		this.context = context;
		items = listdata;
		bitmaps = new Bitmap[listdata.size()];

		imageHelper = new GalleryHelper(context);
		views = new ArrayList<View>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		FileViewHolder holder = null;
		View view = null;
		if (!(position == lastPosition) && position > lastPosition) {

			holder = new FileViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.imgfileadapter, null);
			holder.photo = (ImageView) view.findViewById(R.id.filephoto_imgview);
			holder.countText = (TextView) view
					.findViewById(R.id.filecount_textview);
			holder.nameText = (TextView) view
					.findViewById(R.id.filename_textview);

			view.setTag(holder);

			views.add(view);

		} else {
			holder = (FileViewHolder) views.get(position).getTag();
			view = views.get(position);
		}

		holder.nameText.setText(items.get(position).get(nameKey));
		holder.countText.setText(items.get(position).get(countKey));

		// A null slot means no decode has finished for this row yet. The callback fills the slot
		// on the UI thread, so later calls for the same position set the cached bitmap directly.
		if (bitmaps[position] == null) {
			imageHelper.loadImage(holder.photo, new BitmapCallback() {

				@Override
				public void setBitmap(ImageView imageView, Bitmap bitmap) {

					bitmaps[position] = bitmap;
					imageView.setImageBitmap(bitmap);
				}
			}, items.get(position).get(pathKey));
		} else {
			holder.photo.setImageBitmap(bitmaps[position]);
		}
		return view;
	}

	class FileViewHolder {
		public ImageView photo;
		public TextView nameText;
		public TextView countText;
	}
}
