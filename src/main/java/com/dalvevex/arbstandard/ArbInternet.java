/*
 * Checks the network, opens links and offers the store page of an app, all through the system's
 * intents. Store addresses are storeURL followed by a package name, and sharing, rating and the
 * install prompt all use that form. The methods catch failures: the checks then report no
 * connection, and the intent launchers do nothing.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class ArbInternet {
	public static final String storeURL = "https://play.google.com/store/apps/details?id=";

	/**
	 * Both flags stay false when there is no connected active network or when the check fails.
	 */
	public static class StateInternet {
		public boolean IsWifi = false;
		public boolean IsMobile = false;
	}

	private static NetworkInfo getNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	public static boolean isInternet(Context context) {
		try {
			NetworkInfo info = getNetwork(context);
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	public static StateInternet getStateInternet(Context context) {
		StateInternet state = new StateInternet();
		try {
			NetworkInfo info = getNetwork(context);
			if (info != null && info.isConnected()) {
				// At most one flag can be true, and neither is true for network types other than
				// Wi-Fi and mobile.
				state.IsWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
				state.IsMobile = info.getType() == ConnectivityManager.TYPE_MOBILE;
			}
		} catch (Exception e) {
		}
		return state;
	}

	public static void openURL(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// A new task lets a context that is not an activity, such as the application, start
			// the viewer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// When no app can open the address, the exception is caught and nothing happens.
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the store link of the running app.
	 */
	public static void shareApp(Context context) {
		try {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, storeURL + context.getPackageName());
			Intent chooser = Intent.createChooser(share, "Share App");
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the store page of the running app, where it can be rated.
	 */
	public static void reatingApp(Context context) {
		openURL(context, storeURL + context.getPackageName());
	}

	/**
	 * Offers the store page of an app that is needed and not installed.
	 */
	public static void openAppDialog(final Activity activity, String title, final String packageName) {
		try {
			// The message shows the package name; OK opens that package's store page, and Cancel
			// only closes the dialog.
			new AlertDialog.Builder(activity)
					.setTitle(title)
					.setMessage(packageName)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							openURL(activity, storeURL + packageName);
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		} catch (Exception e) {
		}
	}
}
