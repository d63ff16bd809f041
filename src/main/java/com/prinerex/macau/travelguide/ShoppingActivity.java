/*
 * Shows a list of travel-guide entries for one category, fetched from a web service. The category
 * comes in through the "buttontype" intent extra, and onResume uses it both to pick the header
 * title and as the request type, then starts GetTravellGuideInformationService when online. That
 * task shows a wait dialog and runs callGetTravellGuideInformationService on a worker thread,
 * which posts a JSON body and leaves the parsed reply in mGetTravellGuideInformationParser. Back
 * on the UI thread, the task checks that reply and copies its items into TravellGuideInfoListData
 * rows for a TravelGuideAdapter. Header icons open fixed web pages or the news feed, and the back
 * button closes the screen.
 */
package com.prinerex.macau.travelguide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.adapter.TravelGuideAdapter;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.data.Constant;
import com.prinerex.macau.data.TravellGuideInfoListData;
import com.prinerex.macau.newsfeed.NewsFeedActivity;
import com.prinerex.macau.parser.GetTravellGuideInformationParser;
import com.prinerex.macau.requestdata.GetTravellGuideInformationRequestBody;
import com.prinerex.macau.services.ServiceCall;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class ShoppingActivity extends Activity implements View.OnClickListener {
	private ListView lvShopping;
	private GetTravellGuideInformationParser mGetTravellGuideInformationParser;
	/**
	 * Holds the running fetch task, or null when none is in flight; onResume and onPostExecute,
	 * both on the UI thread, are its only writers.
	 */
	private GetTravellGuideInformationService mGetTravellGuideInformationService = null;
	/**
	 * Replaced by a new list on each successful parse, so rows from an earlier fetch are not mixed
	 * with new ones.
	 */
	private ArrayList<TravellGuideInfoListData> mArrListTravellGuideInfoListData = null;
	private TravelGuideAdapter travelGuideAdapter;
	private Context mContext;
	private ImageView ivNews, ivFeed, ivFacebook;
	private Intent intent;
	private Button btnback;
	private TextView tvHeaderTittle;
	/**
	 * Wait dialog shown by the fetch task; onPostExecute or onDestroy dismisses it, whichever
	 * comes first.
	 */
	private ProgressDialog mDialog;
	/**
	 * Category key from the intent extra; null when the extra is absent, which makes onResume skip
	 * both the title lookup and the fetch.
	 */
	private String buttonType = "";
	private SharedPreferences appPreferences;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadId();
		SettingListioner();

		lvShopping.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

			}
		});

	}

	private void SettingListioner() {
		ivNews.setOnClickListener(this);
		ivFeed.setOnClickListener(this);
		ivFacebook.setOnClickListener(this);
		btnback.setOnClickListener(this);
	}

	/**
	 * Inflates the layout and binds every view field, so it must run before SettingListioner or
	 * any other use of those fields.
	 */
	private void LoadId() {
		setContentView(R.layout.activity_shopping);
		mContext = this;
		ivNews = (ImageView) findViewById(R.id.iv_news);
		ivFeed = (ImageView) findViewById(R.id.iv_vimeo);
		ivFacebook = (ImageView) findViewById(R.id.iv_facebook);
		tvHeaderTittle = (TextView) findViewById(R.id.tv_header_title);
		btnback = (Button) findViewById(R.id.btnBack);
		lvShopping = (ListView) findViewById(R.id.lv_shopping);
		buttonType = getIntent().getStringExtra("buttontype");
		// The header first shows the raw extra, e.g. "shopping", until setHeaderTitle swaps in a
		// localized string.
		tvHeaderTittle.setText(buttonType);
		appPreferences = getSharedPreferences(
				"appPreference", Context.MODE_PRIVATE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// LoadId calls setContentView again, so each resume puts in a fresh ListView with no
		// adapter; the list stays empty until a fetch completes and sets its adapter through the
		// lvShopping field, which now points at the new view.
		LoadId();
		SettingListioner();
		if (buttonType != null) {
			setHeaderTitle(buttonType);
			if (CommonMethod.isOnline(mContext)) {
				// A non-null field means a fetch is already in flight, so no second task starts.
				// onPostExecute resets it.
				if (mGetTravellGuideInformationService == null) {
					mGetTravellGuideInformationService = new GetTravellGuideInformationService();
					mGetTravellGuideInformationService
							.execute(buttonType);
				}
			} else
				CommonMethod.showAlertActivity(
						getString(R.string.please_check_your_internet_connection_and_try_again),
						ShoppingActivity.this);
		}

	}

	/**
	 * Maps the three keys that TravelGuideActivity sends to string resources, ignoring case, so
	 * "SHOPPING" also gets the shopping title; any other key keeps the raw text set by LoadId.
	 */
	private void setHeaderTitle(String buttonType) {
		if (buttonType.equalsIgnoreCase("culture_tourism")) {
			tvHeaderTittle.setText(getString(R.string.cultural_guide));

		} else if (buttonType.equalsIgnoreCase("transport")) {
			tvHeaderTittle.setText(getString(R.string.transport));

		} else if (buttonType.equalsIgnoreCase("shopping")) {
			tvHeaderTittle.setText(getString(R.string.shopping_guide));

		}

	}

	@Override
	public void onClick(View v) {
		// The two social icons open fixed web pages with ACTION_VIEW only when
		// CommonMethod.isOnline reports a connection; otherwise they show the connectivity alert.
		switch (v.getId()) {
		case R.id.iv_vimeo:
			if (CommonMethod.isOnline(ShoppingActivity.this))
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000")));
			else
				CommonMethod.showAlert(
						getString(R.string.please_check_your_internet_connection_and_try_again),
						ShoppingActivity.this);
			break;

		case R.id.iv_facebook:
			if (CommonMethod.isOnline(ShoppingActivity.this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/exampletravelpage")));
			} else
				CommonMethod.showAlert(
						getString(R.string.please_check_your_internet_connection_and_try_again),
						ShoppingActivity.this);
			break;
		case R.id.btnBack:
			finish();

			break;
		case R.id.iv_news:
			intent = new Intent(ShoppingActivity.this, NewsFeedActivity.class);
			// If a NewsFeedActivity is already in this task, CLEAR_TOP finishes the activities
			// above it, this screen included, instead of putting a new copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker;
	 * AsyncTask makes the parser field written in doInBackground visible to onPostExecute.
	 */
	private class GetTravellGuideInformationService extends
			AsyncTask<String, Void, String> {
		String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (CommonMethod.isRunning(ShoppingActivity.this)) {
				try {
					mDialog = ProgressDialog.show(ShoppingActivity.this, "",
							getResources().getString(R.string.please_wait),
							true);
					// Cancelling with the back key only hides the dialog; the request keeps
					// running and its result is still handled.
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
			// params[0] is the buttonType that onResume passed to execute.
			String buttonType = params[0];

			response = callGetTravellGuideInformationService(buttonType);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// Cleared before any result branch, so after a timeout or a server error the next
			// onResume can start a new fetch.
			mGetTravellGuideInformationService = null;

			if (result != null) {
				// The result is only ever the timeout text or "", so anything other than the
				// timeout text means the parser field holds the outcome.
				if (result.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {
					CommonMethod.showAlert(getString(R.string.connectin_time_out_please_try_again), ShoppingActivity.this);	
				}

				else if (mGetTravellGuideInformationParser != null) {
					if (mGetTravellGuideInformationParser.responseCode != null
							&& mGetTravellGuideInformationParser.travelGuideType != null) {
						if (mGetTravellGuideInformationParser
								.travellGuideInfoList != null) {

							// Only the exact string "200" counts as success; any other code, even
							// with a list present, shows the server-error alert.
							if (mGetTravellGuideInformationParser.responseCode
									.equals("200")) {
								mArrListTravellGuideInfoListData = new ArrayList<TravellGuideInfoListData>();
								if (mGetTravellGuideInformationParser.travellGuideInfoList != null) {
									if (mGetTravellGuideInformationParser.travellGuideInfoList
											.size() > 0) {
										// Each server item becomes one row with null fields
										// replaced by "", so the adapter never receives a null;
										// e.g. {imageURL: null, title: "A", description: ""}
										// becomes ("", "A", "").
										for (int i = 0; i < mGetTravellGuideInformationParser.travellGuideInfoList
												.size(); i++) {

											TravellGuideInfoListData travellGuideInfoListData = new TravellGuideInfoListData();
											if (mGetTravellGuideInformationParser.travellGuideInfoList
													.get(i).imageURL == null) {
												travellGuideInfoListData
														.setImageURL("");
											} else {
												travellGuideInfoListData
														.setImageURL(mGetTravellGuideInformationParser.travellGuideInfoList
																.get(i).imageURL);
											}

											if (mGetTravellGuideInformationParser.travellGuideInfoList
													.get(i).title == null) {
												travellGuideInfoListData
														.setTitle("");
											} else {
												travellGuideInfoListData
														.setTitle(mGetTravellGuideInformationParser.travellGuideInfoList
																.get(i).title);
											}
											// description may be null or empty
											if (mGetTravellGuideInformationParser.travellGuideInfoList
													.get(i).description == null
													|| mGetTravellGuideInformationParser.travellGuideInfoList
															.get(i).description.length() == 0) {
												travellGuideInfoListData
														.setDescription("");
											} else {
												travellGuideInfoListData
														.setDescription(mGetTravellGuideInformationParser.travellGuideInfoList
																.get(i).description);
											}
											mArrListTravellGuideInfoListData
													.add(travellGuideInfoListData);
										}
										if (mArrListTravellGuideInfoListData != null) {
											// buttonType here is the activity field, not
											// doInBackground's parameter, so the adapter gets the
											// category held when the result arrives.
											travelGuideAdapter = new TravelGuideAdapter(
													ShoppingActivity.this,
													mArrListTravellGuideInfoListData,
													buttonType);
											lvShopping
													.setAdapter(travelGuideAdapter);
										}

									} else {
										// A code of 200 with an empty list shows the no-data alert
										// and sets no new adapter.
										CommonMethod
												.showAlert(
														getString(R.string.sorry_no_data_found),
														ShoppingActivity.this);
									}
								}
							} else {
								CommonMethod.showAlertActivity(
										getResources().getString(
												R.string.server_error),
										ShoppingActivity.this);
							}
						} else {
							CommonMethod.showAlertActivity(
									getResources().getString(
											R.string.server_error),
									ShoppingActivity.this);
						}
					} else {
						CommonMethod.showAlertActivity(getResources()
								.getString(R.string.server_error),
								ShoppingActivity.this);
					}
				} else {
					CommonMethod.showAlertActivity(
							getResources().getString(R.string.server_error),
							ShoppingActivity.this);
				}
			} else {
				CommonMethod.showAlertActivity(
						getResources().getString(R.string.server_error),
						ShoppingActivity.this);
			}
		}
	}

	/**
	 * Runs on the background thread. It returns the timeout text when the service sends it, and ""
	 * in every other case: parsed, null response or any exception. The parser is cleared first, so
	 * on those paths none from an earlier call stays in place.
	 */
	public String callGetTravellGuideInformationService(String buttonType) {

		GetTravellGuideInformationRequestBody mGetTravellGuideInformationRequestBody;
		String responseType = "", response;
		ServiceCall serviceCall;
		gson = new Gson();
		mGetTravellGuideInformationParser = null;
		try {

			mGetTravellGuideInformationRequestBody = new GetTravellGuideInformationRequestBody();
			// The language is the saved "keySelectedLanguage" preference, or the R.string.en text
			// when none was saved.
			mGetTravellGuideInformationRequestBody.Language = appPreferences
					.getString("keySelectedLanguage",
							getString(R.string.en));
			mGetTravellGuideInformationRequestBody.travellGuideType = buttonType;
			// The request object is serialized by Gson and sent as UTF-8 text, and
			// getServiceResponse then runs on this worker thread.
			serviceCall = new ServiceCall(mContext,
					"http://travelguide.example/api/getTravellGuideInformation",
					new StringEntity(
					gson.toJson(mGetTravellGuideInformationRequestBody),
					Constant.UTF_8));
			response = serviceCall.getServiceResponse();

			System.out.println("resonse for shopping section:" + response);

			if (response != null) {
				// A reply equal to the localized timeout text, ignoring case, is passed back as
				// that text instead of being parsed.
				if (response
						.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again)))
					
					responseType = getString(R.string.connectin_time_out_please_try_again);
				else
					
					mGetTravellGuideInformationParser = gson.fromJson(response,
							GetTravellGuideInformationParser.class);
			} else {
				responseType = "";
			}

		} catch (Exception e) {

		}
		return responseType;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Through a pause the dialog stays for onPostExecute to dismiss; it goes with the screen.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

}
