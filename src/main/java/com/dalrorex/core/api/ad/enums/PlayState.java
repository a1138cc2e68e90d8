/*
 * Marks whether an ad is idle or currently being played.
 */
package com.dalrorex.core.api.ad.enums;

public enum PlayState {
    UnPlay,
    Playing
}
