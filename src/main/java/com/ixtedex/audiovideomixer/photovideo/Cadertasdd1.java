/*
 * Plays one track from Cadertasda1.musicList and cuts a user-chosen range of it into a new .aac
 * file with ffmpeg. onCreate sets up the labels and starts a 100 ms limit check. It then builds
 * the MediaPlayer and Visualizer, either at once below Android 6 or after RECORD_AUDIO is granted.
 * The prepared listener adds a RangeSeekBar whose thumbs drive startPosition, endPosition and the
 * ffmpeg start and duration strings. The limit check pauses playback once the position passes
 * endPosition. The trim button pauses playback and runs ffmpeg; on success TrimResponseHandler
 * triggers a media scan, closes this screen and the list screen, opens Cadertasdc1 and shows an
 * interstitial.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

/**
 * Plays one track from Cadertasda1.musicList, picked by the "position" intent extra. The user
 * picks a start and end with a range bar, and the range is cut into a new .aac file with ffmpeg.
 */
public class Cadertasdd1 extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, RangeSeekBar.OnRangeSeekBarChangeListener<Integer>, MediaPlayer.OnCompletionListener {

	private NativeExpressAdView mNativeExpressAdView;
	/**
	 * Index into Cadertasda1.musicList from the "position" extra, or -1 when the extra is absent.
	 */
	private int position;
	private String audioPath;

	private TextView titleText;
	private String fileName;
	private SeekBar progressSeekBar;
	/**
	 * Length of the selected range as hh:mm:ss, passed to ffmpeg as -t; it covers the whole track
	 * until a range thumb moves.
	 */
	private String durationString;
	private TextView currentTimeText, endTimeText, startTimeText;
	/**
	 * Track length in milliseconds, read from the list entry rather than from the player.
	 */
	private int duration;
	private RelativeLayout rangeContainer;

