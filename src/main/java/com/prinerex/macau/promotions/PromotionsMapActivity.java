/*
 * Shows one promotion location on a map. onCreate reads the location title, category and address
 * from the launching intent's extras, which must be present, and starts GoogleMapLocationService
 * when online. The task geocodes the address through the Google Geocoding web service in
 * doInBackground. onPostExecute then moves the marker position to the first result's coordinates,
 * or keeps the default coordinates when the status is not OK, and showMarkerOnMap adds the pin and
 * zooms in. The header icons open the news feed or external pages, and the back button closes the
 * screen.
 */
package com.prinerex.macau.promotions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerex.macau.R;
import com.prinerex.macau.Toolbar;
import com.prinerex.macau.commonmethod.CommonMethod;
import com.prinerex.macau.data.GoogleMapData;
import com.prinerex.macau.newsfeed.NewsFeedActivity;
import com.prinerex.macau.parser.GoogleMapParsing;
import com.prinerex.macau.services.ServiceCallMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

public class PromotionsMapActivity extends FragmentActivity implements View.OnClickListener {
	private Button btnBack;
	/**
	 * Marker position; it keeps this default, which equals latitude and longitude below, unless a
	 * geocode result replaces it.
	 */
	private LatLng mLatLng = new LatLng(22.1667, 113.5500);
	private TextView tvHeader;
	private String mLocation = "",mCategory = "";
	GoogleMap mMap;
	private ImageView mNews, mVimeo, mFacebook;
	private Intent intent;
	private Context mContext;
	private ProgressDialog mDialog;
	private Gson gson;
	private String mMapAddress = "";

	double latitude = 22.1667;
	double longitude = 113.5500;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_promotions_map);
		mContext = PromotionsMapActivity.this;
		// getExtras() returns null when the intent carries no extras, so starting this screen
		// without them throws here.
		mLocation = getIntent().getExtras().getString("intentLocationToMapScreen");
		mCategory = getIntent().getExtras().getString(getString(R.string.categoryname));
		mMapAddress = getIntent().getExtras().getString("mapAddress");
		LoadId();
		setonclick();

		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
		
		// Set once here and used later only by showMarkerOnMap, which runs on the main thread from
		// onPostExecute.
		mMap = fm.getMap();
		if (CommonMethod.isOnline(this)) {
			new GoogleMapLocationService().execute("");
		} else {
			CommonMethod.showAlert(getString(R.string.please_check_your_internet_connection_and_try_again), this);
		}

	}

	private void setonclick() {
		mNews.setOnClickListener(this);
		mVimeo.setOnClickListener(this);
		mFacebook.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	private void LoadId() {
		// Reads the same two extras as onCreate, so the values do not change.
		mLocation = getIntent().getExtras().getString("intentLocationToMapScreen");
		mCategory = getIntent().getExtras().getString(getString(R.string.categoryname));

		mNews = (ImageView) findViewById(R.id.iv_news);
		mVimeo = (ImageView) findViewById(R.id.iv_vimeo);
		mFacebook = (ImageView) findViewById(R.id.iv_facebook);
		btnBack = (Button) findViewById(R.id.btnBack);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		tvHeader = (TextView) findViewById(R.id.tvHeader);
		tvHeader.setText(mCategory);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The views are looked up again on each resume, and the toolbar tab, header and back texts
		// are set from resources each time.
		btnBack = (Button) findViewById(R.id.btnBack);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		tvHeader = (TextView) findViewById(R.id.tvHeader);
		setButtonText(toolbar.getTabButton1(), toolbar.getTabButton2(), toolbar.getTabButton3(),
				toolbar.getTabButton4());
		tvHeader.setText(mCategory);
		btnBack.setText(getString(R.string.back));
	}

	public void setButtonText(Button button1, Button button2, Button button3, Button button4) {
		button1.setText(R.string.travel_guide);
		button2.setText(R.string.promotions);
		button3.setText(R.string.shops);
		button4.setText(R.string.settings);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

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
		case R.id.iv_news:
			intent = new Intent(this, NewsFeedActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDialog != null && mDialog.isShowing()) {
			// Dismissed here so the progress dialog does not outlive the window of the destroyed
			// activity.
			mDialog.dismiss();
			mDialog = null;
		}

	}

	private class GoogleMapLocationService extends AsyncTask<String, Void, String> {
		String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (CommonMethod.isRunning(PromotionsMapActivity.this)) {
				try {
					mDialog = ProgressDialog.show(PromotionsMapActivity.this, "",
							PromotionsMapActivity.this.getResources().getString(R.string.please_wait), true);
					// Back only dismisses the dialog; the geocode request still completes and
					// onPostExecute still runs.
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
			response = callGoogleMapLocationService();
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				super.onPostExecute(result);
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				// Null arrives only when callGoogleMapLocationService threw.
				if (result != null) {
					GoogleMapParsing googleParsing = new GoogleMapParsing();
					GoogleMapData responseData = googleParsing.getData(result);

					// Example: status "OK" with a first result at lat "1.5", lng "2.5" moves the
					// marker to (1.5, 2.5). Any other status leaves the default position and still
					// shows the marker there.
					if (responseData.getStatus().equalsIgnoreCase("OK")) {

						if (responseData.getResults() != null) {
							// An empty results list makes get(0) throw, as do unparsable
							// coordinate strings or a null responseData. The outer catch then
							// prints the exception and no marker is shown.
							if (responseData.getResults().get(0).getGeometry() != null) {
								latitude = Double
										.parseDouble(responseData.getResults().get(0).getGeometry().getLocation().getLat());
								longitude = Double
										.parseDouble(responseData.getResults().get(0).getGeometry().getLocation().getLng());

								mLatLng = new LatLng(latitude, longitude);
								showMarkerOnMap();
							}
						}
					} else {
						
						showMarkerOnMap();
					}
				} else {
					CommonMethod.showAlertActivity(
							PromotionsMapActivity.this.getResources().getString(R.string.server_error),
							PromotionsMapActivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		void showMarkerOnMap() {
			// Only "%20" sequences are turned back into spaces, so "Main%20Street" becomes "Main
			// Street"; other escapes stay as they are.
			mLocation = mLocation.replaceAll("%20", " ");

			mMap.addMarker(new MarkerOptions().position(mLatLng).title(mLocation)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_pin)));

			// The camera jumps to zoom 15 centred on the pin, then animateCamera runs a zoom to
			// that same level over 2000 ms with no callback.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15));
			mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
		}

		public String callGoogleMapLocationService() {
			String response = "";
			gson = new Gson();
			try {
				// The address is percent-encoded whole: "12 Rua Central" becomes
				// "12%20Rua%20Central", and "&", "#", "+" and non-ASCII letters are escaped too.
				String address = Uri.encode(mMapAddress);
				// The encoded address is the only part of the request URL that changes between
				// calls.
				ServiceCallMap serviceCall = new ServiceCallMap();
				response = serviceCall
						.getServiceResponse("http://maps.googleapis.com/maps/api/geocode/json?address=" + address + "&sensor=false");

			} catch (Exception e) {
				response = null;
			}
			// An exception gives null, for which onPostExecute shows the server-error alert.
			return response;
		}
	}
}
