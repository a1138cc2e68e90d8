/*
 * Four call sites for activation reporting; the declaration order fixes each constant's ordinal.
 */
package com.dalrorex.core.api.enums;

/**
 * 激活上报的调用位置
 */
public enum ActiveReportPosition {
    create,
    login,
    video1,
	video2,
}
