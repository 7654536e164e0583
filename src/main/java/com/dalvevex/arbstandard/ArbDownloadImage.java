package com.dalvevex.arbstandard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fetches images named guid + typeFileWeb from imageURL, caches them in a caller-owned
 * TBitmapField array and on external storage under pathSD.
 */
public class ArbDownloadImage 
{
	public String pathSD="";
	public String appName="";
	public String message="";
	public boolean isSaveImage = true;
	private String imageURL = "";
	public int maxDownload = 5;
	public int defaultIco = 0;
	
	private final String typeFile = "";
	public String typeFileWeb = ".jpg";
	private final String Mes000 = "UpIm000", Mes001 = "UpIm001", Mes002 ="UpIm002", Mes003 ="UpIm003", Mes004 ="UpIm004";
	private final AtomicInteger CountDownload = new AtomicInteger();
	
	public class TBitmapField
	{
		// Set last, once Bmp holds the picture, so a reader that sees it true sees the picture too.
		public volatile boolean Enable = false;
		public String Guid="";
		public Bitmap Bmp=null;
		public boolean Retry = false;
	}
	private Activity act;
	 
	
/**
 * The directory is created in the constructor, so the isSaveImage field must already be true here;
 * changing it later has no effect on this.
 */
public ArbDownloadImage(Activity activity, String imURL, String path, String appName)
{
	
   try
   {
	   	this.appName = appName;
	    act = activity; 
	    imageURL =  imURL;
	   
		if (isSaveImage)
		{
			//save dir
			   pathSD = "//" + path + "//" + appName +  "//";
			   ArbDirctory.createDir(pathSD);
		}
		   
	   
   }catch (Exception v)
   {
	   addMessage(Mes001,v.getMessage());
   } 
}

private void addMessage(String mes1)
{
	message = message + "\n" + mes1+"\n";
}

private void addMessage(String guid, String mes1)
{
	message =  message + "\n" + guid + ":" + mes1+"\n";
}


private String getURLString(String guid) 
{  
	return  imageURL + guid + typeFileWeb  ; 
}




/**
 * Shows the cached bitmap if there is one. A guid with no entry is downloaded; an entry whose
 * download failed is marked Retry and fetched once more. Later misses with Retry set show only the
 * placeholder, so a failed entry is fetched at most once again.
 */
public void getURLImage(TBitmapField[] BitmapField, ImageView iv, String guid, BaseAdapter adapter )
{	
	
	 try
	 {
		// Download threads change the slots under the same lock.
		synchronized (BitmapField)
		{
		for (int i=0; i<BitmapField.length; i++)
			 if (BitmapField[i]!=null)
			 {
				 
				 	if (BitmapField[i].Guid.equals(guid))
				 	{ 
				 		if (BitmapField[i].Enable)
				 		{  
							if (BitmapField[i].Bmp!=null)
							{
								if (!BitmapField[i].Bmp.isRecycled())
									 iv.setImageBitmap(BitmapField[i].Bmp);
							}
							return;
						}else
				 		{	
				 			if  (BitmapField[i].Retry==true)
				 			{
				 				// defaultIco 0 and 1 choose built-in drawables, and any other
				 				// value is taken as a resource id.
				 				if (defaultIco==0)
									iv.setImageResource(R.drawable.arb_hourglass);
								else
								if (defaultIco==1)
									iv.setImageResource(R.drawable.arb_cart);
								else
									iv.setImageResource(defaultIco);
							
				 				return;
				 			}
							BitmapField[i].Retry = true;
						}
				 	}
				 	
			 }
		
		}
	 }catch (Exception e) 
	 {
		 addMessage(Mes001,e.getMessage());
	 }
	
	
	
	try
	{
		
		if (defaultIco==0)
			iv.setImageResource(R.drawable.arb_hourglass);
		else
		if (defaultIco==1)
			iv.setImageResource(R.drawable.arb_cart);
		else
			iv.setImageResource(defaultIco);
		
		if (ArbInternet.isInternet(act))
		{
			downloadImage( BitmapField,  iv,  guid, adapter);
		}
		
	}catch (Exception e) 
	{
		addMessage(Mes004,e.getMessage());
	}
	

}

public boolean loadImageOffline(ImageView iv,  String guid)
{
	boolean isExistImage = false;
	if (isSaveImage)
	{
		try
		{
		
			 File sdImageMainDirectory = Environment.getExternalStorageDirectory();
			 if (sdImageMainDirectory.canRead()) 
			 {
			  
				String fileImage = sdImageMainDirectory.getAbsolutePath()  + pathSD + guid;  
				File tempFile = new File(fileImage);
				if (tempFile.exists())
				{
					// Files under 1000 bytes are treated as broken partial downloads and ignored.
					if (tempFile.length() >= 1000)
					{ 
						
						Bitmap image = BitmapFactory.decodeFile(fileImage);
						iv.setImageBitmap(image);
						isExistImage = true; 
					}
				}
			 }
	
		}catch (Exception e) 
		{
			addMessage(Mes004,e.getMessage());
		} 
	}
	return isExistImage;
}

public Bitmap loadImageOffline(String guid)
{
	Bitmap image= null;
	if (isSaveImage)
	{
		try
		{
		
			 File sdImageMainDirectory = Environment.getExternalStorageDirectory();
			 if (sdImageMainDirectory.canRead()) 
			 {
			  
				String fileImage = sdImageMainDirectory.getAbsolutePath()  + pathSD + guid;  
				File tempFile = new File(fileImage);
				if (tempFile.exists()) 
				{ 
						image = BitmapFactory.decodeFile(fileImage);
							
				}
			 }
	
		}catch (Exception e) 
		{
			addMessage(Mes004,e.getMessage());
		} 
	}
	return image;
}

private void saveImage(TBitmapField[] BitmapField, int p, String guid)
{
	if (p<0) return;
	if (isSaveImage)
	{
		try
		{
			ArbImage.saveBitmap(BitmapField[p].Bmp, pathSD + guid,"");    
		}catch (Exception e) 
		{
			addMessage(Mes003,e.getMessage());
		}
	}	
}


private void downloadImage(final TBitmapField[] BitmapField, final ImageView iv, final String guid, final BaseAdapter adapter )
{
	new Thread()
	   {
		   public void run()  
		   {
			   try
			   {
				    
					// The bitmap is fetched off the UI thread, while saving and notifying the
					// adapter happen back on it.
					sleep(1);
					final int p = setURLImage( BitmapField, guid);
					sleep(1);
					act.runOnUiThread(new Runnable() 
					{
						public void run()  
						{
							 
								try
								{   
									saveImage( BitmapField, p,guid);
									
									if (adapter!=null)
										adapter.notifyDataSetChanged();
									
								}catch (Exception e) 
								{
									addMessage(Mes000, e.getMessage());
								}
								  
						}
					});
			   
			   }catch (Exception e) 
			   {
					addMessage(Mes000, e.getMessage());
			   }
		   }
		   
	 }.start();
	
}


private int setURLImage(TBitmapField[] BitmapField, String guid)
{
	   int p = 0;
	   try 
	   {
		   
		   // The limit is checked before incrementing, so up to maxDownload + 1 downloads can run
		   // (6 with the default 5). Both are done under the lock, so two threads can't pass together.
		   synchronized (BitmapField)
		   {
			   if (CountDownload.get()>maxDownload)
				   return -1;
			   CountDownload.incrementAndGet();
		   }
		   String img_url = getURLString(guid);
		   URL url = new URL(img_url);
		   TBitmapField field = new TBitmapField();
		   field.Guid = guid;
		   
		   // Slots are picked, cleared and replaced by one thread at a time.
		   synchronized (BitmapField)
		   {
			// Reuses the guid's slot or the first null one. If neither exists, slot 0 is
			// overwritten.
			for (p=0; p<BitmapField.length; p++)
			 if (BitmapField[p]!=null)
			 {
				 if (BitmapField[p].Guid.equals(guid))
				 	break;
			 }else
			 {	 
				 break;
			 }
			
			if (p==BitmapField.length)
				p=0;
			// The next slot (wrapping to 0) is cleared so a free slot is always there, which makes
			// the array act as a ring. Example: with length 5 and p = 4, slot 0 is cleared.
			if (p+1<BitmapField.length)	
			{
				BitmapField[p+1] = null;
			}else
			{
				BitmapField[0] = null;
			}
			// A guid fetched again keeps its Retry mark, so a failed retry is not fetched once more.
			field.Retry = BitmapField[p] != null && BitmapField[p].Guid.equals(guid) && BitmapField[p].Retry;
			BitmapField[p] = field;
		   }
			field.Bmp = BitmapFactory.decodeStream(url.openConnection().getInputStream());
			// Data that does not decode is a failed download, so the entry is fetched again.
			if (field.Bmp == null)
				throw new java.io.IOException("not an image: " + img_url);
			field.Enable = true;
			 
			CountDownload.decrementAndGet(); 
			
				
	   }catch (Exception e) 
	   {
		   // a failed download no longer counts as running
		   CountDownload.decrementAndGet();
		   addMessage(Mes002, e.getMessage());
		   p=-1;
	   }
	   return p;
}

public Bitmap setURLBitmap(String guid)
{
	   Bitmap bitmap = null;
	   
	   try 
	   {
		   String img_url = getURLString(guid);
		   URL url = new URL(img_url);
	  	   bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
		
	   }catch (Exception e) 
	   {
		   addMessage(Mes002, e.getMessage());
		  
	   }
	   return bitmap;
}
	
}
