/*
 * Fetches a list of other apps to promote from one of two servers, caches it in a local SQLite
 * table, and shows it in a fullscreen dialog. The constructor opens the database and creates its
 * tables when the stored schema version differs. syncText then either reuses a sync already
 * recorded for the current month or starts a background thread. That thread picks a server with
 * checkURL, downloads name;package lines into the ads table when the server's version response has
 * changed, records the month with lastDate and calls showAds. When the table is still empty,
 * showAds loads a bundled list instead. Errors are appended to the shared static log mes rather
 * than thrown.
 */
package com.dalvevex.arbmoregames;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvevex.arbstandard.ArbSQLiteDB;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class ArbMoreOnline 
{
	
	/**
	 * Primary server, tried first by checkURL. It is public and static, so any caller can change
	 * it before a sync.
	 */
	public static String url1="http://server1.example/ads/index.php";
	/**
	 * Fallback server, tried only when the first gives no response containing versionCode.
	 */
	private final String url2="http://server2.example/ads/index.php";
	/**
	 * Shared by all instances. It is empty until a server is chosen or restored from the options
	 * table, and ERROR when neither server answered.
	 */
	public static String connectionURL = "";
	
	private final String codeLine = "\n";
	private final String mes000="UpNet000", mes001="UpNet001",mes002="UpNet002";
	/**
	 * Static diagnostic log shared across instances; each addMes call appends to it and nothing
	 * here clears it.
	 */
	public static String mes ="";
	/**
	 * Ad category, posted to the server as ty=<adsFile>.
	 */
	private String adsFile ="";

	/**
	 * Body of this instance's version-check response, compared with the stored versionCode to
	 * decide whether to download the list again.
	 */
	private String versionCode="";
	
	private Activity act;
	private ArbSQLiteDB con;
	
	


public ArbMoreOnline(Activity activity, String ads) 
{
   try 
   {
		act = activity;
	    adsFile =  ads;
	    // An empty category falls back to general. A null ads throws here and is logged under
	    // mes000.
	    if (adsFile.equals("")) adsFile = "general";
	    
	   	// Nothing is synced or shown when the database cannot be opened.
	   	if (openConnection(activity))
	   	{
	   	 	syncText(); 
	   	}   
	   	 
   
   }catch (Exception v)
   {
	  addMes(mes000,v.getMessage());
   }  

}

private void deleteValue(String key)
	{
		String sql = " delete from options where key = '" + key + "'";
		con.execute(sql);
	}
	
	private void setValue(String key, String value )
	{
		// Deleting first keeps a single row per key, so a second setValue replaces the first.
		deleteValue( key);
		String sql = " insert into options ( key, Name) values ('" +  key + "' , '" +  escapeSql(value) + "')";
		con.execute(sql);
	}
	
	private void setValueInt(String key, int value )
	{
		setValue( key,  Integer.toString(value) );
	}
	
	// doubles single quotes so the value can sit inside an SQL string literal
	private String escapeSql(String value)
	{
		return value.replace("'", "''");
	}
	
	public String getStr(String key, String defaultIfHaveNoValue)
	{
		// Reads the Name column of the options row for key, or returns the default when there is
		// none.
		return con.getValueStr("Options", "Name","key = '" + key + "'" , defaultIfHaveNoValue);
	}
	
	private int getInt(String key, int defaultIfHaveNoValue)
	{
		return con.getValueInt("Options", "Name","key = '" + key + "'" , defaultIfHaveNoValue);
	}

// ------------------------------------------
	

	
	private boolean openConnection(Activity activity)	
	{
		  try
		    {
		    	// Both the option rows and the ads rows live in the database named ads.
		    	con = new ArbSQLiteDB(activity, "ads");
		        if (con.open())
		        { 
		            String version = "03";
		            String v = getStr("Version","");
		            // When the stored schema version is not 03, as on first run, the bundled table
		            // script runs and the new version is recorded so it is not run again.
		            if (!v.equals(version) )
		            {  
		            	con.executeFile(R.raw.arb_tables_ads);
		                
		                setValue("Version",version);
		            }
		            return true;
		        }
		        
		    }catch (Exception e) 
		    { 
		    	
		    }
		    // Reached when open fails or anything throws; the constructor then skips syncing.
		    return false;
	}
	
	// ------ more ---------------------
	
	public void addMoreOnline()
	{
		// Bundled fallback list with one app per line, used only when the table is empty.
		InputStream inputStream = act.getResources().openRawResource(R.raw.arb_more_games);
		BufferedReader reader=null;

		reader = new BufferedReader(new InputStreamReader(inputStream));
		
		String sql = "";
		String appName ="", appPackage = "" ;
		
		try 
		{
			
			String packageName = act.getPackageName();
			
			int lineCount = 0;
			int i = -1;  
			do
			{ 
				
				String word = reader.readLine();
				if (word == null)
					break;
				
				word = word.trim();
				// Blank lines and any line naming this app's own package are skipped, so the app
				// never lists itself.
				if ((!word.equals("")) && (word.indexOf(packageName)<0) )
				{ 
					i++; 
					
					if (i == 0)
						word = word.substring(0, word.length());
					
					// A line needs name;package; with a semicolon after each field. A line lacking
					// them throws, which ends the import but keeps the rows already inserted.
					int index  = word.indexOf(";");
					appName  = word.substring(0, index);
					word  = word.substring(index + 1, word.length() );
					index  = word.indexOf(";");
					appPackage  = word.substring(0, index);
					// image name: the package name without its first two segments
					String images = appPackage.substring(appPackage.indexOf(".",appPackage.indexOf(".")+1)+1 , appPackage.length());
					 
					
					sql =   " insert into ads  (Package, Name, Images)  values  ('" + escapeSql(appPackage) + "', '" + escapeSql(appName) + "', '" + escapeSql(images) + "') ";
			        con.execute(sql);
					 
				}
					
			    // lineCount counts every line read, skipped or not, so at most 10001 lines are
			    // read.
			    lineCount++; 
			}while (lineCount<=10000);
			 
			
		}catch (Exception e)
		{
			
		}finally
		{
			try { reader.close(); } catch (Exception e) { }
		}
		
		
	}
	
	
	public void showAds()
	{
		addMes(connectionURL);
		
		// Downloaded rows take priority; the bundled list is loaded only when the table has no
		// rows.
		if (con.getCount("ads", "") == 0)
		{
			addMoreOnline();
		}
		
		// Checked again because the bundled list may have added nothing.
		if( con.getCount("ads", "") != 0)
		{
				
			try
			{
				// showAds is also called from the sync thread, so the dialog is built on the UI
				// thread.
				act.runOnUiThread(new Runnable() 
				{
					public void run()  
					{ 
						final Dialog dialog = new Dialog(act, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
						dialog.setContentView(R.layout.arb_more_games);
						dialog.setTitle("More App");
						
						Button buttonClose = (Button) dialog.findViewById(R.id.buttonClose);
						
						buttonClose.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								dialog.dismiss();
							}
						});
						
						dialog.setCanceledOnTouchOutside(true);
						
						
						ListView listView = (ListView) dialog.findViewById(R.id.listView);
						
						// The adapter gets connectionURL as it is now, which may be ERROR or empty
						// when no server was reached.
						listView.setAdapter(new ArbAdapterOnline(listView, con, act, connectionURL));
						 
				        dialog.show();
						
					}
				});
			}catch (Exception v)
			{
				 
			}
		}
	}
	
	
	private void addMes(String mes1)
	{
		mes = mes + "\n" + mes1+"\n";
	}
	
	private void addMes(String guid, String mes1)
	{
		mes =  mes + "\n" + guid + ":" + mes1+"\n";
	}
	
	
	private String getURL( String url, String posttext)
	{
		return getURL(  url, posttext, 0);
	}
	
	
	
	/**
	 * POSTs posttext as form data and returns the response lines, each trimmed and ended with a
	 * newline, up to 10001 lines. A timeout of zero or less leaves the connection's default
	 * connect timeout. On any failure the error is logged and the text read so far, often empty,
	 * is returned.
	 */
	private String getURL( String connectionURL, String posttext, int timeout)
	{
		   String body ="";
		   try 
		   {
			    URL url = new URL(connectionURL);
			     
				    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				    if (timeout > 0)
				    	conn.setConnectTimeout(timeout);
				    conn.setDoOutput(true);
				    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				    conn.setRequestMethod("POST");
	
				    OutputStreamWriter request = new OutputStreamWriter(conn.getOutputStream());
				    // An empty posttext still sends a POST, with an empty body.
				    if (!posttext.equals(""))
				    	request.write(posttext);
				    request.flush();
				    request.close();
				    InputStreamReader isr = new InputStreamReader(conn.getInputStream());
			        BufferedReader reader = new BufferedReader(isr);
			        int lineCount =0;
					do
					{
						String line = reader.readLine();
						if (line==null) 
							break;
						body = body + line.trim() + "\n";
						
						lineCount++;
					}while (lineCount<=10000);
					isr.close();
					reader.close();
			    
			    
		   }catch (Exception e) 
			{  
		 		addMes(mes000, e.getMessage());
		 		
		 	}
		  return body;
	}
	
	
	//============================= sync ===========================
	
	
	// sync time
	private void syncText()
	{
		try
		{
			   Calendar c = Calendar.getInstance();
			   int year = c.get(Calendar.YEAR);
			   int month =  c.get(Calendar.MONTH);

			   
			   // When a sync is already recorded for this year and month, the stored server and
			   // cached rows are reused with no network call. A successful sync is therefore not
			   // repeated within the same calendar month. Calendar.MONTH is zero-based on both
			   // sides, matching what lastDate stored.
			   if (getInt("YEAR",0)==year &&  getInt("MONTH",0)==month && !getStr("connectionURL","").equals(""))
			   {
				   connectionURL = getStr("connectionURL","");
				   showAds();
				   return;
			   }
		}catch(Exception e)
		{
			// An error here is logged and the code goes on to a network sync.
			addMes(mes000, e.getMessage());
		}
		   
		   
		   // Network work runs off the UI thread. showAds follows executeSyncText on the same
		   // thread, so the table is filled before its rows are counted.
		   new Thread()
		   {
			   public void run()
			   {
				   try
				   {
	                   executeSyncText();
	                   showAds();
	                   
				   }catch(Exception e)
				   {
					   addMes(mes002, e.getMessage());
				   }
			       
			   }
			 }.start();
	}
  
	
	protected void showMes(String mes)
	{
		addMes(mes);
	}
	
	protected void checkURL()
	{
		 // Both servers get the same version query with a 2500 ms connect timeout. A body
		 // containing versionCode marks a server as reachable, and that body is kept in
		 // versionCode.
		 String posttext = "ty=version_code";
         
		 showMes("Check Server 1");
		 versionCode = getURL(url1,posttext,2500);
         if (versionCode.indexOf("versionCode")>=0)
         {
        	 connectionURL = url1;
         }else 
         {
	         showMes("Check Server 2");
         	versionCode = getURL(url2,posttext,2500 );
         	if (versionCode.indexOf("versionCode")>=0)
	        {
	        	connectionURL = url2;
	        }else
	        {
	        	showMes("Server communication error");
	        	connectionURL = "ERROR";
	        }
         }
	}
	 
	
	
	private boolean checkConnection()
	{
		// True only after checkURL picked a server or one was restored from the options table.
		return  !connectionURL.equals("") && !connectionURL.equals("ERROR");
	}
	
	
	private void executeSyncText()
	{
		addMes("executeSyncText00");
		// A new instance has no versionCode yet, even when an earlier one set connectionURL.
		if (versionCode.equals(""))
		{
			checkURL();
		}	 
		addMes("executeSyncText01");
		
		if (checkConnection())
		{
			addMes("executeSyncText02");
			
		     String v = getStr("versionCode","");
			  
               // An unchanged version means the cached list is current, so only the sync month is
               // recorded.
               if (v.equals(versionCode) )
               { 
            	  lastDate(); 
               }else
               {
            	   // The new version is stored before the list is fetched.
            	   setValue("versionCode", versionCode);
            	   
                  	
            	   addMes("executeSyncText03");
            	   try
		            	{
            		   	 	boolean isEnableSave = false;
            		   		String posttext = "ty=" + adsFile;
	            			String code = getURL(connectionURL,posttext );
	            			 
	            			addMes("code: " + code);
	            			// A blank response, as getURL returns on failure, leaves the cached
	            			// rows untouched and records no sync.
	            			if (!code.trim().equals("") )
                			{ 
	            			
		           		 	    
		            			// The table is cleared before parsing, so rows from the old list
		            			// never mix with the new ones.
		            			String sql = "delete from ads";
		            			con.execute(sql);
		            			// NONE means the category has no ads: the table stays empty and
		            			// the month is recorded.
		            			if (!code.trim().equals("NONE"))
		            			{
		            			 
		            			String appName ="", appPackage = "" ;
		   
		            			int lineCount = 0;
		            			do
		            			{
		            				
		            				// An empty line is passed over below. Text after the last
		            				// newline is dropped, but getURL ends every line with "\n".
		            				if (code.indexOf("\n")<0)
		            					break;
		            				
		            				 
		            				int i  = code.indexOf("\n");
		            				String line  = code.substring(0, i);
		            				code  = code.substring(  i + "\n".length() , code.length() );
		            				
		            				if (!line.equals(""))
		            				{ 
		            						// Fields are split on semicolons: the first is the
		            						// name, the second the package, and fields after the
		            						// second or text after the last semicolon are ignored.
		            						// Example: Chess;com.dalvevex.chess; gives name Chess
		            						// and package com.dalvevex.chess.
		            						int index = 0;  
		            						appName ="";
		            					    appPackage = "";  
				            				int fieldCount = 0;
				            				do  
				            				{
					            				 
				            					if (line.indexOf(";")<0)
					            					break;
				            					
					            				i  = line.indexOf(";");
					            				String field  = line.substring(0, i);
					            				line  = line.substring(i + 1, line.length() );
					            				index++;
				            					 
					            				switch(index)
					            				{
					            				case 1: appName = field;
					            						break;
					            				case 2: appPackage = field;
					            						break; 
					            				}
					            				 
					            				fieldCount++;	
				            				}while (fieldCount<=10000); 
			            					// A line with fewer than two semicolon-ended fields
			            					// has no package and is skipped.
			            					if (!appPackage.equals(""))
		            						{ 
			            						// Example: "com.dalvevex.chess" gives "chess". With fewer
			            						// than two dots the whole name or its tail is used.
			            						String images = appPackage.substring( appPackage.indexOf(".", appPackage.indexOf(".")+1) + 1  , appPackage.length() );
			            						sql =   " insert into ads  (Package, Name, Images)  values  ('" + escapeSql(appPackage) + "', '" + escapeSql(appName) + "', '" + escapeSql(images) + "') ";
			            								
								        		con.execute(sql);
								        		isEnableSave = true;
			            					}
			            					
		            				 
		            				}
		            				
				            		lineCount++;
		  
		            			}while (lineCount<=10000);
		            			
		            			}else
		            			{
		            				lastDate();
		            			}
		            			// The month is recorded only when at least one row was inserted;
		            			// otherwise the table is left empty.
		            			if (isEnableSave)
		            			{
		            				lastDate();
		            			}
                			}
		            		 
           
            		}catch (Exception e) 
		            { 
	            		addMes(mes001, e.getMessage());
	            	}
                  
               }  
			 
		}
		
	}
	
	// sync date
	private void lastDate()
	{
		addMes("lastDate");
		   Calendar c = Calendar.getInstance();
		   int year = c.get(Calendar.YEAR);
		   int month =  c.get(Calendar.MONTH);
		   
		
		   // These three values are what syncText compares to skip the next network sync.
		   setValue("connectionURL", connectionURL);
		   setValueInt("YEAR", year);
		   setValueInt("MONTH", month);
	}
  
	

}
