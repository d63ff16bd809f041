/*
 * Checks the travel guide's three buttons, the list screen they share and the transport screen.
 * One ShoppingActivity serves every guide section, chosen by the "buttontype" extra, which sets
 * the header, the entries and the title colour. An unknown type keeps its raw header and alerts.
 * Rows are built straight from the list's adapter rather than read off the screen.
 */
package com.prinerex.macau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerex.macau.newsfeed.NewsFeedActivity;
import com.prinerex.macau.travelguide.ShoppingActivity;
import com.prinerex.macau.travelguide.TransportActivity;
import com.prinerex.macau.travelguide.TravelGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The travel guide and the transport screen. */
public class TravelGuideTest extends AppTestBase {

	private static View row(ShoppingActivity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.lv_shopping);
		// A null convertView makes the adapter inflate a new row each time.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void eachGuideButtonListsItsEntries() {
		TravelGuideActivity guide = launch(TravelGuideActivity.class, null);
		// Each case holds the button id, the expected "buttontype" extra, the header, the first
		// title and the title colour.
		Object[][] cases = { { R.id.btn_shopping, "shopping", "Shopping guide", "Senado Square", R.color.red },
				{ R.id.btn_culture, "culture_tourism", "Culture and tourism", "Ruins of St. Paul's", R.color.culture },
				{ R.id.btn_transport, "transport", "Transport", "Buses", R.color.transport_yellow } };
		for (Object[] c : cases) {
			click(guide, (Integer) c[0]);
			ShoppingActivity screen = follow(guide, ShoppingActivity.class);
			assertEquals(c[1], screen.getIntent().getStringExtra("buttontype"));
			assertEquals(c[2], text(screen, R.id.tv_header_title));
			// Every section serves two entries.
			assertEquals(2, ((ListView) screen.findViewById(R.id.lv_shopping)).getAdapter().getCount());
			TextView title = (TextView) row(screen, 0).findViewById(R.id.tv_title);
			assertEquals(c[3], title.getText().toString());
			// Compared as the resolved colour integer, since getCurrentTextColor returns that.
			assertEquals(app().getResources().getColor((Integer) c[4]), title.getCurrentTextColor());
		}
		ShoppingActivity shopping = launch(ShoppingActivity.class, new Intent().putExtra("buttontype", "shopping"));
		View first = row(shopping, 0);
		assertTrue(shadowOf((WebView) first.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
				.contains("Shops around the <b>square</b>."));
		ImageView image = (ImageView) first.findViewById(R.id.iv_image);
		// The image arrives asynchronously, so waitFor polls until the view has a drawable.
		waitFor(() -> image.getDrawable() != null);
		// The second entry has no description: the first row's web view, reused for it, is emptied.
		ListView list = (ListView) shopping.findViewById(R.id.lv_shopping);
		// Passing the first row as convertView makes the adapter rebind that view for entry 1.
		WebView reused = (WebView) list.getAdapter().getView(1, first, list).findViewById(R.id.webview);
		assertEquals("", shadowOf(reused).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void anUnknownTypeKeepsItsHeaderAndFindsNoData() {
		ShoppingActivity screen = launch(ShoppingActivity.class, new Intent().putExtra("buttontype", "events"));
		// The raw extra stands as the header when no section matches.
		assertEquals("events", text(screen, R.id.tv_header_title));
		assertEquals(app().getString(R.string.sorry_no_data_found), alertMessage());
		// The type is matched ignoring case: "Culture_Tourism" gets the culture header.
		ShoppingActivity mixedCase = launch(ShoppingActivity.class,
				new Intent().putExtra("buttontype", "Culture_Tourism"));
		assertEquals("Culture and tourism", text(mixedCase, R.id.tv_header_title));
	}

	@Test
	public void aLoadCutShortByAPauseIsFetchedAgainOnResume() {
		// Built by hand so that the pause comes right after the first resume, while the list is
		// still loading.
		ActivityController<ShoppingActivity> controller = Robolectric.buildActivity(ShoppingActivity.class,
				new Intent().putExtra("buttontype", "transport")).create().start().resume();
		controller.pause();
		settle();
		// Only a fresh fetch on this resume fills the list with both entries.
		controller.resume();
		settle();
		ListView list = (ListView) controller.get().findViewById(R.id.lv_shopping);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void transportScreenKeepsItsHeaderAndIcons() {
		TransportActivity transport = launch(TransportActivity.class, null);
		assertEquals("Transport", text(transport, R.id.tv_header_title));
		// The news icon opens the news feed here too.
		click(transport, R.id.iv_news);
		assertEquals(NewsFeedActivity.class.getName(),
				shadowOf(transport).getNextStartedActivity().getComponent().getClassName());
	}
}
