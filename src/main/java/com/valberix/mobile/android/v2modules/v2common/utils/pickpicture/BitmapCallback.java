/*
 * Callback that receives a decoded bitmap together with the ImageView it targets.
 */
package com.valberix.mobile.android.v2modules.v2common.utils.pickpicture;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapCallback {
	public void setBitmap(ImageView imageView,Bitmap bitmap);
}
