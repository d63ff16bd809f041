/*
 * Shows a single shop location on a Google map. onCreate reads a location label, a category name
 * and an address from the intent extras, binds the header and the toolbar, and, when online, runs
 * GoogleMapLocationService. That task geocodes the address through the Google geocoding web API in
 * the background, parses the JSON reply, and on the UI thread places a marker and zooms the camera
 * to it. mLatLng starts at a fixed default coordinate; a successful lookup replaces it, while a
 * non-OK status still shows the marker at the default. The progress dialog is shared by the task
 * and onDestroy.
 */
package com.prinerex.macau.shops;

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

public class ShopsMapActivity extends FragmentActivity implements View.OnClickListener{
	private SupportMapFragment fm;
	GoogleMap mMap;
	private ProgressDialog mDialog;
	private Context mContext;
	private Gson gson;
	/**
	 * Default marker position, used as it stands when geocoding does not return status OK.
	 */
	private LatLng mLatLng = new LatLng(22.1667, 113.5500);

	private Button btnBack;
	private String mLocation = "", mMapAddress = "",mCategory="";
	private ImageView mNews, mVimeo, mFacebook;
	private Intent intent;
	private Toolbar toolbar;
	private TextView tvHeader;
	/**
	 * Start from the same default as mLatLng; onPostExecute overwrites them with the parsed result
	 * before rebuilding mLatLng.
	 */
	double latitude = 22.1667;
	double longitude = 113.55;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_map);
		mContext=this;
		// Requires the launching intent to carry extras; without them getExtras() returns null and
		// these calls throw.
		mLocation = getIntent().getExtras().getString("intentLocationToMapScreen");
		mCategory=getIntent().getExtras().getString(getString(R.string.categoryname));
		mMapAddress = getIntent().getExtras().getString("mapAddress");
		// LoadId reads the same two extras again and sets the header to the category name.
		LoadId();
		setonclick();

		// Getting reference to SupportMapFragment of the activity_shops_map layout
		fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);

		// **** Getting a reference to the map ****//
		mMap = fm.getMap();
		// mMap is fetched before the task starts because showMarkerOnMap draws on it from
		// onPostExecute.
		if (CommonMethod.isOnline(ShopsMapActivity.this)) {
			new GoogleMapLocationService().execute("");
		} else {
			CommonMethod
					.showAlert(
							getString(R.string.please_check_your_internet_connection_and_try_again),
							ShopsMapActivity.this);
		}
	}

	private void setonclick() {
		mNews.setOnClickListener(this);
		mVimeo.setOnClickListener(this);
		mFacebook.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
	
	
	
	

	/**
	 * Initialize the views.
	 */
	private void LoadId() {
		mLocation = getIntent().getExtras().getString("intentLocationToMapScreen");
		mCategory=getIntent().getExtras().getString(getString(R.string.categoryname));
		mNews = (ImageView) findViewById(R.id.iv_news);
		mVimeo = (ImageView) findViewById(R.id.iv_vimeo);
		mFacebook = (ImageView) findViewById(R.id.iv_facebook);
		btnBack = (Button) findViewById(R.id.btnBack);
		toolbar=(Toolbar)findViewById(R.id.toolbar);
		tvHeader=(TextView)findViewById(R.id.tvHeader);
		tvHeader.setText(mCategory);
		
	}

	/**
	 * Each time the screen returns to the front, the four toolbar tab labels, the header and the
	 * back button text are set again from the resources.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		btnBack = (Button) findViewById(R.id.btnBack);
		toolbar=(Toolbar)findViewById(R.id.toolbar);
		tvHeader=(TextView)findViewById(R.id.tvHeader);
		// The toolbar supplies its four tab buttons in order, and setButtonText labels them in
		// that same order.
		setButtonText(toolbar.getTabButton1(), toolbar.getTabButton2(), toolbar.getTabButton3(), toolbar.getTabButton4());
		tvHeader.setText(mCategory);
		btnBack.setText(getString(R.string.back));
	}
	
	public void setButtonText(Button button1, Button button2,Button button3,Button button4) {
		button1.setText(R.string.travel_guide);
		button2.setText(R.string.promotions);
		button3.setText(R.string.shops);
		button4.setText(R.string.settings);
		
	}

	/**
	 * Same dispatch as on the list screen: the external links need connectivity, the news icon
	 * opens the feed with CLEAR_TOP, and back finishes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_vimeo:
			if (CommonMethod.isOnline(this)) {
				Intent i = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://weibo.com/signup/signup.php?inviteCode=0000000000"));
				startActivity(i);
			} else {
				CommonMethod.showAlert(
						getString(R.string.please_check_your_internet_connection_and_try_again),
						this);
			}

			break;
		case R.id.iv_facebook:
			if (CommonMethod.isOnline(this)) {
				Intent faceBook = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.facebook.com/examplepage"));
				startActivity(faceBook);
			} else {
				CommonMethod
						.showAlert(
								getString(R.string.please_check_your_internet_connection_and_try_again),
								this);
			}
			break;
		case R.id.btnBack:
			 finish();
			break;
		case R.id.iv_news:
			intent = new Intent(ShopsMapActivity.this, NewsFeedActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
	
	/**
	 * Google Map location sevice class for getting latitude and longitude from
	 * address
	 */
	private class GoogleMapLocationService extends AsyncTask<String, Void, String> {
		/**
		 * Set by doInBackground; onPostExecute works from its result parameter instead.
		 */
		String response = "";

		/**
		 * overridden method from Asyic Task used for initializing dialog for
		 * animation
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is shown only when CommonMethod.isRunning reports true; failures while
			// showing it are printed and the lookup still runs.
			if (CommonMethod.isRunning(ShopsMapActivity.this)) {
				try {
					mDialog = ProgressDialog.show(ShopsMapActivity.this, "",
							getResources().getString(R.string.please_wait),
							true);
					mDialog.setCancelable(true);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		/**
		 * Fetches the geocoding response in the background.
		 */
		@Override
		protected String doInBackground(String... params) {
			response = callGoogleMapLocationService();
			return response;
		}

		/**
		 * overridden method from asyc task
		 */
		protected void onPostExecute(String result) {
			try {
				super.onPostExecute(result);
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				/**
				 * Checking the response is null or not
				 */
				if (result != null) {
					GoogleMapData responseData = new GoogleMapParsing()
							.getData(result);
					// The status is compared case-insensitively; any other status, such as
					// "ZERO_RESULTS", still places the marker at the default coordinate.
					if (responseData.getStatus().equalsIgnoreCase("OK")) {
						// Only the first result is used. An empty result list makes get(0) throw,
						// and the catch below swallows it, so no marker is drawn.
						if (responseData.getResults() != null
								&& responseData.getResults().get(0)
										.getGeometry() != null) {
							// The coordinates arrive as strings; for example, "22.19" parses to
							// 22.19. Text that is not a number throws NumberFormatException, which
							// is also caught below.
							latitude = Double.parseDouble(responseData.getResults().get(0)
									.getGeometry().getLocation().getLat());
							longitude = Double.parseDouble(responseData.getResults().get(0)
									.getGeometry().getLocation().getLng());
							mLatLng = new LatLng(latitude, longitude);
							System.out.println("*********" + latitude
									+ "*******" + longitude);
							showMarkerOnMap();
						}
					} else {
						showMarkerOnMap();
					}
				} else {
					CommonMethod.showAlertActivity(getResources().getString(R.string.server_error),ShopsMapActivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Turns encoded spaces in the label back into spaces, so "Main%20St" becomes "Main St". It
		 * then jumps the camera to the marker at zoom 15 and animates the zoom to 15 over 2000 ms.
		 */
		void showMarkerOnMap() {
			mLocation = mLocation.replaceAll("%20", " ");
			mMap.addMarker(new MarkerOptions().position(mLatLng).title(mLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_pin)));
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15));

			System.out.println("******&&&&&&&&&&&&&&&****" + mLatLng.latitude
					+ "*************" + mLatLng.longitude);

			mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
		}

		// Getting Json object from the address.
		public String callGoogleMapLocationService() {
			String response = "";
			gson = new Gson();
			try {
				System.out.println("response =====  response  ====================== ");
				// The address is percent-encoded whole, for example "12 Main St" becomes
				// "12%20Main%20St" and "&", "#", "+" and non-ASCII letters are escaped too.
				String address = Uri.encode(mMapAddress);
				ServiceCallMap mplace = new ServiceCallMap();
				// The request goes to the public geocoding endpoint with sensor=false and the
				// encoded address as its only query value.
				String url = "http://maps.googleapis.com/maps/api/geocode/json?address="
						+ address + "&sensor=false";

				// Any failure while building or sending the request gives null, which shows the
				// server error.
				response = mplace.getServiceResponse(url);

			} catch (Exception e) {
				response = null;
			}
			return response;
		}

	}
}
