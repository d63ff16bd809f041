/*
 * Stand-in for the GCM client library's receiver (com.google.android.gcm), which no registry
 * serves. The manifest names it; it hands each GCM broadcast to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent);
		service.setClassName(context, context.getPackageName() + ".GCMIntentService");
		// Unlike the library's receiver, no wake lock is taken.
		context.startService(service);
	}
}
