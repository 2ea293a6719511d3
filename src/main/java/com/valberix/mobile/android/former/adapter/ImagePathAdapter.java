/*
 * Shows local image files as a list of thumbnails. setPaths replaces the held paths, getCount and
 * getItem read them by position, and getView loads each path into a reused ImageView through
 * ImageLoader.
 */
package com.valberix.mobile.android.former.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelix.yizitv.R;

import java.util.ArrayList;

/**
 * 显示所选图片的缩略图列表适配器
 */
public class ImagePathAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return getPath(position);
	}

	private ArrayList<String> paths = new ArrayList<String>();
	private LayoutInflater inflater;

	public ImagePathAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	public String getPath(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * The given paths are copied into the adapter's own list, so later changes to the caller's
	 * list have no effect; no change notification is sent here.
	 */
	public void setPaths(ArrayList<String> paths) {
		this.paths.clear();
		this.paths.addAll(paths);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage("file://"+paths.get(position), holder.imageView);
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
	}
}
