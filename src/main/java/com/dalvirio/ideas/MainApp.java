/*
 * Main activity that loads the app's settings from its package name, then builds the main screen.
 * It supplies the part adapter, the paragraph adapters and the about and more-apps actions that
 * the base network screen asks for. The full paragraph list has no filter and no ordering, while
 * the favourites list filters by a SQL condition and asks for ordering.
 */
package com.dalvirio.ideas;

import android.os.Bundle;
import android.widget.ListView;

import com.dalvevex.arbabout.AriAbout;
import com.dalvevex.arbmoregames.ArbMoreOnline;
import com.dalvevex.arbstandard.ArbSystem;
import com.dalvevex.network.ArbAdapterParagraph;
import com.dalvevex.network.ArbAdapterPartNetwork;
import com.dalvevex.network.ArbNetworkMain;
import com.dalvevex.network.ArbSettingActivity;

public class MainApp extends ArbNetworkMain
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// This runs before super.onCreate so the static settings in TypeApp are already assigned
		// when the base creation code runs.
		TypeApp.StartTypeApp(this); 
		super.onCreate(savedInstanceState);

		// Any setup failure is logged under Mes003 instead of crashing the activity.
		try{	
			ArbSystem.enableWeb4();
			
			setContentView(R.layout.arb_netword_main);
			Global.act=this;
			ArbSettingActivity.addMes("onCreate");		
			startCreate();
        }catch (Exception ex) {ArbSettingActivity.addError(Message.Mes003,ex); }		
	}				
	
	@Override
	public void about() {
		new AriAbout(this);
	}
	
	@Override
	public ArbAdapterPartNetwork getAdapterPart(ListView listParts) {
		return new AdapterPart(this, listParts);
	}
	
	@Override
	public ArbAdapterParagraph getAdapterParagraph(ListView listParts) {
		return new AdapterParagraph(this,"", listParts, "", false);
	}
	
	@Override
	public ArbAdapterParagraph getAdapterParagraphFav(ListView listParts) {
		// COALESCE turns a missing fav.ID into 0, so only rows with a non-zero favourite id pass
		// the filter.
		String whereSQL = " COALESCE(fav.ID, 0) <> 0 ";
		return new AdapterParagraph(this,whereSQL, listParts, "", true);
	}  
	
	@Override
	public void moreApp() {
		try{	
			new ArbMoreOnline(this, "ideas");		
        }catch (Exception ex) {ArbSettingActivity.addError(Message.Mes003,ex); }
	}
}
