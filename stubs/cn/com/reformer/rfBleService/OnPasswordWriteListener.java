package cn.com.reformer.rfBleService;

/**
 * Stand-in for the door controllers' Bluetooth SDK: a door's report of a password write, 0 set,
 * 1 failed.
 */
public interface OnPasswordWriteListener {
	void OnPasswordWrite(byte[] mac, int error_code);
}
