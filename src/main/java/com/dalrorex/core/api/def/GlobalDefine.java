/*
 * Shared constants: log tag strings, the address of the real-name check endpoint, and two ad
 * loading limits. All are public static but not final, so any code can reassign them.
 */
package com.dalrorex.core.api.def;

public class GlobalDefine {
	public static String TAG_FRONT = "[DALROREX]::";
	public static String TAG_IMPORTANT_START = "start log\n**********************************************************************logstart\n";
	public static String TAG_IMPORTANT_END = " \n**********************************************************************logend\n";

	public static String RealNameUrl = "https://realname.example/MiniUserSwitchTagApp/data/checkIdCard/v1";

	public static int AD_LOADCNT = 3;
	/**
	 * Evaluates to 30000.
	 */
	public static int AD_LOADTM = 30*1000;
	
}
