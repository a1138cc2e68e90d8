/*
 * Account platforms, each tied to a lowercase string key that value() returns.
 */
package com.dalrorex.core.api.enums;

public enum AccountPlatformType {
	WX("wx"),
	QMO("qmo"),
	ALIPAY("alipay");
	
	public final String value;

	AccountPlatformType(String state) {
		this.value = state;
	}

	public String value() {
		return this.value;
	}

	/**
	 * Linear, case-insensitive match on the key, so "WX" and "wx" both give WX. Returns null when
	 * nothing matches, including for null input, because equalsIgnoreCase(null) is false.
	 */
	public static AccountPlatformType fromString(String text) {
		for (AccountPlatformType type : AccountPlatformType.values()) {
			if (type.value().equalsIgnoreCase(text)) {
				return type;
			}
		}
		return null;
	}
	
}
