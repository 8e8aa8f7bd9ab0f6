/*
 * Runs the app once from its launcher intent with native graphics, so the login screen can really
 * be drawn into a PNG. open builds whichever activity an intent names. The splash's started intent
 * leads to the login screen, whose visible texts printTexts walks depth-first. The run then logs
 * in with the demo account and prints the class of the screen that login starts.
 */
package com.mh.miass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test suite): the stand-in server, then the app from
 * its manifest's launcher; the splash opens the login screen, whose texts are printed and drawn to
 * target/login.png, and the demo user logs in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("server: " + server.url());
		// Resolves the launcher activity through the package manager from the merged manifest,
		// rather than naming a class.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = open(launch);
		System.out.println("launcher: " + splash.getClass().getName());
		// waitForStart polls until the splash has started its next screen, which is then built
		// from that intent.
		Activity login = open(waitForStart(splash));
		System.out.println("screen: " + login.getClass().getName());
		printTexts(login.getWindow().getDecorView());
		View root = login.getWindow().getDecorView();
		// The decor view has its size after setup. A zero width or height would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/login.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/login.png");
		type(login, R.id.et_userName, "test");
		type(login, R.id.et_password, "123456");
		click(login, R.id.bt_login);
		System.out.println("after logging in as test: " + waitForStart(login).getComponent().getClassName());
	}

	static Activity open(Intent intent) throws Exception {
		// The class is loaded by the name in the intent's component. asSubclass throws
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void printTexts(View view) {
		// Invisible and gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
