/*
 * Shows one item chosen on the list screen. The item comes from the AppData singleton and the
 * category name from an intent extra; they fill the text views, and the details text is rendered
 * as HTML with linkified content in a WebView. The address, phone and website rows open the map
 * screen, place a call or open a browser, and each one first checks that its value is non-empty.
 * LoadId runs in both onCreate and onResume, so every time the screen comes back its views are
 * refilled from the singleton.
 */
package com.prinerex.macau.shops;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.data.AppData;
import com.prinerex.macau.data.CategoryItemData;
import com.prinerex.macau.newsfeed.NewsFeedActivity;

public class ShopsRestaurantsDetailActivity extends Activity implements
		View.OnClickListener {

	private ImageView ivNews, ivVimeo, ivFacebook, ivMap, ivCall, ivURL;
	private TextView tvName, tvDetails, tvLocationName, tvWebsite,
			tvPhoneNumber, tvHeader, tv_item_name;

	private Button btnBack;
	private CategoryItemData categoeryData;
	private LinearLayout llAddress, llMobileNo, llWebUrl;
	private ImageView ivMapLogo;

	/**
	 * These start as "" and are overwritten from the item. onClick reads them, so a value that was
	 * never filled leads to the no-data alert.
	 */
	private String name = "", details = "", locationName = "", phoneNumber = "",
			webSite = "", mapAddress = "";
	private Intent mIntent;
	private String categoryName = "";
	private WebView webviewContentDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadId();
		setonclick();
	}

	private void LoadId() {
		setContentView(R.layout.activity_shops_restaurants_detail);

		ivNews = (ImageView) findViewById(R.id.iv_news);
		ivVimeo = (ImageView) findViewById(R.id.iv_vimeo);
		ivFacebook = (ImageView) findViewById(R.id.iv_facebook);
		ivMap = (ImageView) findViewById(R.id.iv_taipa);
		ivCall = (ImageView) findViewById(R.id.iv_number);
		ivURL = (ImageView) findViewById(R.id.iv_url);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvDetails = (TextView) findViewById(R.id.tv_details);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvLocationName = (TextView) findViewById(R.id.tv_taipa);
		tvPhoneNumber = (TextView) findViewById(R.id.tv_number);
		tvWebsite = (TextView) findViewById(R.id.tv_url);
		llAddress = (LinearLayout) findViewById(R.id.llAddress);
		llMobileNo = (LinearLayout) findViewById(R.id.llMobileNo);
		llWebUrl = (LinearLayout) findViewById(R.id.llWebUrl);
		ivMapLogo = (ImageView) findViewById(R.id.ivMapLogo);
		tvHeader = (TextView) findViewById(R.id.tv_header_title);
		tv_item_name = (TextView) findViewById(R.id.tv_item_name);
		webviewContentDetail = (WebView) findViewById(R.id.webviewContentDetail);
		// ShopsRestaurantsActivity sets this before starting the screen. When it is null on first
		// creation, the views keep their layout defaults and the fields stay "".
		categoeryData = AppData.getSingletonObject().getCategoeryItemData();
		categoryName = getIntent().getStringExtra(
				getString(R.string.categoryname));
		if (categoeryData != null) {
			tvHeader.setText(categoryName);
			// A failure at any step, such as a null address, stops the filling silently, and the
			// views and fields after that step keep their earlier values.
			try {
				ivURL.setVisibility(View.VISIBLE);
				ivMap.setVisibility(View.VISIBLE);
				ivCall.setVisibility(View.VISIBLE);
				name = categoeryData.getName();
				details = categoeryData.getDetails();
				locationName = categoeryData.getAddress().getLocationname();
				mapAddress = categoeryData.getAddress().getMapAddress();
				phoneNumber = categoeryData.getAddress().getPhonenumber();
				webSite = categoeryData.getAddress().getWebsite();
				if (name != null) {
					tvName.setText(name);
					tv_item_name.setText(name);
				}
				if (details != null) {

					tvDetails.setText(details);
					// java script stays disabled in the webview
					webviewContentDetail.getSettings()
							.setJavaScriptEnabled(false);

					// html text to spannable conversion
					Spanned customHtml = Html.fromHtml(details);
					Spannable sp = new SpannableString(customHtml);
					Linkify.addLinks(sp, Linkify.ALL);
					// to html conversion
					String html = Html.toHtml(sp);
					webviewContentDetail.setClickable(true);
					// A null base URL loads the HTML as plain data with no origin, decoded as
					// UTF-8.
					webviewContentDetail.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

				}
				if (locationName != null) {
					tvLocationName.setText(locationName);
				}
				if (phoneNumber != null) {
					tvPhoneNumber.setText(phoneNumber);
				}
				if (webSite != null) {
					tvWebsite.setText(webSite);
				}

			} catch (Exception e) {

			}
		}
	}

	private void setonclick() {
		ivNews.setOnClickListener(this);
		ivVimeo.setOnClickListener(this);
		ivFacebook.setOnClickListener(this);
		llAddress.setOnClickListener(this);
		llMobileNo.setOnClickListener(this);
		llWebUrl.setOnClickListener(this);
		ivMapLogo.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refills the views and fields from the singleton, so whatever item is stored there now is
		// shown.
		LoadId();
		setonclick();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_news:

			mIntent = new Intent(ShopsRestaurantsDetailActivity.this,
					NewsFeedActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);

			break;
		case R.id.iv_vimeo:
			if (CommonMethod
					.isOnline(ShopsRestaurantsDetailActivity.this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000")));
			} else {
				CommonMethod
						.showAlert(
								getString(R.string.please_check_your_internet_connection_and_try_again),
								ShopsRestaurantsDetailActivity.this);
			}
			break;
		case R.id.iv_facebook:

			if (CommonMethod
					.isOnline(ShopsRestaurantsDetailActivity.this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/exampleeventpage")));
			} else {
				CommonMethod
						.showAlert(
								getString(R.string.please_check_your_internet_connection_and_try_again),
								ShopsRestaurantsDetailActivity.this);
			}
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.ivMapLogo:
		case R.id.llAddress:
			// The map screen receives the location name, the map address and the category name as
			// extras. It is opened only when the location name is non-empty.
			mIntent = new Intent(ShopsRestaurantsDetailActivity.this,
					ShopsMapActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.putExtra("intentLocationToMapScreen", locationName);
			mIntent.putExtra("mapAddress", mapAddress);
			mIntent.putExtra(getString(R.string.categoryname), categoryName);
			if (locationName != null && !locationName.equalsIgnoreCase("")) {
				startActivity(mIntent);
			} else {
				CommonMethod.showAlertActivity(
						getString(R.string.sorry_no_data_found),
						ShopsRestaurantsDetailActivity.this);
			}
			break;
		case R.id.llMobileNo:
			if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
				// ACTION_CALL places the call directly instead of only opening the dialler. For
				// example, the number "123" becomes the URI "tel:123".
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + phoneNumber));
				// The call is started as a new task, so the call screen runs outside this app's
				// task.
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(callIntent);
			} else {
				CommonMethod.showAlertActivity(
						getString(R.string.sorry_no_data_found),
						ShopsRestaurantsDetailActivity.this);
			}
			break;
		case R.id.llWebUrl:
			if (webSite != null && !webSite.equalsIgnoreCase("")) {
				// A website stored without a scheme, e.g. a bare domain, is opened over http.
				Uri uri = Uri.parse(webSite.contains("://") ? webSite : "http://" + webSite);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} else {
				CommonMethod.showAlertActivity(
						getString(R.string.sorry_no_data_found),
						ShopsRestaurantsDetailActivity.this);
			}
			break;
		default:
			break;
		}
	}
}
