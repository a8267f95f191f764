/*
 * Runs each video tool from the menu to the file ffmpeg writes. pickVideo goes through the
 * Cadertasdk1 picker, which copies the chosen clip to InputVideo/inputvideo.mp4, and returns the
 * tool screen that opens next. selectOneToThreeSeconds then sets a range on the 4 s clip. The run
 * button starts ffmpeg in the background, and madeVideo waits for the player, checks that
 * MixerVideo holds the one output file and that the input copy is gone. Outputs are checked with
 * ffprobe for their streams and for a length within a tolerance. Other tests cover failure paths,
 * release on close, and an ffmpeg binary that cannot load.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ixtedex.audiovideomixer.photovideo.model.Bucket;
import com.ixtedex.audiovideomixer.photovideo.model.MediaItem;
import com.ixtedex.audiovideomixer.photovideo.phone.Phone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mixer, the video cutter and audio extract, from the menu to the file ffmpeg wrote. */
public class VideoToolsTest extends ScreenTestBase {

	/** Menu button, then the picker: the Camera folder, then its one video. */
	private <T extends Activity> T pickVideo(int menuButton) throws Exception {
		// The menu button decides which tool opens, by the mode it sets before starting the
		// picker.
		Cadertasdn1 menu = open(Cadertasdn1.class);
		click(menu, menuButton);
		Cadertasdk1 picker = open(next());
		ListView list = picker.findViewById(R.id.NewNumberContextss5);
		Bucket folder = (Bucket) list.getAdapter().getItem(0);
		// The first entry is the Camera folder, shown as its name and its count of 1 video.
		assertEquals("Camera 1", folder.getBucketName() + " " + folder.getTotalCount());
		// Clicking the folder swaps the same list to its videos, so row 0 becomes a MediaItem
		// titled clip, with no extension.
		list.performItemClick(null, 0, 0);
		assertEquals("clip", ((MediaItem) list.getAdapter().getItem(0)).getTitle());
		list.performItemClick(null, 0, 0);
		// The pick copies the clip to InputVideo/inputvideo.mp4 before the tool starts.
		assertTrue(new File(Phone.SDCARD, "AudioVideoMixer/InputVideo/inputvideo.mp4").isFile());
		return open(next());
	}

	/** Once the video is ready, its range bar selects 1 s to 3 s. */
	private void selectOneToThreeSeconds(Activity tool) throws Exception {
		RelativeLayout box = tool.findViewById(R.id.NewNumberContextss27);
		// The bar appears only once the video view is ready and has a width, so the drags wait for
		// it.
		waitFor("the range bar", () -> box.getChildCount() == 1 && box.getChildAt(0).getWidth() > 0);
		RangeSeekBar<?> range = (RangeSeekBar<?>) box.getChildAt(0);
		// On the 4000 ms clip, 26% and 76% give 0.26 x 4000 = 1040 and 0.76 x 4000 = 3040, checked
		// within 20 ms; the start text then reads 00:00:01.
		drag(range, 0f, 0.26f);
		drag(range, 1f, 0.76f);
		assertEquals(1040, range.getSelectedMinValue().intValue(), 20);
		assertEquals(3040, range.getSelectedMaxValue().intValue(), 20);
		assertEquals("00:00:01", text(tool, R.id.NewNumberContextss20));
	}

	private static File madeVideo() throws Exception {
		// The tool opens the player only after ffmpeg finishes, so the wait polls for it.
		waitForScreen(Player_Video_MM.class);
		File made = onlyFile("MixerVideo");
		assertEquals(made, new File(AppGlobals.videoPath));
		// On success the input copy is deleted.
		assertFalse(new File(Phone.SDCARD, "AudioVideoMixer/InputVideo/inputvideo.mp4").exists());
		return made;
	}

