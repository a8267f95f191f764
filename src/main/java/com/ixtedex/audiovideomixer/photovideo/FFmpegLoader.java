/*
 * Keeps one process-wide FFmpeg in a public static field and starts loading its binary only on the
 * first getInstance call. Later calls return the same loader without loading again.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

public class FFmpegLoader {
	
	public static FFmpeg ffmpeg;
	private static FFmpegLoader instance; 
	
	public static FFmpegLoader getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new FFmpegLoader();
			loadBinaryFFmpeg(context);
	    }
		return instance;
	}
	
	
	public static void loadBinaryFFmpeg(Context context)
	{
		
		// Assigned before loadBinary runs, so the field is set even if loading throws and the
		// exception is swallowed.
		ffmpeg= FFmpeg.getInstance(context);
		try {
			
			ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

				@Override
				public void onStart() {
				}

				@Override
				public void onFailure() {
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess() {
				}
			});
			
		} catch (FFmpegNotSupportedException e) {
		}
	}

}
