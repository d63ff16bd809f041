/*
 * Menu for the travel guide. The shopping, culture and transport buttons each open
 * ShoppingActivity with a different "buttontype" extra, which that screen uses both as its title
 * key and as its request type. Header icons open fixed pages or the news feed, and back closes the
 * menu.
 */
package com.prinerex.macau.travelguide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.prinerex.macau.R;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.newsfeed.NewsFeedActivity;

public class TravelGuideActivity extends Activity implements View.OnClickListener {

	private ImageView ivNews, ivFeed, ivFacebook;
	private Button btnShopping, btnTransport, btnCulture, btnBack;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadId();
		SettingListioner();

	}

	private void SettingListioner() {
		ivNews.setOnClickListener(this);
		ivFeed.setOnClickListener(this);
		ivFacebook.setOnClickListener(this);
		btnShopping.setOnClickListener(this);
		btnTransport.setOnClickListener(this);
		btnCulture.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	/**
	 * Inflates the layout and binds every field; SettingListioner dereferences these, so this must
	 * run first.
	 */
	private void LoadId() {
		setContentView(R.layout.activity_travel_guide);
		ivNews = (ImageView) findViewById(R.id.iv_news);
		ivFeed = (ImageView) findViewById(R.id.iv_vimeo);
		ivFacebook = (ImageView) findViewById(R.id.iv_facebook);
		btnShopping = (Button) findViewById(R.id.btn_shopping);
		btnTransport = (Button) findViewById(R.id.btn_transport);
		btnCulture = (Button) findViewById(R.id.btn_culture);
		btnBack = (Button) findViewById(R.id.btnBack);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so on first start the layout is inflated and wired
		// twice, and it is rebuilt each time the menu comes back to the front.
		LoadId();
		SettingListioner();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_vimeo:
			if (CommonMethod.isOnline(TravelGuideActivity.this))
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000")));
			else
				CommonMethod.showAlert(
						getString(R.string.please_check_your_internet_connection_and_try_again),
						TravelGuideActivity.this);
			break;

		case R.id.iv_facebook:
			if (CommonMethod.isOnline(TravelGuideActivity.this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/exampletravelpage")));
			} else
				CommonMethod.showAlert(
						getString(R.string.please_check_your_internet_connection_and_try_again),
						TravelGuideActivity.this);
			break;
		case R.id.btnBack:
			finish();

			break;
		case R.id.iv_news:
			intent = new Intent(TravelGuideActivity.this,
					NewsFeedActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.btn_shopping:
			intent = new Intent(TravelGuideActivity.this,
					ShoppingActivity.class);
			// The extra values must match the keys that ShoppingActivity.setHeaderTitle checks:
			// "shopping", "culture_tourism" and "transport". An unmatched key would show as raw
			// title text but would still be sent to the service.
			intent.putExtra("buttontype", "shopping");
			// If a ShoppingActivity is already in this task, CLEAR_TOP finishes the activities
			// above it instead of stacking another list screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.btn_culture:
			intent = new Intent(TravelGuideActivity.this,
					ShoppingActivity.class);
			intent.putExtra("buttontype", "culture_tourism");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		// Transport also opens ShoppingActivity, not TransportActivity, so its entries come from
		// the service under the "transport" key.
		case R.id.btn_transport:
			intent = new Intent(TravelGuideActivity.this,
					ShoppingActivity.class);
			intent.putExtra("buttontype", "transport");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
