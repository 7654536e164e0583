/*
 * Screen for adding an item to the server. startAddMaterials must run after the layout is set: it
 * binds the views, fills the part spinner and hides the barcode and type inputs when barcodes are
 * off. Tapping the image opens a picker, and the chosen bitmap is kept for upload. clickAdd
 * validates the fields on the UI thread. A background thread then sends the form text through the
 * sync object's executeAdd, uploads the picked image under the returned id, and reports the result
 * back on the UI thread.
 */
package com.dalvevex.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalvevex.arbstandard.ArbImage;

import java.net.URLEncoder;
import java.util.UUID;

public class ArbNetworkAddActivity extends ArbNetworkActivity{


	public void startAddMaterials(){
		try{
			// If any lookup throws, the empty catch hides it, and later uses of the unbound fields
			// fail instead.
			editName = (EditText)findViewById(R.id.editName);
			editBarcode = (EditText)findViewById(R.id.editBarcode);
			editNotes = (EditText)findViewById(R.id.editNotes);
			
			spinnerParts = (Spinner)findViewById(R.id.spinnerParts);
			
			radio00 = (RadioButton)findViewById(R.id.radio00); 
			radio01 = (RadioButton)findViewById(R.id.radio01);
			radio02 = (RadioButton)findViewById(R.id.radio02); 
			
			imageCard = (ImageView)findViewById(R.id.imageCard); 
			imageCard.setOnClickListener(new image_click());
			
			//load parts into spinner
			String[] parts = new String[ArbTypeAppNetwork.Part.length + 1];
			parts[0] = "";//no selection
			for(int i=0;i < ArbTypeAppNetwork.Part.length;i++){
				parts[i+1] = ArbTypeAppNetwork.Part[i];
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, parts);
	    	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerParts.setAdapter(dataAdapter);
			//End of loading parts into spinner
			
			if(!ArbTypeAppNetwork.isBarcode){
				this.findViewById(R.id.layoutBarcodeInput).setVisibility(View.GONE);
				this.findViewById(R.id.layoutType).setVisibility(View.GONE);
			}
		}catch(Exception ex){
		}
	}

	private EditText editName;
	public EditText editBarcode;
	private EditText editNotes;
	
	private Spinner spinnerParts;
		
	private RadioButton radio00;
	private RadioButton radio01;
	private RadioButton radio02;

	
	private ImageView imageCard; 

	
	private boolean isImageAdd = false;
	private Bitmap bmpCardAdd;

