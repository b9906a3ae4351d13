/*
 * Runs the app once under Robolectric the way a device launcher would. It finds the launcher
 * activity from the manifest, builds it through its lifecycle, and runs the main looper until no
 * dialog shows or twenty seconds pass. It then prints the view tree through print and draws the
 * decor view into a PNG. The test asserts nothing: its results are the console listing and the
 * image.
 */
package com.peldatix.aldenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: does the host's part for the app. It starts the launcher activity that the
 * manifest names, lets its looper and network work finish, prints the texts on the screen and saves
 * a screenshot to target/screen.png. Run it with the content stand-in as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) throws when the manifest names no launcher activity for this package, so the run
		// stops before anything is built.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup() takes the activity to resumed and visible, so its window is attached before the
		// decor view is drawn below.
		Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
		long end = System.currentTimeMillis() + 20000;
		// The body runs at least once even with no dialog up. Idling runs the main-thread work
		// queued so far, and the sleep gives background tasks real time to post more.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		} while (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& System.currentTimeMillis() < end);
		View screen = activity.getWindow().getDecorView();
		System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
		print(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void print(View view) {
		// An AdapterView with an adapter is printed from its items' toString rather than its
		// children, so rows that are not laid out are listed too; hidden text views are skipped.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			for (int i = 0; i < ((AdapterView<?>) view).getAdapter().getCount(); i++) {
				System.out.println("  [list] " + ((AdapterView<?>) view).getAdapter().getItem(i));
			}
		} else if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
