/*
 * Report and event codes, held as strings rather than numbers. Launch, completion and permission
 * reports use -200x codes, login uses -210x, forced update uses -2201 and download uses -230x.
 * Video events use six-digit positive codes.
 */
package com.dalrorex.core.api.def;

public class ReportDef {
	public static String REPORT_APPLAUNCH_START = "-2001";
	public static String REPORT_APPLAUNCH_END = "-2002";
	public static String REPORT_FORCEUPDATE = "-2201";
	public static String EVENT_GAMELAUNCH_START = "-2003";
	public static String EVENT_GAMELAUNCH_END = "-2004";
	public static String REPORT_MPSDKCOMPLETE = "-2005";
	public static String REPORT_PERMISSION = "-2006";
	public static String REPORT_LOGINPLATFORM_START = "-2101";
	public static String REPORT_LOGINPLATFORM_END = "-2102";
	public static String REPORT_LOGINPLATFORM_ERROR = "-2103";
	public static String REPORT_DOWNLOAD_START = "-2301";
	public static String REPORT_DOWNLOAD_END = "-2302";
	public static String REPORT_DOWNLOAD_FAIL = "-2303";
	/**
	 * The video codes run from 999330 to 999334 and then jump to 999337 for clicks, so 999335 and
	 * 999336 are not defined here.
	 */
	public static String EVENT_VIDEO_TOSTART = "999330";
	public static String EVENT_VIDEO_START = "999331";
	public static String EVENT_VIDEO_END = "999332";
	public static String EVENT_VIDEO_END_DAY10 = "999333";
	public static String EVENT_VIDEO_END_DAY20 = "999334";
	public static String EVENT_VIDEO_CLICK = "999337";
	
}