	@Test
	public void mixerWritesTheRangeWithThePickedTrackAndPlaysIt() throws Exception {
		makeVideo("DCIM/Camera/clip.mp4", true);
		makeTrack("Music/tone.aac");
		Cadertasdr1 mixer = pickVideo(R.id.NewNumberContextss6);
		assertEquals("Audio Video Mixer", text(mixer, R.id.NewNumberContextss3));
		selectOneToThreeSeconds(mixer);

		click(mixer, R.id.NewNumberContextss35);
		Intent pick = next();
		// The Cadertasdb1 track picker runs in its own controller, so its result code and intent
		// are handed back to the mixer by hand.
		Cadertasdb1 tracks = open(pick);
		((ListView) tracks.findViewById(R.id.NewNumberContextss5)).performItemClick(null, 0, 0);
		assertTrue(tracks.isFinishing());
		shadowOf(mixer).receiveResult(pick, shadowOf(tracks).getResultCode(), shadowOf(tracks).getResultIntent());
		// The mixer shows the picked track's name and makes the track's row visible.
		assertEquals("tone.aac", text(mixer, R.id.NewNumberContextss39));
		assertEquals(View.VISIBLE, mixer.findViewById(R.id.NewNumberContextss37).getVisibility());

		click(mixer, R.id.NewNumberContextss29);
		File made = madeVideo();
		assertEquals("video,audio", streams(made));
		// The 1 s to 3 s range gives about 2000 ms, with 600 ms allowed.
		assertEquals(2000, Phone.lengthMillis(made), 600);
		// A new player is opened on the same globals to check that the written video plays.
		Player_Video_MM player = open(new Intent(mixer, Player_Video_MM.class));
		assertTrue(((LayoutOFVideoMM) player.findViewById(R.id.NewNumberContextss113)).isPlaying());
	}

	@Test
	public void mixerWithMuteDropsTheSound() throws Exception {
		makeVideo("DCIM/Camera/clip.mp4", true);
		Cadertasdr1 mixer = pickVideo(R.id.NewNumberContextss6);
		selectOneToThreeSeconds(mixer);
		// Mute drops the sound, so the output has a video stream only.
		click(mixer, R.id.NewNumberContextss36);
		click(mixer, R.id.NewNumberContextss29);
		assertEquals("video", streams(madeVideo()));
	}

	@Test
	public void mixerWithoutTrackOrMuteOffersAPlainCut() throws Exception {
		makeVideo("DCIM/Camera/clip.mp4", true);
		Cadertasdr1 mixer = pickVideo(R.id.NewNumberContextss6);
		selectOneToThreeSeconds(mixer);
		// With neither a track nor mute, a Cut Video dialog appears; confirming it runs a plain
		// cut that keeps both streams.
		click(mixer, R.id.NewNumberContextss29);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cut Video", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		File made = madeVideo();
		assertEquals("video,audio", streams(made));
		assertEquals(2000, Phone.lengthMillis(made), 600);
	}

	@Test
	public void videoCutterCopiesTheRangeWithoutAudioOptions() throws Exception {
		makeVideo("DCIM/Camera/clip.mp4", true);
		Cadertasdr1 cutter = pickVideo(R.id.NewNumberContextss7);
		assertEquals("Video Cutter", text(cutter, R.id.NewNumberContextss3));
		// The cutter hides the audio options view.
		assertEquals(View.GONE, cutter.findViewById(R.id.NewNumberContextss34).getVisibility());
		selectOneToThreeSeconds(cutter);
		click(cutter, R.id.NewNumberContextss29);
		File made = madeVideo();
		assertEquals("video,audio", streams(made));
		assertEquals(2000, Phone.lengthMillis(made), 600);
	}

	@Test
	public void audioExtractWritesTheRangesSoundAndOpensThePlayer() throws Exception {
		makeVideo("DCIM/Camera/clip.mp4", true);
		Cadertasds1 extract = pickVideo(R.id.NewNumberContextss8);
		assertEquals("Audio Extract", text(extract, R.id.NewNumberContextss3));
		selectOneToThreeSeconds(extract);
		click(extract, R.id.NewNumberContextss29);
		// Extract writes an .aac file to MixerAudio and opens the audio player on it through
		// selectedMediaPath.
		waitForScreen(Cadertasdc1.class);
		File made = onlyFile("MixerAudio");
		assertTrue(made.getName().endsWith(".aac"));
		assertEquals(made, new File(AppGlobals.selectedMediaPath));
		assertEquals("audio", streams(made));
		assertEquals(2000, Phone.lengthMillis(made), 600);
	}

