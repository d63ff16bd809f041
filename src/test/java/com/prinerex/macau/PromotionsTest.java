/*
 * Walks promotions from the category list through the item grid and detail to the map with data
 * from the backend, then checks the map toolbar, the tick each list keeps in preferences, leaving
 * while loading, Chinese taglines, empty and missing data, the map's fallback position and
 * GoogleMapParsing. Each screen is reached with launch or follow, so it has finished loading
 * before it is read.
 */
package com.prinerex.macau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.prinerex.macau.data.GoogleMapData;
import com.prinerex.macau.parser.GoogleMapParsing;
import com.prinerex.macau.promotions.PromotionsActivity;
import com.prinerex.macau.promotions.PromotionsMapActivity;
import com.prinerex.macau.promotions.PromotionsRestaurantsActivity;
import com.prinerex.macau.promotions.PromotionsRestaurantsDetailActivity;
import com.prinerex.macau.settings.SettingsActivity;
import com.prinerex.macau.shops.ShopsActivity;
import com.prinerex.macau.shops.ShopsMapActivity;
import com.prinerex.macau.travelguide.TravelGuideActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Promotions from category to map, the map toolbar, and the rules they rest on. */
public class PromotionsTest extends AppTestBase {

	@Test
	public void categoryOpensItsGridThenTheDetailWithItsActions() {
		PromotionsActivity promotions = launch(PromotionsActivity.class, null);
		AdapterView<?> categories = (AdapterView<?>) promotions.findViewById(R.id.lv_categories);
		// The backend serves three promotion categories.
		assertEquals(3, categories.getAdapter().getCount());
		View restaurants = row(promotions, R.id.lv_categories, 0);
		assertEquals("Restaurants", text(restaurants, R.id.tv_categories));
		// The click goes to the row's ll_category view, not through the list's item click.
		restaurants.findViewById(R.id.ll_category).performClick();
		// The tapped row's position is stored as text under the Promotions key.
		assertEquals("0", prefs().getString("Promotions", null));

		// The grid is started with the category, and its header shows that category's name.
		PromotionsRestaurantsActivity grid = follow(promotions, PromotionsRestaurantsActivity.class);
		assertEquals("Restaurants", text(grid, R.id.tv_header_title));
		View cell = row(grid, R.id.gv_restauarant, 0);
		assertEquals("Golden Lotus", text(cell, R.id.tv_name));
		assertEquals("Lunch set", text(cell, R.id.tv_tag_attribute));
		assertEquals("Three courses", text(cell, R.id.tv_tagline));
		assertEquals("MOP 98", text(cell, R.id.tv_mop_value));
		((AdapterView<?>) grid.findViewById(R.id.gv_restauarant)).performItemClick(cell, 0, 0);

		PromotionsRestaurantsDetailActivity detail = follow(grid, PromotionsRestaurantsDetailActivity.class);
		assertEquals("Restaurants", text(detail, R.id.tv_header_title));
		assertEquals("Golden Lotus", text(detail, R.id.tv_name));
		assertEquals("Lunch set", text(detail, R.id.tv_item_name));
		assertEquals("MOP 98", text(detail, R.id.tv_mop_value));
		assertEquals("Golden Lotus", text(detail, R.id.tv_location_name));
		assertEquals("28000001", text(detail, R.id.tv_phone_number));
		WebView tagline = (WebView) detail.findViewById(R.id.webviewContentDetail);
		// The tagline is shown in a WebView as HTML, so the test searches the loaded data rather
		// than a text view.
		assertTrue(shadowOf(tagline).getLastLoadDataWithBaseURL().data.contains("28 000 001"));
		click(detail, R.id.llMobileNo);
		Intent call = next(detail);
		// Tapping the phone row starts a call intent whose tel: uri carries the item's phone
		// number.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:28000001", call.getDataString());
		click(detail, R.id.llWebUrl);
		// Tapping the web row starts an intent whose data is the item's website.
		assertEquals("http://golden-lotus.example", next(detail).getDataString());
		click(detail, R.id.llAddress);
		PromotionsMapActivity map = follow(detail, PromotionsMapActivity.class);
		assertEquals("Restaurants", text(map, R.id.tvHeader));
		// The map logs its marker at the position the geocoder gave for the item's address, titled
		// with the location name.
		assertMarker("(22.1901,113.5402)", "Golden Lotus");
	}

