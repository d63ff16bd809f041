/*
 * Shows one promotion item that the list screen stored in the AppData singleton, under the
 * category name passed as an intent extra. LoadId copies the item's text and address fields into
 * string fields and views. It renders the tagline as linkified HTML in a WebView. Clicks on the
 * address, phone and website rows open the map screen, a phone call or a browser from those stored
 * strings, and show a "no data" alert when the value is empty. The header icons and back button
 * behave as on the list screen.
 */
package com.prinerex.macau.promotions;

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

/****This class is used for the Restaurants Details with grid view and web view****/
public class PromotionsRestaurantsDetailActivity extends Activity implements View.OnClickListener {

	private ImageView ivNews, ivVimeo, ivFacebook;
	private Intent mIntent;

	private TextView tvHeader;
	private TextView tvName, tvDetails, tvMopValue, tvItemName, tvTagLine,
	                 tvLocationName, tvPhoneNumber, tvWebsite;
	private ImageView ivMap, ivCall, ivURL, ivMapLogo;
	private WebView webviewContentDetail;
	private Button btnBack;

	/**
	 * Item chosen on the list screen; when it is null every view keeps its layout text and the
	 * header is not set.
	 */
	private CategoryItemData categoeryData;

	private String mMapAddress = "";


	/**
	 * Filled from categoeryData in LoadId. onClick reads locationName, phoneNumber, webSite and
	 * mapAddress as left by the last LoadId run, so they stay "" when no item was found.
	 */
	private String name = "";
	private String details = "";
	private String mopValues = "";
	private String itemName = "";
	private String tagLine = "";
	private String locationName = "";
	private String phoneNumber = "";
	private String webSite = "";
	private String mapAddress = "";
	private String categoryName = "";

