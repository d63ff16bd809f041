/*
 * Walks the shops section from the category list through a category's grid and a shop's detail to
 * its map, checking the calls, links and marker that each step starts. The list saves the chosen
 * category's position under "Shops". The later screens get the category by the "categoryname"
 * extra, so tests may open the grid directly. Grid rows are picked by position with
 * performItemClick.
 */
package com.prinerex.macau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.prinerex.macau.shops.ShopsActivity;
import com.prinerex.macau.shops.ShopsMapActivity;
import com.prinerex.macau.shops.ShopsRestaurantsActivity;
import com.prinerex.macau.shops.ShopsRestaurantsDetailActivity;

import org.junit.Test;

/** Shops from category to map. */
public class ShopsTest extends AppTestBase {

	@Test
	public void shopCategoryOpensItsGridThenTheDetailAndMap() {
		ShopsActivity shops = launch(ShopsActivity.class, null);
		View fashion = row(shops, R.id.lv_categories, 0);
		assertEquals("Fashion", text(fashion, R.id.tv_categories));
		fashion.findViewById(R.id.ll_category).performClick();
		// The position is saved as a string, "0" for the first category.
		assertEquals("0", prefs().getString("Shops", null));

		ShopsRestaurantsActivity grid = follow(shops, ShopsRestaurantsActivity.class);
		assertEquals("Fashion", text(grid, R.id.tv_header_title));
		// Position 1 is Jade Corner, so the click below at position 0 opens Silk Road.
		assertEquals("Jade Corner", text(row(grid, R.id.gv_restauarant, 1), R.id.tv_name));
		((AdapterView<?>) grid.findViewById(R.id.gv_restauarant)).performItemClick(null, 0, 0);

		ShopsRestaurantsDetailActivity detail = follow(grid, ShopsRestaurantsDetailActivity.class);
		assertEquals("Silk Road", text(detail, R.id.tv_name));
		assertEquals("Hand-made silk", text(detail, R.id.tv_details));
		assertEquals("28000004", text(detail, R.id.tv_number));
		assertEquals("http://silk-road.example", text(detail, R.id.tv_url));
		click(detail, R.id.llMobileNo);
		Intent call = next(detail);
		// The number goes out as ACTION_CALL with a tel: URI, "tel:28000004" here.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:28000004", call.getDataString());
		click(detail, R.id.llWebUrl);
		assertEquals("http://silk-road.example", next(detail).getDataString());
		click(detail, R.id.ivMapLogo);
		ShopsMapActivity map = follow(detail, ShopsMapActivity.class);
		assertEquals("Fashion", text(map, R.id.tvHeader));
		// The marker sits at the shop's latitude and longitude, with its name as title.
		assertMarker("(22.1973,113.5409)", "Silk Road");
	}

	@Test
	public void aShopWithoutWebsiteAlerts() {
		ShopsRestaurantsActivity grid = launch(ShopsRestaurantsActivity.class,
				new Intent().putExtra("categoryname", "Fashion"));
		((AdapterView<?>) grid.findViewById(R.id.gv_restauarant)).performItemClick(null, 1, 1);
		ShopsRestaurantsDetailActivity detail = follow(grid, ShopsRestaurantsDetailActivity.class);
		assertEquals("Jade Corner", text(detail, R.id.tv_taipa));
		click(detail, R.id.llWebUrl);
		// With no website, no activity starts and the no-data alert shows instead.
		assertNull(next(detail));
		assertEquals(app().getString(R.string.sorry_no_data_found), alertMessage());
	}

	@Test
	public void aBareWebsiteOpensOverHttpAndChineseDetailsShowWhole() {
		ShopsRestaurantsActivity grid = launch(ShopsRestaurantsActivity.class,
				new Intent().putExtra("categoryname", "Souvenirs"));
		((AdapterView<?>) grid.findViewById(R.id.gv_restauarant)).performItemClick(null, 0, 0);
		ShopsRestaurantsDetailActivity detail = follow(grid, ShopsRestaurantsDetailActivity.class);
		click(detail, R.id.llWebUrl);
		// The link is opened as an http URL.
		assertEquals("http://almond.example", next(detail).getDataString());

		prefs().edit().putString("keySelectedLanguage", "zh_hant").commit();
		// With zh_hant saved, the grid is opened by the Chinese category name.
		grid = launch(ShopsRestaurantsActivity.class, new Intent().putExtra("categoryname", "時裝"));
		((AdapterView<?>) grid.findViewById(R.id.gv_restauarant)).performItemClick(null, 0, 0);
		detail = follow(grid, ShopsRestaurantsDetailActivity.class);
		WebView details = (WebView) detail.findViewById(R.id.webviewContentDetail);
		// The details sit in a web view here; Html.fromHtml drops the markup and trim the
		// surrounding whitespace, leaving the whole Chinese text.
		assertEquals("手工絲綢", Html.fromHtml(shadowOf(details).getLastLoadDataWithBaseURL().data).toString().trim());
	}

	@Test
	public void leavingWhileLoadingLeavesNoSpinner() {
		// The map screen needs the place, category and address extras to start loading.
		leaveWhileLoading(ShopsActivity.class, null);
		leaveWhileLoading(ShopsMapActivity.class, new Intent().putExtra("intentLocationToMapScreen", "Silk Road")
				.putExtra("categoryname", "Fashion").putExtra("mapAddress", "Rua de Sao Paulo 3, Macau"));
	}
}
