package cn.com.reformer.rfBleService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the door controllers' Bluetooth SDK (a device, not rebuilt). There is no radio:
 * the doors in range are the entries of {@link #inRange}, each door with its password, filled by
 * a test or the example. Reports reach the listeners on the main thread, as from a real scan.
 */
public class BleService extends Service {

	/** The doors in range, each mapped to its password. */
	public static final Map<BleDevContext, String> inRange = new LinkedHashMap<BleDevContext, String>();

	private final RfBleKey rfBleKey = new RfBleKey();

	public class LocalBinder extends Binder {
		public BleService getService() {
			return BleService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder();
	}

	public RfBleKey getRfBleKey() {
		return rfBleKey;
	}

	public interface OnBleDevListChangeListener {
		void onNewBleDev(BleDevContext dev);

		void onUpdateBleDev(BleDevContext dev);
	}

	public static class RfBleKey {
		private final Handler mainHandler = new Handler(Looper.getMainLooper());
		private OnCompletedListener completedListener;
		/** Kept so that a test can report a password write as the door would. */
		public OnPasswordWriteListener passwordWriteListener;
		private OnBleDevListChangeListener devListChangeListener;

		/** No radio to start: nothing to set up. */
		public void init(Context context) {
		}

		public void free() {
			completedListener = null;
			passwordWriteListener = null;
			devListChangeListener = null;
		}

		/**
		 * Sends the open command: returns 0 and reports 0 when key is that door's password, 1 when
		 * not, 3 when no door in range has that mac. A null mac is refused with -1 and no report.
		 */
		public int openDoor(final byte[] mac, int mtNum, String key) {
			if (mac == null) {
				return -1;
			}
			int code = 3;
			for (Map.Entry<BleDevContext, String> door : inRange.entrySet()) {
				if (Arrays.equals(door.getKey().mac, mac)) {
					code = door.getValue().equals(key) ? 0 : 1;
				}
			}
			final int result = code;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (completedListener != null) {
						completedListener.OnCompleted(mac, result);
					}
				}
			});
			return 0;
		}

		public void setOnCompletedListener(OnCompletedListener listener) {
			completedListener = listener;
		}

		public void setOnPasswordWriteListener(OnPasswordWriteListener listener) {
			passwordWriteListener = listener;
		}

		/** Reports each door in range through onNewBleDev. */
		public void setOnBleDevListChangeListener(OnBleDevListChangeListener listener) {
			devListChangeListener = listener;
			for (final BleDevContext dev : inRange.keySet()) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (devListChangeListener != null) {
							devListChangeListener.onNewBleDev(dev);
						}
					}
				});
			}
		}
	}
}
