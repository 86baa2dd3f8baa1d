/*
 * Prints, without assertions, what the door screen shows after script calls openService. It puts
 * two doors in the shared inRange and binds BleService to the shadow application. It then calls
 * jsmethod_openService on a module over a plain page. The intent the module started is taken from
 * the page's shadow and used to launch KeyfreeActivity. Idling the looper lets the binding, the
 * door reports and the open result arrive before the text and the rows are printed.
 */
package com.welvonia.keyfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.reformer.rfBleService.BleDevContext;
import cn.com.reformer.rfBleService.BleService;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the engine's part of script calling openService({targetMac, deviceKey}) and
 * prints what the door screen shows. Run with mvn -q test -Dtest=OpenServiceExample.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenServiceExample {
	@Test
	public void openService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The map is not cleared here, so entries that earlier tests in the same run left in it
		// could appear as extra rows.
		BleService.inRange.put(new BleDevContext("door-1", KeyfreeActivity.stringToBytes("0102030405060708A1")), "111111");
		BleService.inRange.put(new BleDevContext("door-2", KeyfreeActivity.stringToBytes("0102030405060708F2")), "222222");
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
				new BleService().onBind(null));

		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		ModuleKeyfree module = new ModuleKeyfree(new UZWebView(page));
		// The target is door-2 and the key is its password, so the open should succeed.
		module.jsmethod_openService(
				new UZModuleContext("{\"targetMac\":\"0102030405060708F2\",\"deviceKey\":\"222222\"}"));
		// The module only records the started intent; launching the screen with it is done here.
		KeyfreeActivity screen = Robolectric
				.buildActivity(KeyfreeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		// Without this idle the printed text would be from before the service connected.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("text: " + ((TextView) screen.findViewById(R.id.text)).getText());
		ListView rows = (ListView) screen.findViewById(R.id.listDoorView);
		// One line per row; with a target in range the list shows that target's row.
		for (int i = 0; i < rows.getCount(); i++) {
			System.out.println("row: " + rows.getItemAtPosition(i));
		}
	}
}
