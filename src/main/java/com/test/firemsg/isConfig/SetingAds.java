package com.test.firemsg.isConfig;

/**
 * Ad and notice settings. While STATUS is "1", the home and favourites screens show PESAN and
 * offer to open LINK.
 */
public class SetingAds {

    public static String STATUS = "0";
    public static String PESAN = "A new version of this game is out. Get it now?";
    public static String LINK = "https://play.google.com/store/apps/details?id=com.test.firemsg";
    public static String PRIVACY_POLICY = "https://www.example.com/privacy-policy";

    /** Facebook Audience Network placement ids of the interstitials. */
    public static String FAN_INTER1 = "FAN_INTER1_PLACEMENT_ID";
    public static String FAN_INTER = "FAN_INTER_PLACEMENT_ID";
}
