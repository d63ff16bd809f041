/*
 * Builds HomeActivity from the package's launch intent with the backend stub started. It then
 * prints the class that the launch intent names and every non-empty text on its screen.
 */
package com.prinerex.macau;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerex.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does and prints the words its first screen shows. Run it with
 * mvn test -Dtest=StartApp; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendStub.start();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.prinerex.macau");
		// HomeActivity is built whatever the launch intent names; the printed class shows what the
		// manifest resolves to.
		Activity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
		System.out.println("Launcher: " + launcher.getComponent().getClassName());
		print(home.getWindow().getDecorView());
	}

	/**
	 * Depth-first walk of the view tree; buttons print too, since Button extends TextView.
	 */
	private static void print(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
