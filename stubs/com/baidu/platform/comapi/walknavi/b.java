package com.baidu.platform.comapi.walknavi;

import com.baidu.mapapi.map.MapView;

/**
 * Stand-in for the map SDK's navigation engine (a renderer, not rebuilt): the engine that holds
 * the map view.
 */
public class b {
	private static final b INSTANCE = new b();
	private final Map map = new Map();

	public static b a() {
		return INSTANCE;
	}

	public Map B() {
		return map;
	}

	public static class Map {
		private final MapView mapView = new MapView();

		public MapView a() {
			return mapView;
		}
	}
}
