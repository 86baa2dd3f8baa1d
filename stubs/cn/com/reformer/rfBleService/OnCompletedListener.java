package cn.com.reformer.rfBleService;

/**
 * Stand-in for the door controllers' Bluetooth SDK: the result of an open command, 0 success,
 * 1 password error, 2 bluetooth break, 3 timeout.
 */
public interface OnCompletedListener {
	void OnCompleted(byte[] mac, int error_code);
}
