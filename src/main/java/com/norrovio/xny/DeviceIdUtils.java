/*
 * Holds one shared OAID string, empty until something assigns it.
 */
package com.norrovio.xny;

public class DeviceIdUtils {
    //MdidSdkHelper取得的OAID
    public static String oaid = "";
}
