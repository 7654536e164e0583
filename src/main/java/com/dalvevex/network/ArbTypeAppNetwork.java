/*
 * Static app-wide configuration, blank or false by default and read by the activities; Part's
 * length bounds the part filter.
 */
package com.dalvevex.network;

public class ArbTypeAppNetwork {
    public static String tableName="";
    public static boolean isRight =false;
    public static String lang ="";
    public static String adsID="";
    public static String adsInterstitialID="";
    public static String  notes="";
    public static boolean isInput=false;
    public static boolean isBarcode=false;
    public static String[] Part;
}
