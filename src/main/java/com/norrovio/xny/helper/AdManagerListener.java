/*
 * Single callback reporting that an ad failed to play, with a provider description string.
 */
package com.norrovio.xny.helper;

public interface AdManagerListener {
	public void adPlayFail(String providerInfo);
}
