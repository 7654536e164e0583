/*
 * Holds static state that the network screens share: the current activity, the database
 * connection, the encryption helper, the sync object and the image downloader. openConnection must
 * run after act is set. It opens the database. When the stored version string differs from the one
 * in code, it also runs the table-update script, loads an example database if a raw "db" resource
 * exists, and stores the new version. The URL helpers build upload, detail and image addresses by
 * replacing "/index.php" in the sync object's URL, or in the default URL when no sync has
 * happened. Every method except getTypeTab catches its own exceptions and logs them through
 * ArbSettingActivity.addError instead of throwing.
 */
package com.dalvevex.network;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvevex.arbstandard.ArbAES;
import com.dalvevex.arbstandard.ArbDownloadImage;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.ArbSQLiteDB;

/**
 * یک کلاس خاص که برای مدیریت عمومی پروژه کار آیی دارد
 * */

public class ArbGlobalNetwork extends ArbGlobal  {

	/**
	 * Used as the Context by openConnection, the toast helpers and GetURLImage, so it must point
	 * to a live activity first; if it is null, those calls fail inside their try blocks and only
	 * log an error.
	 */
	public static ArbNetworkActivity act;
	public static ArbSQLiteDB con;
	public static ArbAES aes;
	public static ArbUpdateNetwork network;
	/**
	 * Passed to ArbDownloadImage as its local folder name.
	 */
	public static String defPath = "ideas";

	
	// انجام یک سری کار های اولیه خصوصا بر روی فایل دیتابیس و ورژن آن
	public static boolean openConnection(){
		// Stays false if the database does not open or any step throws.
		boolean result = false;
		try{
			aes = new ArbAES();// load encryption
			con = new ArbSQLiteDB(act, ArbUpdateNetwork.dataBase);
			if(con.open()){
				String version = "network5";
				String lastVersion = ArbSettingActivity.getVersion();
				// setVersion comes last, so if an earlier step throws, the old version stays
				// stored and the whole update runs again on the next call.
				if(!lastVersion.equals(version)){
					ArbSettingActivity.addMes("Start Setting");
					con.executeFile(R.raw.arb_tables_update);// if Tables not then create tables
					// A result of 0 means no raw resource named "db", and the example data is
					// skipped.
					int rawID = ArbFile.getRawID(act, "db");
					if(rawID != 0){
						ArbSettingActivity.addMes("exampleDB");
						con.exampleDB(rawID);
					}
					ArbSettingActivity.setVersion(act, version);
				}
				result = true;
			}
		}catch(Exception ex){
			ArbSettingActivity.addError("Mes011", ex);
		}
		return result;
	}
	
	/**
	 * mes is a string resource id, which the int overload of Toast.makeText resolves to text.
	 */
	public static void Mes(int mes){
		try{
			Toast.makeText(act, mes, Toast.LENGTH_SHORT).show();
		}catch(Exception ex){
			ArbSettingActivity.addError("Mes011",ex);
		}
	}
	public static void Mes(String mes){
		try{
			Toast.makeText(act, mes, Toast.LENGTH_SHORT).show();
		}catch(Exception ex){
			ArbSettingActivity.addError("Mes011",ex);
		}
	}
	public static void mesErro(String ID,String mes){
		try{
			// Shows the id and the message joined by a colon, so ID "E1" with mes "timeout" shows
			// "E1:timeout".
			Toast.makeText(act, ID + ":" + mes, Toast.LENGTH_SHORT).show();
		}catch(Exception ex){
			ArbSettingActivity.addError("Mes011", ex);
		}
	}
	public static int textToID(Context context,String prefix,String name,String defType){
		//defType = drawable
		//defType = string
		int result = 0;
		try{
			// Example: prefix "flag" and name "New York-City" become "flag_New York-City", then
			// "flag_new_york_city" after the replacements and lowercasing; an empty prefix adds
			// nothing.
			if(!prefix.equals("")){
				name = prefix + "_" + name;
			}
			name = name.replace("-", "_");
			name = name.replace(" ", "_").trim().toLowerCase();
			// getIdentifier returns 0 when no resource of defType has that name, and 0 is also
			// returned if anything throws.
			result = context.getResources().getIdentifier(name, defType, context.getApplicationInfo().packageName); 
		}catch(Exception ex){
			ArbSettingActivity.addError("Mes011", ex);
		}
		return result;
	}
	public static void setFAV(int ParagraphID){
		try{
			// Reads the existing fav row's ID, or the default 0. A match means the paragraph is
			// already a favourite, so it is deleted; otherwise it is inserted, so each call
			// toggles the state. A ParagraphID of 0 equals the default, so it always takes the
			// delete path.
			int id = con.getValueInt("fav", "ID", "ID = " + Integer.toString(ParagraphID), 0);
			if(id == ParagraphID){
				String sql = " delete from fav where ID = " + Integer.toString(ParagraphID);
				con.execute(sql);
			}else{
				String sql = " insert into fav (ID) values (" + Integer.toString(ParagraphID) + ")";
				con.execute(sql);
			}
		}catch(Exception ex){
			ArbSettingActivity.addError("Mes011", ex);
		}
	}
	public static void setView(int ParagraphID){
		try{
			int id = con.getValueInt("view", "ID", "ID = " + Integer.toString(ParagraphID), 0);
			// Inserts only when no row exists yet, so repeated views leave a single row per
			// paragraph.
			if(id != ParagraphID){
				String sql = " insert into view (ID) values (" + Integer.toString(ParagraphID) + ")";
				con.execute(sql);
			}
		}catch(Exception ex){
			ArbSettingActivity.addError("Mes012", ex);
		}
	}
	
