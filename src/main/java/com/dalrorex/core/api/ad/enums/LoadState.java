package com.dalrorex.core.api.ad.enums;

/**
 * Load progress of an ad slot; only Loaded means the ad can be played.
 */
public enum LoadState {
    /** 未开始加载 */
    UnLoad,
    /** 加载中 */
    Loading,
    /** 已加载，可以播放 */
    Loaded
}
