package com.uzmap.pkg.uzmodules.uzWx;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * Stand-in for the APICloud engine's WeChat module (a host program, not rebuilt).
 */
public class UzWx {
	/** The call that script registered to receive a mini program's launch; null until then. */
	public static UZModuleContext miniToApp;
}
