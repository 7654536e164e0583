/*
 * Holds the app-wide translator and database connection as static fields and sets both up from the
 * values in ArbLangSetting. LoadFileLang picks the translation direction from indexLang, and
 * openConnection runs one-time database setup whenever the stored version differs from dataBase.
 */
package com.dalvevex.arbactivity;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvevex.arbstandard.ArbConst;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbSQLiteDB;

public class ArbLangGlobal extends ArbBaseGlobal {

	public static ArbSQLiteDB con;
	public static ArbLang lang;
	/**
	 * Used both as the database name and as the version stamp compared with
	 * ArbLangSetting.version.
	 */
	public static String dataBase = "Data.01";

	public static void LoadFileLang(Context context) {
		// load language
		lang = new ArbLang(context);
		int Eng = ArbFile.getRawID(context, "lang_en");
		int Arb = ArbFile.getRawID(context, "lang_ar");
		int Lat = ArbFile.getRawID(context, "lang_fr");
		// Any index at or above langFrench translates into the third (lang_fr) column. Otherwise
		// the direction is Arabic, or no translation at all.
		if (ArbLangSetting.indexLang >= ArbConst.langFrench) {
			lang.load(Eng, Arb, Lat, ArbLang.TConvertType.EngToLat);
		} else if (ArbLangSetting.indexLang == ArbConst.langArabic) {
			lang.load(Eng, Arb, Lat, ArbLang.TConvertType.EngToArb);
		} else
			lang.load(Eng, Arb, Lat, ArbLang.TConvertType.None);// English
	}

	public static void setLayoutLang(ArbLangActivity activity, int id) {
		LinearLayout layout = (LinearLayout) activity.findViewById(id);
		activity.setLayoutLang(lang, layout);
	}

	public static boolean openConnection(ArbLangActivity activity) {
		try {
			con = new ArbSQLiteDB(activity, dataBase);
			if (con.open()) {
				String currentVersion = dataBase;
				// Runs the table script and the optional "db" resource only when the saved version
				// differs, then stores the new version so later starts skip this step. A raw id of
				// 0 means that resource is absent.
				if (!ArbLangSetting.version.equals(currentVersion)) {
					activity.showMes(activity.getString(R.string.start_setting));
					con.executeFile(R.raw.arb_tables);
					int id = ArbFile.getRawID(activity, "db");
					if (id != 0) {
						con.exampleDB(id);
					}
					ArbLangSetting.version = currentVersion;
					ArbLangSetting.saveRegister(activity);
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
}
