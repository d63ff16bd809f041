/*
 * Checks where the welcome screen's buttons lead, and that the shared header icons work on every
 * screen: weibo and news open their targets online, and facebook gives the connection alert
 * offline. Each screen is launched from a table of activity class and starting intent. What a
 * click started is read from Robolectric's queue of started activities.
 */
package com.prinerex.macau;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prinerex.macau.data.AppData;
import com.prinerex.macau.data.CategoryItemData;
import com.prinerex.macau.newsfeed.LatestNewsActivity;
import com.prinerex.macau.newsfeed.NewsFeedActivity;
import com.prinerex.macau.promotions.PromotionsActivity;
import com.prinerex.macau.promotions.PromotionsMapActivity;
import com.prinerex.macau.promotions.PromotionsRestaurantsActivity;
import com.prinerex.macau.promotions.PromotionsRestaurantsDetailActivity;
import com.prinerex.macau.settings.SettingsActivity;
import com.prinerex.macau.settings.SettingsDetailActivity;
import com.prinerex.macau.shops.ShopsActivity;
import com.prinerex.macau.shops.ShopsMapActivity;
import com.prinerex.macau.shops.ShopsRestaurantsActivity;
import com.prinerex.macau.shops.ShopsRestaurantsDetailActivity;
import com.prinerex.macau.travelguide.ShoppingActivity;
import com.prinerex.macau.travelguide.TransportActivity;
import com.prinerex.macau.travelguide.TravelGuideActivity;

import org.junit.Test;

/** The welcome screen, and the news, weibo and facebook icons of every screen. */
public class WelcomeTest extends AppTestBase {

	/**
	 * getNextStartedActivity removes the intent it returns, so consecutive calls each check the
	 * start that their own click made.
	 */
	private static void assertOpens(Activity from, int id, Class<?> target) {
		click(from, id);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(target.getName(), next.getComponent().getClassName());
	}

	@Test
	public void buttonsAndIconsOpenTheirScreens() {
		WelcomeActivity welcome = launch(WelcomeActivity.class, null);
		assertEquals("Promotions", text(welcome, R.id.btn_promotions));
		assertOpens(welcome, R.id.btn_travel_guide, TravelGuideActivity.class);
		assertOpens(welcome, R.id.btn_promotions, PromotionsActivity.class);
		assertOpens(welcome, R.id.btn_shops, ShopsActivity.class);
		assertOpens(welcome, R.id.btn_settings, SettingsActivity.class);
		assertOpens(welcome, R.id.iv_news, NewsFeedActivity.class);
		click(welcome, R.id.iv_facebook);
		Intent browse = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		// Facebook opens in a browser view intent, checked by host only.
		assertEquals("www.facebook.com", browse.getData().getHost());
	}

	@Test
	public void everyScreenWithTheIconsBrowsesOnlineAndAlertsOffline() {
		// An empty item goes into the AppData singleton before the two detail screens, which get
		// an empty Intent, are launched.
		CategoryItemData item = new CategoryItemData();
		AppData.getSingletonObject().setCategoeryItemData(item);
		// One intent serves both map screens with the place, category and address they need.
		Intent map = new Intent().putExtra("intentLocationToMapScreen", "Lotus Spa")
				.putExtra("categoryname", "Spa").putExtra("mapAddress", "Rua do Campo 5, Macau");
		Object[][] screens = { { WelcomeActivity.class, null }, { NewsFeedActivity.class, null },
				{ LatestNewsActivity.class, new Intent().putExtra("newsID", "1") },
				{ TravelGuideActivity.class, null },
				{ ShoppingActivity.class, new Intent().putExtra("buttontype", "transport") },
				{ TransportActivity.class, null }, { PromotionsActivity.class, null },
				{ PromotionsRestaurantsActivity.class, new Intent().putExtra("categoryname", "Spa") },
				{ PromotionsRestaurantsDetailActivity.class, new Intent() },
				{ PromotionsMapActivity.class, map }, { ShopsActivity.class, null },
				{ ShopsRestaurantsActivity.class, new Intent().putExtra("categoryname", "Fashion") },
				{ ShopsRestaurantsDetailActivity.class, new Intent() }, { ShopsMapActivity.class, map },
				{ SettingsActivity.class, null }, { SettingsDetailActivity.class, null } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = launch((Class<? extends Activity>) screen[0], (Intent) screen[1]);
			String name = activity.getClass().getSimpleName();
			// Clearing first means the activity read below is the one the icon click started.
			shadowOf(activity).clearNextStartedActivities();
			// iv_vimeo leads to weibo.com on every screen.
			click(activity, R.id.iv_vimeo);
			assertEquals(name, "weibo.com", shadowOf(activity).getNextStartedActivity().getData().getHost());
			// Only screens whose layout has the news icon check it; findViewById returns null
			// elsewhere.
			if (activity.findViewById(R.id.iv_news) != null) {
				click(activity, R.id.iv_news);
				assertEquals(name, NewsFeedActivity.class.getName(),
						shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			}
		}
		// The same screens are launched again offline, and each facebook click must raise the
		// connection alert.
		offline();
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = launch((Class<? extends Activity>) screen[0], (Intent) screen[1]);
			click(activity, R.id.iv_facebook);
			assertEquals(activity.getClass().getSimpleName(),
					app().getString(R.string.please_check_your_internet_connection_and_try_again), alertMessage());
		}
	}
}
