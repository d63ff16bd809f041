/*
 * Shows one news item's details. The news ID from the launching intent and the saved language are
 * sent as JSON to the details endpoint on a background AsyncTask. The parsed title, image and HTML
 * description are then shown on the UI thread. callNewsFeedDetailsService stores the parsed
 * response in a field that onPostExecute reads, so both must run in that order within one task.
 * Views and listeners are set up again on every resume, which also retries the fetch once the
 * previous task has finished.
 */
package com.prinerex.macau.newsfeed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.data.Constant;
import com.prinerex.macau.imageLoader.ImageLoader;
import com.prinerex.macau.parser.NewsFeedDetailsParser;
import com.prinerex.macau.requestdata.NewsFeedDetailsRequestBody;
import com.prinerex.macau.services.ServiceCall;
import com.google.gson.Gson;

import org.apache.http.entity.StringEntity;

public class LatestNewsActivity extends Activity implements View.OnClickListener {

	/** The m news feed detials service. */
	private NewsFeedDetailsService mNewsFeedDetailsService = null;

	/**
	 * Points to this activity; ImageLoader, the online check and ServiceCall take it as their
	 * context.
	 */
	private Context mContext;

	/** The iv feed. */
	private ImageView ivFeed;

	/** The iv facebook. */
	private ImageView ivFacebook;

	/** The iv image detail. */
	private ImageView ivImageDetail;

	/** The tv news content. */
	private TextView tvNewsContent;

	/** The gson. */
	private Gson gson;

	/** The m dialog. */
	private ProgressDialog mDialog;

	/** The m news id from news feed activity. */
	private String mNewsIdFromNewsFeedActivity;

	/** The image loader. */
	private ImageLoader imageLoader;

	/** The btn back. */
	private Button btnBack;

	/** The app preferences. */
	private SharedPreferences appPreferences;
	
	
	private WebView webviewContentDetail;
	
	/** The tv news header. */
	private TextView tvNewsHeader;

