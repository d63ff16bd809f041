/*
 * Drives the launcher's language buttons through device registration with the backend to the
 * welcome screen, and checks ServiceCall's answer when the connection fails.
 */
package com.prinerex.macau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.prinerex.macau.services.ServiceCall;

import org.apache.http.entity.StringEntity;
import org.junit.Test;

/** Picking a language on the launcher screen. */
public class LanguageTest extends AppTestBase {

	@Test
	public void englishRegistersTheDeviceAndOpensWelcome() {
		HomeActivity home = launch(HomeActivity.class, null);
		// Runs the service the launcher started, before the click, so a device token is stored for
		// the registration to send.
		PushTest.runStartedService();
		click(home, R.id.btn_english);

		assertEquals("en", prefs().getString("keySelectedLanguage", null));
		assertEquals("Your device is registered.", alertMessage());
		// The backend is asked what it received under the stored token, so this checks the request
		// body, not only the app's alert.
		JsonObject registration = backend.registration(prefs().getString("keyDeviceToken", ""));
		assertEquals("en", registration.get("Language").getAsString());
		assertEquals("android", registration.get("devicetype").getAsString());
		WelcomeActivity welcome = follow(home, WelcomeActivity.class);
		assertEquals("Welcome to Macau", text(welcome, R.id.tvHeader));
	}

	@Test
	public void aRefusedRegistrationStillOpensWelcomeInTheChosenLanguage() {
		HomeActivity home = launch(HomeActivity.class, null);
		// No token yet: the server refuses the registration.
		click(home, R.id.btn_china);
		assertEquals("zh_hant", prefs().getString("keySelectedLanguage", null));
		WelcomeActivity welcome = follow(home, WelcomeActivity.class);
		assertEquals("歡迎來到澳門", text(welcome, R.id.tvHeader));
		assertEquals("旅遊指南", text(welcome, R.id.btn_travel_guide));

		// The same launcher screen is used again; the second choice overwrites the stored language
		// and opens another welcome screen.
		click(home, R.id.btn_other);
		assertEquals("zh_hans", prefs().getString("keySelectedLanguage", null));
		assertEquals("欢迎来到澳门", text(follow(home, WelcomeActivity.class), R.id.tvHeader));
	}

	@Test
	public void anUnreachableServerAnswersNull() throws Exception {
		// A refused connection is neither time-out, so getServiceResponse takes the IOException
		// branch and returns null.
		ServiceCall call = new ServiceCall(app(), "http://127.0.0.1:9/api/deviceTokenRegistration",
				new StringEntity("{}", "UTF-8"));
		assertNull(call.getServiceResponse());
	}
}
