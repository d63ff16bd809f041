/*
 * Fetches a news feed from a web service each time the screen resumes, lists the stories, and
 * opens a tapped story in LatestNewsActivity. onResume re-inflates the layout, rewires the
 * listeners and starts NewsFeedDListService. The task's background step sends the selected
 * language as a JSON body through ServiceCall. onPostExecute turns the grouped JSON reply into
 * NewsFeed objects in alNewsFeed, which backs both the list adapter and the item-click lookup. The
 * progress dialog lives in mDialog, shared by the task and onPause, while two image buttons open
 * external pages after a connectivity check.
 */
package com.prinerex.macau.newsfeed;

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
import com.prinerex.macau.adapter.NewsFeedAdapter;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.data.Constant;
import com.prinerex.macau.data.NewsFeed;
import com.prinerex.macau.requestdata.NewsFeedDetailsRequestBody;
import com.prinerex.macau.services.ServiceCall;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFeedActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	private ImageView ivVimeo,ivFacebook;
	private Button btnBack;
	private ListView lvNews;
	private ProgressDialog mDialog;
	/**
	 * Parsed stories in display order; the adapter and the click handler both index into it by
	 * list position.
	 */
	private ArrayList<NewsFeed> alNewsFeed;
	private NewsFeedAdapter newsFeedAdapter;
	private Gson gson;
	private Intent intent;
	private SharedPreferences appPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadId();
		SettingListioner();

	}

	private void SettingListioner() {
		ivVimeo.setOnClickListener(this);
		ivFacebook.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	/**
	 * Runs from both onCreate and onResume, so each call replaces the view fields, resets
	 * alNewsFeed to an empty list and installs a fresh item-click listener.
	 */
	private void LoadId() {
		this.setContentView(R.layout.activity_news_feed);
		mContext=this;
		ivVimeo=(ImageView) findViewById(R.id.iv_vimeo);
		ivFacebook=(ImageView) findViewById(R.id.iv_facebook);
		btnBack=(Button) findViewById(R.id.btnBack);
		lvNews=(ListView) findViewById(R.id.lv_news);
		alNewsFeed=new ArrayList<NewsFeed>();
		lvNews=(ListView) findViewById(R.id.lv_news);
		appPreferences = getSharedPreferences("appPreference", MODE_PRIVATE);
		lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View v,
					int position, long id) {
				// Opening a story needs the network, so the check comes before the launch; the
				// clicked position indexes alNewsFeed directly to pick the newsID extra.
				if(CommonMethod.isOnline(mContext)){
					intent=new Intent(NewsFeedActivity.this,LatestNewsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("newsID", alNewsFeed.get(position).getNewId());
					startActivity(intent);
				}else{
					CommonMethod.showAlertActivity(getResources().getString(R.string.server_error),NewsFeedActivity.this);
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	@Override
	protected void onResume() {
		super.onResume();
		LoadId();
		SettingListioner();
		// doInBackground ignores the argument; every resume fetches the whole feed again.
		new NewsFeedDListService().execute("");
	}
	@Override
	public void onClick(View v) {

		// Both image buttons check connectivity first and, when offline, show the internet alert
		// instead of firing an ACTION_VIEW intent; btnBack only finishes the screen.
		switch (v.getId()) {
		case R.id.iv_vimeo:					
		if (CommonMethod.isOnline(NewsFeedActivity.this)) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://weibo.com/signup/signup.php?inviteCode=YOUR_INVITE_CODE")));

		} else {
			CommonMethod
			.showAlert(
					getString(R.string.please_check_your_internet_connection_and_try_again),
					NewsFeedActivity.this);
		}
			break;
		case R.id.iv_facebook:					
		if (CommonMethod.isOnline(NewsFeedActivity.this)) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.facebook.com/examplepage")));

		} else {
			CommonMethod
			.showAlert(
					getString(R.string.please_check_your_internet_connection_and_try_again),
					NewsFeedActivity.this);
		}
			break;
		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();

		// onResume starts a new fetch, which shows its own dialog.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}

	}
	/**
	 * NewsFeed AsyncTask class
	 */
	private class NewsFeedDListService extends AsyncTask<String, Void, String> {

		String mResponse = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A dialog is created only when CommonMethod.isRunning allows it; otherwise
			// onPostExecute's null and isShowing checks skip the dismissal.
			if (CommonMethod.isRunning(NewsFeedActivity.this)) {
				try {
					mDialog = ProgressDialog.show(NewsFeedActivity.this, "",
							getResources().getString(R.string.please_wait),
							true);
					// Cancelable lets the user close the dialog with back, but the fetch keeps
					// running and still fills the list.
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
			mResponse = callNewsFeedListService();
			return mResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			// Starts from an empty list so stories from an earlier fetch are neither kept nor
			// doubled.
			alNewsFeed=new ArrayList<NewsFeed>();
			try {
				super.onPostExecute(result);
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				if (result != null) {
					// A result equal to the localized timeout message is shown as an alert rather
					// than parsed as JSON.
					if (result
							.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) {
						CommonMethod.showAlert(
								getString(R.string.connectin_time_out_please_try_again),
								NewsFeedActivity.this);

					} else {
						// Malformed text or a missing newsFeed object throws here and is only
						// printed by the catch below, so no alert appears.
						JSONObject jsonObject = new JSONObject(result);
						String responseCode = jsonObject.optString("responseCode");
						if (responseCode != null
								&& responseCode.equalsIgnoreCase("200")) {
							// newsFeed maps each key to an array of stories, and the key becomes
							// each story's date: for example, K holding [a, b] and L holding [c]
							// yield three items, a and b dated K and c dated L.
							JSONObject newsFeedObject = jsonObject.getJSONObject("newsFeed");
							Iterator<String> itretor=newsFeedObject.keys();
							while(itretor.hasNext()){
								String jsonKeyName=itretor.next();
								JSONArray jsonArray=newsFeedObject.getJSONArray(jsonKeyName);
								if(jsonArray != null && jsonArray.length() > 0){
									for (int i = 0; i < jsonArray.length(); i++) {
										final JSONObject jObject = jsonArray
												.getJSONObject(i);
										NewsFeed newsFeedData=new NewsFeed();
										String imageUrl=jObject.optString("imageURL");
										String title=jObject.optString("title");
										String description=jObject.optString("description");
										String newId=jObject.optString("newsID");
										newsFeedData.setNewsHeading(title);
										newsFeedData.setNewsContent(description);
										newsFeedData.setDate(jsonKeyName);
										newsFeedData.setTitleImage(imageUrl);
										newsFeedData.setNewId(newId);
										alNewsFeed.add(newsFeedData);
									}
									// The adapter is rebuilt after each non-empty array, so after
									// the last key it covers every parsed story; keys with empty
									// arrays add nothing.
									newsFeedAdapter=new NewsFeedAdapter(NewsFeedActivity.this, alNewsFeed);
									lvNews.setAdapter(newsFeedAdapter);
								}
							}
						}
					}
				} else {
					CommonMethod.showAlertActivity(getResources().getString(
							R.string.server_error), NewsFeedActivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Calling the NewsFeedData serviceCall
		 */
		public String callNewsFeedListService() {
			// Runs on the background thread. Any exception gives null, which shows the server error.
			String mResponse = "";
			gson = new Gson();
			try {
				NewsFeedDetailsRequestBody mNewsFeedDetailsRequestBody=new NewsFeedDetailsRequestBody();
				// The saved language choice, or the R.string.en value when none is stored, is the
				// only field set before Gson serialises the body into the UTF-8 request entity.
				mNewsFeedDetailsRequestBody.Language = appPreferences.getString("keySelectedLanguage",getString(R.string.en));
				ServiceCall mServiceCall = new ServiceCall(mContext,
						"http://newsportal.example/api/getNewsFeed",
						new StringEntity(gson
								.toJson(mNewsFeedDetailsRequestBody), Constant.UTF_8));
				mResponse = mServiceCall.getServiceResponse();
			} catch (Exception e) {
				mResponse = null;
			}
			return mResponse;
		}
	}

}
