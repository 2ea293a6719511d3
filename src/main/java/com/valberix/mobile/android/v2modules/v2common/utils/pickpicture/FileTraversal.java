/*
 * Parcelable, so a folder can travel as an Intent extra, as ImgFileListActivity passes one to
 * ImgsActivity. The name is written first, then the path list, and they are read back in that
 * order.
 */
package com.valberix.mobile.android.v2modules.v2common.utils.pickpicture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个图片文件夹：文件夹名及其中图片的路径
 */
public class FileTraversal implements Parcelable {
	public String folderName;
	/**
	 * Non-null from the start, so createFromParcel fills it in place.
	 */
	public List<String> filePaths = new ArrayList<String>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(folderName);
		dest.writeStringList(filePaths);
	}

	public static final Parcelable.Creator<FileTraversal> CREATOR = new Parcelable.Creator<FileTraversal>() {
		@Override
		public FileTraversal createFromParcel(Parcel source) {
			FileTraversal ft = new FileTraversal();
			ft.folderName = source.readString();
			source.readStringList(ft.filePaths);
			return ft;
		}

		@Override
		public FileTraversal[] newArray(int size) {
			return new FileTraversal[size];
		}
	};
}
