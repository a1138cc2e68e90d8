/*
 * Receives a server post's outcome: AdHelperParent calls it from a background thread with the
 * returnCode or onFailed.
 */
package com.norrovio.xny.helper;

public interface AdPostListener {
	public int YES = 0;
	public int OK = 1;
	public void onComplete(int code);
	public void onFailed();
}
