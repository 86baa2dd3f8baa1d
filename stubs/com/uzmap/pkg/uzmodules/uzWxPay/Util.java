package com.uzmap.pkg.uzmodules.uzWxPay;

import android.content.Context;

/**
 * Stand-in for the APICloud engine's WeChat Pay module helpers (a host program, not rebuilt).
 */
public class Util {
	/** The same app id as the WeChat module's. */
	public static String getAppId(Context context) {
		return com.uzmap.pkg.uzmodules.uzWx.utils.Util.getAppId(context);
	}
}
