package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the APICloud engine's script module base (a host program, not rebuilt): the engine
 * creates a module on a web view and calls its jsmethod_ methods.
 */
public class UZModule {
	private final UZWebView webView;

	public UZModule(UZWebView webView) {
		this.webView = webView;
	}

	public Context getContext() {
		return webView.getContext();
	}

	public void startActivity(Intent intent) {
		getContext().startActivity(intent);
	}

	public void runOnUiThread(Runnable action) {
		new Handler(Looper.getMainLooper()).post(action);
	}
}
