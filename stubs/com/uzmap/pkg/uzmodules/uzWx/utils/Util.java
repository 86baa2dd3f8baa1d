package com.uzmap.pkg.uzmodules.uzWx.utils;

import android.content.Context;

/**
 * Stand-in for the APICloud engine's WeChat module helpers (a host program, not rebuilt).
 */
public class Util {
	/** The app's WeChat app id, from the string resource wx_appid. */
	public static String getAppId(Context context) {
		return context.getString(context.getResources().getIdentifier("wx_appid", "string",
				context.getPackageName()));
	}
}
