/*
 * Stores settings as text under a key in an Options table with key and Name columns. It works
 * through the shared conl, which must be set to an opened ArbSQLiteDB before any call. Setters
 * delete the key's row and then insert a new one, so each key keeps a single row, and failures
 * show only in conl.message. Keys and values pass through quote; for example, it's becomes 'it''s'
 * in the SQL.
 */
package com.dalvevex.arbstandard;

public class ArbSetting {	
	
	public static String Message = "";
	public static ArbSQLiteDB conl = null;
	
	public static void AddMessage(String s){
		Message = Message + "\n" + s + "\n";		
	}

	// Doubles single quotes so the text is safe inside an SQL string literal
	private static String quote(String s){
		return s == null ? null : s.replace("'", "''");
	}

	public static String GetStr(String key, String def){
		return conl.getValueStr("Options", "Name", "key = '" + quote(key) + "'", def);
	}
	
	public static int GetInt(String key, int def){
		return conl.getValueInt("Options", "Name", "key = '" + quote(key) + "'", def);
	}
	
	/**
	 * SetValueBool writes true or false, while getValueBool also accepts 1 and 0 when reading.
	 */
	public static Boolean GetBool(String key, Boolean def){
		return conl.getValueBool("Options", "Name", "key = '" + quote(key) + "'", def);
	}
	
	private static void Execute(String SQL){
		conl.execute(SQL);
	}
	
	public static void SetValueStr(String key, String val){
		Execute(" delete from Options where key = '"+ quote(key) +"'");
		Execute(" insert into Options ( key, Name) values ('"+ quote(key) +"' , '"+ quote(val) +"')");
	}

	public static void SetValueInt(String key, int val){
		SetValueStr(key, Integer.toString(val));
	}
	public static void SetValueBool(String key, Boolean val){
		SetValueStr(key, Boolean.toString(val));
	}
	
	
	public static void SetVersion(String v){
		SetValueStr("Version", v);
	}
	
	public static void SetKeyActive(String v){
		SetValueStr("KeyActive", v);
	}
}
