package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK (a renderer, not rebuilt): an overlay of markers on a map view. Nothing
 * is drawn; the markers are kept until removeAll.
 */
public class ItemizedOverlay {
	private final List<MarkerOptions> items = new ArrayList<MarkerOptions>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	public void addItem(MarkerOptions item) {
		items.add(item);
	}

	public void removeAll() {
		items.clear();
	}

	public List<MarkerOptions> getAllItem() {
		return items;
	}
}
