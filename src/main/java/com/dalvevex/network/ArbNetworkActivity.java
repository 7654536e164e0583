/*
 * Base activity for the network screens, adding sync, settings, rating, sharing and the menu. Each
 * sync creates a new ArbUpdateNetwork and stores it in ArbGlobalNetwork.network, which other
 * classes read for URLs, uploads and messages. autoUpdate syncs only when the current connection
 * type is one the settings allow.
 */
package com.dalvevex.network;

import android.content.Intent;

import com.dalvevex.arbadmob.ArbBaseAdmob;
import com.dalvevex.arbstandard.ArbInternet;

public class ArbNetworkActivity extends ArbBaseAdmob {
    
    public void startSetting(){
        super.startSetting();
        ArbSettingActivity.reload(this);
    }

    public void reloadLanguageReg(){
        super.reloadLanguageReg();
        // Reopens the database after the language reload.
        ArbGlobalNetwork.openConnection();
    }
	
	
	
	
	public void sync()
	{
        if(ArbInternet.isInternet(this)){
            // Replaces any earlier sync object, so later URL and upload calls use the new one.
            ArbGlobalNetwork.network = new ArbUpdateNetwork(this);
            ArbGlobalNetwork.network.SyncText();
        }else{
        	ArbGlobalNetwork.Mes(R.string.meg_please_connection_settings);
        }
	}
	
	
	
	public void autoUpdate(){
        if(ArbInternet.isInternet(this)){
            ArbInternet.StateInternet stateInternet = ArbInternet.getStateInternet(this);
            // Example: with isWifi true and is3G false, a device on mobile data does not sync, but
            // one on Wi-Fi does.
            if((ArbSettingActivity.isWifi && stateInternet.IsWifi) || (ArbSettingActivity.is3G && stateInternet.IsMobile)){
            	sync();
            }
        }
	}

    public void updateThread(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
	}
	
	
	

	

	public void showSetting(){
		// network is only created by sync()
		if(ArbGlobalNetwork.network != null){
			// Moves the pending sync message into the settings log and clears it, so it is not
			// logged twice.
			ArbSettingActivity.addMes(ArbGlobalNetwork.network.message);
			ArbGlobalNetwork.network.message = "";
		}
		Intent i = new Intent(ArbGlobalNetwork.act,ArbSettingActivity.class);
		startActivity(i);
	}

	public void ratingApp(){
		ArbInternet.reatingApp(this);
	}

	public void shareApp(){
		ArbInternet.shareApp(this);
	}

	public void about(){
	}

    public void showMenu(){
    	new  ArbMenuNetwork(this);
    }
}
