package com.dalrorex.core.api.enums;

public enum ActiveReportType {
    /**
     * None turns reporting off, SDK reports internally, API leaves it to the caller.
     */
    None,//不上报关闭
    SDK,//sdk内部上报激活信息
    API,//用户自己上报激活信息
}
