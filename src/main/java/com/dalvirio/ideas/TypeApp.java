/*
 * Chooses one configuration from the running application's package name and writes it into
 * inherited static fields: table name, banner and interstitial ad ids, part titles and the isRight
 * flag. Packages are tested in two if-else chains. No name repeats, so at most one branch assigns,
 * and an unknown package leaves every field as it was. The developer check then runs for every
 * package.
 */
package com.dalvirio.ideas;

import android.app.Activity;

import com.dalvevex.arbstandard.ArbSecurity;
import com.dalvevex.network.ArbSettingActivity;
import com.dalvevex.network.ArbTypeAppNetwork;

public class TypeApp extends ArbTypeAppNetwork {
	/**
	 * MainApp calls this first in onCreate, before the base activity code that uses these fields.
	 */
	public static void StartTypeApp(Activity a) {//Static
		String packName = a.getPackageName();
		
		// getPackageName returns the application id, not the Java package of the calling class.
		// The launcher subclasses in other Java packages are therefore matched by their app id.
		if (packName.equals("com.dalvirio.strangearabic")) 
		{	
			// Every branch sets the same five fields. Part holds one title per part of that app,
			// and a one-element array gives a single part.
			tableName="wonders"; 		
			
			adsID="YOUR_WONDERS_BANNER_AD_UNIT_ID";
	        adsInterstitialID= "YOUR_WONDERS_INTERSTITIAL_AD_UNIT_ID";
			
			Part = new String[] {"منوع"};
			
			isRight=true;
		}
				
		else  if (packName.equals("com.dalvirio.medical"))
		{	
			tableName="medical"; 		
			
			adsID="YOUR_MEDICAL_BANNER_AD_UNIT_ID";//medical
	        adsInterstitialID= "YOUR_MEDICAL_INTERSTITIAL_AD_UNIT_ID";//medical
	        
	        Part = new String[] {"عام"};
			
			isRight=true;
		}
		
		else  if (packName.equals("com.dalvirio.verse"))
		{	
			tableName="verse"; 		
			
			adsID="YOUR_VERSE_BANNER_AD_UNIT_ID";
	        adsInterstitialID= "YOUR_VERSE_INTERSTITIAL_AD_UNIT_ID";
	        
	        Part = new String[] {
	        		"سليمان العيسى",
	        		"نزار قباني",
	        		"عمر ابو ريشة",
	        		"غادة السمان",
	        		"أدونيس",
	        		"معين بسيسو",
	        		"محمد الفيتوري",
	        		"جبران خليل جبران",
	        		"محمود درويش",
	        		"أبو القاسم الشابي",
	        		"أحلام مستغانمي",
	        		"نازك الملائكة",
	        		"جبران خليل جبران",
	        		"إيليا أبو ماضي",
	        		"حافظ إبراهيم",
	        		"أمل دنقل",};
			
			isRight=true;
		}
		
		else  if (packName.equals("com.tallavo.storiesglobal"))
		{
			tableName="stories_global";

			adsID="YOUR_STORIES_GLOBAL_BANNER_AD_UNIT_ID";
			adsInterstitialID= "YOUR_STORIES_GLOBAL_INTERSTITIAL_AD_UNIT_ID";

			Part = new String[] {"قصص من التراث العالمي",		"قصص الأنبياء",		"قصص إسلامية",			"قصص مميزة فقط",	"قصص تاريخية طويلة",
					"قصص تاريخية قصيرة",				"قصص قصيرة",				"قصص مشاهير العالم",		"قصص واقعية"};

			isRight=true;
		}

		else  if (packName.equals("com.tallavo.herbalmedicine"))
		{
			tableName="herbal_medicine";

			adsID="YOUR_HERBAL_MEDICINE_BANNER_AD_UNIT_ID";
			adsInterstitialID= "YOUR_HERBAL_MEDICINE_INTERSTITIAL_AD_UNIT_ID";

			Part = new String[] {"دليل الأعشاب",		"نصائح للصحة والقوة والجمال",		"العلل والأمراض وعلاجها"			};

			isRight=true;
		}	
	
		// A plain if starts a second chain, so these tests also run after a match in the first
		// chain. The names all differ, so the result is the same.
		if (packName.equals("com.tallavo.nizarqabbani"))
		{
			tableName="nizarqabbani";
			
			adsID="YOUR_NIZARQABBANI_BANNER_AD_UNIT_ID";
	        adsInterstitialID= "YOUR_NIZARQABBANI_INTERSTITIAL_AD_UNIT_ID";
	        
	        Part = new String[] {"حب",		"الوطن",		"الأم"};
			
			isRight=true;
		}	
		else  if (packName.equals("com.tallavo.ibrahimfeki"))
		{
			tableName="ibrahimfeki";
			
			adsID="YOUR_IBRAHIMFEKI_BANNER_AD_UNIT_ID";
	        adsInterstitialID= "YOUR_IBRAHIMFEKI_INTERSTITIAL_AD_UNIT_ID";
	        
	        Part = new String[] {"الحياة",		"السعادة",		"الثقة",		"الاصدقاء",		"منوع"};
			
			isRight=true;
			
		}
		else if(packName.equals("com.tallavo.miracles"))
		{
			tableName="miracles";
			
			adsID="YOUR_MIRACLES_BANNER_AD_UNIT_ID";
	        adsInterstitialID= "YOUR_MIRACLES_INTERSTITIAL_AD_UNIT_ID";
	        
	        Part = new String[] {"معجزات كونية في القرآن",		"معجزات علمية في القرآن",		"معجزات علمية في الحديث"};
			
			isRight=true;
		}		
		else if(packName.equals("com.tallavo.stories"))
		{
			tableName="stories"; 		
			
			adsID="YOUR_STORIES_BANNER_AD_UNIT_ID";
	        adsInterstitialID= "YOUR_STORIES_INTERSTITIAL_AD_UNIT_ID";
			
			Part = new String[] {"إسلامية",		"جحا",		"أطفال"};
			
			isRight=true;
		} 
		else  if (packName.equals("com.tallavo.cooking"))
		{
			tableName="cooking";
			
			adsID="YOUR_COOKING_BANNER_AD_UNIT_ID";
	        adsInterstitialID= "YOUR_COOKING_INTERSTITIAL_AD_UNIT_ID";
	        
	        Part = new String[] {"حلويات",		"سلطات",		"خبز ومعجنات",		"مقبلات",		"شوربة",		"أطباق رئيسية",		"مشروبات"};
			
			isRight=true;
		}
		else if(packName.equals("com.tallavo.know"))
		{
			tableName="know"; 		
			
			adsID="YOUR_KNOW_BANNER_AD_UNIT_ID";
	        adsInterstitialID= "YOUR_KNOW_INTERSTITIAL_AD_UNIT_ID";
			
			Part = new String[] {"منوع",		"جسم الأنسان",		"الحيوانات والحشرات",		"العلم"};
			
			isRight=true;
		} 
		
		
		try{
			// This runs whichever branch matched. If the check throws, isInput keeps its earlier
			// value and the error is logged under Mes003.
			isInput = ArbSecurity.isDeveloper(a);
		}catch (Exception ex) {ArbSettingActivity.addError(Message.Mes003,ex); }		
	}
}
