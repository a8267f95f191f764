/*
 * Checks the My Creations screen Cadertasdl1 and the two lists it opens: Cadertasdj1 for made
 * tracks and Cadertasdq1 for made videos. Files are made in the app's MixerAudio and MixerVideo
 * folders before the screens open, and each list row is checked for its text and for the screen
 * and AppGlobals fields that a click sets.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My Creations, its audio list and its video list. */
public class CreationsTest extends ScreenTestBase {

	@Test
	public void myAudioListsTheMadeTracksNewestFirstAndPlaysOne() throws Exception {
		File older = makeTrack("AudioVideoMixer/MixerAudio/older.aac");
		// Setting the older file's modified time back one hour (3600000 ms) fixes the order:
		// newer.aac must be row 0.
		older.setLastModified(System.currentTimeMillis() - 3600000);
		File newer = makeTrack("AudioVideoMixer/MixerAudio/newer.aac");
		Cadertasdn1 menu = open(Cadertasdn1.class);
		click(menu, R.id.NewNumberContextss10);
		Cadertasdl1 creations = open(next());
		click(creations, R.id.NewNumberContextss11);
		Cadertasdj1 myAudio = open(next());
		ListView list = myAudio.findViewById(R.id.NewNumberContextss5);
		// The audio list gets its adapter only after a background load, so the test waits for it.
		waitFor("the audio list", () -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// getView builds the first row straight from the adapter, with no layout pass needed.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("newer.aac", ((TextView) row.findViewById(R.id.NewNumberContextss53)).getText().toString());
		// The 3.5 s track shows 00:00:03, its size ends in KB, and the two other fields only have
		// to be non-empty.
		assertEquals("00:00:03", ((TextView) row.findViewById(R.id.NewNumberContextss45)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.NewNumberContextss46)).getText().toString().endsWith("KB"));
		assertTrue(((TextView) row.findViewById(R.id.NewNumberContextss48)).getText().length() > 0);
		assertTrue(((TextView) row.findViewById(R.id.NewNumberContextss49)).getText().length() > 0);

		// The row's play control sets selectedMediaPath to that row's file and isOpenedFromList to
		// true before starting the player.
		row.findViewById(R.id.NewNumberContextss42).performClick();
		assertEquals(Cadertasdc1.class.getName(), next().getComponent().getClassName());
		assertEquals(newer.getPath(), AppGlobals.selectedMediaPath);
		assertTrue(AppGlobals.isOpenedFromList);

		click(myAudio, R.id.NewNumberContextss4);
		AlertDialog moreApps = ShadowAlertDialog.getLatestAlertDialog();
		moreApps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog button clicks are posted through a handler, so the looper must run before
		// the store intent has been started.
		idle();
		Intent store = next();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(AppGlobals.mymoreapplink, store.getDataString());

		// The back control starts Cadertasdl1 and finishes the list.
		click(myAudio, R.id.NewNumberContextss);
		assertEquals(Cadertasdl1.class.getName(), next().getComponent().getClassName());
		assertTrue(myAudio.isFinishing());
	}

	@Test
	public void myVideoListsTheMadeVideosAndPlaysOne() throws Exception {
		File video = makeVideo("AudioVideoMixer/MixerVideo/made.mp4", true);
		Cadertasdl1 creations = open(Cadertasdl1.class);
		click(creations, R.id.NewNumberContextss13);
		Cadertasdq1 myVideo = open(next());
		ListView list = myVideo.findViewById(R.id.NewNumberContextss5);
		// Unlike the audio list, the video list is filled by the time the screen is set up, so no
		// wait is needed.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals(Player_Video_MM.class.getName(), next().getComponent().getClassName());
		assertEquals(video.getPath(), AppGlobals.videoPath);
		// A click sets videoPath to the row's file and turns on isAltHomeEnabled.
		assertTrue(AppGlobals.isAltHomeEnabled);
	}
}
