/*
 * Shows one image full screen in a zoomable view, chosen by the static bmpID, which callers set
 * before starting the activity. A positive id is looked up as a bundled "image_<id>" resource,
 * then in the shared downloader's offline cache, then in the in-memory slots that
 * ArbGlobalNetwork.GetURLImage fills. An id of -1 shows the maps drawable, and any other value
 * leaves the view empty.
 */
package com.dalvevex.network;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;

import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.imagezoom.GestureImageView;

/**
 * زمانی که تصویری به صورت تمام صفحه قرار است نشان داده شود
 * و از اسکریپت های بزرگ نمایی و کوچک نمایی پشتبانی میکند
 * */

public class ArbImageZoom extends Activity{
	public static int bmpID = 0;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.arb_image_zoom);
		try{
			
	        GestureImageView imageView = (GestureImageView) findViewById(R.id.image);
	        if(bmpID > 0){
	        	int imageID = ArbFile.getRawID(this, "image_" + Integer.toString(bmpID));
	        	if(imageID != 0){
	        		imageView.setImageResource(imageID);
	        	}else{
	        		// Needs ArbGlobalNetwork.downloadImage to have been created by an earlier
	        		// GetURLImage call; otherwise the exception is caught and the view stays
	        		// empty.
	        		Bitmap bmp = ArbGlobalNetwork.downloadImage.loadImageOffline(Integer.toString(bmpID));
					if(bmp != null){
						imageView.setImageBitmap(bmp);
					}else{
						for(int i=0;i < ArbGlobalNetwork.BitmapField.length;i++){
							if(ArbGlobalNetwork.BitmapField[i] != null){
								String guid =  Integer.toString(bmpID);
								// Only an enabled slot with a matching Guid is used, and the first
								// match wins.
								if(ArbGlobalNetwork.BitmapField[i].Guid.equals(guid) && ArbGlobalNetwork.BitmapField[i].Enable){
									imageView.setImageBitmap(ArbGlobalNetwork.BitmapField[i].Bmp);
									break;
								}
							}
						}
					}
	        	}
			}else if(bmpID == -1){
				imageView.setImageResource(R.drawable.maps);
			}
		}catch(Exception ex){
			ArbSettingActivity.addError("Mes000",ex);
		}
	}
}
