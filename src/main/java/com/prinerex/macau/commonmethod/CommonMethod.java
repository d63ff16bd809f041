/*
 * Gives screens two checks and two alerts: isOnline asks ConnectivityManager for the active
 * network, isRunning reads the activity's finishing flag, and showAlertActivity puts isRunning in
 * front of showAlert so a closing screen gets no dialog.
 */
package com.prinerex.macau.commonmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinerex.macau.R;

/**
 * Helpers every screen shares: the network check, the running check and the alerts.
 */
public class CommonMethod {

	/**
	 * Checks whether the active network is connected.
	 * 
	 * @param context
	 *            any context
	 * @return true when ConnectivityManager reports a connected active network
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no default network this is null, which counts as offline; a network that exists but
		// is not yet connected also gives false.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	/**
	 * Checks whether the activity is still running.
	 * 
	 * @param activity
	 *            the activity
	 * @return true while the activity is not finishing
	 */
	public static boolean isRunning(Activity activity) {
		return !activity.isFinishing();
	}

	/**
	 * Shows the message in an alert with an OK button that closes it.
	 * 
	 * @param message
	 *            the message
	 * @param context
	 *            the context the alert belongs to
	 */
	public static void showAlert(String message, Context context) {
		// The dialog is shown at once and not returned, so callers cannot dismiss it themselves;
		// OK only dismisses it and starts nothing else.
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Shows the message as showAlert does, but only while the activity is not finishing.
	 * 
	 * @param message
	 *            the message
	 * @param activity
	 *            the activity the alert belongs to
	 */
	public static void showAlertActivity(String message, Activity activity) {
		// A finishing activity gets no alert at all; the message is dropped, not kept for later.
		if (isRunning(activity)) {
			showAlert(message, activity);
		}
	}
}
