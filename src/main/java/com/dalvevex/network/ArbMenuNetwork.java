/*
 * Builds the options menu and forwards each choice to the matching method on ArbGlobalNetwork.act,
 * so that field must hold the live activity. The order of the addRow calls sets the display order,
 * while the ids connect each row to its action in clickMenu. An unknown id does nothing.
 */
package com.dalvevex.network;

import android.app.Activity;

import com.dalvevex.arbstandard.ArbMenu;

/**
 * این کلاس برای ایجاد منو و گزینه های تنظیم پروژه میباشد
 * */

public class ArbMenuNetwork extends ArbMenu{

	//IDs of the menu items
	private final int syncID =0;
	private final int aboutID =1;
	private final int exitID =2;
	private final int settingID =3;
	private final int ratingAppID =4;
	private final int shareAppID =5;
	
	public ArbMenuNetwork(Activity activity){
		super(activity);
		
	}

	@Override
	public void startMenu() {
		//add the menu items
		addRow(syncID, R.string.refresh);
		addRow(settingID, R.string.setting);
		addRow(ratingAppID, R.string.rating_app);
		addRow(shareAppID, R.string.share_app);
		addRow(aboutID, R.string.about);
		addRow(exitID, R.string.exit);
	}

	@Override
	public void clickMenu(int menuID) {
		// Compares against the same id constants that startMenu registered, so changing one id
		// needs no other edit.
		if(menuID == syncID){
			ArbGlobalNetwork.act.sync();
		}else if(menuID == settingID){
			ArbGlobalNetwork.act.showSetting();
		}else if(menuID == ratingAppID){
			ArbGlobalNetwork.act.ratingApp();
		}else if(menuID == shareAppID){
			ArbGlobalNetwork.act.shareApp();
		}else if(menuID == aboutID){
			ArbGlobalNetwork.act.about();
		}else if(menuID == exitID){
			ArbGlobalNetwork.act.closeAll();
		}
	}

}
