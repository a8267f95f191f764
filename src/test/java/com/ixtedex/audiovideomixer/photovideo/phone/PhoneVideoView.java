/*
 * For the start and the tests only, not the app: a VideoView that gets ready as on a phone. Once
 * the path is set, the file's own player is opened and handed to the prepared listener.
 */
package com.ixtedex.audiovideomixer.photovideo.phone;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@Implements(VideoView.class)
public class PhoneVideoView extends ShadowVideoView {
	@RealObject
	private VideoView videoView;

	@Implementation
	@Override
	protected void setVideoPath(final String path) {
		super.setVideoPath(path);
		new Handler(Looper.getMainLooper()).post(() -> {
			MediaPlayer player = MediaPlayer.create(videoView.getContext(), Uri.fromFile(new File(path)));
			if (player != null) {
				setDuration(player.getDuration());
				if (getOnPreparedListener() != null) {
					getOnPreparedListener().onPrepared(player);
				}
			}
		});
	}
}
