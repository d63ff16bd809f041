/*
 * Runs the settings detail screen. It marks the stored language with one of three check images,
 * switches the app locale when a language row is tapped, and opens the news feed or one of two
 * fixed web pages. onCreate and onResume both inflate the layout, then call LoadId before
 * SettingListioner, because the listeners are attached to views that LoadId looks up. The chosen
 * language is kept in the "appPreference" preferences under "keySelectedLanguage", which
 * WebViewActivity also reads for its requests.
 */
package com.prinerex.macau.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinerex.macau.R;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.newsfeed.NewsFeedActivity;

import java.util.Locale;

public class SettingsDetailActivity extends Activity implements
		View.OnClickListener {
	/**
	 * The three tappable rows, mapped in onClick to English, Traditional Chinese and Simplified
	 * Chinese in that order.
	 */
	private LinearLayout mLanguage1, mLanguage2, mLanguage3;

	/**
	 * mcheck1 to mcheck3 pair with the language rows by number; LoadId and each language case
	 * leave exactly one of them visible.
	 */
	ImageView mNews, mVimeo, mFacebook, mcheck1, mcheck2, mcheck3;
	private Button btnBack;
	private SharedPreferences appPreferences;
	private Intent mIntent;
	Intent intentMessage;
	/**
	 * Rebuilt on each language tap as a copy of the current configuration, so only the locale
	 * changes.
	 */
	private Configuration config = null;
	/**
	 * Created once in onCreate and reused; commit writes synchronously, so the new language is
	 * stored before SettingsActivity starts.
	 */
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_detail);
		appPreferences = this.getSharedPreferences("appPreference",
				Context.MODE_PRIVATE);
		editor = appPreferences.edit();
		LoadId();
		SettingListioner();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The layout is inflated again on every resume, so the check mark matches the stored
		// language when the user returns; on first start this repeats onCreate's work.
		setContentView(R.layout.activity_settings_detail);
		LoadId();
		SettingListioner();
	}

	private void LoadId() {
		mLanguage1 = (LinearLayout) findViewById(R.id.ll_language1);
		mLanguage2 = (LinearLayout) findViewById(R.id.ll_language2);
		mLanguage3 = (LinearLayout) findViewById(R.id.ll_language3);
		mNews = (ImageView) findViewById(R.id.iv_news);
		mVimeo = (ImageView) findViewById(R.id.iv_vimeo);
		mFacebook = (ImageView) findViewById(R.id.iv_facebook);
		mcheck1 = (ImageView) findViewById(R.id.iv_check);
		mcheck2 = (ImageView) findViewById(R.id.iv_check2);
		mcheck3 = (ImageView) findViewById(R.id.iv_check3);
		btnBack = (Button) findViewById(R.id.btnBack);

		// Show the check mark next to the currently selected language
		if (appPreferences.getString("keySelectedLanguage",
				getString(R.string.en)).equalsIgnoreCase(
				getString(R.string.en))) {
			mcheck1.setVisibility(View.VISIBLE);
			mcheck2.setVisibility(View.GONE);
			mcheck3.setVisibility(View.GONE);

		} else if (appPreferences.getString("keySelectedLanguage",
				getString(R.string.en)).equalsIgnoreCase(
				getString(R.string.zh_hant))) {
			mcheck1.setVisibility(View.GONE);
			mcheck2.setVisibility(View.VISIBLE);
			mcheck3.setVisibility(View.GONE);

		} else {
			// A missing key falls back to en, so a first run marks row 1; any stored value other
			// than en or zh_hant lands here, not only zh_hans.
			mcheck1.setVisibility(View.GONE);
			mcheck2.setVisibility(View.GONE);
			mcheck3.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must run after LoadId, because on the first call the view fields are still null; every click
	 * goes to this activity's onClick.
	 */
	private void SettingListioner() {
		mLanguage1.setOnClickListener(this);
		mLanguage2.setOnClickListener(this);
		mLanguage3.setOnClickListener(this);
		mNews.setOnClickListener(this);
		mVimeo.setOnClickListener(this);
		mFacebook.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	public void submitMessage(View v) {

	}

	@Override
	public void onClick(View v) {

		// Dispatches on the tapped view's id; ids not listed fall through to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		case R.id.iv_news:
			mIntent = new Intent(SettingsDetailActivity.this,
					NewsFeedActivity.class);
			// If NewsFeedActivity is already in the task, the activities above it, including this
			// one, are removed.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			break;

		case R.id.iv_vimeo:
			// The browser is started only when CommonMethod.isOnline reports a connection;
			// otherwise an alert is shown and nothing opens.
			if (CommonMethod.isOnline(this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000")));
			} else {
				CommonMethod.showAlert(getString(R.string.please_check_your_internet_connection_and_try_again),SettingsDetailActivity.this);
			}
			break;

		case R.id.iv_facebook:
			if (CommonMethod.isOnline(this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/examplepage")));
			} else {
				CommonMethod.showAlert(getString(R.string.please_check_your_internet_connection_and_try_again),SettingsDetailActivity.this);
			}
			break;

		case R.id.ll_language1:
			config = new Configuration(getResources().getConfiguration());
			config.locale = Locale.ENGLISH;
			// Applies the new locale to this app's Resources, so strings looked up afterwards use
			// it.
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
			editor.putString("keySelectedLanguage", getString(R.string.en));
			editor.commit();
			mcheck1.setVisibility(View.VISIBLE);
			mcheck2.setVisibility(View.GONE);
			mcheck3.setVisibility(View.GONE);
			mIntent = new Intent(SettingsDetailActivity.this,
					SettingsActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			// Finishing after startActivity keeps this screen out of the back stack once the
			// language has changed.
			finish();

			break;
		case R.id.ll_language2:
			config = new Configuration(getResources().getConfiguration());
			config.locale = Locale.TRADITIONAL_CHINESE;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
			editor.putString("keySelectedLanguage",
					getString(R.string.zh_hant));
			editor.commit();
			mcheck1.setVisibility(View.GONE);
			mcheck2.setVisibility(View.VISIBLE);
			mcheck3.setVisibility(View.GONE);
			mIntent = new Intent(SettingsDetailActivity.this,
					SettingsActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			finish();

			break;
		case R.id.ll_language3:
			config = new Configuration(getResources().getConfiguration());
			config.locale = Locale.SIMPLIFIED_CHINESE;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
			editor.putString("keySelectedLanguage",
					getString(R.string.zh_hans));
			editor.commit();
			mcheck1.setVisibility(View.GONE);
			mcheck2.setVisibility(View.GONE);
			mcheck3.setVisibility(View.VISIBLE);
			mIntent = new Intent(SettingsDetailActivity.this,
					SettingsActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			finish();

			break;
		default:
			break;
		}
	}

}
