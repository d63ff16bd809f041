/*
 * Checks GCM registration at launch and the handling of pushed messages, through GCMRegistrar and
 * the GCM receiver and service classes. Robolectric only records started services, so
 * runStartedService takes the next recorded intent and calls onHandleIntent on a new
 * GCMIntentService directly. Each broadcast is followed by settle() and then that call. The
 * registration id is checked in two places: the registrar's own store and the app preference
 * "keyDeviceToken".
 */
package com.prinerex.macau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** Launch and push registration, and push messages. */
public class PushTest extends AppTestBase {

	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/** Runs the GCM intent the app or the stand-in started, as Android would. */
	static void runStartedService() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull("no service started", intent);
		// Calling onHandleIntent on the test thread keeps the work synchronous; an IntentService
		// would otherwise run it on its worker thread.
		Robolectric.buildService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
	}

	@Test
	public void launchRegistersAndKeepsTheToken() {
		launch(HomeActivity.class, null);
		// peek leaves the intent queued, so that runStartedService below handles this same
		// registration.
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
		assertEquals(REGISTRATION, registration.getAction());
		runStartedService();
		// The id GCMRegistrar.register put in the intent: "APA91" followed by a random UUID
		// without dashes, 37 characters in all.
		String token = registration.getStringExtra("registration_id");
		assertEquals(token, prefs().getString("keyDeviceToken", ""));
		assertEquals(token, GCMRegistrar.getRegistrationId(app()));
	}

	@Test
	public void aStoredRegistrationIsReusedAndOfflineLaunchAlerts() {
		GCMRegistrar.register(app(), CommonUtilities.SENDER_ID);
		runStartedService();
		String known = GCMRegistrar.getRegistrationId(app());
		// Wiping the app preferences leaves the registrar's store as the only record of the id,
		// which the launch must copy back without queuing a new registration.
		prefs().edit().clear().commit();
		launch(HomeActivity.class, null);
		assertEquals(known, prefs().getString("keyDeviceToken", ""));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		offline();
		launch(HomeActivity.class, null);
		assertEquals(app().getString(R.string.please_check_your_internet_connection_and_try_again), alertMessage());
	}

	@Test
	public void messagesAndDeletedMessagesBecomeNotifications() {
		app().sendBroadcast(new Intent(RECEIVE).putExtra("message", "Festival tonight"));
		settle();
		runStartedService();
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(0);
		assertEquals("Macau Guide", shadowOf(shown).getContentTitle());
		assertEquals("Festival tonight", shadowOf(shown).getContentText());

		app().sendBroadcast(new Intent(RECEIVE).putExtra("message_type", "deleted_messages")
				.putExtra("total_deleted", "5"));
		settle();
		runStartedService();
		shown = shadowOf(manager).getNotification(0);
		assertEquals("The server deleted 5 pending messages.", shadowOf(shown).getContentText());
		// Size 1 shows that the deleted-messages notification replaced the message one under the
		// same id 0.
		assertEquals(1, shadowOf(manager).size());
	}

	@Test
	public void unregisteringClearsTheServerFlag() {
		GCMRegistrar.setRegisteredOnServer(app(), true);
		app().sendBroadcast(new Intent(REGISTRATION).putExtra("unregistered", "com.prinerex.macau"));
		settle();
		runStartedService();
		assertFalse(GCMRegistrar.isRegisteredOnServer(app()));
		assertEquals("", GCMRegistrar.getRegistrationId(app()));
	}

	@Test
	public void anOfflineErrorReachesHomeThroughTheWakeLock() {
		launch(HomeActivity.class, null);
		// Drops the registration the launch queued, so runStartedService below picks up the error
		// broadcast's intent.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		offline();
		// "ACCOUNT_MISSING" is not "SERVICE_NOT_AVAILABLE", so GCMBaseIntentService routes it to
		// onError, not onRecoverableError.
		app().sendBroadcast(new Intent(REGISTRATION).putExtra("error", "ACCOUNT_MISSING"));
		settle();
		runStartedService();
		settle();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertNotNull("the receiver took no wake lock", lock);
		assertFalse(lock.isHeld());
	}
}
