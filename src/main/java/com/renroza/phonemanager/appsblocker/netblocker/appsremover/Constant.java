/*
 * Shared constants: the VPN-preparation request code, key strings for intent extras, and the three
 * notification channel ids that App registers. Only the request code is final.
 */
package com.renroza.phonemanager.appsblocker.netblocker.appsremover;

public class Constant {

    public static final int REQUEST_CODE_PREPARE_VPN = 123;
    public static String KEY_INTENT_START = "KEY_INTENT_START";

    public static String KEY_INTENT_FROM_NOTIFICATION = "KEY_INTENT_FROM_NOTIFICATION";
    public static String CHANNEL_ID = "1312";
    public static String CHANNEL2_ID = "1122";
    public static String CHANNEL3_ID = "3121";
    public static String KEY_INTENT_WIFI_TIMER = "KEY_INTENT_WIFI_TIMER";

    public static String KEY_INTENT_EXTRA_COMMAND_BLOCK_SERVICE = "KEY_INTENT_EXTRA_COMMAND_BLOCK_SERVICE";


}
