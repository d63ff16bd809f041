/*
 * Language picker screen that also drives device registration for push messages. onCreate checks
 * connectivity, registers a receiver for display-message broadcasts, and then either asks GCM for
 * a registration id or caches the existing one under "keyDeviceToken". Tapping a language button
 * switches the app locale, saves the language code, and starts DeviceTokenResitrationService,
 * which posts the token, language and device type as JSON and then opens WelcomeActivity. The
 * background call leaves its parsed answer in the shared field codeParser, which onPostExecute
 * reads on the UI thread.
 */
package com.prinerex.macau;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.data.Constant;
import com.prinerex.macau.parser.CommonParser;
import com.prinerex.macau.requestdata.DeviceTokenRegistrationRequestBody;
import com.prinerex.macau.services.ServiceCall;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;

import java.util.Locale;

import org.apache.http.entity.StringEntity;

public class HomeActivity extends Activity implements OnClickListener {

	private Button btnEnglish, btnChina, btnOther;
	private Context mContext;
	private SharedPreferences appPreferences;
	private SharedPreferences.Editor editor;
	private Intent intent;
	private Gson gson;
	private ProgressDialog mDialog;
	private CommonParser codeParser;
	private String wip;
	/**
	 * Set to true by mHandleMessageReceiver each time a display-message broadcast arrives.
	 */
	private boolean isRecievedMessage = false;
	/**
	 * Holds the running registration task; null means no request is in flight.
	 */
	private DeviceTokenResitrationService mDeviceTokenResitrationService = null;
	// set locale
	Configuration config = null;
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_home);

		mContext = HomeActivity.this;

		// initialize views
		btnEnglish = (Button) findViewById(R.id.btn_english);
		btnChina = (Button) findViewById(R.id.btn_china);
		btnOther = (Button) findViewById(R.id.btn_other);

		btnEnglish.setOnClickListener(this);
		btnChina.setOnClickListener(this);
		btnOther.setOnClickListener(this);

		// Same preferences file that GCMIntentService writes the registration id into.
		appPreferences = getSharedPreferences("appPreference", MODE_PRIVATE);
		editor = appPreferences.edit();
		
		if (CommonMethod.isOnline(mContext)) {
			try {
				// If the sender id is null, checkNotNull throws; the catch below prints the
				// exception and registration is skipped.
				checkNotNull(CommonUtilities.SENDER_ID, "SENDER_ID");
				if (CommonUtilities.SENDER_ID != null
						&& CommonUtilities.SENDER_ID.length() != 0) {
					// These checks throw when the device or manifest cannot use GCM, which also
					// lands in the catch block and skips the receiver and registration.
					GCMRegistrar.checkDevice(this);
					GCMRegistrar.checkManifest(this);
					// The receiver is registered only on this branch, which is why onDestroy wraps
					// unregisterReceiver in a try block: unregistering a receiver that was never
					// registered throws.
					registerReceiver(mHandleMessageReceiver, new IntentFilter(
				    		CommonUtilities.DISPLAY_MESSAGE_ACTION));
					
					final String regId = GCMRegistrar.getRegistrationId(this);
					// An empty id means the device is not registered yet. register returns at
					// once, and the id arrives later in GCMIntentService.onRegistered. Otherwise
					// the cached id is copied into preferences.
					if (regId.equals("")) {
						System.out.println("In if block of the gcm");
						GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
					} else {
						System.out.println("In else block of the gcm");
						editor.putString("keyDeviceToken", regId);
						editor.commit();
					}
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		} else {
			CommonMethod.showAlertActivity(
					getResources()
							.getString(
									R.string.please_check_your_internet_connection_and_try_again),
					HomeActivity.this);
		}

		wip = getResources().getString(R.string.work_in_progress);

	}

	/**
	 * The name argument does not appear in the thrown message.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException("error configuration ");
		}
	}

	@Override
    protected void onDestroy() {
        if (mRegisterTask != null) {
            mRegisterTask.cancel(true);
        }
        // The dialog is dismissed so it is not left attached to a destroyed activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        try {
            unregisterReceiver(mHandleMessageReceiver);
            // Lets GCMRegistrar release what it holds for this context.
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {
            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
        }
        super.onDestroy();
    }
	
	@Override
	public void onClick(View v) {
		// Each button follows the same steps: copy the current configuration, set a locale, apply
		// it, save the matching language code, then register if online. For example, btn_china
		// uses Locale.TRADITIONAL_CHINESE and R.string.zh_hant.
		switch (v.getId()) {
		case R.id.btn_english:
			config = new Configuration(getResources().getConfiguration());
			config.locale = Locale.ENGLISH;
			// Once the resources are updated, later getString calls in this process, including
			// those in the request and the dialogs, use the chosen locale.
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());

			editor.putString("keySelectedLanguage", getString(R.string.en));
			// Committed before registerToLocalServer so the background call reads the new
			// language.
			editor.commit();

			if (CommonMethod.isOnline(mContext)) {
				registerToLocalServer();
			} else {
				CommonMethod
						.showAlertActivity(
								getResources()
										.getString(
												R.string.please_check_your_internet_connection_and_try_again),
								HomeActivity.this);
			}
			break;
		case R.id.btn_china:
			config = new Configuration(getResources().getConfiguration());
			config.locale = Locale.TRADITIONAL_CHINESE;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());

			editor.putString("keySelectedLanguage", getString(R.string.zh_hant));
			editor.commit();

			if (CommonMethod.isOnline(mContext)) {
				registerToLocalServer();
			} else {
				CommonMethod
						.showAlertActivity(
								getResources()
										.getString(
												R.string.please_check_your_internet_connection_and_try_again),
								HomeActivity.this);
			}

			break;
		case R.id.btn_other:
			config = new Configuration(getResources().getConfiguration());
			config.locale = Locale.SIMPLIFIED_CHINESE;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());

			editor.putString("keySelectedLanguage", getString(R.string.zh_hans));
			editor.commit();

			if (CommonMethod.isOnline(mContext)) {
				registerToLocalServer();
			} else {
				CommonMethod
						.showAlertActivity(
								getResources()
										.getString(
												R.string.please_check_your_internet_connection_and_try_again),
								HomeActivity.this);
			}

			break;

		default:
			break;
		}
	}

	
	
	
	private void registerToLocalServer() {
		// If GCMRegistrar already reports the device as registered on the server, nothing happens
		// and the user stays on this screen.
		if (GCMRegistrar.isRegisteredOnServer(HomeActivity.this)) {
		}
		else{
			// Guards against starting a second task while one is running; onPostExecute sets the
			// field back to null.
			if (mDeviceTokenResitrationService == null) {
				mDeviceTokenResitrationService = new DeviceTokenResitrationService();
				mDeviceTokenResitrationService.execute("");
			}
			
		}
			
	}

	/**
	 * Runs on the background thread through doInBackground. It returns the raw response, the
	 * time-out text, or "" when the response is null or any exception occurs, and leaves any
	 * parsed body in codeParser.
	 */
	public String callDeviceTokenResitrationService() {
		String mDeviceToken = appPreferences.getString("keyDeviceToken", "");
		System.out.println("The device token is now "+mDeviceToken);
		String responce = "";

		gson = new Gson();
		// Cleared first, so a failed attempt does not act on an earlier answer.
		codeParser = null;
		try {

			DeviceTokenRegistrationRequestBody mDeviceTokenRegistrationRequestBody = new DeviceTokenRegistrationRequestBody();
			mDeviceTokenRegistrationRequestBody.Language = appPreferences
					.getString("keySelectedLanguage", getString(R.string.en));
			mDeviceTokenRegistrationRequestBody.devicetype = getString(R.string.android);
			mDeviceTokenRegistrationRequestBody.deviceToken = mDeviceToken;

			ServiceCall serviceCall = new ServiceCall(
					mContext,
					"http://events-portal.example/api/deviceTokenRegistration",
					new StringEntity(gson
							.toJson(mDeviceTokenRegistrationRequestBody),
							Constant.UTF_8));

			responce = serviceCall.getServiceResponse();

			if (responce != null) {
				// A response equal to the time-out string resource (ignoring case) is treated as a
				// time-out and not parsed.
				if (responce
						.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {
					responce = getString(R.string.connectin_time_out_please_try_again);
				} else {
					// Malformed JSON makes fromJson throw; the catch then returns "" and
					// codeParser stays null.
					codeParser = gson.fromJson(responce, CommonParser.class);
				}
			} else {

				responce = "";

			}

		} catch (Exception e) {

			responce = "";
		}

		return responce;
	}

	private class DeviceTokenResitrationService extends
			AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown only when CommonMethod.isRunning returns true for this
			// activity.
			if (CommonMethod.isRunning(HomeActivity.this)) {
				try {
					mDialog = ProgressDialog
							.show(HomeActivity.this,
									"",
									getResources().getString(
											R.string.please_wait), true);
					// A cancelable dialog can be dismissed with back, but the task keeps running.
					mDialog.setCancelable(true);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		protected String doInBackground(String... params) {
			return callDeviceTokenResitrationService();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// dismiss Dialog
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}

			// For "", such as after an exception, codeParser is null, so the server_error branch
			// runs, and the local showAlertActivity goes to WelcomeActivity.
			if (result != null) {
				if (result
						.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {

					CommonMethod
							.showAlertActivity(
									getResources()
											.getString(
													R.string.connectin_time_out_please_try_again),
									HomeActivity.this);

				} else if (codeParser != null) {
					if (codeParser.responseCode != null) {

						// responseCode is compared as the string "200". Only then is the server's
						// message shown in an alert before moving on.
						if (codeParser.responseCode.equals("200")) {
							CommonMethod.showAlertActivity(
									codeParser.responseMessage.toString(),
									HomeActivity.this);
							intent = new Intent(mContext, WelcomeActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						} else {

							showAlertActivity(
									codeParser.responseMessage.toString(),
									HomeActivity.this);
						}
					} else {

						showAlertActivity(
								getResources().getString(R.string.server_error),
								HomeActivity.this);
					}
				} else {

					showAlertActivity(
							getResources().getString(R.string.server_error),
							HomeActivity.this);
				}
			} else {

				showAlertActivity(
						getResources().getString(R.string.server_error),
						HomeActivity.this);
			}
			// Cleared so a later button tap can start a new registration.
			mDeviceTokenResitrationService = null;
		}
	}

	// Ignores the message and returns to the welcome screen
	void showAlertActivity(String message, final Activity context) {
		intent = new Intent(HomeActivity.this, WelcomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	String newMessage = intent.getExtras().getString(
	    			CommonUtilities.EXTRA_MESSAGE);
	    	// The wake lock is acquired and released at once; the message text read above goes no
	    	// further than newMessage.
	    	WakeLocker.acquire(getApplicationContext());
	    	// Releasing wake lock
	    	WakeLocker.release();
	    	isRecievedMessage = true;

	    }
	};
}
