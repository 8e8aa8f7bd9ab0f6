/*
 * Builds the splash activity and checks that the first activity it starts is the login screen.
 */
package com.mh.miass;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

	@Test
	public void splashOpensLoginScreen() {
		Guidance splash = Robolectric.buildActivity(Guidance.class).setup().get();
		Intent next = waitForStart(splash);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
