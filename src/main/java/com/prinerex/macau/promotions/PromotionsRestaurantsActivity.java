/*
 * Shows a grid of promotion items for the category named in the launching intent. LoadId binds the
 * views and, when a category is present and the device is reported online, starts
 * ShopPromotionInfoParserService. That task posts a JSON request built from the saved language,
 * the fixed promotion type and the category on a background thread. The parsed reply is passed
 * back through the mShopPromotionInfoParser field, and on the UI thread each item becomes a
 * CategoryItemData with empty-string defaults that feeds PromotionsGridAdapter. Tapping a cell
 * stores that item in the AppData singleton and opens PromotionsRestaurantsDetailActivity, which
 * reads it back.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.adapter.PromotionsGridAdapter;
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

/****This class is used for the Restaurants of promotions with grid view****/
public class PromotionsRestaurantsActivity extends Activity implements View.OnClickListener {

	private ImageView mNews,mVimeo, mFacebook;
	private Context mContext;
	private Intent mIntent;

	private SharedPreferences appPreferences;
	/**
	 * Non-null only while a fetch is in flight: it is set when LoadId starts one and cleared at
	 * the end of onPostExecute. Because onCreate and the first onResume both call LoadId, this
	 * check stops the second call from starting a duplicate request.
	 */
	private ShopPromotionInfoParserService mShopPromotionInfoParserService = null;
	private Gson gson;
	private ProgressDialog mDialog;
	/**
	 * Filled on the background thread by callShopPromotionInfoService and read in onPostExecute.
	 * Each call clears it first, so it only holds a non-timeout response of that call.
	 */
	private ShopPromotionInfoParser mShopPromotionInfoParser;

	private List<CategoryItemData> mArrListCategoryItemData;

	private TextView tvHeader;
	/**
	 * Assigned only when a response with at least one item arrives, so its positions match the
	 * grid cells that onItemClick receives.
	 */
	private ArrayList<CategoryItemData> alCategory;
	private PromotionsGridAdapter mPromotionGridAdapter;
	
