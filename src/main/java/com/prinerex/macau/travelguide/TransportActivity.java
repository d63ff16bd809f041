/*
 * Static transport screen that reuses the shopping layout, sets the header to the transport title
 * and wires the three header icons. It never fetches data, so its list gets no adapter.
 */
package com.prinerex.macau.travelguide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.newsfeed.NewsFeedActivity;

public class TransportActivity extends Activity implements View.OnClickListener {

	private ListView lvShopping;
	private ImageView ivNews, ivFeed,ivFacebook;
	private Intent intent;
	private TextView tvHeaderTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Shares activity_shopping with ShoppingActivity, so the view IDs looked up below are the
		// same ones that class uses.
		setContentView(R.layout.activity_shopping);

		tvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
		ivNews = (ImageView) findViewById(R.id.iv_news);
		ivFeed = (ImageView) findViewById(R.id.iv_vimeo);
		ivFacebook = (ImageView) findViewById(R.id.iv_facebook);
		// The title is fixed here and not read from an intent extra, so any extra sent to this
		// screen has no effect.
		tvHeaderTitle.setText(getResources().getString(R.string.transport));
		ivNews.setOnClickListener(this);
		ivFeed.setOnClickListener(this);
		ivFacebook.setOnClickListener(this);
		
		lvShopping = (ListView) findViewById(R.id.lv_shopping);

		lvShopping.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

			}
		});

	}

	/**
	 * The two social icons open fixed pages with ACTION_VIEW only while CommonMethod.isOnline
	 * reports a connection; otherwise they show the connectivity alert.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_vimeo:
			if (CommonMethod.isOnline(TransportActivity.this))
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000")));
			else
				CommonMethod.showAlert(
						getString(R.string.please_check_your_internet_connection_and_try_again), TransportActivity.this);
			break;

		case R.id.iv_facebook:
			if (CommonMethod.isOnline(TransportActivity.this)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/exampletravelpage")));
			} else
				CommonMethod.showAlert(
						getString(R.string.please_check_your_internet_connection_and_try_again), TransportActivity.this);
			break;
		case R.id.iv_news:
			intent = new Intent(TransportActivity.this, NewsFeedActivity.class);
			// If a NewsFeedActivity is already in this task, CLEAR_TOP finishes the activities
			// above it instead of adding another copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
