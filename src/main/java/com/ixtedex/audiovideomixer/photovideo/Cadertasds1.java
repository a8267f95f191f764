/*
 * Plays a video from a path built out of AppGlobals fields, lets the user mark a start and end on
 * a range seek bar, and has ffmpeg copy that span's audio track into a timestamped .aac file.
 * onCreate prepares folders, ads, Dagger injection of FFmpeg and the views. VideoPreparedListener
 * then sets the length, the range bar and the startTime and duration strings that extractAudio
 * passes as -ss and -t. PlaybackUpdater repeats every 100 ms on playbackHandler to move the seek
 * bar and labels and to stop at the range end. A second MediaPlayer, for audio picked in another
 * screen under request code 20, can play alongside, with muted and audioPicked deciding the
 * volumes.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixtedex.audiovideomixer.photovideo.RangeSeekBar.OnRangeSeekBarChangeListener;

import dagger.ObjectGraph;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The activity is itself the listener for touches on the video, the play button, the video seek
 * bar, the range bar and completion of the picked audio.
 */
public class Cadertasds1 extends Activity implements OnTouchListener,
		OnClickListener, OnSeekBarChangeListener,
		OnRangeSeekBarChangeListener<Integer>, OnCompletionListener {
	VideoView videoView;
	RelativeLayout rangeContainer;
	/**
	 * Set by VideoCompletionListener; the next play click clears it and restarts from
	 * videoStartMs.
	 */
	boolean videoCompleted = false;
	RangeSeekBar<Integer> rangeSeekBar;
	private Handler playbackHandler= new Handler();
	private Handler audioHandler= new Handler();
	private Handler timerHandler = new Handler();
	ProgressDialog progressDialog;
	String audioFileName;
	/**
	 * Selected range in milliseconds. videoEndMs stays 0 until onPrepared, and PlaybackUpdater
	 * skips its end check while it is 0.
	 */
	int videoStartMs;
	int videoEndMs;
	/**
	 * Last position dragged to on the audio seek bar; each play click seeks the audio player here.
	 */
	int audioSeekPosition=0;
	private String pickedAudioPath;
	SeekBar audioSeekBar;
	TextView songNameText;
	/**
	 * Read only in onCreate, where its default 0 makes duration 00:00:00 until onPrepared replaces
	 * it.
	 */
	int currentStartMs;
	/**
	 * True after a successful pick, false after the close button; on play it decides whether the
	 * video or the picked audio is heard.
	 */
	boolean audioPicked = false;
	ImageButton playPauseButton;
	MediaPlayer videoMediaPlayer;
	RelativeLayout audioContainer;
	TextView currentTimeText;
	TextView rangeStartText;
	TextView currentPositionText;
	TextView totalTimeText;
	Button pickAudioButton;
	RelativeLayout audioContainerView;
	boolean muted = false;
	MediaPlayer audioPlayer;
	SeekBar videoSeekBar;
	LinearLayout audioPanel;
	private String selectedAudioPath;
	private String audioFilePath;
	private File tempAudioFile;
	/**
	 * hh:mm:ss strings handed to ffmpeg as -ss and -t, refreshed by onPrepared and by every range
	 * change.
	 */
	private String startTime;
	private String duration;
	private String sourceVideoPath;
	private Button extractButton;
	/**
	 * Filled by objectGraph.inject in onCreate; extractAudio later replaces it with
	 * FFmpeg.getInstance.
	 */
	@Inject
	FFmpeg ffmpeg;
	private Button muteButton;
	private InterstitialAd mInterstitialAd;
	private NativeExpressAdView mNativeExpressAdView;


@SuppressLint({ "NewApi", "CutPasteId" })
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		progressDialog = new ProgressDialog(this);	
		// mkdirs also creates the app folder above temp if it is missing.
		File destFile= new File(Environment.getExternalStorageDirectory()+ "/" +AppGlobals.appFolderName +"/temp");
		if (!destFile.exists()) {
			destFile.mkdirs();
		}
		// Leftover temp.mp4 and audio_temp.mp3 from an earlier visit are deleted so each visit
		// starts without them.
		AppGlobals.tempVideoFile = new File(Environment.getExternalStorageDirectory()+ "/" +AppGlobals.appFolderName+"/temp"+File.separator+"temp"+".mp4");
		if(AppGlobals.tempVideoFile.exists()){
		AppGlobals.tempVideoFile.delete();
		}
		tempAudioFile = new File(Environment.getExternalStorageDirectory()+ "/" +AppGlobals.appFolderName+"/temp"+File.separator+"audio_temp"+".mp3");
		if(tempAudioFile.exists()){
		tempAudioFile.delete();
		}
		
		 final String dirPath = (Environment.getExternalStorageDirectory() + "/" + AppGlobals.appFolderName);
		// For example "/sdcard/Movies" and "clip.mp4" join to "/sdcard/Movies/clip.mp4".
		AppGlobals.inputVideoFilePath =AppGlobals.inputVideoPath+ "/" + AppGlobals.inputVideoName;
		
		createDirectory(dirPath);
		createDirectory(AppGlobals.videoFolderPath);
		
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.yadesh1);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		
		mInterstitialAd.setAdListener(new AdListener() {
	 @Override
		    public void onAdClosed() {
		        requestNewInterstitial();
		    }
		
	 
		});
		// mInterstitialAd must already exist here. onAdClosed calls requestNewInterstitial again, so a new ad
		// is requested after each one is shown.
		requestNewInterstitial();

		
	
		Display display = getWindowManager().getDefaultDisplay();
	       android.graphics.Point size = new android.graphics.Point();
	       display.getSize(size);
		
	       
	       // When offline the native ad is not loaded and its height is set to 0, so it takes no
	       // room in the layout.
	       if (AppGlobals.isOnline(getApplicationContext())) {
	    		
	    		// create ad native
	    		mNativeExpressAdView=(NativeExpressAdView)findViewById(R.id.adView);
	    		// Create ad request.
	    		
	    		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	    		 adRequestBuilder.tagForChildDirectedTreatment(true);
	    		
	    		// Start loading the ad.
	    		mNativeExpressAdView.loadAd(adRequestBuilder.build());
	    	} else {
	    		// Use layout parameters to remove them from the view.
	    		mNativeExpressAdView= (NativeExpressAdView)findViewById(R.id.adView);
	    		mNativeExpressAdView.getLayoutParams().height = 0;
	    		
	    		 
	    	}
		
           TextView title= (TextView) findViewById(R.id.NewNumberContextss3);
           title.setText("Audio Extract");
           Display screen = getWindowManager().getDefaultDisplay();
           AppGlobals.screenWidth =screen.getWidth();
           AppGlobals.screenHeight = screen.getHeight();
           // Keeps the screen on while this window is shown, e.g. during playback.
           getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
           ButterKnife.inject(this);

       		// The graph is built with this activity, and inject fills the @Inject ffmpeg field;
       		// this must happen before loadFFMpegBinary uses ffmpeg.
       		ObjectGraph objectGraph = ObjectGraph.create(new DaggerDependencyModule2(this));
       		objectGraph.inject(this);

       		// The synchronous exception lands here, and a failed load reported later goes to
       		// showUnsupportedExceptionDialog too.
       		try {
       			loadFFMpegBinary();
       		} catch (FFmpegNotSupportedException e) {

       			e.printStackTrace();
       			showUnsupportedExceptionDialog();
       		}
       		
		pickAudioButton = (Button)findViewById(R.id.NewNumberContextss35);
		ImageButton closePickerButton = (ImageButton)findViewById(R.id.NewNumberContextss38);
		muteButton = (Button)findViewById(R.id.NewNumberContextss36);
		extractButton = (Button) findViewById(R.id.NewNumberContextss29);
		
		// Playback is paused before the ffmpeg run begins.
		extractButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(videoView.isPlaying())
				{
					videoView.pause();
				}
				extractAudio();
				
			}
		});
		
		muteButton.setOnClickListener(new MuteToggleListener());
		audioContainer = (RelativeLayout)findViewById(R.id.NewNumberContextss37);
		closePickerButton.setOnClickListener(new ClosePickedAudioListener());
		// Same view id as audioContainer, so both fields point at one view.
		audioContainerView = (RelativeLayout)findViewById(R.id.NewNumberContextss37);
		
		
		audioPanel = (LinearLayout)findViewById(R.id.NewNumberContextss34);
		videoView = (VideoView)findViewById(R.id.NewNumberContextss30);
		videoSeekBar = (SeekBar)findViewById(R.id.NewNumberContextss19);
		rangeContainer = (RelativeLayout)findViewById(R.id.NewNumberContextss27);
		playPauseButton = (ImageButton)findViewById(R.id.NewNumberContextss31);
		currentTimeText = (TextView)findViewById(R.id.NewNumberContextss33);
		totalTimeText = (TextView)findViewById(R.id.NewNumberContextss21);
		rangeStartText = (TextView)findViewById(R.id.NewNumberContextss20);
		currentPositionText = (TextView)findViewById(R.id.NewNumberContextss41);
		// The audio panel is hidden at start, shown again by the close button and made invisible
		// after a pick.
		audioPanel.setVisibility(View.GONE);	
		final File inputVideoFile=new File(AppGlobals.inputVideoFilePath);
		AppGlobals.inputVideoFileName=inputVideoFile.getName();
        // start followed by pause makes VideoView begin preparing; VideoPreparedListener fires
        // later. In this class the pause drawable marks the stopped state and the play drawable
        // the playing one.
        videoView.setVideoPath(AppGlobals.inputVideoFilePath);
		videoView.start();
		videoView.pause();
		if(!videoView.isPlaying())
		{
			playPauseButton.setBackground(getResources().getDrawable(R.drawable.pause));
		}
		videoView.setOnPreparedListener(new VideoPreparedListener());
		sourceVideoPath=AppGlobals.inputVideoFilePath;
		videoView.setOnCompletionListener(new VideoCompletionListener());
		videoView.setOnTouchListener(this);
		playPauseButton.setOnClickListener(this);
		videoSeekBar.setProgress(0);
		// Starts the 100 ms PlaybackUpdater loop.
		schedulePlaybackUpdate();
		videoSeekBar.setOnSeekBarChangeListener(this);
		videoStartMs = 0;
		currentTimeText.setText("00:00:00");
		rangeStartText.setText("00:00:00");
		
		
		startTime=("00:00:00");
		duration=formatTime(currentStartMs);
	
		pickAudioButton.setOnClickListener(new PickAudioListener());
		
		ImageButton headerImage = (ImageButton) findViewById(R.id.NewNumberContextss2);
		headerImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				finish();
			}
		});
		
	
	}

	/**
	 * Each tick copies the video position into the seek bar, whose max is the duration after
	 * onPrepared, so progress is in milliseconds.
	 */
	class PlaybackUpdater implements Runnable {
		@Override
		public void run() {
			final int pos = videoView.getCurrentPosition();
			totalTimeText.setText(formatTime(videoEndMs));
			currentTimeText.setText(formatTime(pos));
			
			videoSeekBar.setProgress(pos);
			// The task is re-posted before the end check, so the loop keeps running after pausing.
			// Only onStartTrackingTouch and onDestroy remove it.
			playbackHandler.postDelayed(this, 100);
			{
				// Pauses once the position reaches or passes videoEndMs; with a range of 2000 to
				// 8000 it stops at the first tick at or after 8000, so up to about 100 ms late.
				if ((videoEndMs!=0)&&((videoEndMs==videoView.getCurrentPosition() )||(videoEndMs< videoView.getCurrentPosition()))) {
					videoView.pause();
					if(audioPlayer!=null)
					{
						if(audioPlayer.isPlaying())
						{
							audioPlayer.pause();
						}
						
					}
				}
			}

		}
	}

	/**
	 * Posts one tick; the runnable reposts itself from then on.
	 */
	public void schedulePlaybackUpdate() {
		playbackHandler.postDelayed(playbackRunnable, 100);
	}


	@SuppressLint("DefaultLocale") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public String formatTime(long miliSeconds){
	     return String.format("%02d:%02d:%02d",
	         TimeUnit.MILLISECONDS.toHours(miliSeconds) % TimeUnit.DAYS.toHours(1),
	         TimeUnit.MILLISECONDS.toMinutes(miliSeconds) % TimeUnit.HOURS.toMinutes(1),
	         TimeUnit.MILLISECONDS.toSeconds(miliSeconds) % TimeUnit.MINUTES.toSeconds(1));
	 }
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View arg0, MotionEvent touchEvent) {
		if(audioPlayer==null)
		{
			if(videoView.isPlaying())
			{videoView.pause();
			}
		final Uri uri = Uri.fromFile(new File(AppGlobals.inputVideoFilePath));
		
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "video/*");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		}
		else{
		
		if(audioPlayer.isPlaying())
		{
			audioPlayer.pause();
			if(videoView.isPlaying())
			{videoView.pause();
			}	
		final Uri uri = Uri.fromFile(new File(AppGlobals.inputVideoFilePath));
		
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "video/*");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		}
		}
	return false;
			}
	/**
	 * Notify user, ffmpeg isn't compatible with this device.
	 */
	private void showUnsupportedExceptionDialog() {
		// The dialog cannot be cancelled; its OK button closes the activity.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(getString(R.string.notsupportdevices))
				.setMessage(getString(R.string.notsupportdevicesmegs))
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
							                    int which) {
								Cadertasds1.this.finish();
							}
						}).create().show();

	}

	/**
	 * Try to load ffmpeg binary in phone
	 *
	 * @throws FFmpegNotSupportedException
	 */
	private void loadFFMpegBinary() throws FFmpegNotSupportedException {
		
					// A load failure reported through onFailure shows the same unsupported-device
					// dialog.
					ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
						@Override
						public void onFailure() {
							showUnsupportedExceptionDialog();
						}
					});
				
	}
	
	
	/**
	 * Dragging the video seek bar does not seek the video; the updater pauses during the drag and
	 * afterwards resets progress to the video position.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the updater so it does not move the thumb while the user holds it.
		playbackHandler.removeCallbacks(playbackRunnable);
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		schedulePlaybackUpdate();
	}
	/**
	 * Integer values are unboxed for the comparisons with the int fields.
	 */
	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
			Integer minValue, Integer maxValue) {

		if(videoStartMs!=minValue){
			// A moved start shows its frame; a moved end shows the frame one second earlier, e.g.
			// 7000 for an end of 8000. If both moved, the later seek wins.
			videoView.seekTo(minValue);
			rangeStartText.setText(formatTime(minValue));
		}

		if(videoEndMs!=maxValue)
		{
			videoView.seekTo(maxValue-1000);
		}

		videoStartMs=minValue;
		videoEndMs=maxValue;

		videoSeekBar.setSecondaryProgress(minValue);
		startTime = formatTime(minValue);
		// Start 2000 and end 8000 give "00:00:02" and a duration of "00:00:06"; 2500 ms would also
		// become 00:00:02 since seconds are truncated.
		duration =formatTime(maxValue - minValue);
		videoSeekBar.setProgress(minValue);

	}
	
	/**
	 * Only the play button id is handled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.NewNumberContextss31:
			// Until the video is prepared there is nothing to play.
			if (videoMediaPlayer == null) {
				break;
			}
			// The second block overrides the first: muted silences both players; unmuted with a
			// picked audio player plays it at 0.75 and silences the video; otherwise the video
			// plays at 0.75.
			if (audioPicked) {
				videoMediaPlayer.setVolume(0.0f, 0.0f);
				if (audioPlayer != null) {
					audioPlayer.setVolume(0.75f, 0.75f);

				}
			} else {
				videoMediaPlayer.setVolume(0.75f, 0.75f);
				if (audioPlayer != null) {
					audioPlayer.setVolume(0.0f, 0.0f);
				}
			}
			if (muted) {
				videoMediaPlayer.setVolume(0.0f, 0.0f);
				if (audioPlayer != null) {
					audioPlayer.setVolume(0.0f, 0.0f);				
				}
			} else {
				videoMediaPlayer.setVolume(0.75f, 0.75f);
				if(audioPlayer!=null){
					if(audioPicked){
						audioPlayer.setVolume(0.75f, 0.75f);
						videoMediaPlayer.setVolume(0.0f, 0.0f);	
					}
				}
				
			}
                // Three cases: after completion, restart from the range start; while playing,
                // pause and rewind to it; otherwise play from it. The audio player follows and
                // seeks to audioSeekPosition each time.
                if (videoCompleted) {
				videoCompleted = false;
				videoView.start();
				videoView.seekTo(videoStartMs);
				playPauseButton.setBackgroundResource(R.drawable.play);
				
				if((audioPlayer!=null))
				{
					if(audioPlayer!=null)
					{audioPlayer.start();
					audioPlayer.seekTo(audioSeekPosition);}
				}
			} else if (videoView.isPlaying()) {
				videoView.pause();
				videoView.seekTo(videoStartMs);
				playPauseButton.setBackgroundResource(R.drawable.pause);

				if((audioPlayer!=null))
				{		audioPlayer.pause();
				audioPlayer.seekTo(audioSeekPosition);
				}
			} else {
				videoView.start();
				videoView.seekTo(videoStartMs);
				playPauseButton.setBackgroundResource(R.drawable.play);
				if((audioPlayer!=null))
				{
					audioPlayer.start();
					audioPlayer.seekTo(audioSeekPosition);
				}
			}

			break;
		}
	}
	/**
	 * Shows a blocking dialog while ffmpeg runs. After a success, onFinish does the cleanup and
	 * moves on to Cadertasdc1.
	 */
	class ExtractHandler extends ExecuteBinaryResponseHandler{
		/**
		 * Set only by onFailure and read in onFinish; each extraction gets a new handler, so it
		 * starts false.
		 */
		private boolean failed;

		@Override
		public void onStart() {
			// A non-cancelable dialog blocks the screen until onFinish dismisses it.
			progressDialog.setMessage("Please Wait");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}



		@Override
		public void onProgress(String message) {

		}
		/**
		 * Shows a short "fail" toast and marks the run so onFinish skips the follow-up steps.
		 */
		@SuppressLint("ShowToast")
		@Override
		public void onFailure(String message) { failed = true; Toast.makeText(Cadertasds1.this, "fail",
				Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onSuccess(String message) {

		}

		@Override
		public void onFinish() {
			
			// Dismissed before the check so the dialog closes on failure as well.
			progressDialog.dismiss();
			// After a failure the screen stays open with the working video, so it can be tried again.
			if (failed) {
				return;
			}
			
			// Above API 18 the new file is media-scanned; below 19 the whole storage is announced
			// as mounted. The two tests split at 19 and never both hold.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(AppGlobals.selectedMediaPath))));
			}
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			{
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
			}
			// Removes an inputvideo.mp4 in the input folder if one exists.
			File fileInputVideo = new File(AppGlobals.inputVideoPath+"/"+ "inputvideo" + ".mp4");
	    	
	    	if(fileInputVideo.isFile())
	    	{
	    		fileInputVideo.delete();
	    	}
			AppGlobals.isOpenedFromList=false;
			// Opens Cadertasdc1 with CLEAR_TOP and then shows the interstitial if one is loaded.
			Intent playerIntent = new Intent(Cadertasds1.this,Cadertasdc1.class);
			playerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			playerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(playerIntent);
			showInterstitial();

		}
	}
	@SuppressLint("SimpleDateFormat") 
	public void extractAudio(){
		
		try {
			File file = new File(AppGlobals.audioFolderPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			// Names have one-second resolution, so two runs within the same second get the same
			// name.
			SimpleDateFormat s = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
			 String timestamp = s.format(new Date());
			 String audioFilename= (timestamp+".aac");// current date and time as file name
			   String audioFilePath = AppGlobals.audioFolderPath + "/"+audioFilename;
			// Kept so ExtractHandler.onFinish can media-scan the new file.
			AppGlobals.selectedMediaPath=audioFilePath;
			ffmpeg = FFmpeg.getInstance(Cadertasds1.this);
			
			

			// -ss and -t cut the span, -vn drops the video, -acodec copy keeps the audio stream
			// without re-encoding; with range 2000 to 8000 this becomes -ss 00:00:02 -t 00:00:06.
			String [] command = new String[] {"-i", sourceVideoPath, "-ss", startTime, "-t", duration, "-vn", "-acodec", "copy" ,  (audioFilePath)};

			// Runs asynchronously with ExtractHandler callbacks; if another ffmpeg command is
			// running the exception is caught and the tap has no visible effect.
			ffmpeg.execute(command, new ExtractHandler());
		} catch (FFmpegCommandAlreadyRunningException e) {

		} 
		
	}
	/**
	 * mkdirs creates missing parents too; the result is true in every case.
	 */
	public static boolean createDirectory(String dirPath) {
		File file = new File(dirPath);

		if (!file.exists()) {
			file.mkdirs();
		}
		return true;
	}
	
	/**
	 * Clears audioPicked so the next play uses the video's sound, swaps the panels and pauses both
	 * players; the audio player is released only on the next pick or in onDestroy.
	 */
	class ClosePickedAudioListener implements OnClickListener{

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			audioPicked = false;
			audioContainer.setVisibility(View.GONE);
			audioPanel.setVisibility(View.VISIBLE);
			
			if(audioPlayer!=null){
				if(audioPlayer.isPlaying()){
					
					audioPlayer.pause();
					
				}
			}
			if(videoView.isPlaying()){
				videoView.pause();
				playPauseButton.setBackground(getResources().getDrawable(R.drawable.pause));
			}
		}
	}
	/**
	 * Does nothing before the video is prepared. Unmuting restores only the video volume; the
	 * audio player's volume is set again on the next play click. Muting also pauses the audio
	 * player.
	 */
	class MuteToggleListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			if (videoMediaPlayer == null) {
				return;
			}
			if (muted) {
				muted = false;

				videoMediaPlayer.setVolume(0.75f, 0.75f);
				muteButton.setBackgroundResource(R.drawable.mute);
			

			} else {

				muted = true;
				if(audioPlayer!=null)
				{
					if(audioPlayer.isPlaying())
					{
						audioPlayer.pause();
					}
				}
				
				videoMediaPlayer.setVolume(0.0f, 0.0f);
				muteButton.setBackgroundResource(R.drawable.muteselect);
			}
		}

	}
	/**
	 * Keeps the MediaPlayer for volume control and resets the range to the whole video;
	 * removeAllViews leaves only the new range bar in the container.
	 */
	class VideoPreparedListener implements OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			videoMediaPlayer = mp;
			videoSeekBar.setMax(mp.getDuration());
			videoStartMs = 0;
			startTime = formatTime(0);
			videoEndMs= mp.getDuration();
			duration=formatTime(mp.getDuration());
			totalTimeText.setText(duration);

			rangeSeekBar = new RangeSeekBar<Integer>(Cadertasds1.this);

			rangeSeekBar.setRangeValues(0, mp.getDuration());
			rangeSeekBar.setSelectedMinValue(0);
			rangeSeekBar.setSelectedMaxValue(mp.getDuration());

			rangeContainer.removeAllViews();
			rangeContainer.addView(rangeSeekBar);
			rangeSeekBar.setOnRangeSeekBarChangeListener(Cadertasds1.this);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 20 is the one PickAudioListener uses; the result is expected to carry the file path
		// as the "path" extra.
		if (requestCode == 20) {
			if (resultCode == RESULT_OK) {
				pickedAudioPath = data.getStringExtra("path");
				selectedAudioPath = pickedAudioPath;
				audioPicked = true;				
				audioPanel.setVisibility(View.INVISIBLE);
				// Must run before songNameText is used, since it looks that view up.
				setupAudioPicked();
				// The name is the text after the last "/", e.g. "/sdcard/Music/song.mp3" gives
				// "song.mp3"; with no "/", lastIndexOf gives -1 and the whole path is kept.
				audioFileName=selectedAudioPath.substring(selectedAudioPath.lastIndexOf("/")+1);
				songNameText.setText(audioFileName);
				audioContainerView.setVisibility(View.VISIBLE);	

			}
		}
	}
	/**
	 * Marks completion so the next play click restarts from the range start, and pauses any audio
	 * player.
	 */
	class VideoCompletionListener implements OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {

			playPauseButton.setBackgroundResource(R.drawable.pause);
			if(audioPlayer!=null)
			{
				audioPlayer.pause();
			}
			videoCompleted = true;

		}
	}
	/**
	 * Registered on the picked audio player: when the audio ends, a playing video is paused.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if(videoView.isPlaying())
		{
			videoView.pause();
		}
		
	}

	@SuppressLint("ShowToast") private void loadAudioPlayer(){
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audioPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioFilePath)));
		if (audioPlayer != null) {
			audioPlayer.setOnCompletionListener(this);		
			audioPlayer.start();
		} else {
			this.finish();
			Toast.makeText(this, "Corrupted File", Toast.LENGTH_SHORT)
			.show();
		}
	}

	/**
	 * Starts the picker with request code 20, which onActivityResult checks.
	 */
	class PickAudioListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Cadertasds1.this,Cadertasdb1.class);
			startActivityForResult(intent, 20);

		}

	}
	

	@SuppressLint("ShowToast") public void setupAudioPicked(){
		audioSeekBar = (SeekBar)findViewById(R.id.NewNumberContextss40);
		songNameText = (TextView)findViewById(R.id.NewNumberContextss39);
		// MediaPlayer.create returns a prepared player, or null if the file cannot be opened. The
		// player is not started here. The player of an earlier pick is released first.
		if (audioPlayer != null) {
			audioPlayer.release();
		}
		// MediaPlayer.create returns null for a file it cannot open; then the activity closes with
		// a toast.
		audioPlayer=MediaPlayer.create(this,Uri.fromFile(new File(pickedAudioPath)));
		if (audioPlayer != null) {
			audioPlayer.setOnCompletionListener(this);
		} else {
			this.finish();
			Toast.makeText(this, "Corrupted File", Toast.LENGTH_SHORT)
			.show();
			return;
		}
		// The max is the audio duration, so progress is in milliseconds.
		audioSeekBar.setMax(audioPlayer.getDuration());
		audioSeekBar.setProgress(0);

		audioSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Restarts the video PlaybackUpdater through resumePlaybackUpdates.
				resumePlaybackUpdates();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				audioHandler.removeCallbacks(audioProgressRunnable);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Seeks on every change during a drag, not only on release, and stores the
				// position for the next play click.
				audioPlayer.seekTo(progress);
				audioSeekPosition=progress;
				currentPositionText.setText(formatTime(audioPlayer.getCurrentPosition()));
			}
		});
	}

	public void resumePlaybackUpdates() {

		playbackHandler.postDelayed(playbackRunnable, 100);
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this runnable
	 * exists when onCreate schedules it.
	 */
	private Runnable playbackRunnable = new PlaybackUpdater();

	/**
	 * Together with audioSeekTicker this forms a 100 ms loop, each calling the other through
	 * audioHandler.
	 */
	public void updateAudioSeek() {
		audioSeekBar.setProgress(audioPlayer.getCurrentPosition());
		audioHandler.postDelayed(audioSeekTicker, 100);
	}

	/**
	 * Reposts itself every 100 ms until onStartTrackingTouch on the audio seek bar removes it.
	 */
	private Runnable audioProgressRunnable = new Runnable() {
		@Override
		public void run() {
			audioSeekBar.setProgress(audioPlayer.getCurrentPosition());
			audioHandler.postDelayed(this, 100);

		}
	};

	private Runnable audioSeekTicker = new Runnable() {
		@Override
		public void run() {
			updateAudioSeek();
		}
	};
   @Override
   protected void onDestroy() {
	if(mNativeExpressAdView!=null)
	{
		mNativeExpressAdView.destroy();
	}
	
	super.onDestroy();
	// Removing the updater stops it touching the views after the activity is destroyed; the audio
	// player is then released.
	playbackHandler.removeCallbacks(playbackRunnable);
	if(audioPlayer!=null){
		if(audioPlayer.isPlaying()){
			audioPlayer.pause();
			if(videoView.isPlaying())
			{
				videoView.pause();
			}
		}
		audioPlayer.release();
	}
	}
   @Override
   protected void onPause() {

	if(mNativeExpressAdView!=null)
	{
		mNativeExpressAdView.pause();
	}
	
	   super.onPause();
	   
	// The video is paused here only when the audio player was playing.
	if(audioPlayer!=null){
		if(audioPlayer.isPlaying()){
			audioPlayer.pause();
			if(videoView.isPlaying())
			{
				videoView.pause();
			}
		}
	}
	

}
   @SuppressLint("NewApi") 
   @Override
   protected void onRestart() {
	super.onRestart();
	// Shows the stopped-state drawable on return.
	playPauseButton.setBackground(getResources().getDrawable(R.drawable.pause));
}
   
   /** *Shows the interstitial ad if it is loaded. Otherwise requests a new one. */

	 private void showInterstitial() {
	     if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
	         mInterstitialAd.show();
	     } else {
	               requestNewInterstitial();
	     }
	 }

	 private void requestNewInterstitial() {
	     
	     // Request a new interstitial ad.
	     if (!mInterstitialAd.isLoaded()) {
	    	 AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	    	 // Marks the request for child-directed treatment, as the native ad request does.
	    	 adRequestBuilder.tagForChildDirectedTreatment(true);
	    	 AdRequest adRequest = adRequestBuilder.build();
	         mInterstitialAd.loadAd(adRequest);
	     }
	 }
	 @Override
		public void onResume() {
			
			// Resumes the native ad paused in onPause.
			super.onResume();
			if(mNativeExpressAdView!=null)
			{
				mNativeExpressAdView.resume();
			}
			
		}
}
