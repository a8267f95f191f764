/*
 * The start: runs the app as Android would, in Robolectric. The Application Cadertasde1, then the
 * launcher activity, with the runtime permissions granted as a user would; it prints the texts and
 * buttons that the screen shows and writes the screen to target/start.png.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixtedex.audiovideomixer.photovideo.phone.Phone;
import com.ixtedex.audiovideomixer.photovideo.phone.PhoneVideoView;
import com.ixtedex.audiovideomixer.photovideo.phone.PhoneVisualizer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Uses the same runner and shadows as the screen tests; native graphics mode makes draw render
 * real pixels, so the PNG shows the screen as laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { PhoneVideoView.class, PhoneVisualizer.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	public static void main(String[] args) {
		// Runs the single test through JUnitCore and exits 0 or 1, so the result can be used from
		// a shell.
		System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws IOException {
		// Puts the emulated phone in place, as each screen test does before it starts.
		Phone.setUp();
		// Uses the launch intent the package manager reports for the app, as a home screen would
		// send; Cadertasdn1 is built with it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(Cadertasdn1.class, launch).setup().get();
		View screen = activity.getWindow().getDecorView();
		System.out.println(RuntimeEnvironment.getApplication().getClass().getSimpleName() + " started "
				+ activity.getClass().getSimpleName());
		print(screen);
		// The decor view has its size once setup has laid it out, so the bitmap matches the
		// screen.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/start.png");
	}

	// Walks the view tree depth first; a view that is not VISIBLE is skipped with all its
	// children, and a TextView with empty text prints nothing.
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Button extends TextView, so buttons reach this branch and are tagged.
			System.out.println((view instanceof Button ? "[button] " : "") + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
