/*
 * Shows a list of shop promotion categories fetched from a web service. LoadId inflates the
 * layout, finds the views and, when online with no request pending, starts
 * ShopPromotionCatogeryService. That task runs callShopPromotionCatogeryService off the main
 * thread, which posts the JSON request and stores the parsed reply in
 * mShopPromotionCatogeryParser; onPostExecute then reads that field to fill the list or show an
 * alert. The task field is the only guard against overlapping requests and is cleared when a
 * request ends. The header icons open the news feed or external pages, and the back button closes
 * the screen.
 */
package com.prinerex.macau.promotions;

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
import com.prinerex.macau.adapter.PromotionsAdapter;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.data.Constant;
import com.prinerex.macau.newsfeed.NewsFeedActivity;
import com.prinerex.macau.parser.ShopPromotionCatogeryParser;
import com.prinerex.macau.requestdata.ShopPromotionCategoryRequestBody;
import com.prinerex.macau.services.ServiceCall;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class PromotionsActivity extends Activity implements View.OnClickListener {

	/**
	 * Non-null only while a request is in flight; LoadId starts no other request until
	 * onPostExecute sets it back to null.
	 */
	private ShopPromotionCatogeryService mShopPromotionCatogeryService = null;
	private Context mContext = null;
	private SharedPreferences appPreferences = null;
	private ProgressDialog mDialog = null;
	private ImageView ivNews, ivFeed, ivFacebook;
	private Button btnBack;
	private Intent intent;
	/**
	 * Written on the background thread by callShopPromotionCatogeryService and read in
	 * onPostExecute. It holds the last parsed reply, or null after a timeout, a null reply or an
	 * exception.
	 */
	private ShopPromotionCatogeryParser mShopPromotionCatogeryParser;
	private Gson gson;
	private ArrayList<String> mArrListcategoryList = null;

	private ListView llCategories;
	private PromotionsAdapter promotionsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LoadId also sets the layout, so it must run before SettingListioner and before
		// llCategories is used.
		LoadId();

		SettingListioner();

		llCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

			}
		});
	}

	private void LoadId() {
		setContentView(R.layout.activity_promotions);
		mContext = this;

		ivNews = (ImageView) findViewById(R.id.iv_news);
		ivFeed = (ImageView) findViewById(R.id.iv_vimeo);
		ivFacebook = (ImageView) findViewById(R.id.iv_facebook);

		btnBack = (Button) findViewById(R.id.btnBack);
		appPreferences = getSharedPreferences("appPreference", MODE_PRIVATE);

		llCategories = (ListView) findViewById(R.id.lv_categories);

		if (CommonMethod.isOnline(mContext)) {
			// onResume follows onCreate and also calls LoadId, so this check keeps the first
			// launch from sending two requests. A resume after a request has finished fetches the
			// list again.
			if (mShopPromotionCatogeryService == null) {
				mShopPromotionCatogeryService = new ShopPromotionCatogeryService();
				mShopPromotionCatogeryService.execute("");
			}
		} else {
			// When offline, no request is made and only the alert is shown.
			CommonMethod.showAlertActivity(getString(R.string.please_check_your_internet_connection_and_try_again),
					this);
		}

	}

	private void SettingListioner() {

		ivNews.setOnClickListener(this);
		ivFeed.setOnClickListener(this);
		ivFacebook.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume inflates the layout again and finds new views, so SettingListioner must set
		// the click listeners again on those views.
		LoadId();
		SettingListioner();
	}

	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_news:
			intent = new Intent(this, NewsFeedActivity.class);
			// With CLEAR_TOP, if the news feed screen is already in the task, the screens above it
			// are finished and it is brought forward instead of a second copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.iv_vimeo:
			if (CommonMethod.isOnline(this)) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000")));
			} else
				CommonMethod.showAlert(
						this.getResources().getString(R.string.please_check_your_internet_connection_and_try_again),
						this);

			break;
		case R.id.iv_facebook:
			if (CommonMethod.isOnline(this)) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/example.page")));
			} else
				CommonMethod.showAlert(
						this.getResources().getString(R.string.please_check_your_internet_connection_and_try_again),
						this);

			break;

		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}

	}

	private class ShopPromotionCatogeryService extends AsyncTask<String, Void, String> {
		String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (CommonMethod.isRunning(PromotionsActivity.this)) {
				try {
					mDialog = ProgressDialog.show(PromotionsActivity.this, "",
							PromotionsActivity.this.getResources().getString(R.string.please_wait), true);
					// Back only dismisses the dialog; the request keeps running and onPostExecute
					// still runs.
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
			// Also kept in the field because onPostExecute tests the field rather than its
			// argument; both hold the same value.
			response = callShopPromotionCatogeryService();
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (response != null) {
				// callShopPromotionCatogeryService passes the timeout text through unchanged, so
				// matching it here separates a timeout from a bad reply.
				if (response.equalsIgnoreCase(PromotionsActivity.this.getString(R.string.connectin_time_out_please_try_again))) {
					CommonMethod.showAlertActivity(
							PromotionsActivity.this.getString(R.string.connectin_time_out_please_try_again),
							PromotionsActivity.this);
				} else if (mShopPromotionCatogeryParser != null) {
					if (mShopPromotionCatogeryParser.responseCode != null
							&& mShopPromotionCatogeryParser.categoryList != null) {
						// Example: code "200" with list ["A", "B"] gives an adapter of two rows.
						// "200" with an empty list gives the no-data alert. Any other code, or a
						// missing code or list, gives the server-error alert.
						if (mShopPromotionCatogeryParser.responseCode.equals("200")) {
							mArrListcategoryList = new ArrayList<String>();
							System.out.println("The list of categories are "+mShopPromotionCatogeryParser.categoryList);
							if (mShopPromotionCatogeryParser.categoryList != null) {
								mArrListcategoryList.addAll(mShopPromotionCatogeryParser.categoryList);
								if (mArrListcategoryList.size() > 0) {
									promotionsAdapter = new PromotionsAdapter(PromotionsActivity.this,
											mArrListcategoryList);
									llCategories.setAdapter(promotionsAdapter);
								} else {
									CommonMethod.showAlertActivity(getString(R.string.sorry_no_data_found),
											PromotionsActivity.this);
								}
							}
						} else {
							CommonMethod.showAlertActivity(
									PromotionsActivity.this.getString(R.string.server_error),
									PromotionsActivity.this);
						}
					} else {
						CommonMethod.showAlertActivity(
								PromotionsActivity.this.getString(R.string.server_error),
								PromotionsActivity.this);
					}
				} else {
					CommonMethod.showAlertActivity(
							PromotionsActivity.this.getString(R.string.server_error),
							PromotionsActivity.this);
				}
			} else {
				CommonMethod.showAlertActivity(
						PromotionsActivity.this.getString(R.string.server_error),
						PromotionsActivity.this);
			}
			// Cleared on every outcome, so the next LoadId may start a new request.
			mShopPromotionCatogeryService = null;
		}
	}

	/**
	 * Runs on the task's background thread. Returns the timeout message, the raw reply, or an
	 * empty string when the reply is null or any step throws; in those last cases the parser stays
	 * null, and onPostExecute reports that as a server error.
	 */
	public String callShopPromotionCatogeryService() {
		gson = new Gson();
		String response = "";
		// Cleared first, so a failed call leaves no parser from an earlier one.
		mShopPromotionCatogeryParser = null;
		try {

			ShopPromotionCategoryRequestBody mShopPromotionCategoryRequestBody = new ShopPromotionCategoryRequestBody();
			// Falls back to the R.string.en text when no language has been saved under this key.
			mShopPromotionCategoryRequestBody.Language = appPreferences.getString("keySelectedLanguage",
					getString(R.string.en));
			mShopPromotionCategoryRequestBody.promotiontype = "promotion";// for shopPromotion

			ServiceCall serviceCall = new ServiceCall(mContext,
					"http://promo-api.example/api/shopPromotionCategory",
					new StringEntity(gson.toJson(mShopPromotionCategoryRequestBody), Constant.UTF_8));
			response = serviceCall.getServiceResponse();
			if (response != null) {
				if (response.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {
					response = getString(R.string.connectin_time_out_please_try_again);
				} else {
					mShopPromotionCatogeryParser = gson.fromJson(response, ShopPromotionCatogeryParser.class);

				}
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
		// Dismissed here so the progress dialog does not outlive the window of the destroyed
		// activity.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}

	}

}
