/*
 * Downloads rows from a remote HTTP endpoint into the local SQLite data table, and can ask the
 * server to add a row. SyncText runs ExecuteSyncText on a background thread behind a progress
 * dialog. That method first picks a reachable server through CheckURL and keeps the choice in
 * ConnectionURL, then asks for a record count and, if it is positive, fetches a delimited payload
 * and replaces rows by ID inside one transaction. Every request goes through GetURL, which POSTs
 * form fields and records failures in message instead of throwing. The last imported Number is
 * kept in the Options table and sent back on the next sync.
 */
package com.dalvevex.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteStatement;
import android.widget.Toast;

import com.dalvevex.arbstandard.ArbConvert;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class ArbUpdateNetwork {
	public static final String dataBase = "network5"; 

	public static String URL1 = "http://server-one.example/index.php";
	public static String URL2 = "http://server-two.example/backup/index.php";
	/**
	 * Sent as the ty field on every sync and add request.
	 */
	private static final String updateCode = "network5";

	/**
	 * Status and error text builds up here; nothing in this class clears it.
	 */
	public String message = "";
	/**
	 * An empty value means no probe has run, "ERROR" means both servers failed, and anything else
	 * is the chosen server URL. Only the empty value triggers CheckURL, so after "ERROR" later
	 * calls skip the network.
	 */
	public String ConnectionURL = "";
	
	/**
	 * Separates records in the update payload; fields inside a record are separated by ";".
	 */
	public final String CodeLine = "%^#@&^*";

	private Activity act;
	private void addMessage(String mes){
		message = message + mes + "\n";
	}	
	private void addMessage(String id, String mes){
		message = message + "\n" + id +":" + mes + "\n";
	}
	
	private final String Mes000 = "UpNet000";
	private final String Mes001 = "UpNet001";
	private final String Mes002 = "UpNet002";
	private final String Mes003 = "UpNet003";
	
	public ArbUpdateNetwork(Activity activity){
		act = activity;
	}

	// POST without connect timeout
	protected String GetURL(String connectionURL, String type, String para){
		// A timeout of 0 skips setConnectTimeout, leaving the platform default.
		return GetURL(connectionURL, type, para, 0);
	}
	// POST
	protected String GetURL(String connectionURL, String type, String para, int timeout){
		String res = "";
		try{
			// Concatenated raw, so para must already be form-encoded. For example, type "network5"
			// and para "tb=T&count=ok&" give "ty=network5&tb=T&count=ok&".
			String parameters = "ty=" + type + "&" + para;
			if (! ArbTypeAppNetwork.lang.equals("") ) {
				parameters += "&hl=" + ArbTypeAppNetwork.lang;
			}
			
			// Send data 
			URL url = new URL(connectionURL);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			// This limits only the connect phase, not the wait for the reply.
			if (timeout != 0) {
				conn.setConnectTimeout(timeout);
			}	
			conn.setDoOutput(true); 
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestMethod("POST");		
			
			// Send the data
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream()); 
			wr.write(parameters); 
			wr.flush(); 
			wr.close();
			
			// Get the response 
			InputStreamReader isr = new InputStreamReader(conn.getInputStream()); 
			BufferedReader rd = new BufferedReader(isr); 
			String line = "";
			while ((line = rd.readLine()) != null) {
				// Each line is trimmed and ends with "\n", so callers trim the whole result before
				// comparing it.
				res += line.trim() + "\n";
			}
			isr.close();
			rd.close();			
		}catch(Exception e){
			// On failure the empty or partial reply is returned, and the error is logged under
			// UpNet000.
			addMessage(Mes000, e.getMessage());
		}
		return res;
	}	
	public void SyncText(){
		// The dialog is created on the calling thread, and the finally block below cancels it
		// whether the sync succeeds or throws.
		final ProgressDialog dialog = ProgressDialog.show(act, "", "Loading. Please wait...", true);
		new Thread() {
			public void run() {
				try{

					sleep(1);
					ExecuteSyncText();	
					
				}catch(Exception e){
					addMessage(Mes002, e.getMessage());
				}finally{
					dialog.cancel();
				}
			}
		}.start();
	}
	protected void showMes(final String mes){
		// Toasts must be built on the UI thread, so the background sync can call this safely;
		// errors from showing one are ignored.
		act.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Toast.makeText(act , mes, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {}
			}
		});		
	}
	// Check up test
	protected void CheckURL() {
		try{
		//	Check server connectivity status
			String nameID = "tb=" + ArbTypeAppNetwork.tableName;

        	showMes("Check Server 1");
        	// The connect timeout is 5 seconds. A server is accepted only when its trimmed reply
        	// equals the exact marker string.
        	String strTest = GetURL(URL1, "company", nameID, 5000).trim();
			if (strTest.equals("Ideas-Arabic")){
				addMessage("Check Server 1: OK");
				ConnectionURL = URL1;
			} else {
	        	showMes("Check Server 2");
	        	// Check server 2
				strTest = GetURL(URL2, "company", nameID, 5000).trim();
				if (strTest.equals("Ideas-Arabic")){
					addMessage("Check Server 2: OK");
					ConnectionURL = URL2;
				} else {
					showMes("Server communication error");
					ConnectionURL = "ERROR";
				}
			}	
			
		}catch(Exception e){
			ConnectionURL = "ERROR";
			addMessage(Mes003, e.getMessage());
		}
	}	
	
	private void ExecuteSyncText(){
		// The probe runs only on the first use.
		if (ConnectionURL.equals("")){
			CheckURL();
		}
		if ( ! ConnectionURL.equals("ERROR")) {

			String parData = "tb=" + ArbTypeAppNetwork.tableName + "&";

			// A stored value of 0 leaves the number field out of every request.
			int number = GetUpdateNumber();
			if (number != 0) {
				parData += "number=" + Integer.toString(number) + "&";
			}	

			// Check Count
			String code = GetURL(ConnectionURL, updateCode, parData + "count=ok&");

			// The first request only asks for a count, and only a positive count leads to the
			// second request.
			int count = ArbConvert.StrToInt(code);

			if (count > 0) {
				// Get data line by line 
				code = GetURL(ConnectionURL, updateCode, parData + "update=ok&");

				if ( ! code.trim().equals("")) {
					// Insert text lines (Line by Line)

					String sql = " insert into data  (ID, Number, Title, Description, PartID, TableID, Ord, Notes, IsImage) values (?, ?, ?, ?, ?, ?, ?, ?, ?) ";

					ArbGlobalNetwork.con.con.beginTransaction();
					SQLiteStatement insert = ArbGlobalNetwork.con.con.compileStatement(sql);

					int id ;
					
					// Get new Number
					number =0;

			    	try {

			    		// Example: payload "5;12;T;D;1;2;3;N;0;1;%^#@&^*" yields one record with
			    		// ID 5, Number 12 and the end flag 1. Any text after the last separator is
			    		// ignored.
			    		while (code.indexOf(CodeLine) >= 0) {
			    			// Get line
				    		int i = code.indexOf(CodeLine);
				    		String line = code.substring(0,i);
			    			code = code.substring(i + CodeLine.length(),code.length());

			    			if( ! line.equals("") ) {
			    				// Defaults for each record; tableID and ord fall back to -1 when
			    				// their fields are missing.
			    				id =0;
			    				number =0;
			    				int partID =0;
			    				int tableID =-1;
			    				int ord =-1;
			    				String title ="";
			    				String description = "";
			    				String notes = "";

			    				boolean IsImage = false;
			    				boolean isEndLine = false;
			    				int index = 0;

			    				// Get field in line
			    				while (line.indexOf(";") >= 0) {
						    		i = line.indexOf(";");
						    		String s = line.substring(0,i);
					    			line = line.substring(i + 1,line.length());

					    			index ++;
					    			// Fields beyond the tenth are counted but ignored.
					    			switch (index) {
					    			case 1:
					    				id = ArbConvert.StrToInt(s);
					    				break;
					    			case 2:
					    				number =  ArbConvert.StrToInt(s);
					    				break;
					    			case 3:
					    				title = s;
					    				break;
					    			case 4:
					    				description = s;
					    				break;
					    			case 5:
					    				partID = ArbConvert.StrToInt(s);
					    				break;
					    			case 6:
					    				tableID = ArbConvert.StrToInt(s);
					    				break;
					    			case 7:
					    				ord = ArbConvert.StrToInt(s);
					    				break;					    				
					    			case 8:
					    				notes = s;
					    				break;	
					    			case 9:
					    				if (ArbConvert.StrToInt(s) == 1){
					    					IsImage = true;
					    				} else {
					    					IsImage = false;
					    				}
					    				break;	
					    			case 10:
					    				if (ArbConvert.StrToInt(s) == 1){
					    					isEndLine = true;
					    				} else {
					    					isEndLine = false;
					    				}
					    				break;						    				
					    			}
			    				}
			    				
	    						// A record cut off before its tenth field keeps isEndLine false
	    						// and is skipped, but its Number still replaces number.
	    						if ((id > 0) && (number > 0) && (isEndLine)) {
	    							// Delete line if item exist
			    					sql = " delete from data where ID = " + Integer.toString(id);
	    							ArbGlobalNetwork.con.execute(sql);
			    					
			    					// Insert Line
	    						     insert.bindLong(1, id);	
	    						     insert.bindLong(2, number);			    						
	    						     insert.bindString(3, title);		    						 			     
	    						     insert.bindString(4, description);
	    						     insert.bindLong(5, partID);		
	    						     insert.bindLong(6, tableID);		
	    						     insert.bindLong(7, ord);	
	    						     insert.bindString(8, notes);		
	    						     if (IsImage) {
	    						    	insert.bindLong(9, 1);
	    						     } else {
		    						     insert.bindLong(9, 0);	    						    	 
	    						     }
	    						     
	    						     insert.executeInsert();
	    							}
			    				}
				    		}
			    		
					     ArbGlobalNetwork.con.con.setTransactionSuccessful();			    		
					    // number holds the Number of the last non-empty record, whether or not
					    // that record was inserted.
					    if (number != 0) {
					    	 SetUpdateNumber(number);
					    }
					     
			    	} catch (Exception e) {	
			    		// An exception skips setTransactionSuccessful, so endTransaction rolls
			    		// back every insert and UpdateNumber stays unchanged.
			    		addMessage(Mes001, e.getMessage());
			    	}finally {	
			    		// Ended on every path; without setTransactionSuccessful an error rolls it back.
			    		insert.close();
			    		ArbGlobalNetwork.con.con.endTransaction();
					}
				}
			}
		}
	}
	
	// Request to add a row on the server
	public String executeAdd(String data){
		// data must be form fields ending with "&". The result is "" when no server was found or
		// the request failed.
		if (ConnectionURL.equals("")){
			CheckURL();
		}
		String reply = "";
		if ( ! ConnectionURL.equals("ERROR")) {
			try{
				String parData = "tb=" + ArbTypeAppNetwork.tableName + "&";
				parData += data;
				parData += "addrow=ok&";
				
				reply = GetURL(ConnectionURL, updateCode, parData);
				
			} catch (Exception e) {	
				addMessage(Mes001, e.getMessage());
			}
		}
		return reply;
	}
	
	// Escapes single quotes for use inside an SQL string literal
	private static String quote(String s){
		// Doubling quotes keeps a value inside a single-quoted SQL literal.
		return s == null ? null : s.replace("'", "''");
	}
	
	// Options
	public void SetStr(String key, String value){
		// Deleting before inserting leaves at most one row per key.
		String sql = " delete from Options where key = '" + quote(key) + "'";		
		ArbGlobalNetwork.con.execute(sql);		
		sql = " insert into Options ( key, Name) values ('" + quote(key) + "' , '" + quote(value) + "')";
		ArbGlobalNetwork.con.execute(sql);
	}
	public void SetInt(String key, int value) {
		SetStr(key, Integer.toString(value));
	}	
	public int GetInt(String key, int defaultValue){
		return ArbGlobalNetwork.con.getValueInt("Options", "Name", "key = '" + quote(key) + "'", defaultValue);
	}	
	// Update
	public int GetUpdatePartNumber() {
		return GetInt("UpdatePartNumber", 0);
	}	
	public int GetUpdateNumber() {
		// This is the value ExecuteSyncText reads before a sync and writes after a successful
		// import.
		return GetInt("UpdateNumber", 0);
	}	
	public void SetUpdatePartNumber(int ver) {
		SetInt("UpdatePartNumber", ver);
	}	
	public void SetUpdateNumber(int ver) {
		SetInt("UpdateNumber", ver);
	}
		
}
