/*
 * Drives the Cadertasda1 list, the Cadertasdd1 cutter and the Cadertasdc1 player under
 * Robolectric, using tracks that ScreenTestBase makes with ffmpeg. Each test sets the static
 * AppGlobals fields that a screen reads before it opens that screen. Fake time, moved forward with
 * advance, is what makes playback progress, so positions are checked against the milliseconds
 * advanced. Written files are checked with ffprobe for their streams and for a length within a
 * tolerance.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixtedex.audiovideomixer.photovideo.phone.Phone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio cutter and the audio player, with their error paths. */
public class AudioTest extends ScreenTestBase {

	@Test
	public void audioCutterCutsTheRangeOfTheChosenTrack() throws Exception {
		// The track goes under Music so that the list screen finds it; the assert below expects it
		// as the first entry of the static Cadertasda1.musicList.
		makeTrack("Music/tone.aac");
		Cadertasdn1 menu = open(Cadertasdn1.class);
		click(menu, R.id.NewNumberContextss9);
		Cadertasda1 list = open(next());
		ListView tracks = list.findViewById(R.id.NewNumberContextss5);
		assertEquals("tone.aac", Cadertasda1.musicList.get(0).getTitle());
		tracks.performItemClick(null, 0, 0);
		Intent cut = next();
		// Clicking row 0 must start the cutter with an intent whose position extra is that row's
		// index, 0.
		assertEquals(0, cut.getIntExtra("position", -1));
		Cadertasdd1 cutter = open(cut);
		assertEquals("tone.aac", text(cutter, R.id.NewNumberContextss18));
		RelativeLayout box = cutter.findViewById(R.id.NewNumberContextss27);
		// The range bar is added to the box only after the track loads, and its width stays 0
		// until layout, so the drag waits for both.
		waitFor("the range bar", () -> box.getChildCount() == 1 && box.getChildAt(0).getWidth() > 0);
		// Moves the end thumb from the far right to 70% of the bar, with the start left at 0; the
		// written file is then expected to last about 2 s, give or take 300 ms.
		drag(box.getChildAt(0), 1f, 0.7f);

		click(cutter, R.id.NewNumberContextss26);
		// The cut runs ffmpeg in the background, so the test polls until the player screen is
		// started instead of checking at once.
		waitForScreen(Cadertasdc1.class);
		File made = onlyFile("MixerAudio");
		assertEquals(made, new File(AppGlobals.selectedMediaPath));
		assertEquals("audio", streams(made));
		assertEquals(2000, Phone.lengthMillis(made), 300);
		// On success both the list and the cutter finish, so the user lands on the player alone.
		assertTrue(list.isFinishing());
		assertTrue(cutter.isFinishing());
	}

	@Test
	public void audioPlayerPlaysSeeksPausesAndDeletes() throws Exception {
		File track = makeTrack("AudioVideoMixer/MixerAudio/tone.aac");
		// Both globals are set before the player opens; isOpenedFromList true is what sends a
		// delete back to Cadertasdc1's list screen, Cadertasdj1, below.
		AppGlobals.selectedMediaPath = track.getPath();
		AppGlobals.isOpenedFromList = true;
		Cadertasdc1 player = open(Cadertasdc1.class);
		assertEquals("tone.aac", text(player, R.id.NewNumberContextss18));
		// The 3.5 s track shows a total of 00:00:03.
		assertEquals("00:00:03", text(player, R.id.NewNumberContextss21));
		// advance runs the main looper for 1500 ms of fake time, so the seek bar should pass 1000
		// and the elapsed text should read 00:00:01.
		advance(1500);
		SeekBar seekBar = player.findViewById(R.id.NewNumberContextss19);
		assertTrue(seekBar.getProgress() >= 1000);
		assertEquals("00:00:01", text(player, R.id.NewNumberContextss20));

		// The first click pauses: the progress read after 200 ms must not move over the next 500
		// ms; the second click resumes and it must move again.
		click(player, R.id.NewNumberContextss16);
		advance(200);
		int paused = seekBar.getProgress();
		advance(500);
		assertEquals(paused, seekBar.getProgress());
		click(player, R.id.NewNumberContextss16);
		advance(500);
		assertNotEquals(paused, seekBar.getProgress());

		click(player, R.id.NewNumberContextss12);
		// The share button starts a chooser, so the share intent is read from its EXTRA_INTENT;
		// its text must end with the package name.
		Intent shareApp = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shareApp.getStringExtra(Intent.EXTRA_TEXT).endsWith(player.getPackageName()));