	//Event clcik for image card
	private class image_click implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			try {   
		        Intent intent = new Intent();   
		        intent.setType("image/*");   
		        intent.setAction(Intent.ACTION_GET_CONTENT);
		        // Request code 2 is the one onActivityResult checks.
		        startActivityForResult(Intent.createChooser(intent,"Select Picture"), 2);  
			}catch(Exception ex){
				ArbSettingActivity.addMes(ex.getMessage());
			}
		}
		 
	}
	
	public boolean uploadFile(Bitmap bmp,String fileName,String upLoadServerUri){
		return ArbImage.uploadFile(bmp, fileName, upLoadServerUri);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data);
	   // A cancelled pick leaves the earlier image and flag unchanged.
	   if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
	       try {
		       bmpCardAdd = ArbImage.setImageSD(this, data);
		       // The flag is set only when a bitmap was decoded, so the upload never receives a
		       // null bitmap from here.
		       if(bmpCardAdd != null){
		    	   imageCard.setImageBitmap(bmpCardAdd);
			       isImageAdd = true;
		       }
	       } catch (Exception e) {
	    	   ArbSettingActivity.addMes(e.getMessage());
	       } 
	   }
	} 
	
	//ایجاد یک شناسه منحصر به فرد
	public static String newGuid(){
        UUID uuid = UUID.randomUUID();
        // Gives a 36-character uppercase hexadecimal string with hyphens.
        return uuid.toString().toUpperCase();
    }
	
	//خواندن واحد اندازه گیری
	private int getTypeMat(){
		// Returns -1 when no radio is checked, which addRow rejects.
		int result = -1;
		if(radio00.isChecked()){
			result = 0;
		}else if(radio01.isChecked()){
			result = 1;
		}else if(radio02.isChecked()){
			result = 2;
		}
		return result;
	}
	//Event click for button save
	public void clickAdd(View view){
	    addRow();
	}
	
	public void addRow(){
		try{
			
			if(!ArbTypeAppNetwork.isBarcode){
				editBarcode.setText(newGuid());
				radio00.setChecked(true);
			}
			
			final String name = editName.getText().toString().trim();
			final String barcode = editBarcode.getText().toString().trim();
			
			final int partID = spinnerParts.getSelectedItemPosition() - 1;//-1 ---> no select
			final int tableID = getTypeMat();
					
			// Checks run in this order, and only the first failing field shows a message.
			if(name.equals("")){
				Toast.makeText(this, R.string.sure_name, Toast.LENGTH_SHORT).show();
			}else if(barcode.equals("")){
				Toast.makeText(this, R.string.sure_barcode, Toast.LENGTH_SHORT).show();
			}else if(partID == -1){
				Toast.makeText(this, R.string.sure_part, Toast.LENGTH_SHORT).show();
			}else if(tableID == -1){
				Toast.makeText(this, R.string.sure_type, Toast.LENGTH_SHORT).show();
			}else{
				// The dialog is cancelled on both the success and failure paths of the thread.
				final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.please_wait),true);
				Thread thread = new Thread(){
					public void run()
					{
						try{
							sleep(100);
						 
							String notes = editNotes.getText().toString().trim();
							
							String text = "";
							// Values are URL-encoded as UTF-8, so a name of "A B" gives
							// "title=A+B&". The barcode is sent as "notes" and the notes as
							// "description".
							text += "title=" + URLEncoder.encode(name, "UTF-8") + "&";
							text += "description=" + URLEncoder.encode(notes, "UTF-8") + "&";
							text += "notes=" + URLEncoder.encode(barcode, "UTF-8") + "&";
							text += "partID=" + Integer.toString(partID) + "&";
							text += "tableID=" + Integer.toString(tableID) + "&";
							// Needs ArbGlobalNetwork.network, which only a prior sync creates; if
							// null the exception is caught, the dialog closes and an error shows.
							final String res = ArbGlobalNetwork.network.executeAdd(text);
							ArbSettingActivity.addMes("clickAdd: " +res);
							// Any reply containing "OK" counts as success, and the text after the
							// first colon is the new id, so "OK:42" gives "42". With no colon,
							// indexOf returns -1 and the whole reply is used.
							if(res.indexOf("OK")>=0){
								int colonIndex = res.indexOf(":");
								String ideaID = res.substring(colonIndex + 1, res.length());
								if(isImageAdd){
									uploadFile(bmpCardAdd,ideaID.trim(),ArbGlobalNetwork.getUrlImageUpload());
								}
							}
							
							dialog.cancel();
							
							// Views may only be touched on the UI thread, so the result handling
							// is posted there.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(res.indexOf("OK")>=0){
										ArbSettingActivity.addMes("clickAdd: Good");
										Toast.makeText(ArbNetworkAddActivity.this, R.string.added_successfully, Toast.LENGTH_SHORT).show();
										editName.setText("");
										editNotes.setText("");
										editBarcode.setText("");
										
										spinnerParts.setSelection(0);
										
										imageCard.setImageResource(R.drawable.arb_db_image_card);
										
										// Clearing the flag stops the next add from uploading the
										// same picture again.
										isImageAdd = false;
									}else if(res.trim().equals("FOUND")){
										ArbSettingActivity.addMes("clickAdd: Found");
										Toast.makeText(ArbNetworkAddActivity.this, R.string.barcode_repeater, Toast.LENGTH_SHORT).show();
									}else{
										ArbSettingActivity.addMes("clickAdd: Error");
					        			Toast.makeText(ArbNetworkAddActivity.this, R.string.error_addendum, Toast.LENGTH_SHORT).show();
					        		}
								}
							});
							
							
						}catch (Exception e) {
							ArbSettingActivity.addMes(e.getMessage());
							// Closes the dialog on failure as well, so the screen does not stay
							// blocked.
							dialog.cancel();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ArbNetworkAddActivity.this, R.string.error_addendum, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				};
				thread.start();
			}
		}catch(Exception ex){
			ArbSettingActivity.addMes(ex.getMessage());
		}
	}

}