	private GridView mRestaurantGrid;
	private Button btnBack;
	/**
	 * Category from the launching intent; it is sent as the request's categoryname and forwarded
	 * to the detail screen and its header.
	 */
	String categoryName="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadId();
		setonclick();
	}

	/**
	 * Runs on every onCreate and onResume, so each call inflates a fresh layout and looks up new
	 * views. The new grid has no adapter until a fetch completes. No fetch starts when the
	 * category extra is missing.
	 */
	private void LoadId() {
		setContentView(R.layout.activity_promotions_restaurants);
		mContext=this;
		
		mNews= (ImageView) findViewById(R.id.iv_news);
		mVimeo= (ImageView) findViewById(R.id.iv_vimeo);
		mFacebook= (ImageView) findViewById(R.id.iv_facebook);
		tvHeader = (TextView) findViewById(R.id.tv_header_title);
		btnBack=(Button) findViewById(R.id.btnBack);

		mRestaurantGrid = (GridView) findViewById(R.id.gv_restauarant);

		appPreferences = getSharedPreferences("appPreference",MODE_PRIVATE);
		categoryName=getIntent().getStringExtra(getString(R.string.categoryname));
		if(categoryName!=null)
		{
			tvHeader.setText(categoryName);
			if(CommonMethod.isOnline(mContext))
			{
				if (mShopPromotionInfoParserService == null)
				{
					mShopPromotionInfoParserService = new ShopPromotionInfoParserService();
					mShopPromotionInfoParserService.execute(categoryName);
				}
			}
			else
			{
				CommonMethod.showAlertActivity(getString(R.string.please_check_your_internet_connection_and_try_again),PromotionsRestaurantsActivity.this);
			}
		}
		// The tapped item is handed over through the AppData singleton rather than as an intent
		// extra; the detail screen reads it back with getCategoeryItemData.
		mRestaurantGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mIntent = new Intent(PromotionsRestaurantsActivity.this,PromotionsRestaurantsDetailActivity.class);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				mIntent.putExtra(PromotionsRestaurantsActivity.this.mContext.getString(R.string.categoryname),categoryName);
				AppData.getSingletonObject().setCategoeryItemData(alCategory.get(position));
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

		switch (v.getId()) 
		{
		case R.id.iv_news:
			mIntent = new Intent(PromotionsRestaurantsActivity.this,NewsFeedActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			break;
		case R.id.iv_vimeo:
			if(CommonMethod.isOnline(PromotionsRestaurantsActivity.this))
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000")));
			}
			else
			{
				CommonMethod.showAlert(getString(R.string.please_check_your_internet_connection_and_try_again),PromotionsRestaurantsActivity.this);	
			}
			break;
		case R.id.iv_facebook:
			if(CommonMethod.isOnline(PromotionsRestaurantsActivity.this))
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
			}
			else
			{
				CommonMethod.showAlert(getString(R.string.please_check_your_internet_connection_and_try_again),PromotionsRestaurantsActivity.this);	
			}
			break;
		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Runs callShopPromotionInfoService off the UI thread and builds grid items on the UI thread.
	 * The parsed object travels through the mShopPromotionInfoParser field; the returned string is
	 * used only to detect the timeout text.
	 */
	private class ShopPromotionInfoParserService extends AsyncTask<String, Void, String>
	{
		String response = "";
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			if(CommonMethod.isRunning(PromotionsRestaurantsActivity.this))
			{
				try 
				{
					// Cancelable, so the back key dismisses only the dialog; the request keeps
					// running and onPostExecute still fills the grid.
					mDialog = ProgressDialog.show(PromotionsRestaurantsActivity.this, "", getResources().getString(R.string.please_wait), true);
					mDialog.setCancelable(true);
				} 
				catch (IllegalArgumentException e) 
				{
					e.printStackTrace();
				}catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}

		@Override
		protected String doInBackground(String... params) 
		{
			String categoryName = params[0];
			
			response = callShopPromotionInfoService(categoryName);

			return response;
		}


		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// Dismissed first, before any branch below can raise an alert.
			if (mDialog != null) 
			{
				mDialog.dismiss();
			} 
			if (result != null) 
			{
				// Checks run in order: timeout text, missing parse result, missing response code,
				// a code other than "200", then a missing or empty item list, and each failure
				// shows one alert. Example: an exception in the call returns "", which is not the
				// timeout text and leaves the parser null, so the server error alert is shown.
				if (result.equalsIgnoreCase(PromotionsRestaurantsActivity.this.getString(R.string.connectin_time_out_please_try_again))) 
				{
					CommonMethod.showAlertActivity(getString(R.string.connectin_time_out_please_try_again), PromotionsRestaurantsActivity.this);
				} 
				else if (mShopPromotionInfoParser != null) 
				{

					if (mShopPromotionInfoParser.responseCode != null) 
					{
						if (mShopPromotionInfoParser.responseCode.equals("200")) 
						{
							mArrListCategoryItemData = new ArrayList<CategoryItemData>();
							if (mShopPromotionInfoParser.categoryItem != null) 
							{
								System.out.println("The size  of the list is now "+mShopPromotionInfoParser.categoryItem.size());

								if (mShopPromotionInfoParser.categoryItem.size() > 0) 
								{
									for (int i = 0; i < mShopPromotionInfoParser.categoryItem.size(); i++) 
									{
										CategoryItemData categoryItemData=new CategoryItemData();

										// Each missing text field becomes "", so the adapter and
										// detail screen always get non-null strings. A missing
										// Address becomes an empty AddressData.
										if (mShopPromotionInfoParser.categoryItem.get(i).tagname == null) 
										{
											categoryItemData.setTagname("");
										} 
										else
										{
											categoryItemData.setTagname(mShopPromotionInfoParser.categoryItem.get(i).tagname);
										}
										if (mShopPromotionInfoParser.categoryItem.get(i).name == null) 
										{
											categoryItemData.setName("");
										} 
										else
										{
											categoryItemData.setName(mShopPromotionInfoParser.categoryItem.get(i).name);
										}
										if (mShopPromotionInfoParser.categoryItem.get(i).itemname == null) 
										{
											categoryItemData.setItemname("");
										} 
										else
										{
											categoryItemData.setItemname(mShopPromotionInfoParser.categoryItem.get(i).itemname);
										}
										if (mShopPromotionInfoParser.categoryItem.get(i).details == null) 
										{
											categoryItemData.setDetails("");
										} 
										else
										{
											categoryItemData.setDetails(mShopPromotionInfoParser.categoryItem.get(i).details);
										}
										if (mShopPromotionInfoParser.categoryItem.get(i).mopvalues == null) 
										{
											categoryItemData.setMopvalues("");
										} 
										else
										{
											categoryItemData.setMopvalues(mShopPromotionInfoParser.categoryItem.get(i).mopvalues);
										}
										if (mShopPromotionInfoParser.categoryItem.get(i).tagline == null) 
										{
											categoryItemData.setTagline("");
										} 
										else
										{
											categoryItemData.setTagline(mShopPromotionInfoParser.categoryItem.get(i).tagline);
										}
										if (mShopPromotionInfoParser.categoryItem.get(i).Address == null) 
										{
											categoryItemData.setAddress(new AddressData());
										}
										else
										{
											AddressData addressData=new AddressData();
											addressData.setLocationname(mShopPromotionInfoParser.categoryItem.get(i).Address.locationname);
											addressData.setLat(mShopPromotionInfoParser.categoryItem.get(i).Address.lat);
											addressData.setLng(mShopPromotionInfoParser.categoryItem.get(i).Address.lng);
											addressData.setPhonenumber(mShopPromotionInfoParser.categoryItem.get(i).Address.phonenumber);
											addressData.setWebsite(mShopPromotionInfoParser.categoryItem.get(i).Address.website);
											addressData.setMapAddress(mShopPromotionInfoParser.categoryItem.get(i).Address.mapAddress);
											categoryItemData.setAddress(addressData);
										}
										mArrListCategoryItemData.add(categoryItemData);
									}
									// A new list is assigned on each successful response, so the
									// adapter and onItemClick always share the list built from the
									// same reply.
									alCategory = new ArrayList<CategoryItemData>();
									alCategory.addAll(mArrListCategoryItemData);

									mPromotionGridAdapter = new PromotionsGridAdapter(PromotionsRestaurantsActivity.this,alCategory);
									mRestaurantGrid.setAdapter(mPromotionGridAdapter);

								} 
								else
								{
									CommonMethod.showAlertActivity(getString(R.string.sorry_no_data_found),PromotionsRestaurantsActivity.this);
								}
							} 
							else 
							{
								CommonMethod.showAlertActivity(getString(R.string.sorry_no_data_found),PromotionsRestaurantsActivity.this);
							}
						} 
						else 
						{
							CommonMethod.showAlertActivity(getString(R.string.server_error),PromotionsRestaurantsActivity.this);
						}
					} 
					else 
					{
						CommonMethod.showAlertActivity(getString(R.string.server_error),PromotionsRestaurantsActivity.this);
					}
				} 
				else 
				{
					CommonMethod.showAlertActivity(getString(R.string.server_error),PromotionsRestaurantsActivity.this);
				}
			}
			else 
			{
				CommonMethod.showAlertActivity(getString(R.string.server_error),PromotionsRestaurantsActivity.this);
			}

			// Cleared on every outcome so the next onResume can start a new fetch.
			mShopPromotionInfoParserService = null;
		}


	}

	/**
	 * Called on the background thread. Returns the raw body, the timeout text unchanged, or ""
	 * when there is no body or any exception is thrown. Only a non-timeout body is parsed into
	 * mShopPromotionInfoParser, and a parse exception also yields "" with the parser left null.
	 */
	public String callShopPromotionInfoService(String categoryName) 
	{
		String response = "";
		gson = new Gson();
		mShopPromotionInfoParser = null;
		try {
			ShopPromotionInfoRequestBody mShopPromotionInfoRequestBody = new ShopPromotionInfoRequestBody();
			// Falls back to the R.string.en value when no language was saved under
			// keySelectedLanguage.
			mShopPromotionInfoRequestBody.Language= appPreferences.getString("keySelectedLanguage", getString(R.string.en));
			mShopPromotionInfoRequestBody.promotiontype="promotion";
			mShopPromotionInfoRequestBody.categoryname=categoryName;
			System.out.println("request body : "+gson.toJson(mShopPromotionInfoRequestBody));
			mShopPromotionInfoRequestBody.categoryname=categoryName;

			ServiceCall serviceCall = new ServiceCall(mContext,"http://api.example/api/shopPromotionInfo",new StringEntity(gson.toJson(mShopPromotionInfoRequestBody),Constant.UTF_8));
			response = serviceCall.getServiceResponse();
			if (response != null) 
			{
				System.out.println("response :" + response);
				if (response.equalsIgnoreCase(getString(R.string.connectin_time_out_please_try_again))) 
				{
					response=getString(R.string.connectin_time_out_please_try_again);
				} 
				else 
				{
					mShopPromotionInfoParser = gson.fromJson(response, ShopPromotionInfoParser.class);
				}
			} 
			else 
			{
				response = "";
			}
		} 
		catch (Exception e) 
		{
			response = "";
		}
		return response;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still showing when the activity is destroyed, for example when it
		// finishes before the fetch returns, so the dialog window does not outlive the activity.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
}