    /** 
     * ایجاد URL گفت و گو برای آپلود تصویر 
     * */
    public static String getUrlImageUpload(){
    	String result = "";
    	try{
	    	if(network != null){
	    		// Example: a URL ending in "/index.php" with table T becomes one ending in
	    		// "/upload.php?table_name=T"; a URL without "/index.php" is returned unchanged.
	    		result = network.ConnectionURL.replace("/index.php", "/upload.php?table_name=" + ArbTypeAppNetwork.tableName);
	    	}else{
    			result = ArbUpdateNetwork.URL1.replace("/index.php", "/upload.php?table_name=" + ArbTypeAppNetwork.tableName);
	    	}
    	}catch(Exception ex){
    		ArbSettingActivity.addError("Mes016", ex);
    	}
    	return result;
    }
    /** 
     * ایجاد URL متون پزرگ 
     * */
    public static String getUrlMore(int ParagraphID){
		String result = "";
		try{
			if(network != null){
				// Example: for paragraph 7 and table T, "/index.php" becomes "/?tb=T&id=7".
				result = network.ConnectionURL.replace("/index.php", "/?tb=" + ArbTypeAppNetwork.tableName + "&id=" + Integer.toString(ParagraphID));
			}else{
   				result = ArbUpdateNetwork.URL1.replace("/index.php", "/?tb=" + ArbTypeAppNetwork.tableName + "&id=" + Integer.toString(ParagraphID));
			}
		}catch(Exception ex){
			ArbSettingActivity.addError("Mes016",ex);
		}
		return result;
    }
    
	/**
	 * Created on the first GetURLImage call and reused afterward; ArbImageZoom reads it for its
	 * offline lookup.
	 */
	public static ArbDownloadImage downloadImage = null;
	/**
	 * The downloader works with these 20 slots, and ArbImageZoom scans them for an enabled slot
	 * whose Guid matches the paragraph id.
	 */
	public static ArbDownloadImage.TBitmapField[] BitmapField = new ArbDownloadImage.TBitmapField[20];
    public static String UrlImage = "";
	/**
     * گرفتن ادرس تصویر از سمت اینترنت
     * */
    public static void GetURLImage(ImageView iv,int ParagraphID,BaseAdapter adapter){
    	try{
    	
			// The image URL is fixed at the first call: if no sync has happened by then, UrlImage
			// stays empty, and the internet step below is skipped for as long as this downloader
			// is reused.
			if(downloadImage == null){// اگر هنوز قبلا مقداردهی نشده است
				if(network != null) {
					UrlImage = network.ConnectionURL.replace("/index.php", "/images/");
	        		UrlImage = UrlImage + ArbTypeAppNetwork.tableName + "/";
	        		ArbSettingActivity.addMes("UrlImage: "+UrlImage);
				}
				downloadImage = new ArbDownloadImage(act,UrlImage,defPath,ArbTypeAppNetwork.tableName);
				downloadImage.isSaveImage = ArbSettingActivity.isSaveImage;
			}
			// search resource
    		int imageID = ArbFile.getRawID(act, "image_" + Integer.toString(ParagraphID));
			if(imageID != 0){
				iv.setImageResource(imageID);
			}else{
				if(!downloadImage.loadImageOffline(iv,Integer.toString(ParagraphID))){// search cash
					// The download is skipped when the base URL is empty or equals "ERROR".
					if(!UrlImage.equals("") && !UrlImage.equals("ERROR")){
						ArbSettingActivity.addMes("id: "+Integer.toString(ParagraphID));
						downloadImage.getURLImage(BitmapField,iv,Integer.toString(ParagraphID), adapter);// search internet
					}
				}	
			}
			
			
    	}catch(Exception ex){
    		ArbSettingActivity.addError("Mes016", ex);
    	}
    }
    /**
     * Maps a slide-tab position to a tab type. Without input, positions 2 and 3 both give Fav;
     * with isInput, 2 gives Input and 3 gives Fav. Any other position falls through to the default
     * Part.
     */
    public static ArbNetworkClass.TypeTab getTypeTab(int positionSlideTab){
    	ArbNetworkClass.TypeTab result = ArbNetworkClass.TypeTab.Part;
    	if(!ArbTypeAppNetwork.isInput){
	    	if(positionSlideTab == 0){
	    		result = ArbNetworkClass.TypeTab.Part;
	    	}else if(positionSlideTab == 1){
	    		result = ArbNetworkClass.TypeTab.Last;
	    	}else if(positionSlideTab == 2){
	    		result = ArbNetworkClass.TypeTab.Fav;
	    	}else if(positionSlideTab == 3){
	    		result = ArbNetworkClass.TypeTab.Fav;
	    	}
    	}else{
	    	if(positionSlideTab == 0){
	    		result = ArbNetworkClass.TypeTab.Part;
	    	}else if(positionSlideTab == 1){
	    		result = ArbNetworkClass.TypeTab.Last;
	    	}else if(positionSlideTab == 2){
	    		result = ArbNetworkClass.TypeTab.Input;
	    	}else if(positionSlideTab == 3){
	    		result = ArbNetworkClass.TypeTab.Fav;
	    	}
    	}
    	return result;
    }
	
	
}
