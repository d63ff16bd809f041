/*
 * Handles Google Cloud Messaging callbacks in a background service. When the device registers, it
 * stores the registration id under "keyDeviceToken" in the "appPreference" preferences, where
 * HomeActivity later reads it to send to the server. An incoming message or a deleted-messages
 * notice becomes a system notification through generateNotification. Errors broadcast a connection
 * warning through CommonUtilities.displayMessage when the device is offline.
 */
package com.prinerex.macau;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.prinerex.macau.commonmethod.CommonMethod;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";
	String strMessage = "", strComment = "", strLikes = "";
	NotificationManager notificationManager;
	private Notification notification;
	private Context context;
	String title;
	boolean pushStatus;
	private String PREF_NAME = "PUSH MESSAGE";
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	public GCMIntentService() {
		// The sender id passed to the base class is the project that this service accepts
		// registrations and messages for.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);

		// Same preferences file and key that HomeActivity reads in
		// callDeviceTokenResitrationService, so the token is there when the registration request
		// is built.
		pref = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
		editor = pref.edit();

		editor.putString("keyDeviceToken", registrationId);
		editor.commit();
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		ServerUtilities.unregister(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		this.context = context;
		Bundle bundle = intent.getExtras();
		// The payload's "message" extra becomes both the ticker text and the body of the
		// notification.
		String message = bundle.getString("message");
		System.out.println(" The notification message is now " + message);
	
		generateNotification(context, message);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// The number of messages the server discarded is formatted into the gcm_deleted string
		// resource.
		String message = getString(R.string.gcm_deleted, total);
		generateNotification(getApplicationContext(), message);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		// The user is warned only when offline; otherwise the error is just logged.
		if (!CommonMethod.isOnline(context)) {
			CommonUtilities
					.displayMessage(
							context,
							getString(R.string.please_check_your_internet_connection_and_try_again));
			return;
		}
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		if (!CommonMethod.isOnline(context)) {
			CommonUtilities
					.displayMessage(
							context,
							getString(R.string.please_check_your_internet_connection_and_try_again));
		}
		CommonUtilities
				.displayMessage(
						context,
						getString(R.string.please_check_your_internet_connection_and_try_again));
		// The base class decides the return value, which tells the library whether to retry.
		return super.onRecoverableError(context, errorId);
	}

	private void generateNotification(Context mContext, String message) {
		int icon = R.drawable.app_icon;
		long when = System.currentTimeMillis();

		notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(icon, message, when);

		title = mContext.getString(R.string.app_name);

		try {
			// Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent for every
			// notification and replaces its extras each time.
			PendingIntent pIntent = PendingIntent.getActivity(
					getApplicationContext(), 0, new Intent(),
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(mContext, title,
					message, pIntent);

			// FLAG_AUTO_CANCEL removes the notification once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;

			// With the fixed id 0, each new notification replaces the previous one rather than
			// stacking.
			notificationManager.notify(0, notification);

		} catch (Exception e) {
			// A failure while building the notification is printed and swallowed, so the service
			// callback does not throw.
			e.printStackTrace();
		}
	}
}
