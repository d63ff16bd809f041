/*
 * Shows a list of shop promotion categories fetched from a server, with header icons that open two
 * external pages, the news feed screen, or close this screen. On create and again on each resume,
 * LoadId inflates the layout, binds the views and, when online, starts
 * ShopPromotionCatogeryService. The task's background step calls callShopPromotionCatogeryService,
 * which posts the selected language as JSON and stores the parsed reply in
 * mShopPromotionCatogeryParser. onPostExecute then reads that shared field on the UI thread to
 * fill the list or show an alert. The task field stays non-null while a request is pending, and
 * mDialog is shared by the task and onDestroy.
 */
package com.prinerex.macau.shops;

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

import com.prinerex.macau.R;
import com.prinerex.macau.adapter.ShopsAdapter;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.data.Constant;
import com.prinerex.macau.newsfeed.NewsFeedActivity;
import com.prinerex.macau.parser.ShopPromotionCatogeryParser;
import com.prinerex.macau.requestdata.ShopPromotionCategoryRequestBody;
import com.prinerex.macau.services.ServiceCall;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class ShopsActivity extends Activity implements View.OnClickListener {
	private Context mContext;
	private ImageView ivNews, ivFeed,ivFacebook;
	private Intent intent;
	/**
	 * Private variable for shared preference.
	 */
	private SharedPreferences appPreferences;

	/**
	 * private variable for List View.
	 */
	private ListView llCategories;
	/**
	 * private Arraylist for store the data of categories from server.
	 */
	private ArrayList<String> mArrListcategoryList;
	/**
	 * private variable for category Adapter.
	 */
	private ShopsAdapter shopsAdapter;
	/**
	 * private ProgressDialog.
	 */
	private ProgressDialog mDialog;
	/**
	 * private variable for Back Button.
	 */
	private Button btnBack;
	/**
	 * private variable for category Service.
	 */
	private ShopPromotionCatogeryService mShopPromotionCatogeryService = null;
	/**
	 * private variable for categoryparser.
	 */
	private ShopPromotionCatogeryParser mShopPromotionCatogeryParser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// LoadId has to run first because it assigns the views that SettingListioner attaches this
		// activity to as click listener; in the other order those calls would throw a
		// NullPointerException.
		LoadId();
		
		SettingListioner();
		llCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,	long id) {
			}
		});

	}

	private void SettingListioner() {
		ivNews.setOnClickListener(this);
		ivFeed.setOnClickListener(this);
		ivFacebook.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	/**
	 * Runs from both onCreate and onResume, so on first start it runs twice in a row, each time
	 * replacing the layout and rebinding every view field.
	 */
	private void LoadId() {
		setContentView(R.layout.activity_shops);
		mContext = ShopsActivity.this;
		ivNews=(ImageView) findViewById(R.id.iv_news);
		ivFeed=(ImageView) findViewById(R.id.iv_vimeo);
		ivFacebook=(ImageView) findViewById(R.id.iv_facebook);
		btnBack=(Button) findViewById(R.id.btnBack);
		
		llCategories = (ListView) findViewById(R.id.lv_categories);
		// Assigned before the task starts because callShopPromotionCatogeryService reads the
		// selected language from these preferences on the background thread.
		appPreferences = getSharedPreferences("appPreference", MODE_PRIVATE);
		// When offline, only the alert is shown, no request is made and the list stays empty.
		if (CommonMethod.isOnline(ShopsActivity.this)) {
			// The second LoadId call from onResume finds the first task still pending here, so no
			// duplicate request is sent; a new one can start only after onPostExecute has cleared
			// this field.
			if (mShopPromotionCatogeryService == null) {
				mShopPromotionCatogeryService = new ShopPromotionCatogeryService(
						mContext);
				mShopPromotionCatogeryService.execute("");
			}
		} else {
			CommonMethod
					.showAlertActivity(
							getString(R.string.please_check_your_internet_connection_and_try_again),
							ShopsActivity.this);
		}

	}

	/**
	 * Re-inflates the layout through LoadId, so the listeners must be attached again to the
	 * freshly found views.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LoadId();
		SettingListioner();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Class for Category service. Asynchronous class.
	 * 
	 */
	private class ShopPromotionCatogeryService extends
			AsyncTask<String, Void, String> {

		/**
		 * Holds the same value that doInBackground returns; onPostExecute checks this field rather
		 * than its result parameter.
		 */
		private String response = "";

		/**
		 * ProgressDialog is initialized in the constructor of the Asynchronous
		 * class.
		 */
		public ShopPromotionCatogeryService(Context mContext) {
			// Runs on the UI thread when LoadId creates the task, so the dialog is already visible
			// before execute is called; it is skipped when CommonMethod.isRunning reports false.
			if (CommonMethod.isRunning(ShopsActivity.this)) {
				try {
					// Creating Dialog
					mDialog = ProgressDialog.show(ShopsActivity.this, "",
							getResources().getString(R.string.please_wait),
							true);
					mDialog.setCancelable(true);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Calling the service method from here.
			// Getting response from service method and storing into a String.
			response = callShopPromotionCatogeryService();
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Checking status of Dialog & dismissing it
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// The service method turns a null or failed reply into "", so that case reaches the
			// parser check below: "" is not the time-out text, no parser was set, and the server
			// error alert is shown.
			if (response != null) {
				if (response
						.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {
					CommonMethod
							.showAlertActivity(
									getString(R.string.connectin_time_out_please_try_again),
									ShopsActivity.this);
				} else {
					if (mShopPromotionCatogeryParser != null) {
						if (mShopPromotionCatogeryParser.responseCode != null
								&& mShopPromotionCatogeryParser.categoryList != null) {
							// The code is compared as text, so only exactly "200" fills the list;
							// for example, "500" shows the server error alert.
							if (mShopPromotionCatogeryParser.responseCode
									.equals("200")) {
								// A new list is built on each reply, so categories from an earlier
								// request are never appended to again.
								mArrListcategoryList = new ArrayList<String>();
								System.out.println("The list of categories are "+mShopPromotionCatogeryParser.categoryList);
								if (mShopPromotionCatogeryParser.categoryList != null) {
									mArrListcategoryList
											.addAll(mShopPromotionCatogeryParser.categoryList);
									// A successful reply with zero categories leaves the list
									// without an adapter and shows the no data alert instead.
									if (mArrListcategoryList.size() > 0) {
										shopsAdapter = new ShopsAdapter(
												ShopsActivity.this,
												mArrListcategoryList);
										llCategories.setAdapter(shopsAdapter);
									} else {
										CommonMethod
												.showAlertActivity(
														getString(R.string.sorry_no_data_found),
														ShopsActivity.this);
									}

								}
							} else {
								CommonMethod
										.showAlertActivity(
												getString(R.string.server_error),
												ShopsActivity.this);
							}
						} else {
							CommonMethod
									.showAlertActivity(
											getString(R.string.server_error),
											ShopsActivity.this);
						}
					} else {
						CommonMethod
								.showAlertActivity(
										getString(R.string.server_error),
										ShopsActivity.this);
					}
				}
			} else {
				CommonMethod.showAlertActivity(
						getString(R.string.server_error),
						ShopsActivity.this);
			}
			// Cleared last, so the next LoadId, for example on a later resume, starts a fresh
			// request.
			mShopPromotionCatogeryService = null;
		}
	}

	/**
	 * Both external links check connectivity first and show an alert instead when offline; the
	 * news icon uses FLAG_ACTIVITY_CLEAR_TOP, so an existing news feed instance in the task is
	 * brought forward and the activities above it are finished.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_vimeo:
			if (CommonMethod.isOnline(this)) {
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000"));
				startActivity(i);
			} else {
				CommonMethod
						.showAlert(
								getString(R.string.please_check_your_internet_connection_and_try_again),
								this);
			}

			break;
		case R.id.iv_facebook:
			if (CommonMethod.isOnline(this)) {
				Intent faceBook = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/examplepage"));
				startActivity(faceBook);
			} else {
				CommonMethod
						.showAlert(
								getString(R.string.please_check_your_internet_connection_and_try_again),
								this);
			}
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.iv_news:
			intent = new Intent(ShopsActivity.this, NewsFeedActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}

	}
	/**
	 * This service method is for giving request for service and get response
	 * from server.
	 * 
	 * @return the server response, the time-out message, or an empty string on failure
	 */
	public String callShopPromotionCatogeryService() {
		// Runs on the background thread. The language defaults to the R.string.en text when none
		// is saved, and the body is sent as a UTF-8 JSON string entity.
		Gson gson = new Gson();
		String response = "";
		// Cleared first, so a failed call leaves no parser from an earlier one.
		mShopPromotionCatogeryParser = null;
		try {
			ShopPromotionCategoryRequestBody mShopPromotionCategoryRequestBody = new ShopPromotionCategoryRequestBody();
			mShopPromotionCategoryRequestBody.Language = appPreferences
					.getString("keySelectedLanguage",
							getString(R.string.en));
			mShopPromotionCategoryRequestBody.promotiontype = "shop";
			ServiceCall serviceCall = new ServiceCall(
					mContext, "http://api.example/api/shopPromotionCategory",
					new StringEntity(
							gson.toJson(mShopPromotionCategoryRequestBody),
							Constant.UTF_8));
			response = serviceCall.getServiceResponse();
			if (response != null) {
				// A time-out is recognised by comparing the reply text with the localised time-out
				// string; the string is returned so that onPostExecute can match it again.
				if (response.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {
					response = getString(R.string.connectin_time_out_please_try_again);

				} else {
					// The parser is not returned but stored in the field that onPostExecute reads
					// afterwards on the UI thread.
					mShopPromotionCatogeryParser = gson.fromJson(response, ShopPromotionCatogeryParser.class);
				}
			} else {
				 response = "";
			}
		} catch (Exception e) {
			 // Any exception, including a Gson parse failure, gives "", and the parser field stays
			 // null from the reset above.
			 response = "";
		}
		return response;
	}
	/**
	 * A dialog still showing when the activity is destroyed is dismissed here, so that it does not
	 * stay attached to a finished window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

}