	@Test
	public void mapToolbarMarksItsTabAndOpensEachSection() {
		// The extras a detail screen gives the map: location name, category and address.
		Intent extras = new Intent().putExtra("intentLocationToMapScreen", "Lotus Spa")
				.putExtra("categoryname", "Spa").putExtra("mapAddress", "Rua do Campo 5, Macau");
		PromotionsMapActivity map = launch(PromotionsMapActivity.class, extras);
		Toolbar toolbar = (Toolbar) map.findViewById(R.id.toolbar);
		// A promotions screen marks the second tab with its selected icon while the first keeps
		// its plain icon and label.
		assertEquals(R.drawable.promotion_icon_sel, shadowOf(toolbar.getTabButton2().getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.travel_icon, shadowOf(toolbar.getTabButton1().getBackground()).getCreatedFromResId());
		assertEquals("Travel guide", toolbar.getTabButton1().getText().toString());
		Class<?>[] sections = { TravelGuideActivity.class, PromotionsActivity.class, ShopsActivity.class,
				SettingsActivity.class };
		int[] tabs = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 };
		// Each tab opens its section in order, travel guide, promotions, shops and settings; next
		// removes each intent, so every check sees only the latest one.
		for (int i = 0; i < tabs.length; i++) {
			click(map, tabs[i]);
			assertEquals(sections[i].getName(), next(map).getComponent().getClassName());
		}
		ShopsMapActivity shopsMap = launch(ShopsMapActivity.class, extras);
		Toolbar shopsToolbar = (Toolbar) shopsMap.findViewById(R.id.toolbar);
		// The shops map marks the third tab instead.
		assertEquals(R.drawable.shop_icon_sel, shadowOf(shopsToolbar.getTabButton3().getBackground()).getCreatedFromResId());
	}

	@Test
	public void ticksAreKeptPerListAndATickedRowUnticks() {
		// Each list keeps its own tick under its own key: row 1 for promotions, row 0 for shops.
		prefs().edit().putString("Promotions", "1").putString("Shops", "0").commit();
		PromotionsActivity promotions = launch(PromotionsActivity.class, null);
		assertEquals(R.drawable.check, drawable((ImageView) row(promotions, R.id.lv_categories, 0).findViewById(R.id.iv_done)));
		View spa = row(promotions, R.id.lv_categories, 1);
		assertEquals(R.drawable.check_sel, drawable((ImageView) spa.findViewById(R.id.iv_done)));
		// Tapping the ticked row clears the stored value to an empty string and opens nothing.
		spa.findViewById(R.id.ll_category).performClick();
		assertEquals("", prefs().getString("Promotions", null));
		assertNull(next(promotions));

		ShopsActivity shops = launch(ShopsActivity.class, null);
		assertEquals(R.drawable.check_sel, drawable((ImageView) row(shops, R.id.lv_categories, 0).findViewById(R.id.iv_done)));
		// Tapping an unticked row moves the tick there and opens that category, named in the
		// categoryname extra.
		row(shops, R.id.lv_categories, 1).findViewById(R.id.ll_category).performClick();
		assertEquals("1", prefs().getString("Shops", null));
		assertEquals("Souvenirs", next(shops).getStringExtra("categoryname"));

		// A tick kept from a longer list ticks no row.
		prefs().edit().putString("Promotions", "7").putString("Shops", "5").commit();
		// A stored position that no row has must not stop the screens from loading; rows 0 and 1
		// are then read for the plain icon.
		promotions = launch(PromotionsActivity.class, null);
		assertEquals(R.drawable.check, drawable((ImageView) row(promotions, R.id.lv_categories, 0).findViewById(R.id.iv_done)));
		shops = launch(ShopsActivity.class, null);
		assertEquals(R.drawable.check, drawable((ImageView) row(shops, R.id.lv_categories, 1).findViewById(R.id.iv_done)));
	}

	@Test
	public void leavingWhileLoadingLeavesNoSpinner() {
		// Checked for the category list, the item grid and the map, each given the extras it needs
		// to start loading.
		leaveWhileLoading(PromotionsActivity.class, null);
		leaveWhileLoading(PromotionsRestaurantsActivity.class, new Intent().putExtra("categoryname", "Spa"));
		leaveWhileLoading(PromotionsMapActivity.class, new Intent().putExtra("intentLocationToMapScreen", "Lotus Spa")
				.putExtra("categoryname", "Spa").putExtra("mapAddress", "Rua do Campo 5, Macau"));
	}

