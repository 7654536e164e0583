/*
 * Static store for app settings and a running text log, persisted in private SharedPreferences
 * named after the app. reloadRegister reads each key with the current static value as its default,
 * so a missing key leaves the value in memory unchanged. saveRegister writes all five values back
 * and commits synchronously.
 */
package com.dalvevex.arbactivity;

import android.app.Activity;
import android.content.SharedPreferences;

public class ArbLangSetting extends ArbLangActivity {
	public static int indexLang = 0;
	public static int numberType = 0;
	public static int angleType = 0;
	public static int sizeFont = 6;
	public static final int addSizeFont = 10;
	public static String message = "";
	public static String version = "";

	/**
	 * Each entry is wrapped in newlines, so consecutive entries are separated by a blank line.
	 */
	public static void addMes(String s) {
		message += ("\n" + s + "\n");
	}

	public static void addMes(String id, String mes) {
		message += ("\n" + id + ":" + mes + "\n");
	}

	public static void reloadRegister(Activity a) // get settings
	{
		SharedPreferences myPrefs;
		myPrefs = a.getSharedPreferences(a.getString(R.string.app_name),
				MODE_PRIVATE);
		indexLang = myPrefs.getInt("indexLang", indexLang);
		numberType = myPrefs.getInt("numberType", numberType);
		angleType = myPrefs.getInt("angleType", angleType);
		sizeFont = myPrefs.getInt("sizeFont", sizeFont);
		version = myPrefs.getString("version", version);
	}

	public static void saveRegister(Activity a) // save settings
	{
		SharedPreferences myPrefs;
		myPrefs = a.getSharedPreferences(a.getString(R.string.app_name),
				MODE_PRIVATE);
		SharedPreferences.Editor e = myPrefs.edit();
		e.putInt("indexLang", indexLang);
		e.putInt("numberType", numberType);
		e.putInt("angleType", angleType);
		e.putInt("sizeFont", sizeFont);
		e.putString("version", version);
		e.commit();// save changes
	}
}
