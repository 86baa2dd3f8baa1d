package com.baidu.mapapi.model.inner;

/**
 * Stand-in for the map SDK (a renderer, not rebuilt): a position in the engine's own form.
 */
public class GeoPoint {
	private final double latitude;
	private final double longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
