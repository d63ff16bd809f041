/*
 * Checks the settings screens through shared preferences and the backend stub.
 * "keySelectedLanguage" chooses the shown language, "keyDeviceToken" is the id the push toggle
 * sends, and "keySettingState" keeps the toggle's state. Toggling writes an "isOn" flag for that
 * token on the backend, and the language screen saves its choice and returns to settings.
 */
package com.prinerex.macau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.prinerex.macau.settings.SettingsActivity;
import com.prinerex.macau.settings.SettingsDetailActivity;
import com.prinerex.macau.settings.WebViewActivity;

import org.junit.Test;

/** Settings, the push toggle, about and privacy policy, and the language list. */
public class SettingsTest extends AppTestBase {

	/**
	 * Reads the HTML handed to the web view's last loadDataWithBaseURL call, which Robolectric's
	 * shadow records; a page loaded by URL would not show here.
	 */
	private static String page(WebViewActivity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void settingsShowTheLanguageToggleThePushAndOpenThePages() {
		prefs().edit().putString("keySelectedLanguage", "zh_hant").putString("keyDeviceToken", "token-settings").commit();
		SettingsActivity settings = launch(SettingsActivity.class, null);
		// With zh_hant saved, the language row, the alert and the pages come in traditional
		// Chinese, while the toggle and the headers keep English labels.
		assertEquals("繁體中文", text(settings, R.id.tv_lang));
		assertEquals("Off", text(settings, R.id.tb_push_notification));

		click(settings, R.id.tb_push_notification);
		assertTrue(prefs().getBoolean("keySettingState", false));
		assertEquals("On", text(settings, R.id.tb_push_notification));
		assertEquals("推送通知已開啟。", alertMessage());
		// Each toggle records "1" or "0" under "isOn" in the backend's registration for
		// token-settings, the stored device token.
		assertEquals("1", backend.registration("token-settings").get("isOn").getAsString());
		click(settings, R.id.tb_push_notification);
		assertFalse(prefs().getBoolean("keySettingState", true));
		assertEquals("0", backend.registration("token-settings").get("isOn").getAsString());

		click(settings, R.id.ll_languages);
		assertEquals(SettingsDetailActivity.class.getName(), next(settings).getComponent().getClassName());
		click(settings, R.id.ll_aboutMSF);
		WebViewActivity about = follow(settings, WebViewActivity.class);
		assertEquals(0, about.getIntent().getIntExtra("msf", -1));
		assertEquals("About", text(about, R.id.tv_header_title));
		assertTrue(page(about).contains("<h1>關於</h1>"));
		click(settings, R.id.ll_privacy_policy);
		WebViewActivity terms = follow(settings, WebViewActivity.class);
		assertEquals("Privacy policy", text(terms, R.id.tv_header_title));
		assertTrue(page(terms).contains("<h1>私隱政策</h1>"));
	}

	@Test
	public void aRefusedOrOfflineToggleKeepsTheState() {
		SettingsActivity settings = launch(SettingsActivity.class, null);
		// No device token: the server answers with another code than 200.
		click(settings, R.id.tb_push_notification);
		// A refused request leaves both the preference and the label at Off.
		assertFalse(prefs().getBoolean("keySettingState", false));
		assertEquals("Off", text(settings, R.id.tb_push_notification));
		offline();
		// Offline, the toggle gives the connection alert instead.
		click(settings, R.id.tb_push_notification);
		assertEquals(app().getString(R.string.please_check_your_internet_connection_and_try_again), alertMessage());
	}

	@Test
	public void choosingALanguageSavesItAndReturnsToSettings() {
		SettingsDetailActivity languages = launch(SettingsDetailActivity.class, null);
		// With no language saved, the first row carries the check mark.
		assertEquals(View.VISIBLE, languages.findViewById(R.id.iv_check).getVisibility());
		assertEquals(View.GONE, languages.findViewById(R.id.iv_check3).getVisibility());
		// Picking the third row saves "zh_hans" and finishes the list, which opens settings again.
		click(languages, R.id.ll_language3);
		assertEquals("zh_hans", prefs().getString("keySelectedLanguage", null));
		assertTrue(languages.isFinishing());
		SettingsActivity settings = follow(languages, SettingsActivity.class);
		assertEquals("简体中文", text(settings, R.id.tv_lang));
		// After this choice the toggle label follows simplified Chinese, unlike with zh_hant
		// above.
		assertEquals("关", text(settings, R.id.tb_push_notification));
		SettingsDetailActivity again = launch(SettingsDetailActivity.class, null);
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_check3).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.iv_check).getVisibility());
	}
}
