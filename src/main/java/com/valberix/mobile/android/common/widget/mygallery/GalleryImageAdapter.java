/*
 * Supplies the image views for a Gallery that seems endless: the adapter reports Integer.MAX_VALUE
 * items and folds each position back onto the shared image list by modulo, so scrolling wraps
 * around. Each list entry may be an Integer resource id, a Bitmap, or an http or https URL string
 * handed to the given ImageLoadHelper. MyGallery reads the same list through getImageUris to count
 * the real images.
 */
package com.valberix.mobile.android.common.widget.mygallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.widget.imageView.ImageLoadHelper;

import java.util.List;

public class GalleryImageAdapter extends BaseAdapter {
	private Context context;
	private List imageUris;
	private ImageLoadHelper imageLoader;

	public GalleryImageAdapter(Context context, List imgUriList,
			ImageLoadHelper imageLoader) {
		super();
		this.context = context;
		this.imageUris = imgUriList;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// The reported count has nothing to do with the list size, so callers that need the real
		// number of images must use getImageUris instead.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// New views get fixed layout params and a holder tag; recycled ones reuse the holder, so
		// only the image content changes on each call.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			ImageView imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ScaleType.FIT_XY);
			LayoutParams layout = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(layout);

			viewHolder.imageView = imageView;

			convertView = imageView;
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		int size = imageUris.size();
		// Folds the virtual position onto the list: with size 3, position 7 maps to 7 % 3 = 1. An
		// empty list divides by 1 instead of 0, so there is no exception, and the size check below
		// rejects index 0.
		int position1 = position % (size > 0 ? size : 1);
		Object objUri = null;
		// 防止position越界
		if (imageUris.size() > position1) {
			objUri = imageUris.get(position1);
		}

		// Entries of other types, and strings that are not http or https URLs, leave a recycled
		// view showing whatever it last displayed.
		if (objUri instanceof Integer) {
			int id = DataUtils
					.toInt(imageUris.get(position % imageUris.size()));
			viewHolder.imageView.setImageResource(id);
		}
		if (objUri instanceof Bitmap) {
			Bitmap bitmap = (Bitmap) objUri;
			viewHolder.imageView.setImageBitmap(bitmap);
		}
		if (objUri instanceof String) {
			String uri = (String) objUri;
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				imageLoader.displayImage(uri, viewHolder.imageView);
			}
		}
		return convertView;
	}

	public List getImageUris() {
		if (this.imageUris != null) {
			return imageUris;
		}
		return null;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

}
