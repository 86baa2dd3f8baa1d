package cn.com.reformer.rfBleService;

/**
 * Stand-in for the door controllers' Bluetooth SDK: one door controller that the service found.
 */
public class BleDevContext {
	public String address;
	public byte[] mac;

	public BleDevContext(String address, byte[] mac) {
		this.address = address;
		this.mac = mac;
	}
}
