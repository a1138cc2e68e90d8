/*
 * Error value handed to onFail callbacks. It holds an ErrorCode, an optional free-form otherCode
 * and a description, and can be rendered as a JSON object, a JSON string or a flat string.
 */
package com.dalrorex.core.api.error;

import com.dalrorex.core.api.enums.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class FailError {
	
	public ErrorCode code;

	public String otherCode;

	public String desc;

	public FailError(ErrorCode code, String desc) {
		super();
		this.code = code;
		this.desc = desc;
	}

	/**
	 * Unlike the two-argument form, which leaves otherCode null, this one also records otherCode.
	 */
	public FailError(ErrorCode code, String otherCode, String desc) {
		super();
		this.code = code;
		this.otherCode = otherCode;
		this.desc = desc;
	}

	public ErrorCode getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getOtherCode() {
		return otherCode;
	}

	public JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The enum is stored as an object, so the serialized JSON shows its name, such as
			// "ERROR_JSONPARSE".
			jsonObject.put("code", code);
			jsonObject.put("desc", desc);
			// With org.json, putting a null value removes the key. An error built with the
			// two-argument constructor therefore serializes with only code and desc.
			jsonObject.put("otherCode", otherCode);
		} catch (JSONException e) {
			// The stack trace is printed and the partly filled object is still returned.
			e.printStackTrace();
		}
		return jsonObject;

	}

	public String toJsonString() {
		return toJsonObject().toString();
	}

	@Override
	public String toString() {
		// There are no separators between fields. For example, ERROR_JSONPARSE with desc "bad"
		// gives "code:ERROR_JSONPARSEdesc: badotherCode:null".
		return "code:" + code +
				"desc: " + desc +
				"otherCode:" + otherCode
				;
	}
}
