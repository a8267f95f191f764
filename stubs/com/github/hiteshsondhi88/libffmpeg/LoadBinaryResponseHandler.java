/* Stand-in for the ffmpeg wrapper library (see FFmpeg): callbacks of loadBinary, doing nothing until overridden. */
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
	public void onStart() {
	}

	public void onSuccess() {
	}

	public void onFailure() {
	}

	public void onFinish() {
	}
}
