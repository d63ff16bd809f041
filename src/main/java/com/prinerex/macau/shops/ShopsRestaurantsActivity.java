/*
 * Lists the items of one shop category in a grid. The category name arrives as an intent extra,
 * and a background task posts a JSON request with the saved language and that category; Gson
 * parses the reply. onPostExecute copies the parsed items into CategoryItemData objects that back
 * ShopsGridAdapter. The parser is kept in a field that callShopPromotionInfoService sets on the
 * worker thread and onPostExecute reads on the UI thread, which AsyncTask runs in that order.
 * Tapping a cell stores the chosen item in the AppData singleton and opens the detail screen,
 * which reads the item back from there.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.adapter.ShopsGridAdapter;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.data.AddressData;
import com.prinerex.macau.data.AppData;
import com.prinerex.macau.data.CategoryItemData;
import com.prinerex.macau.data.Constant;
import com.prinerex.macau.newsfeed.NewsFeedActivity;
import com.prinerex.macau.parser.ShopPromotionInfoParser;
import com.prinerex.macau.requestdata.ShopPromotionInfoRequestBody;
import com.prinerex.macau.services.ServiceCall;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class ShopsRestaurantsActivity extends Activity implements
		View.OnClickListener {

	private Intent mIntent;
	private ImageView mNews, mVimeo, mFacebook;
	private TextView tvHeader;
	private Button btnBack;
	private Context mContext;
	/**
	 * Non-null only while a fetch is in flight. LoadId runs from both onCreate and onResume, so on
	 * first launch this check keeps the second call from starting a duplicate request.
	 */
	private ShopPromotionInfoParserService mShopPromotionInfoParserService = null;
	private ProgressDialog mDialog = null;
	private Gson gson;
	/**
	 * Holds the last parsed reply, or null when the call failed, timed out or threw; onPostExecute
	 * treats null as a server error.
	 */
	private ShopPromotionInfoParser mShopPromotionInfoParser;
	private List<CategoryItemData> mArrListCategoryItemData;
	private SharedPreferences appPreferences;
	private GridView mRestaurantGrid;
	/**
	 * The grid adapter is built from this list, so a position from a grid click indexes straight
	 * into it.
	 */
	private ArrayList<CategoryItemData> alCategory;
	private ShopsGridAdapter mRestaurentAdapter;
	private String categoryName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadId();
		setonclick();

	}

	private void LoadId() {
		setContentView(R.layout.activity_shops_restaurants);

		mNews = (ImageView) findViewById(R.id.iv_news);
		mVimeo = (ImageView) findViewById(R.id.iv_vimeo);
		mFacebook = (ImageView) findViewById(R.id.iv_facebook);
		tvHeader = (TextView) findViewById(R.id.tv_header_title);
		btnBack = (Button) findViewById(R.id.btnBack);
		mContext = this;
		mRestaurantGrid = (GridView) findViewById(R.id.gv_restauarant);
		// Supplies the "keySelectedLanguage" value that callShopPromotionInfoService puts in the
		// request.
		appPreferences = getSharedPreferences("appPreference",
				MODE_PRIVATE);
		categoryName = getIntent().getStringExtra(
				getString(R.string.categoryname));
		// With no category extra, the header is left unset and no request is made.
		if (categoryName != null) {
			tvHeader.setText(categoryName);
			if (CommonMethod.isOnline(mContext)) {
				if (mShopPromotionInfoParserService == null) {
					mShopPromotionInfoParserService = new ShopPromotionInfoParserService();
					mShopPromotionInfoParserService.execute(categoryName);
				}
			} else {
				// When offline, no request is sent and the user is only shown the connection
				// alert.
				CommonMethod
						.showAlertActivity(
								getString(R.string.please_check_your_internet_connection_and_try_again),
								ShopsRestaurantsActivity.this);
			}
		}
		mRestaurantGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				mIntent = new Intent(ShopsRestaurantsActivity.this,
						ShopsRestaurantsDetailActivity.class);
				// If the detail screen is already in the task, the activities above it are
				// finished and that instance is reused.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.putExtra(getString(R.string.categoryname), categoryName);
				// The detail screen reads the tapped item from this singleton rather than from
				// intent extras, so it must be set before startActivity.
				AppData.getSingletonObject().setCategoeryItemData(
						alCategory.get(position));
				startActivity(mIntent);
			}
		});
	}

	private void setonclick() {
		mNews.setOnClickListener(this);
		mVimeo.setOnClickListener(this);
		mFacebook.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setContentView(R.layout.activity_shops_restaurants);
		// LoadId re-reads the extras and starts a new fetch only when no earlier one is still
		// pending.
		LoadId();
		setonclick();
	}

	@Override
	public void onClick(View v) {
		// The two external-link icons check connectivity first and open a fixed page with
		// ACTION_VIEW; otherwise they show an alert.
		switch (v.getId()) {
		case R.id.iv_news:
			mIntent = new Intent(ShopsRestaurantsActivity.this,
					NewsFeedActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			break;
		case R.id.iv_vimeo:
			if (CommonMethod.isOnline(ShopsRestaurantsActivity.this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000")));
			} else {
				CommonMethod
						.showAlert(
								getString(R.string.please_check_your_internet_connection_and_try_again),
								ShopsRestaurantsActivity.this);
			}
			break;
		case R.id.iv_facebook:
			if (CommonMethod.isOnline(ShopsRestaurantsActivity.this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/exampleeventpage")));
			} else {
				CommonMethod
						.showAlert(
								getString(R.string.please_check_your_internet_connection_and_try_again),
								ShopsRestaurantsActivity.this);
			}
			break;

		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}

	private class ShopPromotionInfoParserService extends
			AsyncTask<String, Void, String> {
		String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown only when isRunning reports this activity as live. Any exception
			// from showing it is swallowed, so mDialog may stay null, and that is why later code
			// checks it for null.
			if (CommonMethod.isRunning(ShopsRestaurantsActivity.this)) {
				try {
					mDialog = ProgressDialog.show(
							ShopsRestaurantsActivity.this, "", ShopsRestaurantsActivity.this
									.getResources().getString(
											R.string.please_wait), true);
					// The user can dismiss the dialog, but the task keeps running and still
					// delivers its result.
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
			// params[0] is the category name passed to execute in LoadId.
			String categoryName = params[0];
			response = callShopPromotionInfoService(categoryName);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// A failed call returns "" rather than null, so it reaches the parser checks below,
			// where the null parser gives server_error.
			if (result != null) {
				// callShopPromotionInfoService returns exactly this resource text when the service
				// reported a timeout.
				if (result.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again)))
					CommonMethod
							.showAlertActivity(
									getString(R.string.connectin_time_out_please_try_again),
									ShopsRestaurantsActivity.this);
				else {
					// The checks run in this order: a missing parser, a missing response code or a
					// code other than "200" gives server_error; a null or empty item list gives no
					// data found.
					if (mShopPromotionInfoParser != null) {
						if (mShopPromotionInfoParser.responseCode != null) {
							if (mShopPromotionInfoParser.responseCode
									.equals("200")) {
								// The list is rebuilt on every successful load, so a reload
								// replaces the old items instead of appending to them.
								mArrListCategoryItemData = new ArrayList<CategoryItemData>();
								if (mShopPromotionInfoParser.categoryItem != null) {
									System.out
											.println("The size  of the list is now "
													+ mShopPromotionInfoParser.categoryItem
															.size());
									if (mShopPromotionInfoParser.categoryItem
											.size() > 0) {
										for (int i = 0; i < mShopPromotionInfoParser.categoryItem
												.size(); i++) {

											CategoryItemData categoryItemData = new CategoryItemData();
											// A null name or null details become "", so the
											// adapter and the detail screen always receive strings
											// for these fields.
											if (mShopPromotionInfoParser.categoryItem
													.get(i).name == null)
												categoryItemData.setName("");
											else
												categoryItemData
														.setName(mShopPromotionInfoParser.categoryItem
																.get(i).name);

											if (mShopPromotionInfoParser.categoryItem
													.get(i).details == null)
												categoryItemData
														.setDetails("");
											else
												categoryItemData
														.setDetails(mShopPromotionInfoParser.categoryItem
																.get(i).details);

											// An item with no Address still gets an empty
											// AddressData. This keeps getAddress() in the detail
											// screen non-null for items built here.
											if (mShopPromotionInfoParser.categoryItem
													.get(i).Address == null) {
												AddressData addressData = new AddressData();
												categoryItemData
														.setAddress(addressData);
											} else {
												AddressData addressData = new AddressData();
												addressData
														.setLocationname(mShopPromotionInfoParser.categoryItem
																.get(i).Address.locationname);
												addressData
														.setLat(mShopPromotionInfoParser.categoryItem
																.get(i).Address.lat);
												addressData
														.setLng(mShopPromotionInfoParser.categoryItem
																.get(i).Address.lng);
												addressData
														.setPhonenumber(mShopPromotionInfoParser.categoryItem
																.get(i).Address.phonenumber);
												addressData
														.setWebsite(mShopPromotionInfoParser.categoryItem
																.get(i).Address.website);
												addressData
														.setMapAddress(mShopPromotionInfoParser.categoryItem
																.get(i).Address.mapAddress);
												categoryItemData
														.setAddress(addressData);
											}
											mArrListCategoryItemData
													.add(categoryItemData);
										}
										// A fresh list and a fresh adapter are used on each load,
										// so the grid positions match the newest items.
										alCategory = new ArrayList<CategoryItemData>();
										alCategory
												.addAll(mArrListCategoryItemData);
										mRestaurentAdapter = new ShopsGridAdapter(ShopsRestaurantsActivity.this, alCategory);
										mRestaurantGrid.setAdapter(mRestaurentAdapter);
									} else {
										CommonMethod
												.showAlertActivity(
														getString(R.string.sorry_no_data_found),
														ShopsRestaurantsActivity.this);
									}
								} else {
									CommonMethod
											.showAlertActivity(
													getString(R.string.sorry_no_data_found),
													ShopsRestaurantsActivity.this);
								}
							} else {
								CommonMethod
										.showAlertActivity(
												getString(R.string.server_error),
												ShopsRestaurantsActivity.this);
							}
						} else {
							CommonMethod.showAlertActivity(
									getString(R.string.server_error),
									ShopsRestaurantsActivity.this);
						}
					} else {
						CommonMethod.showAlertActivity(
								getString(R.string.server_error),
								ShopsRestaurantsActivity.this);
					}
				}
			} else {
				CommonMethod.showAlertActivity(
						getString(R.string.server_error),
						ShopsRestaurantsActivity.this);
			}
			// Clearing the task lets a later onResume fetch the list again.
			mShopPromotionInfoParserService = null;
		}
	}

	/**
	 * Builds the request, runs the service call on the calling thread (doInBackground), and
	 * returns the raw reply text. It sets mShopPromotionInfoParser only when a reply that is not a
	 * timeout parses. Any exception, including a JSON parse failure, returns "" and leaves the
	 * parser null.
	 */
	public String callShopPromotionInfoService(String categoryName) {
		String response = "";
		gson = new Gson();
		// Cleared first, so a failed call leaves no parser from an earlier one.
		mShopPromotionInfoParser = null;
		try {
			ShopPromotionInfoRequestBody mShopPromotionInfoRequestBody = new ShopPromotionInfoRequestBody();
			// If no language has been saved, the en string resource is used.
			mShopPromotionInfoRequestBody.Language = appPreferences
					.getString(
							"keySelectedLanguage",
							getString(R.string.en));
			mShopPromotionInfoRequestBody.promotiontype = "shop";
			mShopPromotionInfoRequestBody.categoryname = categoryName;
			ServiceCall serviceCall = new ServiceCall(mContext,
					"http://api-host.example/api/shopPromotionInfo",
					new StringEntity(gson
							.toJson(mShopPromotionInfoRequestBody),
							Constant.UTF_8));
			response = serviceCall.getServiceResponse();
			if (response != null) {
				// The timeout reply is matched without regard to case and replaced with the exact
				// resource text that onPostExecute compares against.
				if (response
						.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again)))
					response = getString(R.string.connectin_time_out_please_try_again);
				else
					mShopPromotionInfoParser = gson.fromJson(response,
							ShopPromotionInfoParser.class);
			} else {
				response = "";
			}
		} catch (Exception e) {

			response = "";
		}
		return response;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still showing when the activity goes away before the task has
		// finished.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

}
