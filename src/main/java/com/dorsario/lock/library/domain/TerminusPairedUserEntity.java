/*
 * Keeps one paired user's MAC, enable flag, temp value, name and index as strings. Only the enable
 * flag can be changed after construction.
 */
package com.dorsario.lock.library.domain;

public class TerminusPairedUserEntity {

	private String mac;
	private String enable;
	private String temp;
	private String name;
	private String index;

	public TerminusPairedUserEntity(String mac, String enable, String temp, String name, String index) {
		this.mac = mac;
		this.enable = enable;
		this.temp = temp;
		this.name = name;
		this.index = index;
	}

	/**
	 * Any value other than "0" counts as enabled, so "1" and "2" both give true. enable must not
	 * be null, since equals is called on it.
	 */
	public boolean getEnable() {
		return !enable.equals("0");
	}

	public String getIndex() {
		return index;
	}

	public String getMac() {
		return mac;
	}

	public String getName() {
		return name;
	}

	public String getTemp() {
		return temp;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	@Override
	public String toString() {
		return "TerminusPairedUserEntity{" +
				"mac='" + mac + '\'' +
				", enable='" + enable + '\'' +
				", temp='" + temp + '\'' +
				", name='" + name + '\'' +
				", index='" + index + '\'' +
				'}';
	}
}
