/*
 * Reads image file paths from the media store, groups them by parent folder name, and decodes
 * downsampled bitmaps in the background. listImageFolders builds on queryImagePaths and
 * getFolderName. loadImage starts a BitmapLoadTask that decodes through decodeSampledBitmap on a
 * worker thread and passes any non-null result to a BitmapCallback on the UI thread.
 */
package com.valberix.mobile.android.v2modules.v2common.utils.pickpicture;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class GalleryHelper {
	Context context;

	public GalleryHelper(Context context) {
		super();
		this.context = context;
	}

	//查找图片路径
	public ArrayList<String> queryImagePaths() {

		// The intent only supplies the external images content URI that is used as the query
		// target.
		Intent intent = new Intent("android.intent.action.PICK",
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Uri uri = intent.getData();

		ArrayList<String> list = new ArrayList<String>();
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null,
				null, null);
		// Each row's DATA column holds a file path, which is collected in absolute form.
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			list.add(new File(path).getAbsolutePath());
		}
		cursor.close();
		return list;
	}

	//获取文件夹和文件列表
	public List<FileTraversal> listImageFolders() {
		List<FileTraversal> data = new ArrayList<FileTraversal>();
		List<String> allimglist = queryImagePaths();
		List<String> retulist = new ArrayList<String>();
		if (allimglist != null) {
			// The TreeSet drops repeated folder names and sorts them, giving one FileTraversal per
			// distinct name.
			Set set = new TreeSet();
			for (int i = 0; i < allimglist.size(); i++) {
				String abspath = allimglist.get(i);
				retulist.add(getFolderName(abspath));
			}
			for (int i = 0; i < retulist.size(); i++) {
				set.add(retulist.get(i));
			}

			String[] str = (String[]) set.toArray(new String[]{});
			for (int i = 0; i < str.length; i++) {
				String filename = str[i];
				FileTraversal ftl = new FileTraversal();
				ftl.folderName = filename;
				data.add(ftl);
			}

			// Every path is rescanned for every folder, so the cost grows with folders times
			// images. Grouping uses only the last directory name, so /a/x/1.jpg and /b/x/2.jpg
			// share one entry.
			for (int i = 0; i < data.size(); i++) {
				for (int j = 0; j < allimglist.size(); j++) {
					String path = allimglist.get(j);
					if (data.get(i).folderName.equals(getFolderName(path))) {
						data.get(i).filePaths.add(path);
					}
				}
			}
		}
		return data;
	}

	//这个函数用来将uri转为bitmap
	public Bitmap decodeSampledBitmap(Uri imageFilePath, int dw, int dh)
			throws FileNotFoundException {
		Bitmap pic = null;
		try {
			final BitmapFactory.Options op = new BitmapFactory.Options();
			// The first pass reads only the dimensions; with inJustDecodeBounds set, decodeStream
			// returns no bitmap.
			op.inJustDecodeBounds = true;

			InputStream in = context.getContentResolver()
					.openInputStream(imageFilePath);
			pic = BitmapFactory.decodeStream(in, null, op);
			in.close();
			int wRatio = (int) (Math.ceil(op.outWidth / (float) dw));
			int hRatio = (int) (Math.ceil(op.outHeight / (float) dh));
			// The larger ratio is used only when both ratios exceed 1. A 4000x3000 image with
			// 1000x1000 bounds gives ratios 4 and 3 and a sample size of 4. A 4000x800 image gives
			// a height ratio of 1 and is decoded at full size.
			if (wRatio > 1 && hRatio > 1) {
				if (wRatio > hRatio) {
					op.inSampleSize = wRatio;
				} else {
					op.inSampleSize = hRatio;
				}
			}
			op.inJustDecodeBounds = false;
			in = context.getContentResolver()
					.openInputStream(imageFilePath);
			pic = BitmapFactory.decodeStream(in, null, op);
			in.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pic;
	}

	//查找文件所在文件夹名称
	public String getFolderName(String data) {
		// Returns the second-to-last path segment: "/storage/DCIM/a.jpg" splits into "",
		// "storage", "DCIM" and "a.jpg", and yields "DCIM".
		String[] filename = data.split("/");
		if (filename != null) {
			return filename[filename.length - 2];
		} else {
			return null;
		}
	}

	//下面函数用来异步读取图片
	public void loadImage(ImageView imageView, BitmapCallback callback,
			String... params) {
		BitmapLoadTask loadBitAsynk = new BitmapLoadTask(imageView, callback);
		loadBitAsynk.execute(params);
	}

	public class BitmapLoadTask extends AsyncTask {
		ImageView imageView;
		BitmapCallback callback;

		BitmapLoadTask(ImageView imageView, BitmapCallback callback) {

			this.imageView = imageView;
			this.callback = callback;

		}

		@Override
		protected Object doInBackground(Object[] arg0) {
			return decodeBitmap((String[]) arg0);
		}

		@Override
		protected void onPostExecute(Object arg0) {
			deliverResult((Bitmap) arg0);
		}

		protected Bitmap decodeBitmap(String... params) {
			Bitmap bitmap = null;

			if (params != null) {
				try {

					// Every path is decoded, but only the last bitmap is kept and returned.
					for (int i = 0; i < params.length; i++)
						bitmap = decodeSampledBitmap(
								Uri.fromFile(new File(params[i])), 1000, 1000);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		}

		protected void deliverResult(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread; a null result from a failed decode is dropped without calling
			// the callback.
			if (result != null) {
				callback.setBitmap(imageView, result);
			}
		}

	}

}
