/*
 * Stand-in for the ffmpeg wrapper library, whose Android binaries don't run here: it runs the
 * machine's own ffmpeg (Debian's, or the one the "ffmpeg.binary" system property names) with the
 * app's arguments and reports to the handlers on the main thread.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
	private static FFmpeg instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean running;

	private FFmpeg() {
	}

	public static synchronized FFmpeg getInstance(Context context) {
		if (instance == null) {
			instance = new FFmpeg();
		}
		return instance;
	}

	private static String binary() {
		return System.getProperty("ffmpeg.binary", "ffmpeg");
	}

	/** Succeeds when the binary runs and answers "-version" with exit status 0. */
	public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
		handler.onStart();
		boolean works;
		try {
			Process process = new ProcessBuilder(binary(), "-version").redirectErrorStream(true).start();
			process.getInputStream().readAllBytes();
			works = process.waitFor() == 0;
		} catch (IOException | InterruptedException e) {
			works = false;
		}
		if (works) {
			handler.onSuccess();
		} else {
			handler.onFailure();
		}
		handler.onFinish();
	}

	/**
	 * onStart comes at once; the run goes on in the background, each output line reaching
	 * onProgress, then onSuccess or onFailure by the exit status, then onFinish.
	 */
	public void execute(String[] command, final ExecuteBinaryResponseHandler handler)
			throws FFmpegCommandAlreadyRunningException {
		if (running) {
			throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
		}
		running = true;
		final List<String> args = new ArrayList<>();
		args.add(binary());
		args.addAll(Arrays.asList(command));
		handler.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuilder output = new StringBuilder();
				boolean success;
				try {
					Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
					process.getOutputStream().close();
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					String line;
					while ((line = reader.readLine()) != null) {
						output.append(line).append('\n');
						final String progress = line;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								handler.onProgress(progress);
							}
						});
					}
					success = process.waitFor() == 0;
				} catch (IOException | InterruptedException e) {
					output.append(e);
					success = false;
				}
				final boolean succeeded = success;
				final String message = output.toString();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						running = false;
						if (succeeded) {
							handler.onSuccess(message);
						} else {
							handler.onFailure(message);
						}
						handler.onFinish();
					}
				});
			}
		}).start();
	}
}
