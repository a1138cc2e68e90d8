/*
 * Callback that TimeHelper fires on the main thread when its ten-second countdown reaches zero.
 */
package com.norrovio.xny.helper;

public interface AdTimerListener {
	public void onTimeOut();
}
