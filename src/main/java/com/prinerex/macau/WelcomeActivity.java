/*
 * Home screen that links to the app's sections. onCreate finds four section buttons and three
 * images and registers the activity as the one click listener for all of them. onClick then
 * branches on the clicked view's id: three cases start in-app activities and two open external web
 * pages. Button and header texts are set in onResume, not in onCreate.
 */
package com.prinerex.macau;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.newsfeed.NewsFeedActivity;
import com.prinerex.macau.promotions.PromotionsActivity;
import com.prinerex.macau.settings.SettingsActivity;
import com.prinerex.macau.shops.ShopsActivity;
import com.prinerex.macau.travelguide.TravelGuideActivity;

/**
 * This activity is used as main screen.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

	/**
	 * Each button opens one section activity from onClick.
	 */
	private Button btnTravelGuide, btnPromotions, btnShops, btnSettings;
	private ImageView ivFacebook, ivOther, ivNews;
	/**
	 * Reused by every in-app navigation click, so it only holds the most recent intent.
	 */
	private Intent intent;
	private TextView tvHeader;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ivNews = (ImageView) findViewById(R.id.iv_news);
		ivOther = (ImageView) findViewById(R.id.iv_vimeo);
		ivFacebook = (ImageView) findViewById(R.id.iv_facebook);
		btnTravelGuide = (Button) findViewById(R.id.btn_travel_guide);
		btnPromotions = (Button) findViewById(R.id.btn_promotions);
		btnShops = (Button) findViewById(R.id.btn_shops);
		btnSettings = (Button) findViewById(R.id.btn_settings);
		tvHeader = (TextView) findViewById(R.id.tvHeader);
		
		// Every listener is this activity. A view registered here also needs a case in onClick, or
		// its clicks fall to default and do nothing.
		ivNews.setOnClickListener(this);
		ivOther.setOnClickListener(this);
		ivFacebook.setOnClickListener(this);
		btnTravelGuide.setOnClickListener(this);
		btnPromotions.setOnClickListener(this);
		btnShops.setOnClickListener(this);
		btnSettings.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Texts are applied on every resume, so the labels are read again from the string
		// resources each time the screen returns to the foreground.
		resetValuesOnwidget();
	}
	
	private void resetValuesOnwidget(){
		tvHeader.setText(getString(R.string.welcome));
		btnTravelGuide.setText(getString(R.string.travel_guide));
		btnPromotions.setText(getString(R.string.promotions));
		btnShops.setText(getString(R.string.shops));
		btnSettings.setText(getString(R.string.settings));
	}
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// The cases use R.id constants that match the views registered in onCreate.
		switch (v.getId()) {
		case R.id.iv_news:
			intent = new Intent(this, NewsFeedActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case R.id.iv_vimeo:
			// If CommonMethod.isOnline reports no connection, the page is not opened and an alert
			// with the check-your-connection string is shown instead. The next case follows the
			// same rule.
			if (CommonMethod.isOnline(this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000")));
			} else {
				CommonMethod
						.showAlert(
								getString(R.string.please_check_your_internet_connection_and_try_again),
								this);
			}
			break;
			
		case R.id.iv_facebook:
			if (CommonMethod.isOnline(this)) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/examplepage")));
			} else {
				CommonMethod
						.showAlert(
								getString(R.string.please_check_your_internet_connection_and_try_again),
								this);
			}
			break;

		// The four section cases start their activity with FLAG_ACTIVITY_CLEAR_TOP. If that
		// activity is already in the task, the activities above it are finished instead of another
		// copy being stacked.
		case R.id.btn_travel_guide:
			intent = new Intent(this, TravelGuideActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case R.id.btn_promotions:
			intent = new Intent(this, PromotionsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case R.id.btn_shops:
			intent = new Intent(this, ShopsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case R.id.btn_settings:
			intent = new Intent(this, SettingsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
