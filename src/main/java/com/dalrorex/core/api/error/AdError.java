/*
 * Holds four public strings set by the constructor. None of them is checked, so any may be empty
 * or null.
 */
package com.dalrorex.core.api.error;

/**
 * 广告错误：SDK错误码与描述，以及广告平台的错误码与描述
 */
public class AdError {

    public String code;
    public String desc;
    public String platformCode;
    public String platformMsg;

    public AdError(String code, String desc, String platformCode, String platformMsg) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }
}
