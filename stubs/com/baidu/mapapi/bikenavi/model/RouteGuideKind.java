package com.baidu.mapapi.bikenavi.model;

/**
 * Stand-in for the map SDK's navigation (a renderer, not rebuilt): the kinds of route guide point.
 */
public enum RouteGuideKind {
	TURN_LEFT, TURN_RIGHT, GO_STRAIGHT, TURN_BACK
}