	@Test
	public void aChineseTaglineReachesTheDetailWhole() {
		// With traditional Chinese chosen, the grid loads that language's items under the Chinese
		// category name.
		prefs().edit().putString("keySelectedLanguage", "zh_hant").commit();
		PromotionsRestaurantsActivity grid = launch(PromotionsRestaurantsActivity.class,
				new Intent().putExtra("categoryname", "餐廳"));
		((AdapterView<?>) grid.findViewById(R.id.gv_restauarant)).performItemClick(null, 1, 1);
		PromotionsRestaurantsDetailActivity detail = follow(grid, PromotionsRestaurantsDetailActivity.class);
		WebView tagline = (WebView) detail.findViewById(R.id.webviewContentDetail);
		// The loaded HTML is turned back into text and trimmed, so markup and surrounding white
		// space are ignored and only the tagline's characters are compared.
		assertEquals("只限週末", Html.fromHtml(shadowOf(tagline).getLastLoadDataWithBaseURL().data).toString().trim());
	}

	@Test
	public void missingAddressEmptyCategoryAndUnknownLanguage() {
		PromotionsRestaurantsActivity grid = launch(PromotionsRestaurantsActivity.class,
				new Intent().putExtra("categoryname", "Restaurants"));
		((AdapterView<?>) grid.findViewById(R.id.gv_restauarant)).performItemClick(null, 1, 1);
		// Item 1 of this category has a name and item name but no address.
		PromotionsRestaurantsDetailActivity detail = follow(grid, PromotionsRestaurantsDetailActivity.class);
		assertEquals("Tea House", text(detail, R.id.tv_name));
		assertEquals("Dim sum", text(detail, R.id.tv_item_name));
		click(detail, R.id.llAddress);
		// With no address the map is not started and the no-data alert shows instead.
		assertNull(next(detail));
		assertEquals(app().getString(R.string.sorry_no_data_found), alertMessage());

		// A category with no items shows the same no-data alert.
		launch(PromotionsRestaurantsActivity.class, new Intent().putExtra("categoryname", "Hotels"));
		assertEquals(app().getString(R.string.sorry_no_data_found), alertMessage());

		// A language the backend does not serve ends in the server error alert rather than an
		// empty list.
		prefs().edit().putString("keySelectedLanguage", "pt").commit();
		launch(PromotionsActivity.class, null);
		assertEquals(app().getString(R.string.server_error), alertMessage());
	}

	@Test
	public void mapFallsBackToTheDefaultPositionAndParsingKeepsStatusAndResults() {
		// An address the geocoder cannot place sends the map to its default position, with the
		// marker still titled with the location name.
		launch(PromotionsMapActivity.class, new Intent().putExtra("intentLocationToMapScreen", "Harbour Spa")
				.putExtra("categoryname", "Spa").putExtra("mapAddress", "Unknown Lane 1, Macau"));
		assertMarker("(22.1667,113.55)", "Harbour Spa");
		// An address with an ampersand and an accent is looked up whole, on both maps.
		Intent shop = new Intent().putExtra("intentLocationToMapScreen", "Jade Corner").putExtra("categoryname", "Fashion")
				.putExtra("mapAddress", "Travessa da Sé 2 & 4, Macau");
		launch(PromotionsMapActivity.class, shop);
		launch(ShopsMapActivity.class, shop);
		// Two matching lines, one from each map, show both screens placed the same whole address.
		assertEquals(2, ShadowLog.getLogsForTag("GoogleMap").stream()
				.filter(log -> log.msg.equals("marker lat/lng: (22.1944,113.5398) title Jade Corner")).count());

		GoogleMapParsing parsing = new GoogleMapParsing();
		// An empty object parses to an empty status, not null, and to no results list.
		GoogleMapData none = parsing.getData("{}");
		assertEquals("", none.getStatus());
		assertNull(none.getResults());
		// The status comes back trimmed, and the numeric coordinates come back as strings.
		GoogleMapData found = parsing.getData(
				"{\"status\":\" OK \",\"results\":[{\"geometry\":{\"location\":{\"lat\":22.5,\"lng\":113.25}}}]}");
		assertEquals("OK", found.getStatus());
		assertEquals("113.25", found.getResults().get(0).getGeometry().getLocation().getLng());
	}
}
