package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the APICloud engine's web view (a host program, not rebuilt): the page whose script
 * modules are created on it.
 */
public class UZWebView extends WebView {
	public UZWebView(Context context) {
		super(context);
	}
}
