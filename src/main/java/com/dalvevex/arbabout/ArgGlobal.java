/*
 * Opens a publicity page whose id query is the app's package name, or a fixed developer page in
 * the store.
 */
package com.dalvevex.arbabout;

import android.content.Context;

import com.dalvevex.arbstandard.ArbInternet;

public class ArgGlobal {
    public void openPublicity(Context context){
        ArbInternet.openURL(context,"http://www.app-vendor.example/?id="+context.getPackageName());
    }
    public void openMoreApp(Context context){
        ArbInternet.openURL(context,"https://play.google.com/store/apps/developer?id=Contoso-Apps");
    }

}
