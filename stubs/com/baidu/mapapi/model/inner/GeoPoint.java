package com.baidu.mapapi.model.inner;

/**
 * Stand-in for the map SDK (a renderer, not rebuilt): a position in the engine's own form. The
 * overlays only construct it, so it keeps nothing.
 */
public class GeoPoint {
	public GeoPoint(double latitude, double longitude) {
	}
}
