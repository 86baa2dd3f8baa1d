package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Stand-in for the map SDK (a renderer, not rebuilt): makes marker icons.
 */
public class BitmapDescriptorFactory {
	/** Wraps the bitmap; null when there is none. */
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDescriptor(bitmap);
	}
}