		// Delete removes the file, then opens Cadertasdj1 and finishes the player.
		click(player, R.id.NewNumberContextss23);
		assertFalse(track.exists());
		assertEquals(Cadertasdj1.class.getName(), next().getComponent().getClassName());
		assertTrue(player.isFinishing());
	}

	@Test
	public void audioPlayerSeeksWhereDraggedAndPausesAfterAReplay() throws Exception {
		AppGlobals.selectedMediaPath = makeTrack("AudioVideoMixer/MixerAudio/tone.aac").getPath();
		Cadertasdc1 player = open(Cadertasdc1.class);
		SeekBar seekBar = player.findViewById(R.id.NewNumberContextss19);
		advance(500);
		// Drags the seek bar from 15% to 80%; after 300 ms of play the progress must be at least
		// 2700.
		drag(seekBar, 0.15f, 0.8f);
		advance(300);
		assertTrue(seekBar.getProgress() >= 2700);

		// Another 1500 ms carries playback past the track's 3.5 s end; after dragging back to 20%
		// and clicking play twice, the progress must stay frozen, so the second click pauses.
		advance(1500);
		drag(seekBar, 0.8f, 0.2f);
		click(player, R.id.NewNumberContextss16);
		advance(300);
		click(player, R.id.NewNumberContextss16);
		advance(200);
		int paused = seekBar.getProgress();
		advance(500);
		assertEquals(paused, seekBar.getProgress());
	}

	@Test
	public void closingThePlayerOrTheCutterReleasesItsPlayerAndStopsItsChecks() throws Exception {
		AppGlobals.selectedMediaPath = makeTrack("Music/tone.aac").getPath();
		// The create listener must be installed before the screen is built, so that every player
		// it makes is captured and later checked as released.
		List<MediaPlayer> players = playersMade();
		// Built through a controller rather than open, so the test can drive pause, stop and
		// destroy itself.
		ActivityController<Cadertasdc1> player = Robolectric.buildActivity(Cadertasdc1.class).setup();
		advance(500);
		closeAndCheckReleased(player, players);

		// Cleared so that only the cutter's players are checked in the second half.
		players.clear();
		// Opening Cadertasda1 fills the static musicList that the cutter's position 0 indexes.
		open(Cadertasda1.class);
		Intent cut = new Intent(RuntimeEnvironment.getApplication(), Cadertasdd1.class).putExtra("position", 0);
		ActivityController<Cadertasdd1> cutter = Robolectric.buildActivity(Cadertasdd1.class, cut).setup();
		advance(500);
		closeAndCheckReleased(cutter, players);
	}

	@Test
	public void deletingAnAudioNotOpenedFromTheListReturnsToTheMenu() throws Exception {
		AppGlobals.selectedMediaPath = makeTrack("AudioVideoMixer/MixerAudio/tone.aac").getPath();
		// With isOpenedFromList false, delete goes back to the Cadertasdn1 menu instead of the
		// list.
		AppGlobals.isOpenedFromList = false;
		Cadertasdc1 player = open(Cadertasdc1.class);
		click(player, R.id.NewNumberContextss23);
		assertEquals(Cadertasdn1.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aDeniedPermissionClosesTheScreenThatAsked() throws Exception {
		AppGlobals.selectedMediaPath = makeTrack("AudioVideoMixer/MixerAudio/tone.aac").getPath();
		// RECORD_AUDIO is denied before the player opens; the player asks for it but must stay
		// open until the denial is fed back to it.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
		Cadertasdc1 player = open(Cadertasdc1.class);
		assertFalse(player.isFinishing());
		String[] asked = shadowOf(player).getLastRequestedPermission().requestedPermissions;
		assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
		player.onRequestPermissionsResult(9, asked, new int[] { PackageManager.PERMISSION_DENIED });
		assertTrue(player.isFinishing());
	}

	@Test
	public void aFileThatWontOpenShowsCorruptedFileAndCloses() throws Exception {
		File broken = new File(Phone.SDCARD, "AudioVideoMixer/MixerAudio/broken.aac");
		broken.getParentFile().mkdirs();
		// A few text bytes under an .aac name make a file that the player cannot open; it must
		// show the Corrupted File toast and finish.
		Files.write(broken.toPath(), "not audio".getBytes());
		AppGlobals.selectedMediaPath = broken.getPath();
		Cadertasdc1 player = open(Cadertasdc1.class);
		assertEquals("Corrupted File", ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}
}