	private LinearLayout llAddress, llMobileNo, llWebUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadId();
		setonclick();
	}

	/**
	 * Like the list screen, runs on both onCreate and onResume, re-inflating the layout and
	 * re-reading the singleton each time.
	 */
	private void LoadId() {
		setContentView(R.layout.activity_promotions_restaurants_detail);

		ivNews = (ImageView) findViewById(R.id.iv_news);
		ivVimeo = (ImageView) findViewById(R.id.iv_vimeo);
		ivFacebook = (ImageView) findViewById(R.id.iv_facebook);
		ivMap = (ImageView) findViewById(R.id.iv_taipa);
		ivCall = (ImageView) findViewById(R.id.iv_number);
		ivURL = (ImageView) findViewById(R.id.iv_url);

		tvName = (TextView) findViewById(R.id.tv_name);
		tvDetails = (TextView) findViewById(R.id.tv_details);
		tvItemName = (TextView) findViewById(R.id.tv_item_name);
		tvTagLine = (TextView) findViewById(R.id.tv_tag_line);
		tvLocationName = (TextView) findViewById(R.id.tv_location_name);
		tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
		tvWebsite = (TextView) findViewById(R.id.tv_website_url);
		tvMopValue = (TextView) findViewById(R.id.tv_mop_value);
		tvHeader = (TextView) findViewById(R.id.tv_header_title);

		llAddress = (LinearLayout) findViewById(R.id.llAddress);
		llMobileNo = (LinearLayout) findViewById(R.id.llMobileNo);
		llWebUrl = (LinearLayout) findViewById(R.id.llWebUrl);
		ivMapLogo = (ImageView) findViewById(R.id.ivMapLogo);

		btnBack = (Button) findViewById(R.id.btnBack);

		webviewContentDetail = (WebView) findViewById(R.id.webviewContentDetail);


		categoryName = getIntent().getStringExtra(getString(R.string.categoryname));

		categoeryData = AppData.getSingletonObject().getCategoeryItemData();
		System.out.println("The category itme data is now "+categoeryData);
		if (categoeryData != null) {
			tvHeader.setText(categoryName);
			// The address getters run before any view is filled; the list screen gives an item
			// without address an empty one.
			try {
				ivURL.setVisibility(View.VISIBLE);
				ivMap.setVisibility(View.VISIBLE);
				ivCall.setVisibility(View.VISIBLE);
				
				name = categoeryData.getName();
				details = categoeryData.getDetails();
				mopValues = categoeryData.getMopvalues();
				itemName = categoeryData.getItemname();
				tagLine = categoeryData.getTagline();
				locationName = categoeryData.getAddress().getLocationname();
				phoneNumber = categoeryData.getAddress().getPhonenumber();
				webSite = categoeryData.getAddress().getWebsite();
				mapAddress = categoeryData.getAddress().getMapAddress();


				if (name != null) {
					tvName.setText(name);
				}
				if (details != null) {
					tvDetails.setText(details);
				}
				if (mopValues != null) {
					tvMopValue.setText(mopValues);
				}
				if (itemName != null) {
					tvItemName.setText(itemName);
				}
				if (tagLine != null) {
					// The tagline is treated as HTML: fromHtml parses it, Linkify adds spans for
					// web, email, phone and map text, and toHtml writes those spans back as anchor
					// tags so the WebView shows them as links. The content is loaded with no base
					// URL and with JavaScript off.
					webviewContentDetail.getSettings().setJavaScriptEnabled(false);
					Spanned customHtml=Html.fromHtml(tagLine);
					Spannable sp = new SpannableString(customHtml);  
					Linkify.addLinks(sp, Linkify.ALL);
					String html= Html.toHtml(sp);
					
					webviewContentDetail.setClickable(true);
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
			mIntent = new Intent(PromotionsRestaurantsDetailActivity.this,NewsFeedActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			break;
		case R.id.iv_vimeo:
			if(CommonMethod.isOnline(PromotionsRestaurantsDetailActivity.this))
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000")));
			}
			else
			{
				CommonMethod.showAlert(getString(R.string.please_check_your_internet_connection_and_try_again),PromotionsRestaurantsDetailActivity.this);	
			}
			break;
		case R.id.iv_facebook:
			if(CommonMethod.isOnline(PromotionsRestaurantsDetailActivity.this))
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
			}
			else
			{
				CommonMethod.showAlert(getString(R.string.please_check_your_internet_connection_and_try_again),PromotionsRestaurantsDetailActivity.this);	
			}
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.llAddress:
		// Both the address row and the map logo open the map screen with the location name,
		// category and map address. The intent is built first but started only when a location
		// name exists.
		case R.id.ivMapLogo:
			mIntent = new Intent(this, PromotionsMapActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.putExtra("intentLocationToMapScreen",locationName);
			mIntent.putExtra(getString(R.string.categoryname), categoryName);
			mIntent.putExtra("mapAddress", mapAddress);
			if(locationName==null||locationName.equalsIgnoreCase(""))
			{
				CommonMethod.showAlertActivity(getString(R.string.sorry_no_data_found),PromotionsRestaurantsDetailActivity.this);	
			}
			else
			{
				startActivity(mIntent);
			}
			break;
		case R.id.llMobileNo:
			if(phoneNumber==null||phoneNumber.equalsIgnoreCase(""))
			{
				CommonMethod.showAlertActivity(getString(R.string.sorry_no_data_found),PromotionsRestaurantsDetailActivity.this);	
				// Uses return where the other cases break; nothing follows the switch, so the
				// effect is the same.
				return;
			}
			// ACTION_CALL places the call directly instead of opening the dialer, which on Android
			// requires the CALL_PHONE permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + phoneNumber));
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(callIntent);
			break;
		case R.id.llWebUrl:
			if(webSite==null ||webSite.equalsIgnoreCase(""))
			{
				CommonMethod.showAlertActivity(getString(R.string.sorry_no_data_found),PromotionsRestaurantsDetailActivity.this);	
				return;
			}
			// A website stored without a scheme, e.g. a bare domain, is opened over http.
			Uri uri = Uri.parse(webSite.contains("://") ? webSite : "http://" + webSite);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		default:
			break;
		}

	}

}