	/** The code parser news feed details service. */
	private NewsFeedDetailsParser codeParserNEwsFeedDetailsService;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		/** Loading required id on create method. */
		LoadId(); 
		// Must follow LoadId, which sets mContext, the news ID and the views this method uses.
		SettingListioner();
	}

	/**
	 * This method will Setting Listener for different UI controls.
	 */
	private void SettingListioner() {
		ivFeed.setOnClickListener(this);
		ivFacebook.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		appPreferences = getSharedPreferences(Constant.APP_PREFERENCE,
				Activity.MODE_PRIVATE);
		// A new loader with a cleared cache is made on every setup, so the detail image is fetched
		// again.
		imageLoader = new ImageLoader(mContext, 0);
		imageLoader.clearCache();
		 // The fetch starts only when online and the intent carried a news ID; otherwise a
		 // server-error alert is shown. Because the task field stays non-null until onPostExecute,
		 // the onResume call that follows onCreate starts no second fetch.
		 if(CommonMethod.isOnline(mContext) && mNewsIdFromNewsFeedActivity !=
		  null){
		  
		  if (mNewsFeedDetailsService == null) { mNewsFeedDetailsService = new
		  NewsFeedDetailsService(); mNewsFeedDetailsService.execute(""); } }
		 else {
			CommonMethod.showAlertActivity(
					getResources().getString(R.string.server_error), this);
		 }

	}

	/**
	 * Loads required ids for perfoming different actions.
	 */
	private void LoadId() {
		// setContentView runs again on each resume and replaces the views; the fields are
		// reassigned here, so a pending task writes into the current layout.
		setContentView(R.layout.activity_latest_news);
		mContext = this;
		// getExtras() must be non-null, so the activity has to be started with extras; a missing
		// NEWS_ID yields null, and SettingListioner then shows an error alert.
		mNewsIdFromNewsFeedActivity = getIntent().getExtras().getString(Constant.NEWS_ID);
		ivFeed = (ImageView) findViewById(R.id.iv_vimeo);
		ivFacebook = (ImageView) findViewById(R.id.iv_facebook);
		ivImageDetail = (ImageView) findViewById(R.id.iv_image_detail);
		tvNewsHeader = (TextView) findViewById(R.id.tv_header_detail);
		tvNewsContent = (TextView) findViewById(R.id.tv_content_detail);
		btnBack = (Button) findViewById(R.id.btnBack);
		webviewContentDetail = (WebView)findViewById(R.id.webviewContentDetail);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LoadId();
		SettingListioner();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		/** Listener for weibo. */
		case R.id.iv_vimeo:
			// Both social icons need a connection; offline taps show an alert instead of starting
			// the view intent.
			if (CommonMethod.isOnline(this)) {
				Intent intentFeed = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://weibo.com/signup/signup.php?inviteCode=1000000000"));
				startActivity(intentFeed);
			} else {
				CommonMethod.showAlert(
						getString(R.string.please_check_your_internet_connection_and_try_again),
						this);
			}
			break;

		/** Listener for facebook. */
		case R.id.iv_facebook:
			if (CommonMethod.isOnline(this)) {
				Intent intentFacebook = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/examplepage"));
				startActivity(intentFacebook);
			} else {
				CommonMethod.showAlert(
						getString(R.string.please_check_your_internet_connection_and_try_again),
						this);
			}
			break;

		/** Listener for back button. */
		case R.id.btnBack:

			finish();
			break;

		default:
			break;
		}

	}

	 /**
 	 * Call news feed details service.
 	 *
 	 * @return the string
 	 */
 	public String callNewsFeedDetailsService() {
		// Runs on the worker thread. It returns the timeout string when ServiceCall reported a
		// timeout, or the response text otherwise. It returns "" when the response is null or any
		// step throws.
		String mResponseString = "";
		gson = new Gson();
		// Cleared first, so a failed call leaves no parser from an earlier one.
		codeParserNEwsFeedDetailsService = null;
		try {
			NewsFeedDetailsRequestBody mNewsFeedDetailsRequestBody = new NewsFeedDetailsRequestBody();
			// The language falls back to the en string resource when none was saved.
			mNewsFeedDetailsRequestBody.Language = appPreferences.getString(
					Constant.KEY_SELECTED_LANGUAGE, getString(R.string.en));
			mNewsFeedDetailsRequestBody.newsID = mNewsIdFromNewsFeedActivity;
			ServiceCall mServiceCall = new ServiceCall(
					mContext,
					"http://newsportal.example/api/newsfeedDetails",
					new StringEntity(
							gson.toJson(mNewsFeedDetailsRequestBody)
									.toString(), Constant.UTF_8));

			mResponseString = mServiceCall.getServiceResponse();
			if (mResponseString != null) {

				if (mResponseString
						.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {

					mResponseString = getString(R.string.connectin_time_out_please_try_again);
				} else {

					// Only non-timeout responses are parsed; the result goes into the shared
					// field, not the return value.
					codeParserNEwsFeedDetailsService = gson.fromJson(
							mResponseString, NewsFeedDetailsParser.class);

				}
			} else {
				mResponseString = "";
			}

		} catch (Exception exception) {
			mResponseString = "";
		}

		return mResponseString;

	}

	 /* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still showing, so it does not outlive the activity's window.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	private class NewsFeedDetailsService extends
			AsyncTask<String, Void, String> {

		String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown only when CommonMethod.isRunning reports true for this activity;
			// an exception while showing it is printed and the fetch goes on.
			if (CommonMethod.isRunning(LatestNewsActivity.this)) {
				try {
					mDialog = ProgressDialog
							.show(LatestNewsActivity.this,
									"",
									getResources().getString(
											R.string.please_wait), true);
					// Cancelling dismisses only the dialog; no cancel listener is set, so the task
					// keeps running.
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
			response = callNewsFeedDetailsService();
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (result != null) {

				// Timeouts get their own alert; every other result is judged by the parsed field.
				// For example, a failed call returns "" with that field left null, which ends in
				// the server-error alert.
				if (result
						.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {

					CommonMethod
							.showAlertActivity(
									getString(R.string.connectin_time_out_please_try_again),
									LatestNewsActivity.this);
				} else {

					if (codeParserNEwsFeedDetailsService != null) {
						if (codeParserNEwsFeedDetailsService.responseCode != null) {

							// Only "200" with a non-null title fills the screen; any other code
							// shows a server error, and a null title shows the server's
							// responseMessage.
							if (codeParserNEwsFeedDetailsService.responseCode
									.equals("200")) {

								if (codeParserNEwsFeedDetailsService.title != null) {

									try {

										String imageURL = codeParserNEwsFeedDetailsService.imageURL;

										if (imageURL != null) {
											imageLoader.DisplayImage(
													imageURL, ivImageDetail);
										} else {
											imageLoader
													.DisplayImage("",
															ivImageDetail);
										}
										String title = codeParserNEwsFeedDetailsService.title;
										String content = codeParserNEwsFeedDetailsService.description;

										if (title != null) {
											tvNewsHeader.setText(title);
										} else {
											tvNewsHeader.setText("");
										}
										if (content != null) {

											
											// JavaScript is disabled before the description,
											// wrapped in html and body tags, is loaded with no
											// base URL.
											webviewContentDetail.getSettings().setJavaScriptEnabled(false);
											System.out.println(" The value of about data is now "
													+ content);
											String html = "<html><body>" + content
													+ "</body></html>";

											String mimeType = "text/html";
											String encoding = "utf-8";
											
											webviewContentDetail.loadDataWithBaseURL(null,html, mimeType,
														encoding, null);

										} else {
											// Without a description, both the text view and the
											// WebView are cleared.
											tvNewsContent
													.setText("");
											
											webviewContentDetail.loadData("","text/html", "UTF-8");
											
										}

									} catch (Exception e) {
									}

								} else {
									CommonMethod
											.showAlertActivity(
													codeParserNEwsFeedDetailsService.responseMessage
															.toString(),
													LatestNewsActivity.this);
								}
							} else {
								CommonMethod.showAlertActivity(getResources()
										.getString(R.string.server_error), LatestNewsActivity.this);
							}
						} else {
							CommonMethod.showAlertActivity(
									getResources().getString(
											R.string.server_error),
									LatestNewsActivity.this);
						}
					} else {
						CommonMethod.showAlertActivity(
								getResources().getString(
										R.string.server_error),
								LatestNewsActivity.this);
					}

				}
			} else {
				CommonMethod.showAlertActivity(getResources().getString(
						R.string.server_error), LatestNewsActivity.this);
			}
			// Cleared last, so the next onResume can start a new fetch; while this field is
			// non-null, SettingListioner starts none.
			mNewsFeedDetailsService = null;

		}
	}

}
