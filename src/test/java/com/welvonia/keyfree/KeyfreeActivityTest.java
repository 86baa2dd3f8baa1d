/*
 * Runs KeyfreeActivity against BleService, whose doors are the entries of the static map inRange.
 * placeDoors puts two doors with their passwords in that map. It then has the shadow application
 * hand the service's binder to any bindService aimed at BleService. start launches the screen with
 * targetMac and deviceKey extras and idles the main looper. That lets the service connection, the
 * door reports and the open results, all posted to the main thread, arrive before the assertions
 * read the status text and the door list.
 */
package com.welvonia.keyfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.reformer.rfBleService.BleDevContext;
import cn.com.reformer.rfBleService.BleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KeyfreeActivityTest {
	static final String MAC1 = "0102030405060708A1";
	static final String MAC2 = "0102030405060708F2";

	private final Application app = RuntimeEnvironment.getApplication();
	private BleService service;

	/** Two doors in range, and BleService bound as Android binds it. */
	@Before
	public void placeDoors() {
		// inRange is static and shared with other test classes, so it is emptied before each test.
		BleService.inRange.clear();
		// BleDevContext does not override equals, so each put adds a separate entry; insertion
		// order is kept, which sets the row order.
		BleService.inRange.put(new BleDevContext("door-1", KeyfreeActivity.stringToBytes(MAC1)), "111111");
		BleService.inRange.put(new BleDevContext("door-2", KeyfreeActivity.stringToBytes(MAC2)), "222222");
		service = new BleService();
		// onBind ignores its intent, so null is enough to get the LocalBinder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
				service.onBind(null));
	}

	private ActivityController<KeyfreeActivity> start(String targetMac, String deviceKey) {
		Intent intent = new Intent(app, KeyfreeActivity.class);
		intent.putExtra("targetMac", targetMac);
		intent.putExtra("deviceKey", deviceKey);
		ActivityController<KeyfreeActivity> controller = Robolectric.buildActivity(KeyfreeActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static String text(KeyfreeActivity activity) {
		return ((TextView) activity.findViewById(R.id.text)).getText().toString();
	}

	private static ListView rows(KeyfreeActivity activity) {
		return (ListView) activity.findViewById(R.id.listDoorView);
	}

	@Test
	public void targetDoorIsOpenedAtOnceAndAgainOnRetry() {
		KeyfreeActivity activity = start(MAC1, "111111").get();
		assertEquals(1, rows(activity).getCount());
		// A target that is in range gets a single row holding the retry text.
		assertEquals("点击重试", rows(activity).getItemAtPosition(0));
		// The key matches door-1's password, so the report 0 shows success.
		assertEquals(activity.getString(R.string.result_Success), text(activity));

		shadowOf(rows(activity)).performItemClick(0);
		// No idle follows the click, so the posted result has not arrived yet and the in-progress
		// text still shows.
		assertEquals("正在开门……", text(activity));
	}

	@Test
	public void wrongKeyShowsPasswordError() {
		// door-2's password is "222222", so the report is 1 and the password error text shows.
		KeyfreeActivity activity = start(MAC2, "111111").get();
		assertEquals(activity.getString(R.string.result_password_error), text(activity));
	}

	@Test
	public void withoutTargetEveryDoorGetsARowAndAClickOpensIt() {
		KeyfreeActivity activity = start(null, "222222").get();
		assertEquals(2, rows(activity).getCount());
		// Without a target each row holds a door's mac string; row 1 is door-2 because of
		// insertion order.
		assertEquals(MAC2, rows(activity).getItemAtPosition(1));
		assertEquals("请点击下列门禁开门", text(activity));

		shadowOf(rows(activity)).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The click opens door-2 with the given key "222222", which matches, so the report is 0.
		assertEquals(activity.getString(R.string.result_Success), text(activity));

		// With no door in range, openDoor reports 3, which the screen shows as the timeout text.
		BleService.inRange.clear();
		shadowOf(rows(activity)).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.result_timeout), text(activity));
	}

	@Test
	public void passwordWriteReportShowsItsResult() {
		KeyfreeActivity activity = start(null, "").get();
		// Calls the listener the activity registered, directly and on this thread, so no idle is
		// needed; 0 means set and 1 means failed.
		service.getRfBleKey().passwordWriteListener.OnPasswordWrite(null, 0);
		assertEquals(activity.getString(R.string.result_set_success), text(activity));
		service.getRfBleKey().passwordWriteListener.OnPasswordWrite(null, 1);
		assertEquals(activity.getString(R.string.result_set_failed), text(activity));
	}

	@Test
	public void closeButtonFinishesAndDestroyFreesTheKey() {
		ActivityController<KeyfreeActivity> controller = start(null, "");
		controller.get().findViewById(R.id.btn).performClick();
		assertTrue(controller.get().isFinishing());

		controller.destroy();
		// free clears every listener, so the registered password listener is gone after destroy.
		assertNull(service.getRfBleKey().passwordWriteListener);
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

		// Closed before the service connected: nothing to free, but the binding is still released.
		Robolectric.buildActivity(KeyfreeActivity.class, new Intent(app, KeyfreeActivity.class)).create().destroy();
		assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void helpers() {
		// Nine bytes; the cast keeps 0xA1 as a negative byte, which must still print as A1.
		byte[] mac = { 1, 2, 3, 4, 5, 6, 7, 8, (byte) 0xA1 };
		assertEquals(MAC1, KeyfreeActivity.bytesToString(mac));
		assertEquals(MAC1, KeyfreeActivity.bytesToString(KeyfreeActivity.stringToBytes(MAC1)));
		// The pair "80" parses to the signed byte -128, not to an overflow error.
		assertEquals(-128, KeyfreeActivity.stringToBytes("000000000000000080")[8]);
		// Input shorter than nine bytes gives null.
		assertNull(KeyfreeActivity.stringToBytes("0102"));
		// Reads versionName from the package info of the test manifest.
		assertEquals("1.0", KeyfreeActivity.getVersionName(app));
	}
}
