/*
 * Scans for door controllers over Bluetooth and opens one, showing progress in a text view.
 * onCreate reads targetMac and deviceKey from the launching intent, sets up the list, and binds
 * BleService. When the service connects, the key object is set up and given listeners. New devices
 * go to findNewDevice, which fills lst and the list adapter in the same order. A list tap calls
 * openDoor with the matching device. Results arrive later through the listeners and are posted to
 * the UI thread. rfBleKey stays null until the service connects, so openDoor needs that to happen
 * first.
 */
package com.welvonia.keyfree;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.reformer.rfBleService.BleDevContext;
import cn.com.reformer.rfBleService.BleService;
import cn.com.reformer.rfBleService.OnCompletedListener;
import cn.com.reformer.rfBleService.OnPasswordWriteListener;

import java.util.ArrayList;

public class KeyfreeActivity extends Activity {

	private ArrayAdapter<String> adapter;
	ListView lsv_door;
	Button btn;
	TextView text;
    private BleService.RfBleKey rfBleKey = null;
	private BleService mService;
	ArrayList<BleDevContext> lst = new ArrayList<BleDevContext>();
	String targetMac = null;
	String deviceKey = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.key_free);
		
		Intent dataIntent = getIntent();
		// A missing extra leaves targetMac null. findNewDevice then treats the scan as unfiltered,
		// the same as for an empty string.
		targetMac = dataIntent.getStringExtra("targetMac");
		deviceKey = dataIntent.getStringExtra("deviceKey");
		
		text = findViewById(R.id.text);
		text.setText("扫描中");
		lsv_door = findViewById(R.id.listDoorView);
		adapter = new ArrayAdapter<String>(KeyfreeActivity.this, R.layout.lsv_door_item);
		lsv_door.setAdapter(adapter);
		lsv_door.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row position indexes lst directly, which depends on findNewDevice adding to lst
				// and the adapter in step.
				openDoor(lst.get(position).mac);
			}
		});
		btn = findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent bindIntent = new Intent(getApplicationContext(), BleService.class);
		// BIND_AUTO_CREATE starts the service if needed; onServiceConnected then runs
		// asynchronously.
		bindService(bindIntent, mServiceConnection, BIND_AUTO_CREATE);

	}

    @Override
    protected void onDestroy() 
    {
    	// Releases the key, if the service connected, before unbinding from the service.
    	if (rfBleKey != null) rfBleKey.free();
    	// Pairs with the bindService call in onCreate.
    	unbindService(mServiceConnection);
        super.onDestroy();
    }
    
	
     private final ServiceConnection mServiceConnection = new ServiceConnection()
     {
 		@Override
 		public void onServiceConnected(ComponentName className, IBinder rawBinder) 
 		{
            	mService = ((BleService.LocalBinder)rawBinder).getService();
    			rfBleKey = mService.getRfBleKey();
    			// The listeners below are registered only after init.
    			rfBleKey.init(null);		
    			
    			/**
    			 *  设置开门事件监听器，根据结果码显示对应提示
    			 */
    			rfBleKey.setOnCompletedListener(new OnCompletedListener(){
    				
    				@Override
    				public void OnCompleted(byte[] mac, final int error_code) {	
    					
    					// The listener may be called off the UI thread, so text updates are posted
    					// with runOnUiThread.
    					runOnUiThread(new Runnable() {
    						@Override
    						public void run() {
    							// Codes 0 to 3 each map to a result string; any other code leaves
    							// the current text.
    							switch(error_code){
    							case 0:
    								text.setText(R.string.result_Success);
    								break;
    							case 1:
    								text.setText(R.string.result_password_error);
    								break;
    							case 2:
    								text.setText(R.string.result_bluetooth_break);
    								break;
    							case 3:
    								text.setText(R.string.result_timeout);
    								break;
    							default:
    								break;
    							}
    						}		
    					});
				    }
    			});
    			
    			/**
    			 *  设置密码写入监听器，显示设置成功或失败
    			 */
    			rfBleKey.setOnPasswordWriteListener(new OnPasswordWriteListener() {
    					
    					@Override
    					public void OnPasswordWrite(byte[] mac, final int error_code) {
    						runOnUiThread(new Runnable(){
    							@Override
    							public void run() {
    								
    								// Only codes 0 and 1 change the text; others leave it as it
    								// is.
    								if(error_code == 0){
    									text.setText(R.string.result_set_success);
    								}else if(error_code == 1){
    									text.setText(R.string.result_set_failed);
    								}
    							}
    						});
    					
    					}
    				});
    			
    			/**
    			 *  设置设备变更监听器
    			 */
    			rfBleKey.setOnBleDevListChangeListener(new BleService.OnBleDevListChangeListener(){

    				@Override
    				public void onNewBleDev(BleDevContext dev) {
						// Logs the device mac as upper-case hex from bytesToString.
						System.out.println("发现新设备="+bytesToString(dev.mac));
						findNewDevice(dev);
    				}

    				@Override
    				public void onUpdateBleDev(BleDevContext dev) {	
						System.out.println("设备更新");
    				}    			
    			});
    			
 		}

    	@Override
        public void onServiceDisconnected(	ComponentName classname)
    	{
           // rfBleKey keeps its value here, so onDestroy still frees it.
           mService = null;
        }
    };

    /**
     * Ignores devices whose address is already stored. With a target mac, only the matching device
     * is stored; it gets a list row and is opened at once. Without one, every new device is stored
     * and gets a row showing its mac, so rows stay in step with lst.
     */
    public void findNewDevice(BleDevContext newDevCtx){
    	// 过滤相同设备
    	for(BleDevContext ctx : lst){
    		// Devices are matched by address, not by mac bytes.
    		if(newDevCtx.address.equals(ctx.address)){
    			return;
    		}
    	}
    	if (null != targetMac && targetMac.length()>0) {
    		// 如果是指定mac开门，则需要增加过滤
			if (bytesToString(newDevCtx.mac).equals(targetMac)) {
				// 相等继续
				lst.add(newDevCtx);
				// The row text is fixed, but it is still added for each stored device, so a tap
				// resolves to the right lst entry.
				adapter.add("点击重试");
				adapter.notifyDataSetChanged();
				// 打开门禁
				openDoor(lst.get(0).mac);
			}
		}else {
			// 未指定mac时直接加入列表,无需过滤
			lst.add(newDevCtx);
			// Unlike the targetMac branch, notifyDataSetChanged is not called here;
			// ArrayAdapter.add already notifies by default.
			adapter.add(bytesToString(newDevCtx.mac));
		}
    	// 发现多个设备时提示用户选择
    		if (lst.size() > 1) {
    			// With a single device, the current status text is left as it is.
    			text.setText("请点击下列门禁开门");
    		}   		
	}
    
    /**
     * The returned code only reports whether the request was sent. Only 0 changes the text here,
     * and the final result comes later through OnCompleted.
     */
    public int openDoor(byte[] mac){
    	// 发送蓝牙开门数据：门禁的mac、通讯超时参数、设备密码
		int mtNum = Integer.decode("5");
        // The second argument is 5 from the line above, and deviceKey comes from the launching
        // intent.
        int error_code = rfBleKey.openDoor(mac, mtNum,deviceKey);
        if(error_code == 0){
        	text.setText("正在开门……");
        }
		return error_code;
    }


	/**
	 * Converts each byte to two upper-case hex digits with no separators. For example {0x0A, 0xFF}
	 * gives "0AFF": 0x0A becomes "a", is padded to "0a", and is upper-cased at the end.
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
	 * Only strings of exactly 18 characters are parsed, into 9 bytes, one per pair of characters;
	 * any other length returns null. A pair that is not hex throws NumberFormatException.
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
				// Byte.valueOf rejects values above 127, so larger pairs are moved into the signed
				// range. For example "C8" is 200, and 200 - 255 - 1 = -56, which has the same bits
				// as 0xC8.
				if (Integer.valueOf(tmp, 16) > 0x7F) {
					MacByte[i] = (byte) (Integer.valueOf(tmp, 16) - 0xFF - 1);
				} else {
					MacByte[i] = Byte.valueOf(tmp, 16);
				}

			}
			return MacByte;
		}
	}
	
	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	/**
	 * Returns null when the lookup throws, and getVersionName reads versionName from that result
	 * directly.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}
}
