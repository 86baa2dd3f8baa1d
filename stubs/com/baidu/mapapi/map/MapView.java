package com.baidu.mapapi.map;

/**
 * Stand-in for the map SDK's map view (a renderer, not rebuilt): the view that overlays belong to.
 */
public class MapView {
}
