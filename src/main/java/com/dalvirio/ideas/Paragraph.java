/*
 * Paragraph screen for one part. It is opened through a static helper that records the part before
 * the activity starts.
 */
package com.dalvirio.ideas;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dalvevex.network.ArbAdapterParagraph;
import com.dalvevex.network.ArbNetworkParagraph;

public class Paragraph extends ArbNetworkParagraph {
	public static void ViewParagraph(Activity a,int partID,String title){//Static		
		// PartID and Title are static, so they carry over to the activity instance the platform
		// creates from the bare Intent. They must be set before startActivity.
		PartID=partID;
		Title=title;
		
		a.startActivity(new Intent(a, Paragraph.class));
	}

	@Override
	public ArbAdapterParagraph getAdapterParagraph(ListView listParts, String where) {
		return new AdapterParagraph(this,where, listParts, "", true);
	}		
}
