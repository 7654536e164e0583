/*
 * Loads paragraph rows from the local data table, left-joined with the favourites table, into an
 * array once at construction. It then serves them to a ListView as rows with a title, a
 * description, an optional image and action icons. Each icon carries its row position as a tag,
 * and the inner click listener classes read that tag back to open the image, toggle the favourite,
 * share, show the notes as a map location, or open a further link. searchWord and getView share
 * selectRow: setting it and refreshing repaints the matching row with a highlight. Most failures
 * are caught and either logged through the settings activity or ignored.
 */
package com.dalvevex.network;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbBaseActivity;
import com.dalvevex.arbstandard.ArbDialogImage;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbSecurity;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ArbAdapterParagraph extends BaseAdapter {
	/**
	 * Set only after the whole cursor has been read, so a failure while loading leaves it at 0 and
	 * the list empty.
	 */
	public int rowCount = 0;

	public boolean isDeveloper = false;
	/**
	 * Text appearance style applied to each description, read once from settings.
	 */
	public int sizeText = 0;
	/**
	 * When true, title and description are right-aligned in newly inflated rows.
	 */
	public boolean isRight = true;

	public ArbBaseActivity act;

	public ArbNetworkClass.RowParagraph[] rows;

	/**
	 * Position painted with the highlight colours in getView; -1 means no row is highlighted.
	 * searchWord sets it.
	 */
	public int selectRow = -1;
    public ListView list;
	
	/**
	 * Holder stored in each inflated row's tag so a recycled row can skip the findViewById
	 * lookups.
	 */
	private class WordView {
		TextView textTitle;

		TextView textDescription;

		TextView textID;
		ImageView imageType;
		ImageView imageView;
		ImageView imageFav;

		ImageView imageMore;
		ImageView imageLocation;
		ImageView imageShare;
		
    	LinearLayout layoutDescription;
    	LinearLayout layoutTitle;
	}

    /**
     * where is appended as-is as an extra SQL condition, and an empty string adds none. A
     * non-empty searchWord filters title or description by substring. isOrd sorts by Ord before
     * Number. Both strings must be non-null because equals is called on them.
     */
    public ArbAdapterParagraph(ArbBaseActivity activity, String where, ListView lst, String searchWord, boolean isOrd)
    {
		act = activity;

		isDeveloper = ArbSecurity.isDeveloper(act);

        list = lst;

        sizeText = ArbSettingActivity.getSizeText();
        
        isRight = ArbTypeAppNetwork.isRight;

		selectRow = -1;
    
        Cursor c = null;
        try {
			
	    	// COALESCE turns a missing favourite match into 0, so FavID can be tested as a plain
	    	// nonzero int.
	    	String sql = "select data.ID, data.Number, Title, Description, IsImage, COALESCE(fav.ID, 0) as FavID, TableID, Notes, Ord from data ";

	    	sql = sql + " left join fav on data.ID = fav.ID ";
					
	    	// The always-true condition lets each later filter be added with " and " without
	    	// tracking whether a condition has already started.
	    	sql = sql + " where (1 = 1) ";
	    	    
	    	if (!where.equals(""))
	    		sql = sql + " and " + where;
	    		    	    
			if (!searchWord.equals(""))
			{
				// escape quotes so the search text stays inside the literal
				String safeWord = searchWord.replace("'", "''");
				// Example: searching ab adds a like '%ab%' test on both Title and Description,
				// joined by or.
				sql = sql + " and (data.Title like '%" + safeWord + "%' or data.Description like '%" + safeWord + "%') ";
			}

			// Within equal Ord values, the higher Number comes first.
			if (isOrd)
				sql = sql + " order by Ord, Number DESC";
			else
				sql = sql + " order by Number DESC";
    	    
			c = ArbGlobalNetwork.con.con.rawQuery(sql, null);
    	    
    	    // Sized from the cursor count, so each returned row gets exactly one slot.
    	    rows = new ArbNetworkClass.RowParagraph[c.getCount()];

    	    c.moveToFirst();

    	    // Starts at -1 and is incremented before use, so after the loop it is the last filled
    	    // index; with 3 rows it ends at 2 and rowCount becomes 3.
    	    int i = -1;
    	     
            while (c.isAfterLast() == false) {
            	i++;

				rows[i] = new ArbNetworkClass.RowParagraph();
            	rows[i].id = c.getInt(c.getColumnIndex( "ID"));
                rows[i].num = c.getInt(c.getColumnIndex( "Number"));
                rows[i].ord = c.getInt(c.getColumnIndex( "Ord"));
            	rows[i].title = c.getString(c.getColumnIndex("Title"));
            	rows[i].description = c.getString(c.getColumnIndex("Description"));
            	rows[i].typeID = c.getInt(c.getColumnIndex("TableID"));
                // A row is a favourite when the join found a fav entry, so FavID is nonzero.
                rows[i].isFav = c.getInt(c.getColumnIndex("FavID")) != 0;
            	rows[i].isImage = c.getInt(c.getColumnIndex( "IsImage")) != 0;
            	rows[i].notes = c.getString(c.getColumnIndex("Notes"));
                 
                c.moveToNext();
            }
                         
            rowCount = i + 1;
        }
        catch (Exception err)
        {
            ArbSettingActivity.addError("Mes003", err);
        }
        finally
        {
            // Closed whether loading succeeded or threw; the values have already been copied into
            // rows.
            if (c != null) c.close();
        }
    }

    public int getCount() {
        return rowCount;
    }

    /**
     * Returns the position itself, not the row object.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
        
		// Exceptions while binding are swallowed, and whatever convertView holds at that point is
		// returned.
		try {
			WordView v;

			LayoutInflater in = act.getLayoutInflater();
            
            if (convertView == null) {
                v = new WordView();
                
                convertView = in.inflate(R.layout.arb_box_paragraph, null);

                v.layoutTitle = (LinearLayout) convertView.findViewById(R.id.layoutTitle);
				v.layoutDescription = (LinearLayout) convertView.findViewById(R.id.layoutDescription);

                v.textTitle = (TextView)convertView.findViewById(R.id.textTitle);


				v.textDescription = (TextView) convertView.findViewById(R.id.textDescription);
				v.textID = (TextView) convertView.findViewById(R.id.textID);

				// Applied only at inflation because sizeText does not change after construction.
				v.textDescription.setTextAppearance(act, sizeText);

				v.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				v.imageType = (ImageView) convertView.findViewById(R.id.imageType);
				v.imageFav = (ImageView) convertView.findViewById(R.id.imageFav);
				v.imageMore = (ImageView) convertView.findViewById(R.id.imageMore);
				v.imageShare = (ImageView) convertView.findViewById(R.id.imageShare);
				v.imageLocation = (ImageView) convertView.findViewById(R.id.imageLocation);

                // Alignment and ID visibility are set only on new views; reused views keep them
                // because both flags are fixed for the adapter's lifetime.
                if (isRight)
				{
					v.textTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					v.textDescription.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				}

                // Only developers see the ID label; otherwise it keeps the layout's own
                // visibility.
                if (isDeveloper)
                    v.textID.setVisibility(View.VISIBLE);
                    
                convertView.setTag(v);
            }
            else
            {
                v = (WordView)convertView.getTag();
            }
             
            if (rows[position] != null)
            {
                v.textTitle.setText(rows[position].title);

				v.textDescription.setText(rows[position].description);                     

				// Example: id 42 with ord 3 displays as "42 _ 3".
				v.textID.setText(Integer.toString(rows[position].id) + " _ " + Integer.toString(rows[position].ord));

				// Tags are rewritten on each bind because recycled views move between positions,
				// and the click listeners read the position back from them.
				v.imageShare.setTag(position);

				v.imageFav.setTag(position);

				v.imageLocation.setTag(position);

				// The image view is hidden with GONE for rows without an image, so it takes no
				// space.
				if (rows[position].isImage)
				{
					v.imageView.setVisibility(View.VISIBLE);
					v.imageView.setTag(position);
					v.imageView.setOnClickListener(new image_click());

					// Image loading is handed the image view, the row id and this adapter.
					ArbGlobalNetwork.GetURLImage(v.imageView, rows[position].id, this);
				}
				else
					v.imageView.setVisibility(View.GONE);

				loadImageType(rows[position], v.imageType);

				loadNotes(rows[position], v.imageLocation);

				v.imageFav.setTag(position);
				v.imageFav.setOnClickListener(new fav_click());

				v.imageShare.setTag(position);
				v.imageShare.setOnClickListener(new share_click());

				v.imageLocation.setTag(position);
				v.imageLocation.setOnClickListener(new location_click());

				v.imageMore.setTag(position);
				v.imageMore.setOnClickListener(new more_click());

                // The selection highlight takes precedence over favourite colouring; otherwise
                // favourites get a different description background from plain rows.
                if (selectRow == position)
                {
	                v.layoutDescription.setBackgroundColor(0xfff8f9e1);
                    v.layoutTitle.setBackgroundColor(0xfff8fe99);
                }
                else
                {
	                if (rows[position].isFav)
	                {
	                	v.layoutDescription.setBackgroundColor(0xffe1fbfc);
                        v.layoutTitle.setBackgroundColor(0xfff8fe99);
	                }
	                else
	                {
	                	v.layoutDescription.setBackgroundColor(0xffffffff);
                        v.layoutTitle.setBackgroundColor(0xfff2fdfd);
	                 }
                }
            }
            else
            {
                // An empty slot clears the text and hides the image so a recycled view shows no
                // stale content.
                v.textTitle.setText("");
                v.textDescription.setText("");
				v.imageView.setVisibility(View.GONE);
            }
		}
		catch (Exception err)
		{
        }
        
        return convertView;
    }

	/**
	 * INVISIBLE keeps the icon's space when notes are empty; a null notes value throws inside the
	 * try and leaves the visibility unchanged.
	 */
	public void loadNotes(ArbNetworkClass.RowParagraph row, ImageView imageLocation)
	{
		try {
			if (row.notes.equals(""))
				imageLocation.setVisibility(View.INVISIBLE);
			else
				imageLocation.setVisibility(View.VISIBLE);
		}
		catch (Exception err)
		{}
	}

	/**
	 * Hides the type icon for every row; the row argument is not read.
	 */
	public void loadImageType(ArbNetworkClass.RowParagraph row, ImageView imageType)
	{
		try {
				imageType.setVisibility(View.GONE);
		}
		catch (Exception err)
		{}
	}

	/**
	 * Tries three sources in order: a bundled raw resource named image_ plus the id, then a file
	 * on external storage, then the in-memory BitmapField entries. The first source found is shown
	 * in an image dialog; if none is found nothing is shown.
	 */
	public void openImage(ArbNetworkClass.RowParagraph row)
    {
		try {
			if (row.isImage)
            {
                ArbSettingActivity.addMes("openImage: " + Integer.toString(row.id));
				int imageID = ArbFile.getRawID(act, "image_" + Integer.toString(row.id));

				if (imageID != 0)
                {
	                final ArbDialogImage dialogImage = new ArbDialogImage();
	                dialogImage.Execute(act, imageID);
                }
                else
                {
					try
					{						
						File sdCard = Environment.getExternalStorageDirectory();
						
						if (sdCard.canRead())
						{
							// Path is external storage root, then defPath, then tableName, then
							// the row id, with the separators as written.
							final String fileImage = sdCard.getAbsolutePath() + "//" + ArbGlobalNetwork.defPath + "//" + ArbTypeAppNetwork.tableName + "/" + Integer.toString(row.id);
                            
                            ArbSettingActivity.addMes("fileImage: " + fileImage);
				
			                File tempFile = new File (fileImage);
			    	
							// Files of 1000 bytes or less are skipped, and the search falls
							// through to the in-memory entries.
							if (tempFile.exists() && tempFile.length() > 1000)
			                {
	    						final ArbDialogImage dialogImage = new ArbDialogImage();
	    						dialogImage.Execute(act, BitmapFactory.decodeFile(fileImage));
			    				return;
			                }             
						}
				
					}
					catch (Exception err)
					{
						ArbSettingActivity.addError("Mes017", err);
					}
                    // Reached when there is no resource and no usable file, including after a
                    // logged storage error; an entry must match the id as text and be enabled.
                    for (int i = 0; i < ArbGlobalNetwork.BitmapField.length; i++)
                    {
	                    if (ArbGlobalNetwork.BitmapField[i] != null)
	                    {
	                        String hold = Integer.toString(row.id);
	                            
	                        if (ArbGlobalNetwork.BitmapField[i].Guid.equals(hold) && ArbGlobalNetwork.BitmapField[i].Enable)
	                        {
	                        	final ArbDialogImage dialogImage = new ArbDialogImage();
	                        	dialogImage.Execute(act, ArbGlobalNetwork.BitmapField[i].Bmp);
	                            
	                            return;
	                        }
	                    }
                    }
                }
            }
        }
        catch (Exception err)
        {
            ArbSettingActivity.addError("Mes017", err);
        }
    }

	/**
	 * Rows that have an image and an empty description share the picture; every other row shares
	 * text. A null description goes to shareText because "".equals(null) is false.
	 */
	public void openShare(ArbNetworkClass.RowParagraph row)
	{
		try {
				if (row.isImage && "".equals(row.description))
					shareImage(row);
				else
					shareText(row);
		}
		catch (Exception err)
		{}
	}

	/**
	 * The row's notes are appended unchanged as the location query of a map URL, and the URL is
	 * opened with ACTION_VIEW.
	 */
	public void openLocation(ArbNetworkClass.RowParagraph row)
	{
		try {
						
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?q=loc:" + row.notes));
				act.startActivity(intent);
		}
		catch (Exception err)
		{
			ArbSettingActivity.addError("Mes017", err);
		}
	}

	public void openMore(ArbNetworkClass.RowParagraph row)
	{
		try {
				// getUrlMore builds the target address from the row id.
				Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(ArbGlobalNetwork.getUrlMore(row.id)));
				act.startActivity(myIntent);
		}
		catch (Exception err)
		{
			ArbSettingActivity.addError("Mes017", err);
		}
	}

	/**
	 * Inserts the bitmap into the shared image media store under the title "Title" and parses the
	 * returned location as the Uri to share, so each image share adds a gallery entry.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}


	public void shareText(ArbNetworkClass.RowParagraph row)
	{
		try {							
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("text/plain");

				// The title comes first, followed by a blank line and the description, and is
				// omitted when empty; title Hi with description Body gives "Hi\n\nBody".
				String description = row.description;
				if (!row.title.equals(""))
					description = row.title + "\n\n" + description;

				share.putExtra(Intent.EXTRA_TEXT, description);
				
				act.startActivity(Intent.createChooser(share, "Share Text"));
		}
		catch (Exception err)
		{}
	}

	/**
	 * Sources are tried in order: raw resource, then the offline download cache, then BitmapField.
	 * Each found bitmap goes through getImageUri and a chooser intent.
	 */
	public void shareImage(ArbNetworkClass.RowParagraph row)
	{
		try {
				int imageID = ArbFile.getRawID(act, "image_" + Integer.toString(row.id));
				
				Bitmap bitmap;

                if (imageID != 0)
                {
                	bitmap = BitmapFactory.decodeResource(act.getResources(), imageID);                    
				    				
					Intent share = new Intent(android.content.Intent.ACTION_SEND);
					share.setType("image/jpeg");
					
					share.putExtra(Intent.EXTRA_STREAM, getImageUri(act, bitmap));
					
					act.startActivity(Intent.createChooser(share, "Share Image"));
                }
				else
				{
					Bitmap bmp = ArbGlobalNetwork.downloadImage.loadImageOffline(Integer.toString(row.id));

					if (bmp != null)
					{
						Intent share = new Intent(android.content.Intent.ACTION_SEND);
						share.setType("image/jpeg");

						share.putExtra(Intent.EXTRA_STREAM, getImageUri(act, bmp));

						act.startActivity(Intent.createChooser(share, "Share Image"));

					}
					else
					{
						for (int i = 0; i < ArbGlobalNetwork.BitmapField.length; i++)
						{
							if (ArbGlobalNetwork.BitmapField[i] != null)
							{
								String hold = Integer.toString(row.id);

								if (ArbGlobalNetwork.BitmapField[i].Guid.equals(hold))
								{
									if (ArbGlobalNetwork.BitmapField[i].Enable)
									{
										Intent share = new Intent(android.content.Intent.ACTION_SEND);
										share.setType("image/jpeg");

										share.putExtra(Intent.EXTRA_STREAM, getImageUri(act, ArbGlobalNetwork.BitmapField[i].Bmp));

										act.startActivity(Intent.createChooser(share, "Share Image"));
									}

									// The search stops at the first matching Guid even when that
									// entry is disabled and shares nothing.
									break;
								}
							}
						}
					}
				}
		}
		catch (Exception err)
		{}
	}

	/**
	 * Three passes in priority order: exact notes match, then case-insensitive title substring,
	 * then description substring. The first hit highlights the row and scrolls to it. For find
	 * "abc", a title "xABCx" wins only if no row's notes equal "abc". With no hit, a not-found
	 * notice is shown and the highlight is cleared.
	 */
	public boolean searchWord(String find)
	{
		try{
			ArbSettingActivity.addMes("searchWord: " + find);

			for (int i = 0; i < rowCount; i++) {
				if (rows[i].notes.equals(find))
				{
					selectRow = i;
					refresh();
					list.setSelection(i);

					return true;
				}
			}
			
			for (int i = 0; i < rowCount; i++) {
				if (rows[i].title.toUpperCase().indexOf(find.toUpperCase()) >= 0)
				{
					selectRow = i;
					refresh();
					list.setSelection(i);
					
					return true;
				}
			}

			for (int i = 0; i < rowCount; i++) {
				if (rows[i].description.toUpperCase().indexOf(find.toUpperCase()) >= 0)
				{
					selectRow = i;
					refresh();
					list.setSelection(i);
							
					return true;
				}
			}						

			new ArbNotFound(act);

			selectRow = -1;
			refresh();
						
			return false;
		}
		catch (Exception err)
		{
			return false;
		}
	}

	/**
	 * notifyDataSetChanged makes the list call getView again for visible rows, which applies the
	 * current selectRow.
	 */
	public void refresh()
	{
		try {
			notifyDataSetChanged();
		}
		catch (Exception err)
		{}
	}

	/**
	 * Reads the position that getView stored in the tag; a negative position is ignored.
	 */
	public class image_click implements View.OnClickListener {
        public void onClick(View v) {
            try {
                int pos = (Integer) v.getTag();

                if (pos >= 0)
                	openImage(rows[pos]);
            }
            catch (Exception err)
            {
                ArbSettingActivity.addError("Mes017", err);
            }
        }
    }

	/**
	 * setFAV is called with the row id first, then the local flag is flipped to match.
	 * invalidateViews repaints every visible row so the background colour follows.
	 */
	public class fav_click implements View.OnClickListener {
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            
            if (pos >= 0)
            {
				ArbGlobalNetwork.setFAV(rows[pos].id);
				
				rows[pos].isFav = !rows[pos].isFav;

				list.invalidateViews();
            }
        }
    }

	public class share_click implements View.OnClickListener {
        public void onClick(View v) {
        	try {
                int pos = (Integer) v.getTag();
                
                if (pos >= 0)
                	openShare(rows[pos]);
            }
            catch (Exception err)
            {}
        }
    }

	public class location_click implements View.OnClickListener {
        public void onClick(View v) {
        	try {
                int pos = (Integer) v.getTag();
                
                if (pos >= 0)
                	openLocation(rows[pos]);
            }
            catch (Exception err)
            {}
        }
    }

	public class more_click implements View.OnClickListener {
        public void onClick(View v) {
        	try {
                int pos = (Integer) v.getTag();
                
                if (pos >= 0)
                	openMore(rows[pos]);
            }
            catch (Exception err)
            {}
        }
    }
}
