/*
 * Shows an image, from a resource id or a bitmap, in a dialog with no title; both Execute
 * overloads build an ImageView and hand it to show, which makes it the dialog's whole content.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows a picture in a dialog that closes on a tap.
 */
public class ArbDialogImage {
	private void show(Activity act, ImageView image) {
		final Dialog dialog = new Dialog(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(image);
		dialog.setCanceledOnTouchOutside(true);
		// A tap on the picture closes the dialog, as does a tap outside it.
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void Execute(Activity act, int resId) {
		ImageView image = new ImageView(act);
		image.setImageResource(resId);
		show(act, image);
	}

	public void Execute(Activity act, Bitmap bmp) {
		ImageView image = new ImageView(act);
		image.setImageBitmap(bmp);
		show(act, image);
	}
}
