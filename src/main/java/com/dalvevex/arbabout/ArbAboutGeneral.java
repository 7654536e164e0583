/*
 * Builds and shows a fullscreen About dialog from a layout resource. It fills in the app version
 * and wires the web, email, optional phone and close views to actions. Subclasses pick the layout
 * by setting layoutID before calling execute. They add extra wiring by overriding buttonShare,
 * which runs after the base wiring and before the dialog is shown.
 */
package com.dalvevex.arbabout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.arbstandard.ArbSystem;

public class ArbAboutGeneral {
    /**
     * Layout resource passed to setContentView; it must be set before execute builds the dialog.
     */
    public int layoutID=0;
    public ArbAboutGeneral(  Context context) {
        // execute is virtual, so an overriding subclass execute runs here, before the subclass
        // constructor body.
        execute(context,false);
    }
    public void execute(final Context context,boolean isPhone){
        // Any exception, such as a view the layout lacks, ends setup silently and the dialog is
        // never shown.
        try {
            // custom dialog
            final Dialog dialog = new Dialog(context,android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            dialog.setContentView(layoutID);
            dialog.setTitle("About");

            dialog.setCanceledOnTouchOutside(true);

            TextView textVersion = (TextView) dialog.findViewById(R.id.textVersion);
            textVersion.setText("Version: "+ ArbSystem.getVersionName(context));
            // set web click
            final TextView textWeb = (TextView) dialog.findViewById(R.id.textWeb);
            textWeb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArbInternet.openURL(context,"http://"+textWeb.getText().toString()+"/");
                }
            });
            // set email click
            final TextView textMail = (TextView) dialog.findViewById(R.id.textEmail);
            textMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArbInternet.openURL(context,textMail.getText().toString());
                }
            });
            if (isPhone){// set phone click
                final TextView textPhone = (TextView) dialog.findViewById(R.id.textPhone);
                textPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {// open the sms app with the phone number
                            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                            // The view text becomes an sms: URI; a failure to start the app is
                            // ignored.
                            smsIntent.setData(Uri.parse("sms:"+textPhone.getText().toString()));
                            context.startActivity(smsIntent);
                        } catch (Exception ex) {}
                    }
                });
            }
            // set ok (close) button click
            Button buttonClose = (Button) dialog.findViewById(R.id.buttonClose);
            buttonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Runs before show so overrides can wire more views.
            buttonShare(context,dialog);
            dialog.show();// show dialog
        } catch (Exception ex) {}
    }
    public void buttonShare(final Context context,  final Dialog dialog){/*for override*/}
}