	@Test
	public void aReopenedVideoExtractsItsWholeLength() throws Exception {
		makeVideo("DCIM/Camera/clip.mp4", true);
		Cadertasds1 extract = pickVideo(R.id.NewNumberContextss8);
		selectOneToThreeSeconds(extract);
		// Back from the external viewer, the view opens the video again.
		VideoView video = extract.findViewById(R.id.NewNumberContextss30);
		Uri file = Uri.fromFile(new File(AppGlobals.inputVideoFilePath));
		// Firing the prepared listener again with a new player, as after a return from an external
		// viewer, must reset the range, so the extract covers the whole 4 s clip.
		shadowOf(video).getOnPreparedListener().onPrepared(MediaPlayer.create(extract, file));
		click(extract, R.id.NewNumberContextss29);
		waitForScreen(Cadertasdc1.class);
		assertEquals(4000, Phone.lengthMillis(onlyFile("MixerAudio")), 600);
	}

	@Test
	public void aFailedRunShowsFailAndStays() throws Exception {
		// The clip has no sound, so the extract run fails; no range is set.
		makeVideo("DCIM/Camera/clip.mp4", false);
		Cadertasds1 extract = pickVideo(R.id.NewNumberContextss8);
		click(extract, R.id.NewNumberContextss29);
		waitFor("the failure", () -> "fail".equals(ShadowToast.getTextOfLatestToast()));
		// The extra 500 ms lets anything posted late run, so the null next() proves that no screen
		// was started.
		advance(500);
		assertNull(next());
		assertFalse(extract.isFinishing());
		// On failure the input copy is kept, unlike on success.
		assertTrue(new File(Phone.SDCARD, "AudioVideoMixer/InputVideo/inputvideo.mp4").isFile());
	}

	@Test
	public void playAndMuteWaitForAVideoThatIsNotReady() throws Exception {
		// This test has no asserts: it passes if clicking play and mute on both tools, with a file
		// that is not video, throws nothing.
		File broken = new File(Phone.SDCARD, "AudioVideoMixer/InputVideo/inputvideo.mp4");
		broken.getParentFile().mkdirs();
		Files.write(broken.toPath(), "not video".getBytes());
		AppGlobals.videoToolMode = 0;
		Cadertasdr1 mixer = open(Cadertasdr1.class);
		click(mixer, R.id.NewNumberContextss31);
		click(mixer, R.id.NewNumberContextss36);
		AppGlobals.videoToolMode = 2;
		AppGlobals.inputVideoFilePath = broken.getPath();
		Cadertasds1 extract = open(Cadertasds1.class);
		click(extract, R.id.NewNumberContextss31);
		click(extract, R.id.NewNumberContextss36);
	}

	@Test
	public void closingAToolReleasesThePickedTrackAndStopsItsUpdates() throws Exception {
		// The clip goes straight to the input path and the tool is built directly, with no picker.
		File video = makeVideo("AudioVideoMixer/InputVideo/inputvideo.mp4", true);
		AppGlobals.videoToolMode = 0;
		ActivityController<Cadertasdr1> mixer = Robolectric.buildActivity(Cadertasdr1.class).setup();
		idle();
		// The create listener is installed after setup, so only players made later, here the
		// picked track's, are counted: exactly 1.
		List<MediaPlayer> players = playersMade();
		click(mixer.get(), R.id.NewNumberContextss35);
		// The track picker's result is simulated with RESULT_OK and a path extra naming a real
		// track.
		Intent track = new Intent().putExtra("path", makeTrack("Music/tone.aac").getPath());
		shadowOf(mixer.get()).receiveResult(next(), Activity.RESULT_OK, track);
		assertEquals(1, players.size());
		closeAndCheckReleased(mixer, players);

		AppGlobals.videoToolMode = 2;
		AppGlobals.inputVideoFilePath = video.getPath();
		ActivityController<Cadertasds1> extract = Robolectric.buildActivity(Cadertasds1.class).setup();
		idle();
		// Extract makes no player to check, so only the empty looper is checked.
		closeAndCheckReleased(extract, Collections.emptyList());
	}

	@Test
	public void anFfmpegThatCantLoadClosesTheTool() throws Exception {
		makeVideo("DCIM/Camera/clip.mp4", true);
		// Points ffmpeg at a file that does not exist; setUpPhone clears the property before each
		// test, so it does not carry over.
		System.setProperty("ffmpeg.binary", new File(Phone.SDCARD, "no-ffmpeg").getPath());
		Cadertasdr1 cutter = pickVideo(R.id.NewNumberContextss7);
		// The tool shows Not Supported, and its positive button finishes the tool.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Not Supported", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(cutter.isFinishing());
	}
}
