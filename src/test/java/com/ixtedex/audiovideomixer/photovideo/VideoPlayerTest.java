/*
 * Checks Player_Video_MM playing a 4 s, 160x120 clip made with ffmpeg, through its buttons and
 * dialogs and through direct calls to the LayoutOFVideoMM view's seek bar callbacks. openPlayer
 * sets videoPath and isAltHomeEnabled before the screen opens. Other AppGlobals fields, such as
 * isBackBlocked, screenSizePercent and the screen size, are read back to see what a control
 * changed. System services such as AudioManager and AppOpsManager are read or set through their
 * Robolectric shadows.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video player and its controls. */
public class VideoPlayerTest extends ScreenTestBase {

	/**
	 * Sets the globals the player reads at setup, with isAltHomeEnabled on, as the video list
	 * does.
	 */
	private Player_Video_MM openPlayer(File video) {
		AppGlobals.videoPath = video.getPath();
		AppGlobals.isAltHomeEnabled = true;
		return open(Player_Video_MM.class);
	}

	@Test
	public void playerPlaysPausesSeeksLocksAndDeletes() throws Exception {
		File video = makeVideo("AudioVideoMixer/MixerVideo/made.mp4", true);
		Player_Video_MM player = openPlayer(video);
		LayoutOFVideoMM view = player.findViewById(R.id.NewNumberContextss113);
		assertTrue(view.isPlaying());
		// The 4 s clip shows a total of 00:04.
		assertEquals("00:04", text(player, R.id.NewNumberContextss91));
		advance(1500);
		SeekBar seekBar = player.findViewById(R.id.NewNumberContextss92);
		assertTrue(seekBar.getProgress() >= 1000);
		assertNotEquals("00:00", text(player, R.id.NewNumberContextss89));

		click(player, R.id.NewNumberContextss88);
		// The first play button click pauses, and the view reports the PAUSED state.
		assertEquals(VideoPlayerLayout.State.PAUSED, view.getCurrentState());
		// Setting progress and then calling onStopTrackingTouch seeks as the end of a drag would;
		// even while paused, the position must reach 3000.
		seekBar.setProgress(3000);
		view.onStopTrackingTouch(seekBar);
		idle();
		assertTrue(view.getCurrentPosition() >= 3000);
		click(player, R.id.NewNumberContextss88);
		assertTrue(view.isPlaying());
		// Tracking is started before the progress changes, as with a real drag; seeking to 1000
		// and playing 1000 ms must carry the bar past 1500.
		view.onStartTrackingTouch(seekBar);
		seekBar.setProgress(1000);
		view.onStopTrackingTouch(seekBar);
		advance(1000);
		assertTrue(seekBar.getProgress() > 1500);

		// The lock control sets isBackBlocked, so back must not finish the player; the unlock
		// control clears it.
		click(player, R.id.NewNumberContextss80);
		assertTrue(AppGlobals.isBackBlocked);
		player.onBackPressed();
		assertFalse(player.isFinishing());
		click(player, R.id.NewNumberContextss87);
		assertFalse(AppGlobals.isBackBlocked);

		// Delete removes the file, opens the Cadertasdq1 video list and finishes the player.
		click(player, R.id.NewNumberContextss114);
		assertFalse(video.exists());
		assertEquals(Cadertasdq1.class.getName(), next().getComponent().getClassName());
		assertTrue(player.isFinishing());
	}

	@Test
	public void playerSizesTheVideoAndShowsItsProperties() throws Exception {
		Player_Video_MM player = openPlayer(makeVideo("AudioVideoMixer/MixerVideo/made.mp4", true));
		LayoutOFVideoMM view = player.findViewById(R.id.NewNumberContextss113);
		click(player, R.id.NewNumberContextss84);
		// Item 0 fits the video: its width must be the smaller of the view's width and the view's
		// height times 160/120. For example, a 1080x600 view gives min(1080, 800) = 800.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		int fittedWidth = view.surfaceView.getLayoutParams().width;
		assertEquals(Math.min(view.getWidth(), view.getHeight() * 160 / 120), fittedWidth);
		click(player, R.id.NewNumberContextss84);
		// Item 2 sets 50%, which halves the fitted width; a tolerance of 1 px allows for rounding.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(50, AppGlobals.screenSizePercent);
		assertEquals(fittedWidth / 2, view.surfaceView.getLayoutParams().width, 1);

		click(player, R.id.NewNumberContextss86);
		ViewGroup properties = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// In the properties dialog, child 1 holds the file text and child 3 the media text.
		String file = ((TextView) properties.getChildAt(1)).getText().toString();
		String media = ((TextView) properties.getChildAt(3)).getText().toString();
		assertTrue(file, file.contains("made.mp4") && file.contains("MixerVideo"));
		assertTrue(media, media.contains(AppGlobals.screenWidth + "*" + AppGlobals.screenHeight)
				&& media.endsWith("0 min, 4 sec"));
		// Width and height must differ, or the width*height check above could not tell whether the
		// two were swapped.
		assertNotEquals(AppGlobals.screenWidth, AppGlobals.screenHeight);
	}

	@Test
	public void playerSetsVolumeTurnsTheAudioTrackOffAndAsksBeforeBrightness() throws Exception {
		Player_Video_MM player = openPlayer(makeVideo("AudioVideoMixer/MixerVideo/made.mp4", true));
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		click(player, R.id.NewNumberContextss76);
		Dialog volume = ShadowDialog.getLatestDialog();
		SeekBar volumeBar = volume.findViewById(R.id.NewNumberContextss94);
		// The volume slider's max must equal the stream's max volume, and moving it to 2 must set
		// the stream volume to 2.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volumeBar.getMax());
		volumeBar.setProgress(2);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		click(player, R.id.NewNumberContextss82);
		// Item 1 of the audio track dialog mutes the music stream.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

		// Brightness asks for the right to change settings before it offers a slider.
		Dialog last = ShadowDialog.getLatestDialog();
		// Marks the write-settings operation as refused, so the brightness control must send the
		// user to the settings screen.
		shadowOf((AppOpsManager) player.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
				Process.myUid(), player.getPackageName(), AppOpsManager.MODE_ERRORED);
		click(player, R.id.NewNumberContextss78);
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next().getAction());
		// The same dialog is still the latest, so no brightness slider was shown.
		assertSame(last, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aDeniedPermissionOffersTheSettings() throws Exception {
		Player_Video_MM player = openPlayer(makeVideo("AudioVideoMixer/MixerVideo/made.mp4", true));
		// The request code 1 and a denied WRITE_SETTINGS make the player show a dialog that offers
		// the settings.
		player.onRequestPermissionsResult(1, new String[] { "android.permission.WRITE_SETTINGS" },
				new int[] { PackageManager.PERMISSION_DENIED });
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.NewNumberContextss101).performClick();
		Intent settings = next();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// Its button opens this app's details page, addressed by a package: URI.
		assertEquals("package:" + player.getPackageName(), settings.getDataString());

		// With isAltHomeEnabled off, back goes to the Cadertasdn1 menu and finishes the player.
		AppGlobals.isAltHomeEnabled = false;
		player.onBackPressed();
		assertEquals(Cadertasdn1.class.getName(), next().getComponent().getClassName());
		assertTrue(player.isFinishing());
	}
}
