/*
 * Shared base for the app's Robolectric tests: one BackendStub per test class, and control over
 * the app's AsyncTasks, which are held in a list and run only when a test calls settle. launch,
 * click and follow end with settle, so a test reads each screen after its loading has finished;
 * work outside AsyncTask, such as image downloads, must be polled with waitFor. The other helpers
 * read preferences, views, dialogs, started intents and logs.
 */
package com.prinerex.macau;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerex.backend.BackendStub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the backend stand-in and waits for the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Started once per test class, so one backend serves every test in the class.
	 */
	protected static BackendStub backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = BackendStub.start();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		// Must be the file name the app writes to, or every test would read empty preferences.
		return app().getSharedPreferences("appPreference", Context.MODE_PRIVATE);
	}

	protected static void offline() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, CommonMethod.isOnline returns false for the rest of the test.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** AsyncTasks the app started, held until settle() runs them. */
	private static final List<Runnable> held = Collections.synchronizedList(new ArrayList<Runnable>());

	@Before
	public void holdBackgroundWork() {
		// Cleared first so work the last test held but never ran cannot run in this one.
		held.clear();
		// Each AsyncTask's background step is added to the list instead of starting.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
	}

	/** Runs each held AsyncTask on a thread of its own, then shows its result on the main looper. */
	protected static void settle() {
		// Idling first delivers anything already posted, which may start more tasks before the
		// loop reads the list.
		shadowOf(Looper.getMainLooper()).idle();
		while (!held.isEmpty()) {
			// Tasks run one at a time in the order they were started; a task started while
			// another's result is delivered is picked up by the same loop.
			Thread worker = new Thread(held.remove(0));
			worker.start();
			try {
				// join waits for the background step, so the result it posted is there for the
				// idle below to deliver.
				worker.join();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static void waitFor(BooleanSupplier condition) {
		// Up to 1000 tries 10 ms apart, about ten seconds, idling the main looper each time so
		// results posted from other threads are delivered.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup runs create, start, postCreate, resume and visible; settle then lets the screen's
		// loading finish before the test reads it.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Launches the activity the given one started last, checking its class. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", next);
		assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
		return launch(type, next);
	}

	/**
	 * Leaves and returns to the screen while it loads, then closes another copy while it loads:
	 * no spinner stays on screen.
	 */
	protected static void leaveWhileLoading(Class<? extends Activity> type, Intent intent) {
		// This copy is paused and resumed while its load is still held, and the load then runs
		// with the screen back in front.
		Robolectric.buildActivity(type, intent).setup().pause().resume();
		settle();
		assertNoSpinner(type);
		// The second copy is destroyed before its held load has run.
		ActivityController<? extends Activity> closed = Robolectric.buildActivity(type, intent).setup();
		closed.pause().stop().destroy();
		assertNoSpinner(type);
		// Run last so the closed copy's result is delivered after destroy, and an error in that
		// late delivery fails the test.
		settle();
	}

	private static void assertNoSpinner(Class<?> type) {
		// getShownDialogs also lists dialogs already dismissed, so only a progress dialog still
		// showing fails the check.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(type.getSimpleName(), dialog instanceof ProgressDialog && dialog.isShowing());
		}
	}

	protected static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// null when no alert has been shown.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick returns false when the view has no click listener, so this also checks that
		// one is set.
		assertTrue(view.performClick());
		settle();
	}

	protected static View row(Activity screen, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		// A null convertView makes the adapter build a fresh row, whether or not the list has been
		// laid out.
		return list.getAdapter().getView(position, null, list);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static int drawable(ImageView view) {
		// The resource id the image was created from, for comparing with R.drawable constants.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Asserts the map screen logged its marker at the position, titled with the location. */
	protected static void assertMarker(String position, String title) {
		// Matches the whole log line, so position must be written exactly as the map logs it, as
		// "(lat,lng)" without spaces.
		assertTrue(ShadowLog.getLogsForTag("GoogleMap").stream()
				.anyMatch(log -> log.msg.equals("marker lat/lng: " + position + " title " + title)));
	}
}
