/*
 * Paragraph list adapter that keeps the base network adapter's behaviour except for hiding each
 * row's location image. The constructor passes its arguments straight to the base class.
 */
package com.dalvirio.ideas;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvevex.arbactivity.ArbBaseActivity;
import com.dalvevex.network.ArbAdapterParagraph;
import com.dalvevex.network.ArbNetworkClass;

public class AdapterParagraph extends ArbAdapterParagraph {
	public AdapterParagraph(ArbBaseActivity a,String where, ListView list, String searchWord, boolean isOrder){
		super(a,where,list,searchWord,isOrder);
	}

	@Override
	public void loadNotes(ArbNetworkClass.RowParagraph row,ImageView imageLocation) {
		// INVISIBLE rather than GONE keeps the image's space in the row layout. The row argument
		// is not read.
		imageLocation.setVisibility(View.INVISIBLE);
	}
}
