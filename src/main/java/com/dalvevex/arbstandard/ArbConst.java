/*
 * Defines the numeric language indexes used across the app and maps them to raw language
 * resources. The app's language comes from the lang_index string resource, which getIndexLang
 * converts to an int. The isAuto methods compare that index with one constant each, and
 * getFileLang turns an index into a raw resource id looked up by name through ArbFile.getRawID.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

public class ArbConst 
{ 
	/**
	 * Indexes 0 to 14. getFileLang and the isAuto checks compare the value from getIndexLang
	 * against these.
	 */
	public static final int langEnglish = 0;
	public static final int langArabic = 1;
	public static final int langFrench = 2;
	public static final int langTurkish = 3;
	public static final int langRussian = 4;
	public static final int langGerman = 5;
	public static final int langSpanish = 6;
	public static final int langItalian = 7;
	public static final int langChinese = 8;
	public static final int langPortuguese = 9;
	public static final int langIndonesian = 10;
	public static final int langJapanese = 11;
	public static final int langDutch = 12;
	public static final int langHindi = 13;
	public static final int langKurdish = 14;
	 
	public static int getFileLang(Context context, int indexLang )
	{
			// lang_tr is the default: English, Arabic, Turkish and any index outside 0 to 14 all
			// return its id, since only the other twelve languages have branches.
			int latinID = ArbFile.getRawID(context,"lang_tr");

			// Each branch is a separate if on a distinct constant, so at most one matches and
			// replaces the default.
			if (indexLang==langFrench) 
			{
				latinID = ArbFile.getRawID(context,"lang_fr");
			}
			if (indexLang==langRussian) 
			{
				latinID = ArbFile.getRawID(context,"lang_ru");
			}
			if (indexLang==langGerman) 
			{
				latinID = ArbFile.getRawID(context,"lang_de");
			}
			if (indexLang==langSpanish) 
			{
				latinID = ArbFile.getRawID(context,"lang_es");
			}
			if (indexLang==langItalian) 
			{
				latinID = ArbFile.getRawID(context,"lang_it");
			}
			
			if (indexLang==langChinese) 
			{
				latinID = ArbFile.getRawID(context,"lang_ch");
			}
			
			if (indexLang==langPortuguese) 
			{
				latinID = ArbFile.getRawID(context,"lang_br");
			}
			
			if (indexLang==langIndonesian) 
			{
				latinID = ArbFile.getRawID(context,"lang_id");
			}
			
			if (indexLang==langJapanese) 
			{
				latinID = ArbFile.getRawID(context,"lang_ja");
			}
			
			if (indexLang==langDutch) 
			{
				latinID = ArbFile.getRawID(context,"lang_nl");
			}
			
			if (indexLang==langHindi) 
			{
				latinID = ArbFile.getRawID(context,"lang_hi");
			}
			
			if (indexLang==langKurdish) 
			{
				latinID = ArbFile.getRawID(context,"lang_ku");
			}
			return latinID;
	}
	
	public static int getIndexLang(AppCompatActivity activity)
	{
		 // The language index is the lang_index string resource, converted with
		 // ArbConvert.StrToInt and compared with the constants above.
		 return ArbConvert.StrToInt(activity.getString( R.string.lang_index));
	}
	
	public static boolean isAutoEnglish(AppCompatActivity activity)
	{
		// Each isAuto method reads the resource again on every call and compares it with one
		// constant.
		return ( getIndexLang(activity) == ArbConst.langEnglish);
	}
	
	public static boolean isAutoArabic(AppCompatActivity activity)
	{
		return ( ArbConst.langArabic == getIndexLang(activity));
	}
	
	public static boolean isAutoFrench(AppCompatActivity activity)
	{
		return ( ArbConst.langFrench  == getIndexLang(activity));
	}
	
	public static boolean isAutoTurkish(AppCompatActivity activity)
	{
		return ( ArbConst.langTurkish  == getIndexLang(activity));
	}
	
	public static boolean isAutoRussian(AppCompatActivity activity)
	{
		return ( ArbConst.langRussian == getIndexLang(activity));
	}
	
	public static boolean isAutoGerman(AppCompatActivity activity)
	{
		return ( ArbConst.langGerman == getIndexLang(activity));
	}
	
	public static boolean isAutoSpanish(AppCompatActivity activity)
	{
		return ( ArbConst.langSpanish == getIndexLang(activity));
	}
	
	public static boolean isAutoItalian(AppCompatActivity activity)
	{
		return ( ArbConst.langItalian == getIndexLang(activity));
	}
	
	public static boolean isAutoChinese(AppCompatActivity activity)
	{
		return ( ArbConst.langChinese == getIndexLang(activity));
	}
	
	public static boolean isAutoPortuguese(AppCompatActivity activity)
	{
		return ( ArbConst.langPortuguese == getIndexLang(activity));
	}
	
	public static boolean isAutoIndonesian(AppCompatActivity activity)
	{
		return ( ArbConst.langIndonesian == getIndexLang(activity));
	}
	
	public static boolean isAutoJapanese(AppCompatActivity activity)
	{
		return ( ArbConst.langJapanese == getIndexLang(activity));
	}
	
	public static boolean isAutoDutch(AppCompatActivity activity)
	{
		return ( ArbConst.langDutch == getIndexLang(activity));
	} 
	
}
