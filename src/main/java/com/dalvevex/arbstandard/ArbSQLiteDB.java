/*
 * Wraps one SQLite database that is opened by name through the Context. Its helpers build SQL
 * text, read the first row of a result and copy the database file to and from external storage.
 * open must run before any query, because every query goes through con. Most methods catch their
 * own exceptions, append a coded line to message and return the caller's fallback value, so a
 * caller learns of a failure only from that fallback or from message. getValueSqlException,
 * execSQL, rawQuery and compileStatement let exceptions through. Table names, field names and
 * where clauses are pasted into the SQL text as given.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ArbSQLiteDB {
	public String message = "";
	private Context activity;
	private String DataBase = "";
	/**
	 * These codes prefix the lines in message so a failure can be traced to the method that wrote
	 * it; getIntSQL and getDoubleSQL share Error005.
	 */
	private final String
		Error001 = "ErrorSQL 001",
		Error002 = "ErrorSQL 002",
		Error003 = "ErrorSQL 003",
		Error004 = "ErrorSQL 004",
		Error005 = "ErrorSQL 005",
		Error006 = "ErrorSQL 006",
		Error007 = "ErrorSQL 007",
		Error008 = "ErrorSQL 008",
		Error009 = "ErrorSQL 009",
		Error010 = "ErrorSQL 010",
		Error011 = "ErrorSQL 011",
		Error012 = "ErrorSQL 012",
		Error013 = "ErrorSQL 013",
		Error014 = "ErrorSQL 014",
		Error015 = "ErrorSQL 015",
		Error016 = "ErrorSQL 016",
		Error017 = "ErrorSQL 017";
	/**
	 * Stays null until open succeeds; every query and execute method uses it.
	 */
	public SQLiteDatabase con = null;
	
	public ArbSQLiteDB(Context a, String db){
		activity = a;
		DataBase = db;		
	}
	public static String GuidNull = "00000000-0000-0000-0000-000000000000";
	
	/**
	 * Each call adds one line. message is cleared only by open and close, so it gathers the errors
	 * of every call made in between.
	 */
	public void addMessage(String s){
		message = message + s + "\n";
	}
	
	public boolean open(){
		try {
			message = "";
			con = activity.openOrCreateDatabase(DataBase,SQLiteDatabase.CREATE_IF_NECESSARY,null);
			return true;
		} catch (Exception e) {
			addMessage(Error001 + ": " + e.getMessage());
			return false;
		}		
	}
	
	/**
	 * If open was never called, con is null, and the NullPointerException is caught and reported
	 * as Error002.
	 */
	public boolean close(){
		try {
			message = "";
			con.close();
			return true;
		} catch (Exception e) {
			addMessage(Error002 + ": " + e.getMessage());
			return false;
		}		
	}
	
	/**
	 * where is appended after WHERE, and an empty string means no filter. A null where makes
	 * equals throw, which is caught and gives 0. The count is read as text and then parsed.
	 */
	public int getCount(String table, String where){
		try{
			String SQL = " select Count(*) as Num from " + table;
			if (!where.equals("")) SQL = SQL + " where " + where;
			Cursor c = null;
			try{
				c = con.rawQuery(SQL, null);
				c.moveToFirst();
				if (!c.isAfterLast()) {
					return Integer.parseInt(c.getString(c.getColumnIndex("Num")));
				} else
					return 0;
			} finally{
				if (c != null) c.close();
			}
		}catch(Exception e){
			addMessage(Error003 + ": " + e.getMessage());
		}
		return 0;
	}
		
	/**
	 * Returns the named column of the first row, or outStr when the query has no rows or fails.
	 * The inner finally closes the cursor on every path, including the early return.
	 */
	public String getValueSQL(String SQL, String fieldValue, String outStr){
		Cursor c = null;
		try{
			try{
				c = con.rawQuery(SQL, null);
				c.moveToFirst();
				if (!c.isAfterLast()) {
					return c.getString(c.getColumnIndex(fieldValue));
				}
			} finally{
				if (c != null) c.close();
			}
		}catch(Exception e){
			addMessage(Error004 + ": " + e.getMessage());
		}
		return outStr;
	}
	
	/**
	 * Works like getValueSQL, but query errors reach the caller instead of message; finally still
	 * closes the cursor.
	 */
	public String getValueSqlException(String SQL, String fieldValue, String outStr) throws Exception{
		Cursor c = null;
		try{
			c = con.rawQuery(SQL, null);
			c.moveToFirst();
			if (!c.isAfterLast()) {
				return c.getString(c.getColumnIndex(fieldValue));
			}
		}finally{
			if (c != null) c.close();
		}
		return outStr;		
	}
	
	/**
	 * Follows the same first-row pattern, read with getInt; a failure is logged as Error005 and
	 * returns outValue.
	 */
	public int getIntSQL(String SQL, String fieldValue, int outValue){
		Cursor c = null;
		try{
			try{
				c = con.rawQuery(SQL, null);
				c.moveToFirst();
				if (!c.isAfterLast()) {
					return c.getInt(c.getColumnIndex(fieldValue));
				}
			} finally{
				if (c != null) c.close();
			}
		}catch(Exception e){
			addMessage(Error005 + ": " + e.getMessage());
		}
		return outValue;
	}
	
	public double getDoubleSQL(String SQL, String fieldValue, double outValue){
		Cursor c = null;
		try{
			try{
				c = con.rawQuery(SQL, null);
				c.moveToFirst();
				if (!c.isAfterLast()) {
					return c.getDouble(c.getColumnIndex(fieldValue));
				}
			} finally{
				if (c != null) c.close();
			}
		}catch(Exception e){
			addMessage(Error005 + ": " + e.getMessage());
		}
		return outValue;
	}
	
	/**
	 * Wraps fieldOut in brackets so names with spaces or keyword names work. The result column
	 * keeps the bare name, which is the name getValueSQL looks up. For example, Name, Options and
	 * key = 'a' give select [Name] from Options where key = 'a'.
	 */
	public String getValue(String table, String fieldOut, String where, String outStr){
		try{
			String SQL = " select [" + fieldOut + "] from " + table;
			if (!where.equals("")) SQL = SQL + " where " + where;
			return getValueSQL(SQL, fieldOut, outStr);
		}catch(Exception e){
			addMessage(Error006 + ": " + e.getMessage());
		}
		return outStr;
	}
	
	public String getValueStr(String table, String fieldOut, String where, String outStr){
		return getValue(table, fieldOut, where, outStr);
	}
	/**
	 * Returns GuidNull when no row matches or the read fails.
	 */
	public String getValueGuid(String table, String fieldOut, String where){
		return getValue(table, fieldOut, where, GuidNull);
	}
	
	/**
	 * Reads the value as text with an empty fallback, so no row, a failed query or an empty value
	 * all return outValue. Text that does not parse, such as 12.5, is logged as Error007 and also
	 * returns outValue.
	 */
	public int getValueInt(String table, String fieldOut, String where, int outValue){
		String val = getValue(table, fieldOut, where, "");
		if (val != null && !val.equals("")){
			try {
				return Integer.parseInt(val);
			} catch (Exception e) {
				addMessage(Error007 + ": " + e.getMessage());
			}
		}
		return outValue;		
	}
	
	public float getValueFloat(String table, String fieldOut, String where, float outValue){
		String val = getValue(table, fieldOut, where, "");
		if (val != null && !val.equals("")){
			try {
				return Float.parseFloat(val);
			} catch (Exception e) {
				addMessage(Error008 + ": " + e.getMessage());
			}
		}
		return outValue;		
	}
	
	/**
	 * Max is read as text through the Num alias and converted by ArbConvert.StrToInt; a failed
	 * query passes it the string 0.
	 */
	public int getValueMax(String table, String fieldOut, String where){
		String SQL = " select Max([" + fieldOut + "]) as Num from " + table;
		if (!where.equals("")) SQL = SQL + " where " + where;
		return ArbConvert.StrToInt(getValueSQL(SQL, "Num", "0"));
	}
	
	/**
	 * 1 and 0 are checked first. Any other text goes to Boolean.parseBoolean, which gives true
	 * only for true in any letter case, so yes gives false. Empty text returns outValue, and a
	 * null value makes equals throw, which is logged as Error009 and also returns outValue.
	 */
	public boolean getValueBool(String table, String fieldOut, String where, boolean outValue){
		String val = getValue(table, fieldOut, where, "");
		try {
			if (!val.equals("")){
				if (val.equals("1")) {
					return true;
				}  else
				if (val.equals("0")) {
					return false;
				} else{
					return Boolean.parseBoolean(val);
				}
			}
		} catch (Exception e) {
			addMessage(Error009 + ": " + e.getMessage());
		}
		return outValue;		
	}
	
	public double getValueDouble(String table, String fieldOut, String where, double outValue){
		String val = getValue(table, fieldOut, where, "");
		if (val != null && !val.equals("")){
			try {
				return Double.parseDouble(val);
			} catch (Exception e) {
				addMessage(Error010 + ": " + e.getMessage());
			}
		}
		return outValue;		
	}
	
	
	public void execSQL(String SQL) throws Exception{
		con.execSQL(SQL);
	}
	
	/**
	 * On failure it logs the error, the SQL itself and a separator line, then returns false.
	 */
	public boolean execute(String SQL) {
		try {
			con.execSQL(SQL);
			return true;
		} catch (Exception e) {
			addMessage(Error011 + ": " + e.getMessage());
			addMessage(SQL);
			addMessage("-------------------------------------");
		}
		return false;		
	}
	
	/**
	 * Reads a raw resource line by line and runs the text gathered so far whenever a line is
	 * exactly GO. Lines are not trimmed, so a GO line with spaces counts as SQL. Text after the
	 * last GO never runs. A failed batch does not stop the rest, but it makes the result false.
	 */
	public boolean executeFile(int id){
		try{
			boolean ok = true;
			String command="";
			String  line;
			InputStream in = activity.getResources().openRawResource(id);
			BufferedReader br= new BufferedReader(new InputStreamReader(in));
			while(( line=br.readLine())!=null){
				if (line.equals("GO")){
					if (!execute(command)) ok = false;
					command = "";
				} else
					command = command + line + "\n";
			}
			in.close();
			br.close();
			return ok;
		} catch (IOException e){
			addMessage(Error012 + ": " + e.getMessage());
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Runs only the script blocks above a version. A line containing // is a version header, and
	 * the text after its first two characters is that version. Once a header exceeds vCode, every
	 * later GO runs its block, and later headers only reset the buffered command. For example,
	 * with vCode 3 and headers //2, //3, //4 and //5, only the blocks under //4 and //5 run. Lines
	 * are trimmed and joined with spaces, and a failed statement is logged but leaves the result
	 * true.
	 */
	public boolean updateFile(int id, int vCode){
		try{
			addMessage("updateFile: " + Integer.toString(vCode));
			boolean b = false;
			String command="";
			String  line;
			InputStream in = activity.getResources().openRawResource(id);
			BufferedReader br= new BufferedReader(new InputStreamReader(in));
			while(( line=br.readLine())!=null){
				line = line.trim();
				if (line.equals("GO")){
					if (b){
						execute(command);
						addMessage(command);
						command = "";
					}
				} else {
					if (!line.equals("")){
						if (line.indexOf("//") >= 0){
							if (!b){
								// substring(2) removes the two-character marker at the start of
								// the header before the number is parsed.
								int v = ArbConvert.StrToInt(line.substring(2, line.length()));
								addMessage("v: " + Integer.toString(v));
								b = v>vCode; 
								if (b) addMessage("start v: " + Integer.toString(v));
							}
							command = "";
						} else
							command = command +  " " + line;
					}
				}
			}
			in.close();
			br.close();
			return true;
		} catch (IOException e){
			addMessage(Error013 + ": " + e.getMessage());
		}
		return false;
	}

	
	public String backupDB(String dirPro){
		return backupDB(dirPro, DataBase);
	}
	
	public String backupDB(String dirPro, String fileName){
		return backupDB(dirPro, fileName, "Backup successfully process");
	}
	
	/**
	 * Copies the app's DataBase file to dirPro + Backup// + fileName + .bak under the external
	 * storage root. It returns that path relative to the root, or empty text when the root is not
	 * writable or the copy fails. fileName only names the backup and the source is always
	 * DataBase; for example, App/ and main give App/Backup//main.bak.
	 */
	public String backupDB(String dirPro, String fileName, String mes){
		String bPath = dirPro + "Backup//";
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			if (sd.canWrite()) {
			  	ArbDirctory.createDir(bPath);
			  
				String currentDBPath = "//data//" + activity.getPackageName() + "//databases//" + DataBase;
				String backupDBPath = bPath + fileName + ".bak";
				
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, backupDBPath);

				if (!ArbFile.copyFile(currentDB, backupDB, activity))
					return "";
				if (!mes.equals(""))
					Toast.makeText(activity, mes, Toast.LENGTH_SHORT).show();
				return backupDBPath;
			}
		} catch (Exception e) {
			Toast.makeText(activity, "Error occurred in copy", Toast.LENGTH_SHORT).show();
			addMessage(Error014 + ": " + e.getMessage());
		}		
		return "";
	}

	public boolean restoreDB(String dirPro){ 
		return restoreDB(dirPro, DataBase);
	}
	
	/**
	 * Copies the backup named by dirPro and fileName over the DataBase file, the reverse of
	 * backupDB. It needs a writable external storage root even though it only reads from it, and
	 * it returns false without a Toast when the copy reports failure.
	 */
	public boolean restoreDB(String dirPro, String fileName){ 
		String bPath = dirPro + "Backup//";
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			if (sd.canWrite()) {
				String currentDBPath = "//data//" + activity.getPackageName() + "//databases//" + DataBase;
				String backupDBPath = bPath + fileName + ".bak";

				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, backupDBPath);

				if (ArbFile.copyFile(backupDB, currentDB, activity)){
					Toast.makeText(activity, "The restoration process successfully", Toast.LENGTH_SHORT).show();	
					return true;
				}

			}
		} catch (Exception e) {
			Toast.makeText(activity, "restoration process successfully error", Toast.LENGTH_SHORT).show();
			addMessage(Error015 + ": " + e.getMessage());
		}		
		return false;
	}
	
	/**
	 * fileSD is used as a full path, not as a path relative to the external storage root.
	 */
	public boolean restoreFile(String fileSD){ 
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			if (sd.canWrite()) {
				String currentDBPath = "//data//" + activity.getPackageName() + "//databases//" + DataBase;
				
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(fileSD);
				
				if (ArbFile.copyFile(backupDB, currentDB, activity)){
					Toast.makeText(activity, "The restoration process successfully", Toast.LENGTH_SHORT).show();					
					return true;
				}
				
			}
		} catch (Exception e) {
			Toast.makeText(activity, "restoration process successfully error", Toast.LENGTH_SHORT).show();
			addMessage(Error016 + ": " + e.getMessage());
		}		
		return false;
	}
	
	

	/**
	 * Replaces the DataBase file's contents with the given raw resource.
	 */
	public boolean exampleDB(int fileExmpleDB){ 
		try {
			// Written to internal storage only, so external storage's state doesn't matter here.
			File data = Environment.getDataDirectory();
			String currentDBPath = "//data//" + activity.getPackageName() + "//databases//" + DataBase;			

			File currentDB = new File(data, currentDBPath);
			
			InputStream backupDB = activity.getResources().openRawResource(fileExmpleDB);


			if (ArbFile.copyFileStream(backupDB, currentDB)){
				Toast.makeText(activity, "The process has been successfully created the database", Toast.LENGTH_SHORT).show();	
				return true;
			}
		} catch (Exception e) {
			Toast.makeText(activity, "Error process database successfully created", Toast.LENGTH_SHORT).show();
			addMessage(Error017 + ": " + e.getMessage());
		}		
		return false;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor rawQuery(String SQL){
		return con.rawQuery(SQL, null);		
	}
	
	/**
	 * The statement is bound to con, so it can be used only while con stays open.
	 */
	public SQLiteStatement compileStatement(String SQL){
		return con.compileStatement(SQL);
	}
}
