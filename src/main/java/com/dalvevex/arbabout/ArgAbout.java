/*
 * Shows the shared About dialog using the arg_about layout, leaving the phone action off.
 */
package com.dalvevex.arbabout;

import android.content.Context;

public class ArgAbout extends ArbAboutGeneral
{
    public ArgAbout(  Context context) {
        super(context);
    }
    public void execute(final Context context,boolean isPhone){
        layoutID=R.layout.arg_about;
        super.execute(context,false);
    }
}
