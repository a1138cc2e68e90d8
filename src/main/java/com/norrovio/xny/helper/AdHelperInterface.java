/*
 * Contract for an ad helper: load by id, show with extra data, close, and mirror activity
 * lifecycle callbacks.
 */
package com.norrovio.xny.helper;

public interface AdHelperInterface {
	public void initAd(String adId);
	public void showAd(String extra);
	public void closeAd();
	public void onDestroy();
	public void onPause();
	public void onResume();
	public void onStart();
	public void onStop();

}
