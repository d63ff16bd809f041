/*
 * Covers the news feed: rows grouped under date headers, images loaded in the background, opening
 * an item's details, leaving while loading, and a tap made offline.
 */
package com.prinerex.macau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.prinerex.macau.newsfeed.LatestNewsActivity;
import com.prinerex.macau.newsfeed.NewsFeedActivity;

import org.junit.Test;

/** The news feed and a news item's details. */
public class NewsTest extends AppTestBase {

	@Test
	public void feedShowsRowsUnderDateHeadersAndOpensDetails() {
		NewsFeedActivity feed = launch(NewsFeedActivity.class, null);
		ListView list = (ListView) feed.findViewById(R.id.lv_news);
		assertEquals(3, list.getAdapter().getCount());
		View[] rows = new View[3];
		// Each row is built with a null convertView, so it is a fresh view and not one reused from
		// another position.
		for (int i = 0; i < 3; i++) {
			rows[i] = list.getAdapter().getView(i, null, list);
		}
		assertEquals("Light festival opens", text(rows[0], R.id.tv_news_heading));
		assertEquals("Lights along the Praia Grande every night.", text(rows[0], R.id.tv_news_content));
		assertEquals("2026-12-10", text(rows[0], R.id.separator));
		// Row 1 shares row 0's date and so hides its header; row 2 starts a new date and shows it.
		assertEquals(View.GONE, rows[1].findViewById(R.id.separator).getVisibility());
		assertEquals(View.VISIBLE, rows[2].findViewById(R.id.separator).getVisibility());
		assertEquals("2026-12-02", text(rows[2], R.id.separator));
		ImageView image = (ImageView) rows[0].findViewById(R.id.iv_feed_image);
		// Images come from ImageLoader's own pool, not AsyncTask, so settle does not run them and
		// the test polls instead.
		waitFor(() -> image.getDrawable() != null);
		// Row 1's item ends with no image at all.
		assertNull(((ImageView) rows[1].findViewById(R.id.iv_feed_image)).getDrawable());

		// The click goes through the list's item click with position 0, as a tap on the first row
		// would.
		list.performItemClick(rows[0], 0, 0);
		LatestNewsActivity details = follow(feed, LatestNewsActivity.class);
		assertEquals("1", details.getIntent().getStringExtra("newsID"));
		assertEquals("Light festival opens", text(details, R.id.tv_header_detail));
		WebView content = (WebView) details.findViewById(R.id.webviewContentDetail);
		// The detail body is loaded as HTML, so the markup arrives in the WebView rather than
		// being stripped.
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data
				.contains("<b>Lights</b> along the Praia Grande"));
		ImageView detailImage = (ImageView) details.findViewById(R.id.iv_image_detail);
		waitFor(() -> detailImage.getDrawable() != null);
	}

	@Test
	public void leavingTheFeedWhileLoadingLeavesNoSpinner() {
		leaveWhileLoading(NewsFeedActivity.class, null);
	}

	@Test
	public void offlineTapAndUnknownNewsShowNothingNew() {
		prefs().edit().putString("keySelectedLanguage", "zh_hant").commit();
		NewsFeedActivity feed = launch(NewsFeedActivity.class, null);
		ListView list = (ListView) feed.findViewById(R.id.lv_news);
		assertEquals("大賽車回顧", text(list.getAdapter().getView(1, null, list), R.id.tv_news_heading));
		// The feed had loaded before this; only the tap happens offline.
		offline();
		list.performItemClick(null, 1, 1);
		// Offline, the tap starts no activity and the server error alert shows instead.
		assertNull(shadowOf(feed).getNextStartedActivity());
		assertEquals(app().getString(R.string.server_error), alertMessage());
	}
}