	private RangeSeekBar<Integer> rangeSeekBar;
	private ImageButton playButton;
	private Visualizer visualizer;
	private FFmpeg ffmpeg;
	private ProgressDialog progressDialog;
	/**
	 * Start of the selected range as hh:mm:ss, passed to ffmpeg as -ss; "00:00:00" until the left
	 * thumb moves.
	 */
	private String startTimeString;
	private Handler progressHandler = new Handler();
	int seekProgress = 0;
	private com.ixtedex.audiovideomixer.photovideo.Cadertasdu1 visualizerView;
	private Handler checkHandler = new Handler();
	/**
	 * Set by onCompletion and cleared by the next play tap, so that tap starts playback instead of
	 * toggling it.
	 */
	private boolean completed = false;
	/**
	 * Right edge of the range in milliseconds; both polling tasks skip their pause check while it
	 * is 0.
	 */
	private int endPosition;
	/**
	 * Left edge of the range in milliseconds; the play button seeks back here once the end has
	 * been reached.
	 */
	private int startPosition;
	private String musicPath;
	private MediaPlayer mediaPlayer;
	public static String activityTag = "u";
	private InterstitialAd mInterstitialAd;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yadesf1);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// Loading a fresh interstitial after each close keeps one ready for the next
		// showInterstitial call.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		if(AppGlobals.isOnline(getApplicationContext())){
			mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView);
		    AdRequest request = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		    mNativeExpressAdView.loadAd(request);
		}
		else{
			// When offline the ad view stays in the layout but is collapsed to zero height.
			mNativeExpressAdView=(NativeExpressAdView) findViewById(R.id.adView);
			mNativeExpressAdView.getLayoutParams().height=0;
		}			
		// Makes sure the output folder exists before anything is trimmed into it.
		ensureDirectory(AppGlobals.audioFolderPath);
		
		progressDialog = new ProgressDialog(this);
		startTimeString = "00:00:00";
		// The track, labels and player are set up only while the shared list is present.
		if (Cadertasda1.musicList != null) {
			position = getIntent().getIntExtra("position", -1);
			musicPath = Cadertasda1.musicList.get(position).getmusicPath();
			// Keeps the text after the last slash, so "/sdcard/Music/song.mp3" gives "song.mp3".
			fileName = musicPath.substring(musicPath
					.lastIndexOf("/") + 1);
			titleText = (TextView) findViewById(R.id.NewNumberContextss18);
			titleText.setText(fileName);
			duration = (int) Cadertasda1.musicList.get(position)
					.getDuration();
			durationString = formatTime(duration);
			visualizerView = (com.ixtedex.audiovideomixer.photovideo.Cadertasdu1) findViewById(R.id.NewNumberContextss14);
			playButton = (ImageButton) findViewById(R.id.NewNumberContextss16);
			rangeContainer = (RelativeLayout) findViewById(R.id.NewNumberContextss27);
			playButton.setOnClickListener(this);
			// The check is started before the player exists; LimitCheckTask tolerates a null
			// player.
			scheduleLimitCheck();
			// The whole track counts as selected until the range bar is moved.
			endPosition = duration;
			endTimeText = (TextView) findViewById(R.id.NewNumberContextss21);
			startTimeText = (TextView) findViewById(R.id.NewNumberContextss20);
			endTimeText.setText(formatTime(duration));
			startTimeText.setText("00:00:00");
			// The visualizer needs the audio recording permission on Android 6+
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				initPlayer();
			} else {
				if (ContextCompat
						.checkSelfPermission(
								Cadertasdd1.this,
								Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
					// Both branches make the same request; the answer arrives in
					// onRequestPermissionsResult under permissionRequestCode.
					if (ActivityCompat
							.shouldShowRequestPermissionRationale(
									Cadertasdd1.this,
									Manifest.permission.RECORD_AUDIO)) {
						ActivityCompat
								.requestPermissions(
										Cadertasdd1.this,
										new String[] { Manifest.permission.RECORD_AUDIO },
										permissionRequestCode);
					} else {
						ActivityCompat
								.requestPermissions(
										Cadertasdd1.this,
										new String[] { Manifest.permission.RECORD_AUDIO },
										permissionRequestCode);
					}
				} else {
					initPlayer();
				}
			}
		}
		Button trimButton = (Button) findViewById(R.id.NewNumberContextss26);
		trimButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						// In this class the pause drawable marks the paused state and the play
						// drawable marks the playing state.
						playButton.setBackgroundResource(R.drawable.pause);

					}
				}
				trimAudio();
			}
		});
		ImageButton closeButton = (ImageButton) findViewById(R.id.NewNumberContextss2);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Creates the folder and any missing parents, and returns true whatever mkdirs reports.
	 */
	public static boolean ensureDirectory(String directory) {
		File folder = new File(directory);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return true;
	}

	/**
	 * It must be a final constant so that it can serve as a case label in
	 * onRequestPermissionsResult.
	 */
	final int permissionRequestCode = 9;

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
		switch (requestCode) {
		case permissionRequestCode: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				initPlayer();
			} else {
				// A denial closes the screen, because the player setup also creates the Visualizer
				// that needs this permission.
				finish();
			}
			return;
		}
		}
	}

	/**
	 * One shared instance, so that removeCallbacks can cancel exactly the task that was posted.
	 */
	private Runnable limitCheckRunnable = new LimitCheckTask();

	// Pauses playback once the selected end of the range is reached
	class LimitCheckTask implements Runnable {

		@Override
		public void run() {
			// Re-posted while mediaPlayer is still null too, so the check follows a player that
			// initPlayer makes after the permission is granted. onDestroy removes it.
			checkHandler.postDelayed(this, 100);
			if (mediaPlayer != null) {
				if (endPosition != 0) {
					// The position is polled every 100 ms and rarely equals endPosition exactly,
					// so any position at or past it triggers the pause.
					if (endPosition == mediaPlayer.getCurrentPosition()
							|| endPosition < mediaPlayer.getCurrentPosition()) {
						mediaPlayer.pause();
						playButton.setBackgroundResource(R.drawable.pause);
					}
				}
			}
		}
	}

	public void scheduleLimitCheck() {
		checkHandler.postDelayed(limitCheckRunnable, 100);
	}

	@SuppressLint("DefaultLocale")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public String formatTime(long millis) {
		// Hours wrap at 24; for example, 3,725,000 ms is 3725 s, that is 1 h 2 m 5 s, giving
		// "01:02:05".
		int hours = (int) TimeUnit.MILLISECONDS.toHours(millis) % 24;
		int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
		int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	@SuppressLint({ "NewApi", "ShowToast" })
	private void initPlayer() {
		// Makes the hardware volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// MediaPlayer.create returns null when the file cannot be opened, which leads to the
		// "Corrupted File" branch.
		mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(musicPath)));
		if(mediaPlayer!= null){
			// The Visualizer attaches to the player's audio session, so it can be built only after
			// the player exists.
			initVisualizer();
			visualizer.setEnabled(true);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.start();
			playButton.setBackgroundResource(R.drawable.play);
			// Replaces the list-based duration string with the length the player itself reports.
			durationString = formatTime(mediaPlayer
					.getDuration());
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	
				@Override
				public void onPrepared(MediaPlayer mp) {
					rangeSeekBar = new RangeSeekBar<Integer>(Cadertasdd1.this);
					// The range spans the whole track in milliseconds, with both thumbs at the
					// ends.
					rangeSeekBar.setRangeValues(0, mp.getDuration());
					rangeSeekBar.setSelectedMinValue(0);
					rangeSeekBar.setSelectedMaxValue(mp.getDuration());
					// Clearing the container first keeps a second prepare from stacking another
					// bar.
					rangeContainer.removeAllViews();
					rangeContainer.addView(rangeSeekBar);
					rangeSeekBar.setOnRangeSeekBarChangeListener(Cadertasdd1.this);
				}
			});
		}else{
			finish();
			Toast.makeText(this,"Corrupted File",Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	private void initVisualizer() {
		visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
		// Uses the largest supported capture size and half the maximum rate, and asks only for
		// waveform data, not FFT.
		visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
		visualizer.setDataCaptureListener(new VisualizerCaptureListener(),
				Visualizer.getMaxCaptureRate() / 2, true, false);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the limit check while a thumb is dragged; onStopTrackingTouch posts it again.
		checkHandler.removeCallbacks(limitCheckRunnable);

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		scheduleLimitCheck();
	}

	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
			Integer minValue, Integer maxValue) {
		if (startPosition != minValue) {
			// Seeks only when the left thumb actually moved, so the playback position stays put
			// while only the right thumb is dragged.
			mediaPlayer.seekTo(minValue);
			startTimeText.setText(formatTime(minValue));
		}
		if (endPosition != maxValue) {
			// Plays from one second before the new end; for example, a max of 30000 seeks to
			// 29000, and the limit check pauses at 30000.
			mediaPlayer.seekTo(maxValue - 1000);
		}
		startPosition = minValue;
		endPosition = maxValue;
		// For example, min 15000 and max 45000 give -ss "00:00:15" and -t "00:00:30".
		startTimeString = formatTime(minValue);
		durationString = formatTime(maxValue
				- minValue);

	}

	@SuppressLint("NewApi")
	class VisualizerCaptureListener implements
			Visualizer.OnDataCaptureListener {

		@Override
		public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
				int samplingRate) {
		}

		@Override
		public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
				int samplingRate) {
			// Hands each waveform capture to the custom view for drawing.
			visualizerView.updateVisualizer(bytes);
		}

	}

	/**
	 * The instance that SeekBarListener.onStartTrackingTouch removes from progressHandler.
	 */
	private Runnable progressRunnable = new ProgressUpdateTask();

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Until the next play tap, the play button calls start instead of toggling pause.
		completed = true;
	}

	class ProgressUpdateTask implements Runnable {

		@Override
		public void run() {
			// Refreshes the end label and progress bar every 100 ms and applies the same
			// end-of-range pause as LimitCheckTask.
			int currentTime = mediaPlayer.getCurrentPosition();
			endTimeText.setText(formatTime(endPosition));
			progressSeekBar.setProgress(currentTime);
			// Posting again before the pause check keeps the loop alive after the pause as well.
			progressHandler.postDelayed(this, 100);

			if (endPosition != 0) {
				if (endPosition == mediaPlayer.getCurrentPosition()
						|| endPosition < mediaPlayer.getCurrentPosition()) {
					mediaPlayer.pause();
					playButton.setBackgroundResource(R.drawable.pause);
				}
			}
		}
	}

	// Converts an hh:mm:ss.cc match to seconds, rounding up above 50 hundredths
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private int parseTime(Matcher matcher) {
		// Groups 1 to 4 are hours, minutes, seconds and hundredths; "00:01:05.75" gives 65 s, plus
		// 1 because 75 > 50, so 66.
		int seconds = (int) (TimeUnit.HOURS.toSeconds(Integer.parseInt(matcher
				.group(1))) + TimeUnit.MINUTES.toSeconds(Integer.parseInt(matcher
						.group(2))) + Integer.parseInt(matcher.group(3)));
		if (Integer.parseInt(matcher.group(4)) > 50) {
			seconds += 1;
		}
		return seconds;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.NewNumberContextss16:

			// At or past the end of the range, a tap replays the range from startPosition instead
			// of resuming.
			if (endPosition == mediaPlayer.getCurrentPosition()
					|| endPosition < mediaPlayer.getCurrentPosition()) {

				completed = false;
				mediaPlayer.seekTo(startPosition);
				mediaPlayer.start();
				playButton.setBackgroundResource(R.drawable.play);
				visualizer.setEnabled(true);
			} else {
				if (completed) {
					completed = false;
					mediaPlayer.start();
					playButton.setBackgroundResource(R.drawable.play);
				} else {
					// Otherwise a tap toggles playback, and the visualizer runs only while audio
					// plays.
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						playButton.setBackgroundResource(R.drawable.pause);
						visualizer.setEnabled(false);
					} else {
						mediaPlayer.start();
						playButton.setBackgroundResource(R.drawable.play);
						visualizer.setEnabled(true);
					}
				}
			}
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void trimAudio() {
		try {
			// Names the file after the current time to the second; -y lets ffmpeg overwrite a file
			// that already has that name.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
			String datetime = sdf.format(new Date());
			String genName = datetime + ".aac";
			ensureDirectory(AppGlobals.audioFolderPath);
			String outputFile = AppGlobals.audioFolderPath
					+ "/" + genName;
			// Stored globally so that TrimResponseHandler.onFinish can hand the same path to the
			// media scanner.
			AppGlobals.selectedMediaPath = outputFile;
			ffmpeg = FFmpeg.getInstance(Cadertasdd1.this);
			// -ss before -i seeks in the input, -t limits the output length, and -c copy copies
			// the stream without re-encoding.
			ffmpeg.execute(new String[] { "-ss", startTimeString, "-y", "-i", musicPath, "-t",
					durationString, "-c", "copy", AppGlobals.selectedMediaPath },
					new TrimResponseHandler());

		} catch (FFmpegCommandAlreadyRunningException e) {

		}
	}

	class TrimResponseHandler extends ExecuteBinaryResponseHandler {
		/**
		 * Set by onFailure and read in onFinish to decide whether to leave the screen.
		 */
		private boolean failed;

		@Override
		public void onStart() {
			progressDialog.setMessage("Please Wait");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void onProgress(String message) {
		}

		@SuppressLint("ShowToast")
		@Override
		public void onFailure(String message) {
			failed = true;
			Toast.makeText(Cadertasdd1.this, "fail_audio",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(String message) {

		}

		/**
		 * Runs after both success and failure. After a failure the screen stays open; otherwise
		 * it closes and Cadertasdc1 opens.
		 */
		@Override
		public void onFinish() {
			progressDialog.dismiss();
			if (failed) {
				return;
			}
			// Exactly one of the two broadcasts is sent: API 19 and up scans only the new file,
			// while older versions announce the whole external storage as remounted.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.fromFile(new File(
										AppGlobals.selectedMediaPath))));

			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
						.parse("file://"
								+ Environment.getExternalStorageDirectory())));

			}
			AppGlobals.isOpenedFromList = false;
			Intent choice = new Intent(Cadertasdd1.this,
					Cadertasdc1.class);
			// Finishes the list activity through its static instance as well as this one before
			// Cadertasdc1 opens.
			Cadertasda1.instance.finish();
			finish();
			startActivity(choice);
			// If no interstitial is loaded, requestNewInterstitial requests one instead.
			showInterstitial();
		}
	}

	@SuppressLint("ShowToast")
	public void initSeekBarPlayer() {

		// Builds a player from audioPath and links progressSeekBar to it through SeekBarListener.
		progressSeekBar = (SeekBar) findViewById(R.id.NewNumberContextss40);
		mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioPath)));
		if(mediaPlayer!=null){
			mediaPlayer.setOnCompletionListener(this);
		}else{
			finish();
			Toast.makeText(this,"Corrupted File",Toast.LENGTH_SHORT).show();
		}
		// Reads mediaPlayer even in the null branch above, because finish() does not return early.
		progressSeekBar.setMax(mediaPlayer.getDuration());
		progressSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
	}

	class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// fromUser is not checked, so progress set in code seeks as well as a drag does.
			mediaPlayer.seekTo(progress);
			seekProgress = progress;
			currentTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			progressHandler.removeCallbacks(progressRunnable);

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Reposts the limit check, not progressRunnable.
			updateProgressBar1();
		}

	}

	public void updateProgressBar1() {
		checkHandler.postDelayed(limitCheckRunnable, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mNativeExpressAdView != null) {
			    mNativeExpressAdView.destroy();
			}
		// Stops the 100 ms loop so it no longer touches the player that is released below.
		checkHandler.removeCallbacks(limitCheckRunnable);
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playButton.setBackgroundResource(R.drawable.pause);
			}
			// The visualizer is released before the player whose audio session it listens to.
			visualizer.release();
			mediaPlayer.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mNativeExpressAdView != null) {
			    mNativeExpressAdView.pause();
			}
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playButton.setBackgroundResource(R.drawable.pause);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onRestart() {
		super.onRestart();
		// Shows the paused icon, matching onPause having paused playback.
		playButton.setBackground(getResources().getDrawable(R.drawable.pause));
	}
	
	private void showInterstitial() {
		// Shows the interstitial when one is loaded; otherwise it only requests one, so nothing is
		// shown this time.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();
		}
	}
	
	private void requestNewInterstitial() {
		// Skips the request while an ad is already loaded.
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
	
	@Override
	   public void onResume() {
		super.onResume();
		if (mNativeExpressAdView != null) {
		    // Resumes the native ad, pairing with the pause in onPause and the destroy in
		    // onDestroy.
		    mNativeExpressAdView.resume();
		}
	 
	 }
}
