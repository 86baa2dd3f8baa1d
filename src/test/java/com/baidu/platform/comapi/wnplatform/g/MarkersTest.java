/*
 * Checks the markers kept after calls on a and b under Robolectric, passing one activity as the
 * context. Each test states its expectation through the lists that getAllItem returns.
 */
package com.baidu.platform.comapi.wnplatform.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.baidu.mapapi.map.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkersTest {
	/**
	 * Built and run through setup, so the activity is created, started and resumed before any call
	 * gets it as a Context.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void routeGuideMarkerOnlyForKnownKinds() {
		// The second entries, whose third value is 99, are expected to add no marker.
		a.b().a(activity, new int[] { 116, 117 }, new int[] { 39, 40 }, new int[] { 0, 99 });

		// Only the first entries count, so the list holds exactly one marker.
		assertEquals(1, a.b().getAllItem().size());
		MarkerOptions marker = a.b().getAllItem().get(0);
		// Latitude comes from the second array (39) and longitude from the first (116), compared
		// with zero tolerance.
		assertEquals(39, marker.getPosition().latitude, 0);
		assertEquals(116, marker.getPosition().longitude, 0);
		assertNotNull(marker.getIcon().getBitmap());
	}

	@Test
	public void waypointMarkersReplaceTheOldOnes() {
		// This first call leaves one marker, which the second call must not keep.
		b.b().a(activity, new int[] { 1 }, new int[] { 2 }, new int[] { 1 });
		b.b().a(activity, new int[] { 116, 117 }, new int[] { 39, 40 }, new int[] { 1, 2 });

		// Two markers, not three, so the earlier marker was dropped.
		assertEquals(2, b.b().getAllItem().size());
		assertEquals(40, b.b().getAllItem().get(1).getPosition().latitude, 0);
	}
}
