/*
 * Agreement kinds, user terms or privacy, each keyed by a lowercase string.
 */
package com.dalrorex.core.api.enums;

public enum AgreementType {
	USER("user"),
	PRIVACY("privacy");
	
	public final String value;

	AgreementType(String state) {
		this.value = state;
	}

	public String value() {
		return this.value;
	}

	/**
	 * Matches the key ignoring case, so "Privacy" gives PRIVACY. Anything else, null included,
	 * gives null.
	 */
	public static AgreementType fromString(String text) {
		for (AgreementType type : AgreementType.values()) {
			if (type.value().equalsIgnoreCase(text)) {
				return type;
			}
		}
		return null;
	}
}
