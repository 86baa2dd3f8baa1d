package com.baidu.platform.comapi.walknavi.f.a;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;

/**
 * Stand-in for the map SDK's navigation engine (a renderer, not rebuilt): the images of each route
 * guide kind. Framework drawables serve as placeholders.
 */
public class c {
	private static final int[][] IMAGES = {
			{ android.R.drawable.arrow_up_float, android.R.drawable.ic_media_previous },
			{ android.R.drawable.arrow_up_float, android.R.drawable.ic_media_next },
			{ android.R.drawable.arrow_up_float, android.R.drawable.arrow_down_float },
			{ android.R.drawable.arrow_up_float, android.R.drawable.ic_menu_revert } };

	/** The up and down image ids of that kind. */
	public static int[] a(RouteGuideKind kind) {
		return IMAGES[kind.ordinal()];
	}
}
