/*
 * Shows the About dialog with the arc_about layout and always enables the phone action. It also
 * adds share, rating and more-apps actions to the dialog's image views.
 */
package com.dalvevex.arbabout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.dalvevex.arbstandard.ArbInternet;

public class ArcAbout extends ArbAboutGeneral
{
    public ArcAbout(  Context context) {
        super(context);
    }
    public void execute(final Context context,boolean isPhone){
        layoutID=R.layout.arc_about;
        // The incoming isPhone flag is ignored; true is always passed on.
        super.execute(context,true);
    }
    /**
     * Called by the base execute inside its try block, so a missing image view aborts the whole
     * dialog.
     */
    public void buttonShare(final Context context,  final Dialog dialog){
        // set share icon click
        ImageView imageShare = (ImageView) dialog.findViewById(R.id.imageShare);
        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArbInternet.shareApp(context);
            }
        });
        // set reating icon click
        ImageView imageReviews = (ImageView) dialog.findViewById(R.id.imageReviews);
        imageReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArbInternet.reatingApp(context);
            }
        });
        // Returning true consumes the long press, so the normal click does not also fire.
        imageReviews.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ArbInternet.openURL(context,"http://ledger-suite.example/demo/");
                return true;
            }
        });
        // set more app click
        ImageView imageMore = (ImageView) dialog.findViewById(R.id.imageMore);
        imageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a view intent for the fixed address directly, without going through
                // ArbInternet.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ledger-suite.example/"));
                context.startActivity(myIntent);
            }
        });


    }

}
