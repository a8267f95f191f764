package com.ixtedex.audiovideomixer.photovideo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixtedex.audiovideomixer.photovideo.phone.Phone;
import com.ixtedex.audiovideomixer.photovideo.phone.PhoneVideoView;
import com.ixtedex.audiovideomixer.photovideo.phone.PhoneVisualizer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the screen tests: media made with ffmpeg, the next screen, waiting for ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { PhoneVideoView.class, PhoneVisualizer.class })
public abstract class ScreenTestBase {

	@Before
	public void setUpPhone() {
		Phone.setUp();
		System.clearProperty("ffmpeg.binary");
	}

	/** A 4 s test picture with a 440 Hz tone, or without sound. */
	static File makeVideo(String path, boolean withSound) {
		File file = new File(Phone.SDCARD, path);
		file.getParentFile().mkdirs();
		List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-f", "lavfi", "-i",
				"testsrc=duration=4:size=160x120:rate=10"));
		if (withSound) {
			command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=4", "-c:a", "aac", "-shortest"));
		}
		command.addAll(Arrays.asList("-c:v", "mpeg4", "-g", "10"));
		command.add(file.getPath());
		Phone.run(command.toArray(new String[0]));
		assertTrue(file.isFile());
		return file;
	}

	/** A 3.5 s AAC track. */
	static File makeTrack(String path) {
		File file = new File(Phone.SDCARD, path);
		file.getParentFile().mkdirs();
		Phone.run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=660:duration=3.5", "-c:a", "aac", file.getPath());
		assertTrue(file.isFile());
		return file;
	}

	/** The streams that ffprobe finds in the file, as "video,audio" and the like. */
	static String streams(File file) {
		return Phone.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0",
				file.getPath()).trim().replace('\n', ',');
	}

	static File onlyFile(String folder) {
		File[] files = new File(Phone.SDCARD, "AudioVideoMixer/" + folder).listFiles();
		assertNotNull(folder, files);
		assertTrue(folder + " holds " + files.length, files.length == 1);
		return files[0];
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main thread until the condition holds, as ffmpeg and the loaders work in the background. */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			advance(20);
			Thread.sleep(10);
		}
	}

	/** The screen started last, as an Intent. */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the given screen to be started and returns its intent. */
	static Intent waitForScreen(Class<? extends Activity> screen) throws InterruptedException {
		Intent[] started = new Intent[1];
		waitFor(screen.getSimpleName(), () -> {
			Intent intent = next();
			if (intent != null && intent.getComponent().getClassName().equals(screen.getName())) {
				started[0] = intent;
			}
			return started[0] != null;
		});
		return started[0];
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the screen that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}

	/** Each player made from now on, with calls after release failing as on a phone. */
	static List<MediaPlayer> playersMade() {
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			players.add(player);
		});
		return players;
	}

	/** Closes the screen: each player made is released, and nothing is left to run. */
	static void closeAndCheckReleased(ActivityController<?> screen, List<MediaPlayer> players) {
		screen.pause().stop().destroy();
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		advance(1000);
		assertSame(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	/** Drags a range bar's thumb from one fraction of its range to another. */
	static void drag(View bar, float from, float to) {
		float thumb = 12 * bar.getResources().getDisplayMetrics().density;
		float width = bar.getWidth() - 2 * thumb;
		long now = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, thumb + width * from, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, thumb + width * to, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, thumb + width * to, y, 0));
		idle();
	}
}
