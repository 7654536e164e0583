/*
 * Part list adapter whose row taps open the paragraph screen for the tapped part.
 */
package com.dalvirio.ideas;

import android.app.Activity;
import android.widget.ListView;

import com.dalvevex.network.ArbAdapterPartNetwork;

public class AdapterPart extends ArbAdapterPartNetwork
{
	public AdapterPart(Activity a, ListView list) {
		super(a, list);
	}
	
	@Override
	public void clickRow(int position) {	
		// Row[position] supplies both the part id and the title passed to the paragraph screen.
		Paragraph.ViewParagraph(act, Row[position].id, Row[position].title);
	}
}
