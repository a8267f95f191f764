/*
 * For the start and the tests only, not the app: the phone's parts that Robolectric lacks. It
 * lays out external storage, answers MediaStore from the real files there (MediaStoreProvider),
 * gives MediaPlayer each file's real length (ffprobe), and grants the runtime permissions as a
 * user would.
 */
package com.ixtedex.audiovideomixer.photovideo.phone;

import android.Manifest;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {
	/** External storage, the same folder for every run, since the app keeps its paths in statics. */
	public static final File SDCARD = new File("target/sdcard").getAbsoluteFile();

	private Phone() {
	}

	public static void setUp() {
		delete(SDCARD);
		SDCARD.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// A file that ffprobe can't read has no media info, so MediaPlayer fails on it as on a phone.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
			String source = ReflectionHelpers.getField(dataSource, "dataSource");
			long length = lengthMillis(new File(source.replaceFirst("^file://", "")));
			return length < 0 ? null : new ShadowMediaPlayer.MediaInfo((int) length, 0);
		});
		ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
		application.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
	}

	/** The media length in ms that ffprobe reads from the file, or -1 where it reads none. */
	public static long lengthMillis(File file) {
		String duration = run("ffprobe", "-v", "error", "-show_entries", "format=duration",
				"-of", "default=noprint_wrappers=1:nokey=1", file.getPath()).trim();
		try {
			return Math.round(Double.parseDouble(duration) * 1000);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Runs a command of the machine and returns what it printed; empty where it fails. */
	public static String run(String... command) {
		try {
			Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			process.getOutputStream().close();
			String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			return process.waitFor() == 0 ? out : "";
		} catch (IOException | InterruptedException e) {
			return "";
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
