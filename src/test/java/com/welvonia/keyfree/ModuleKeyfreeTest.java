/*
 * Exercises ModuleKeyfree as the script engine would call it. Before puts one door in the shared
 * inRange and binds BleService to the shadow application. It then creates the module on a
 * UZWebView over a plain activity and calls jsmethod_openService with MAC1 and its password. It
 * idles the main looper so the binding and the posted door reports reach the module. One test
 * checks the intent that was started; the other checks the door list and the openDoor results.
 */
package com.welvonia.keyfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cn.com.reformer.rfBleService.BleDevContext;
import cn.com.reformer.rfBleService.BleService;
import cn.com.reformer.rfBleService.OnCompletedListener;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleKeyfreeTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each test instance gets its own service; the module reaches its RfBleKey through the binder,
	 * so the test can hook the same key.
	 */
	private final BleService service = new BleService();
	private Activity activity;
	private ModuleKeyfree module;

	@Before
	public void createModule() throws Exception {
		// Clears entries that other test classes left in the static map.
		BleService.inRange.clear();
		BleService.inRange.put(new BleDevContext("door-1", KeyfreeActivity.stringToBytes(KeyfreeActivityTest.MAC1)), "111111");
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
				service.onBind(null));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		module = new ModuleKeyfree(new UZWebView(activity));
		module.jsmethod_openService(new UZModuleContext(
				"{\"targetMac\":\"" + KeyfreeActivityTest.MAC1 + "\",\"deviceKey\":\"111111\"}"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openServiceStartsTheDoorScreenWithBothExtras() {
		// UZModule starts activities through the web view's context, which is this activity, so
		// the intent is recorded on its shadow.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(KeyfreeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(KeyfreeActivityTest.MAC1, intent.getStringExtra("targetMac"));
		assertEquals("111111", intent.getStringExtra("deviceKey"));
	}

	@Test
	public void boundModuleCollectsDoorsOnceAndOpensWithTheGivenKey() {
		assertEquals(1, module.lst.size());
		ArrayList<BleDevContext> again = new ArrayList<BleDevContext>();
		again.add(new BleDevContext("door-1", KeyfreeActivity.stringToBytes(KeyfreeActivityTest.MAC1)));
		// A new BleDevContext object with the same mac must not add a second entry, so duplicates
		// are expected to be judged by mac, not by object.
		module.findNewDevice(again);
		assertEquals(1, module.lst.size());

		final List<Integer> reports = new ArrayList<Integer>();
		// RfBleKey holds a single completed listener, so this replaces any listener the module
		// set.
		service.getRfBleKey().setOnCompletedListener(new OnCompletedListener() {
			@Override
			public void OnCompleted(byte[] mac, int error_code) {
				reports.add(error_code);
			}
		});
		assertEquals(0, module.openDoor(KeyfreeActivityTest.MAC1));
		// "0102" is too short to convert to a mac and is expected to be refused.
		assertNotEquals(0, module.openDoor("0102"));
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, only the first call has reported; the refused call posted nothing.
		assertEquals(List.of(0), reports);
	}
}
