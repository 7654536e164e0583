/*
 * Creates a folder, with any missing parents, under external storage; returns false only when an
 * exception is thrown, which is logged to ArbSetting.
 */
package com.dalvevex.arbstandard;

import android.os.Environment;

import java.io.File;

public class ArbDirctory
{

	public static boolean createDir(String strDir)
	{
		boolean isOk = true;
		try
		{	
		     File file = new File(Environment.getExternalStorageDirectory() + File.separator + strDir);
		     if (!file.isDirectory())
		     {
		    	     file.mkdirs();
		     } 
		        
		  }catch (Exception e) 
		  {
			  isOk = false;
			  ArbSetting.AddMessage("Error Create Dirctory " + e.getMessage());
		  }
		  return isOk;
	}

}
