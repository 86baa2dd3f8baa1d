package com.baidu.platform.comapi.wnplatform;

/**
 * Stand-in for the map SDK's navigation engine (a renderer, not rebuilt): the navigation state.
 */
public class a {
	private static final a INSTANCE = new a();
	private int mode;

	public static a a() {
		return INSTANCE;
	}

	/** Sets the navigation mode. */
	public void a(int mode) {
		this.mode = mode;
	}

	/** The navigation mode; 0 until it is set. */
	public int c() {
		return mode;
	}
}
