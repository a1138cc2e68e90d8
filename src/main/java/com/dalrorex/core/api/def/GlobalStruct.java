/*
 * Process-wide static holder for the current Activity and app identifiers. Every field stays null
 * until other code assigns it.
 */
package com.dalrorex.core.api.def;

import android.app.Activity;

public class GlobalStruct {
	public static Activity activity = null;
	public static String gameId;
	public static String packageName;
	public static String gamePath;

	public static String shumengKey;
	public static String shumengID;
	public static String wxAppId;
	public static String companyName;
}
