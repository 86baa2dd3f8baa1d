package com.baidu.platform.comapi.wnplatform.c;

import android.util.Log;

/**
 * Stand-in for the map SDK's navigation engine (a renderer, not rebuilt): its log.
 */
public class a {
	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}
}
