/*
 * Shows the shared About dialog with the are_about layout and no phone action.
 */
package com.dalvevex.arbabout;

import android.content.Context;

public class AreAbout extends ArbAboutGeneral
{
    public AreAbout(  Context context) {
        super(context);
    }
    public void execute(final Context context,boolean isPhone){
        layoutID=R.layout.are_about;
        super.execute(context,false);
    }
}
