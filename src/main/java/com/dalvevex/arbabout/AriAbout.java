/*
 * Shows the shared About dialog with the ari_about layout, with the phone action disabled.
 */
package com.dalvevex.arbabout;

import android.content.Context;

public class AriAbout extends ArbAboutGeneral
{
    public AriAbout(  Context context) {
        super(context);
    }
    public void execute(final Context context,boolean isPhone){
        layoutID=R.layout.ari_about;
        super.execute(context,false);
    }
}
