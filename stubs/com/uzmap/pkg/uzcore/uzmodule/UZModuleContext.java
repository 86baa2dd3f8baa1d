package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's context of one script call (a host program, not rebuilt): the
 * call's JSON arguments and its callback.
 */
public class UZModuleContext {
	private final JSONObject arguments;
	/** What success last handed to the script's callback. */
	public JSONObject result;

	public UZModuleContext(String json) throws JSONException {
		arguments = new JSONObject(json);
	}

	public String optString(String name) {
		return arguments.optString(name);
	}

	public void success(JSONObject ret, boolean delete) {
		result = ret;
	}
}
