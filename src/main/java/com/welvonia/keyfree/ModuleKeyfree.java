/*
 * Gives page scripts access to the Bluetooth door key through the jsmethod_ convention. The
 * constructor binds BleService. On connect the module sets up its own key object with a completion
 * listener and a device listener, and each new device is appended to lst through findNewDevice.
 * jsmethod_openService opens KeyfreeActivity with the caller's targetMac and deviceKey, and also
 * keeps deviceKey for this module's openDoor. openDoor converts a hex mac string with
 * stringToBytes and sends it with that key. It needs the service to have connected first.
 */
package com.welvonia.keyfree;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.reformer.rfBleService.BleDevContext;
import cn.com.reformer.rfBleService.BleService;
import cn.com.reformer.rfBleService.OnCompletedListener;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;

public class ModuleKeyfree extends UZModule {

	private BleService mService;
	private BleService.RfBleKey rfBleKey = null;

	String targetMac = null;
	String deviceKey = null;
	ArrayList<BleDevContext> lst = new ArrayList<BleDevContext>();

	public ModuleKeyfree(UZWebView webView) {
		super(webView);
		// Binding starts right when the module is created. rfBleKey stays null until
		// onServiceConnected runs.
		getContext().bindService(new Intent(getContext(), BleService.class), mServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/*
	 * Javascript Method：打开开门界面
	 */
	public void jsmethod_openService(UZModuleContext moduleContext) {
		Intent intent = new Intent(getContext(), KeyfreeActivity.class);
		intent.putExtra("targetMac",moduleContext.optString("targetMac"));
		intent.putExtra("deviceKey",moduleContext.optString("deviceKey"));
		// The same key is kept here so that openDoor in this module uses it as well.
		deviceKey = moduleContext.optString("deviceKey");
		startActivity(intent);
	}

	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder rawBinder) {
			// Replaces rfBleKey every time the service connects.
			mService = ((BleService.LocalBinder) rawBinder).getService();
			rfBleKey = mService.getRfBleKey();
			rfBleKey.init(null);

			/**
			 * 设置开门事件监听器
			 */
			rfBleKey.setOnCompletedListener(new OnCompletedListener() {

				@Override
				public void OnCompleted(byte[] mac, final int error_code) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							switch (error_code) {
							default:
								break;
							}
						}
					});
				}
			});

			/**
			 * 设置设备变更监听器
			 */
			rfBleKey.setOnBleDevListChangeListener(new BleService.OnBleDevListChangeListener() {

				@Override
				public void onNewBleDev(BleDevContext dev) {
					System.out.println("发现新设备=" + bytesToString(dev.mac));
					// Wraps the single device in a list to fit findNewDevice's signature.
					ArrayList<BleDevContext> newDevs = new ArrayList<BleDevContext>();
					newDevs.add(dev);
					findNewDevice(newDevs);
				}

				@Override
				public void onUpdateBleDev(BleDevContext dev) {
				}
			});

		}

		@Override
		public void onServiceDisconnected(ComponentName classname) {
			mService = null;
		}
	};


	/**
	 * Appends each device from devices whose address is not yet in lst. Duplicates inside devices
	 * are also dropped, because lst grows during the loop.
	 */
	public void findNewDevice(ArrayList<BleDevContext> devices) {
		// 过滤相同设备
		outer:
		for (BleDevContext dev : devices) {
			for (BleDevContext ctx : lst) {
				if (dev.address.equals(ctx.address)) {
					continue outer;
				}
			}
			lst.add(dev);
		}
	}

	public int openDoor(String mac) {
		// 发送蓝牙开门数据：门禁的mac、通讯超时参数、设备密码
		int mtNum = Integer.decode("5");
		// stringToBytes only parses 18-character strings and returns null for any other length;
		// that result is passed on as is.
		int error_code = rfBleKey.openDoor(stringToBytes(mac), mtNum, deviceKey);
		return error_code;
	}

	/**
	 * Converts each byte to two upper-case hex digits, e.g. {0x0A, 0xFF} gives "0AFF".
	 */
	public static String bytesToString(byte[] b) {
		StringBuffer result = new StringBuffer("");
		int length = b.length;
		for (int i = 0; i < length; i++) {
			int value = b[i] & 0xFF;
			String hexString = Integer.toHexString(value);
			if (hexString.length() < 2) {
				hexString = "0" + hexString;
			}
			result.append(hexString);
		}
		return result.toString().toUpperCase();
	}

	/**
	 * Needs exactly 18 characters and yields 9 bytes, one per hex pair; any other length returns
	 * null. Pairs above 0x7F are shifted by 256 into the signed byte range, e.g. "C8" = 200
	 * becomes -56, which is 0xC8 as a byte.
	 */
	public static byte[] stringToBytes(String MacStr) {
		byte[] MacByte = null;
		if (MacStr.length() != 18) {
			return null;
		} else {
			int iLen = MacStr.length() / 2;
			MacByte = new byte[iLen];
			for (int i = 0; i < iLen; i++) {
				String tmp = MacStr.substring(i * 2, i * 2 + 2);
				if (Integer.valueOf(tmp, 16) > 0x7F) {
					MacByte[i] = (byte) (Integer.valueOf(tmp, 16) - 0xFF - 1);
				} else {
					MacByte[i] = Byte.valueOf(tmp, 16);
				}

			}
			return MacByte;
		}
	}
}
