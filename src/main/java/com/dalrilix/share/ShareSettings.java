/*
 * Typed accessors over KeyedSettings, each reading or writing one value under an integer key
 * offset from KEY_0. The address is written as a pair by setAddress and read back as one value by
 * getSocketAddress.
 */
package com.dalrilix.share;

import com.dalrilix.group.model.KeyedSettings;

import java.net.InetSocketAddress;

/**
 * 共享配置，各项按整数键存取
 * 
 */
public class ShareSettings extends KeyedSettings {
	private static final long serialVersionUID = 3924455184214182583L;

	/**
	 * Keys are KEY_0 plus offsets 0 to 13, each distinct. The numeric suffixes do not match the
	 * offsets: KEY_4 is offset 3 and KEY_15 is offset 13.
	 */
	private static final int KEY_0 = 0x65330000;
	private static final int KEY_IP = KEY_0 + 1;
	private static final int KEY_PORT = KEY_0 + 2;
	private static final int KEY_4 = KEY_0 + 3;
	private static final int KEY_5 = KEY_0 + 4;
	private static final int KEY_6 = KEY_0 + 5;
	private static final int KEY_STRING_ARRAY = KEY_0 + 6;
	private static final int KEY_8 = KEY_0 + 7;
	private static final int KEY_9 = KEY_0 + 8;
	private static final int KEY_10 = KEY_0 + 9;

	/**
	 * KEY_1 equals KEY_0 itself (offset 0), so it does not collide with KEY_IP at offset 1.
	 */
	private static final int KEY_1 = KEY_0;
	private static final int KEY_12 = KEY_0 + 10;
	private static final int KEY_CLASS_NAME = KEY_0 + 11;
	private static final int KEY_14 = KEY_0 + 12;
	private static final int KEY_15 = KEY_0 + 13;

	/**
	 * Accessor numbers differ from key names here: setting 7 is stored under KEY_6, at offset 5
	 * from KEY_0.
	 */
	public String getSetting7() {
		return getString(KEY_6);
	}

	public void setSetting7(String value) {
		setValue(KEY_6, value);
	}

	public String getSetting15() {
		return getString(KEY_15);
	}

	public void setSetting15(String value) {
		setValue(KEY_15, value);
	}

	public boolean isFlag14() {
		return this.getBoolean(KEY_14);
	}

	public void setFlag14(boolean flag) {
		this.setValue(KEY_14, flag);
	}

	public String getClassName() {
		return getString(KEY_CLASS_NAME);
	}

	public void setClassName(String value) {
		setValue(KEY_CLASS_NAME, value);
	}

	public String getSetting12() {
		return getString(KEY_12);
	}

	public void setSetting12(String value) {
		setValue(KEY_12, value);
	}

	/**
	 * Stored under KEY_1, offset 0.
	 */
	public boolean isSetting2() {
		return this.getBoolean(KEY_1);
	}

	public void setSetting2(boolean flag) {
		this.setValue(KEY_1, flag);
	}

	public String getSetting11() {
		return getString(KEY_10);
	}

	public void setSetting11(String value) {
		setValue(KEY_10, value);
	}

	public boolean isSetting10() {
		return this.getBoolean(KEY_9);
	}

	public void setSetting10(boolean flag) {
		this.setValue(KEY_9, flag);
	}

	public String getSetting9() {
		return getString(KEY_8);
	}

	public void setSetting9(String value) {
		setValue(KEY_8, value);
	}

	/**
	 * Stored under KEY_STRING_ARRAY, offset 6, as a whole array.
	 */
	public String[] getStringArray() {
		return getStrings(KEY_STRING_ARRAY);
	}

	public void setStringArray(String[] values) {
		setValue(KEY_STRING_ARRAY, values);
	}

	public String getSetting6() {
		return getString(KEY_5);
	}

	public void setSetting6(String value) {
		setValue(KEY_5, value);
	}

	public String getSetting5() {
		return getString(KEY_4);
	}

	public void setSetting5(String value) {
		setValue(KEY_4, value);
	}

	public String getIp() {
		return getString(KEY_IP);
	}

	public int getPort() {
		return getInt(KEY_PORT);
	}

	/**
	 * Built anew from the stored IP and port on every call; the InetSocketAddress constructor
	 * tries to resolve the host name.
	 */
	public InetSocketAddress getSocketAddress() {
		return new InetSocketAddress(getIp(), getPort());
	}

	/**
	 * Writes both values that getSocketAddress later reads.
	 */
	public void setAddress(String name, int port) {
		setValue(KEY_IP, name);
		setValue(KEY_PORT, port);
	}

}
