/*
 * Holds one frame's bytes together with a timestamp, and carries them through a Parcel.
 * writeToParcel writes timestamp, length, bytes and label. CREATOR builds an empty instance and
 * reads the same four values back in the same order.
 */
package com.valberix.mobile.android.common.widget.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保存的图像桢
 */
public class SavedFrames implements Parcelable {
	byte[] frameData = null;
	long timestamp = 0;
	String label = null;
	
	int dataLength = 0;
	
	/**
	 * A consistent empty state of zero length and a zero-length array. createFromParcel starts
	 * from this before reading.
	 */
	public SavedFrames() {
		dataLength = 0;
		frameData = new byte[0];
		timestamp = 0;
		label = null;
	}

	public SavedFrames(byte[] frameBytesData, long timeStamp) {
		frameData = frameBytesData;
		timestamp = timeStamp;
		// the parcel reader sizes its buffer from this length
		dataLength = frameBytesData != null ? frameBytesData.length : 0;
	}

	public byte[] getFrameData() {
		return frameData;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order must match readFromParcel value for value. Swapping two writes shifts
		// every later read.
		out.writeLong(timestamp);
		out.writeInt(dataLength);
		// Null frame data is written as an empty array, which matches the length of 0 recorded for
		// null in the constructor.
		out.writeByteArray(frameData != null ? frameData : new byte[0]);
		out.writeString(label);
	}

	public static final Parcelable.Creator<SavedFrames> CREATOR = new Parcelable.Creator<SavedFrames>() {
		public SavedFrames createFromParcel(Parcel in) {
			SavedFrames savedFrame = new SavedFrames();
			savedFrame.readFromParcel(in);
			return savedFrame;
		}

		public SavedFrames[] newArray(int size) {
			return new SavedFrames[size];
		}
	};

	private void readFromParcel(Parcel in) {
		timestamp = in.readLong();
		dataLength = in.readInt();
		frameData = new byte[dataLength];
		in.readByteArray(frameData);
		label = in.readString();
	}
}
