/*
 * Shows either the About text or the terms text in a WebView, fetched from a server in the stored
 * language. On each resume the layout is rebuilt, then loadwebVeiewURL reads the "msf" extra into
 * tag and starts AboutMSF_TERMS_TASK. That task shows a progress dialog, calls getAboutMSFResponse
 * or getAboutTermsResponse off the main thread according to tag, and renders the result in
 * onPostExecute. The fetch methods pass parsed data back through mAboutMSFParser and
 * mAboutTermsParser, which onPostExecute reads and then clears, so a parser is only set between
 * one fetch and its display.
 */
package com.prinerex.macau.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.data.Constant;
import com.prinerex.macau.parser.AboutMSFParser;
import com.prinerex.macau.parser.AboutTermsParser;
import com.prinerex.macau.requestdata.DeviceTokenRegistrationRequestBody;
import com.prinerex.macau.services.ServiceCall;
import com.google.gson.Gson;

import org.apache.http.entity.StringEntity;

public class WebViewActivity extends Activity implements View.OnClickListener {
	private WebView mwebview;
	private ProgressDialog mDialog;
	private String mSelectedLanguage = null;
	/**
	 * Selects the content: 0 for About, 1 for terms. It is written on the main thread and read by
	 * the background task and by onPostExecute.
	 */
	private int tag;
	private TextView tvHeader;
	private Button btnBack;
	private SharedPreferences appPreferences;
	/**
	 * Filled on the background thread by the fetch methods, read and then set back to null in
	 * onPostExecute.
	 */
	private AboutMSFParser mAboutMSFParser = null;
	private AboutTermsParser mAboutTermsParser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview);
		LoadId();
		setonclick();

	}

	private void setonclick() {
		btnBack.setOnClickListener(this);
	}

	private void LoadId() {
		mwebview = (WebView) findViewById(R.id.webview);
		tvHeader = (TextView) findViewById(R.id.tv_header_title);
		btnBack = (Button) findViewById(R.id.btnBack);
		appPreferences = getSharedPreferences("appPreference", MODE_PRIVATE);
		// Each resume creates a fresh WebView, so this runs for every WebView that shows content.
		mwebview.getSettings().setJavaScriptEnabled(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		setContentView(R.layout.activity_webview);
		LoadId();
		setonclick();
		// Because the fetch starts from onResume, each return to this screen fetches the text
		// again.
		loadwebVeiewURL();
	}

	private void loadwebVeiewURL() {
		// The launching intent must carry extras, or getExtras returns null and this line throws;
		// if "msf" is absent, getInt gives 0 and the About text is shown.
		tag = getIntent().getExtras().getInt("msf");
		mSelectedLanguage = getString(R.string.en);

		mSelectedLanguage = getIntent().getExtras().getString(
				"keySelectedLanguage");
		tag = getIntent().getExtras().getInt("msf");

		// tag 0 shows "About", any other value shows the terms / privacy policy
		if (tag == 0) {
			if (CommonMethod.isOnline(this)) {
				new AboutMSF_TERMS_TASK().execute("");
			} else {
				CommonMethod.showAlert(
						getString(R.string.please_check_your_internet_connection_and_try_again),
						WebViewActivity.this);
			}
			tvHeader.setText(getResources().getString(R.string.about_msf));
		} else {
			if (CommonMethod.isOnline(this)) {
				new AboutMSF_TERMS_TASK().execute("");
			} else {
				CommonMethod.showAlert(
						getString(R.string.please_check_your_internet_connection_and_try_again),
						WebViewActivity.this);
			}
			// This header is used for any non-zero tag, while doInBackground fetches only for 1;
			// with tag 2, for example, the result is "", neither branch in onPostExecute matches,
			// and the page stays empty.
			tvHeader.setText(getResources().getString(R.string.privacy_policy));

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}
	}

	private class AboutMSF_TERMS_TASK extends AsyncTask<String, Void, String> {
		String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (CommonMethod.isRunning(WebViewActivity.this)) {
				try {
					// A fetch from an earlier resume may still show its dialog; this one replaces it.
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					mDialog = ProgressDialog.show(WebViewActivity.this, "",
							getResources().getString(R.string.please_wait),
							true);
					// Back dismisses the dialog but does not stop the task, which still renders
					// its result.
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
			System.out.println("The value of tag is now " + tag);
			// tag is read when the task runs, not when it is created, so a newer resume's value
			// applies.
			switch (tag) {
			case 0:
				response = getAboutMSFResponse();
				break;
			case 1:
				response = getAboutTermsResponse();
				break;

			default:
				break;
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before any alert or page load, whatever the result.
			if (mDialog != null) {
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
			// A null result, as after a thrown exception, means server error. The timeout message
			// gets its own alert. Any other result, including "", is read through the parser
			// fields. A parser left null shows nothing.
			if (result != null) {
				if (result
						.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {
					CommonMethod.showAlertActivity(getResources().getString(
							R.string.connectin_time_out_please_try_again),
							WebViewActivity.this);
				} else {
					if (tag == 0) {
						if (mAboutMSFParser != null) {
							if (mAboutMSFParser.responseCode
									.equalsIgnoreCase("200")) {
								String aboutMSF = mAboutMSFParser.aboutData;
								System.out
										.println(" The value of about data is now "
												+ aboutMSF);
								final String mimeType = "text/html";

								final String encoding = "utf-8";
								// The fragment is wrapped in a minimal HTML document and loaded
								// with a null base URL.
								String html1 = "<html><body>" + aboutMSF
										+ "</body></html>";
								mwebview.loadDataWithBaseURL(null, html1,
										mimeType, encoding, null);

							} else {
								CommonMethod.showAlertActivity(getResources()
										.getString(R.string.server_error),
										WebViewActivity.this);
							}

						}

					} else {
						if (tag == 1) {
							if (mAboutTermsParser != null) {
								if (mAboutTermsParser.responseCode
										.equalsIgnoreCase("200")) {
									String terms = mAboutTermsParser.terms;
									System.out
											.println(" The value of terms is now "
													+ terms);
									final String mimeType = "text/html";
									final String encoding = "utf-8";
									String html1 = "<html><body>" + terms
											+ "</body></html>";
									mwebview.loadDataWithBaseURL(null, html1,
											mimeType, encoding, null);

								} else {
									CommonMethod.showAlertActivity(
											getResources().getString(
													R.string.server_error),
											WebViewActivity.this);
								}

							}
						}

					}
				}
			} else {
				CommonMethod.showAlertActivity(getResources().getString(
						R.string.server_error), WebViewActivity.this);
			}

			// Clearing the parsers means a later run whose parse never happens, such as a timeout
			// or an empty response, finds null and shows nothing rather than the previous text.
			mAboutMSFParser = null;
			mAboutTermsParser = null;
		}
	}

	/**
	 * Runs on the background thread. It posts the stored language as JSON and returns the raw
	 * response, the timeout message, "" when the call returned null, or null when it threw, which
	 * shows the server error. On success it fills mAboutMSFParser for onPostExecute.
	 */
	public String getAboutMSFResponse() {
		String response = "";
		try {
			Gson gson = new Gson();
			DeviceTokenRegistrationRequestBody mDeviceTokenRegistrationRequestBody = new DeviceTokenRegistrationRequestBody();
			// The request language comes from the stored preference, which defaults to en, not
			// from the intent extra.
			mDeviceTokenRegistrationRequestBody.Language = appPreferences
					.getString("keySelectedLanguage",
							getString(R.string.en));
			ServiceCall serviceCall = new ServiceCall(this, "http://shop-events.example/api/getAbout",
					new StringEntity(gson
							.toJson(mDeviceTokenRegistrationRequestBody),
							Constant.UTF_8));
			response = serviceCall.getServiceResponse();
			if (response != null) {
				if (response
						.equalsIgnoreCase((getString(R.string.connectin_time_out_please_try_again)))) {
					response = getString(R.string.connectin_time_out_please_try_again);
				} else {
					// If Gson cannot parse the response, its exception reaches the catch below,
					// and the null result shows the server error.
					mAboutMSFParser = gson.fromJson(response,
							AboutMSFParser.class);
				}
			} else {
				response = "";
			}

		} catch (Exception e) {
			response = null;
		}
		return response;
	}

	/**
	 * Works like getAboutMSFResponse but posts to the terms endpoint and fills mAboutTermsParser,
	 * returning the same set of values: raw response, timeout text, "" or null.
	 */
	public String getAboutTermsResponse() {
		String response = "";
		try {
			Gson gson = new Gson();
			DeviceTokenRegistrationRequestBody mDeviceTokenRegistrationRequestBody = new DeviceTokenRegistrationRequestBody();
			mDeviceTokenRegistrationRequestBody.Language = appPreferences
					.getString("keySelectedLanguage",
							getString(R.string.en));
			ServiceCall serviceCall = new ServiceCall(this, "http://shop-events.example/api/getTerms",
					new StringEntity(gson
							.toJson(mDeviceTokenRegistrationRequestBody),
							Constant.UTF_8));
			response = serviceCall.getServiceResponse();

			if (response != null) {
				if (response
						.equalsIgnoreCase((getString(R.string.connectin_time_out_please_try_again)))) {
					response = getString(R.string.connectin_time_out_please_try_again);
				} else {
					mAboutTermsParser = gson.fromJson(response,
							AboutTermsParser.class);
				}
			} else {
				response = "";
			}
		} catch (Exception e) {
			response = null;
		}
		return response;
	}
}
