/*
 * Previews the input video named in AppGlobals, lets the user mark a range on a RangeSeekBar built
 * once the video is prepared, and runs ffmpeg to cut that range, optionally replacing or dropping
 * its audio. Shared fields carry state between the steps: range changes write startTimeStr,
 * durationStr, startPosition and videoDuration; the picker result and the audio seek bar set
 * selectedAudioPath and audioPosition; the mute button sets muted. A runnable that reposts itself
 * every 100 ms keeps the labels current and stops playback at the range end. The action button
 * reads audioSelected and muted to choose processVideo or trimonly, and a successful job opens
 * Player_Video_MM.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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

import dagger.ObjectGraph;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Screen that previews one video, lets the user pick a trim range and optionally a replacement
 * audio track or mute, and writes the result with ffmpeg. AppGlobals.videoToolMode selects
 * the mode: 0, 1 and 2 set the titles below, and 1 also hides the audio options so the action
 * button only trims.
 */
public class Cadertasdr1 extends Activity implements View.OnTouchListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, RangeSeekBar.OnRangeSeekBarChangeListener<Integer>,
        MediaPlayer.OnCompletionListener {

    /**
     * Filled by the Dagger graph at the end of onCreate's first try block and used by
     * loadFFMpegBinary. processVideo and the merge methods overwrite it with FFmpeg.getInstance
     * before they run their commands.
     */
    @Inject
    FFmpeg ffmpeg;

    /**
     * Made in onCreate and shown by the ffmpeg handlers' onStart. The audio-replace branch of
     * processVideo and the second stage of trimAudioAndMerge replace it with a new dialog, and
     * dismiss acts on whichever object the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * The VideoView's own MediaPlayer, captured in onPrepared. It stays null until the video is
     * prepared, which is why the play and mute handlers return early on null; setting its volume
     * is how the video's own sound is silenced.
     */
    private MediaPlayer videoAudioPlayer;
    /**
     * Player for the picked audio file, created by setupAudioPlayer and null until a pick is made,
     * so most handlers check it for null before pausing, seeking or changing volume.
     */
    private MediaPlayer audioPlayer;
    private SeekBar videoSeekBar;
    private SeekBar audioSeekBar;
    private VideoView videoView;
    private ImageButton playPauseButton;
    private RelativeLayout selectedAudioContainer;
    private RelativeLayout rangeContainer;
    private LinearLayout optionsLayout;
    private RelativeLayout selectedAudioLayout;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView startTimeText;
    private TextView audioTimeText;
    private TextView selectedAudioNameView;
    private Button doneButton;
    private Button actionButton;
    private Button muteButton;

    private String audioSourcePath;
    /**
     * Input audio path for ffmpeg, set from the pick result; mergeSelectedAudio's onFinish points
     * it at audioTempFile instead.
     */
    private String selectedAudioPath;
    private String selectedAudioFullPath;
    private String pickedAudioPath;
    private String selectedAudioName;
    /**
     * ffmpeg input video, set to AppGlobals.inputVideoFilePath in onCreate; trimAudioAndMerge's
     * onFinish switches it to the temp video file, and later commands then read from that file.
     */
    private String videoPath;
    /**
     * HH:MM:SS strings passed to ffmpeg as -ss and -t; onRangeSeekBarValuesChanged recomputes both
     * whenever a range thumb moves.
     */
    private String startTimeStr;
    private String durationStr;
    /**
     * Range start in milliseconds; play, pause and restart all seek back to this point.
     */
    private int startPosition;
    private int durationMillis;
    /**
     * Holds the full video length from onPrepared, but range changes overwrite it with the
     * selected end. The progress runnable compares against it, so playback stops at the range end
     * rather than at the end of the file.
     */
    private int videoDuration;
    /**
     * Fixed path in the temp folder. onCreate deletes any existing file there, and it is removed
     * again after a successful audio job.
     */
    private File audioTempFile;
    private RangeSeekBar<Integer> rangeSeekBar;
    private InterstitialAd mInterstitialAd;
    /**
     * These handlers are created while the activity is constructed on the main thread, so the
     * runnables they post run on the main thread and may update views.
     */
    private Handler videoHandler = new Handler(); // video progress handler
    private Handler audioHandler = new Handler(); // audio progress handler
    private Handler handler = new Handler();
    /**
     * Set when the video reaches its end; the next play press clears it and restarts playback from
     * startPosition.
     */
    private boolean videoCompleted = false;
    /**
     * Offset in milliseconds into the picked audio, set by dragging the audio seek bar. It is used
     * both for preview seeks and as the audio -ss value in processVideo.
     */
    private int audioPosition = 0;
    /**
     * audioSelected and muted decide the action button's path: either one sends it to
     * processVideo, and processVideo checks muted first.
     */
    private boolean audioSelected = false;
    private boolean muted = false;
    private NativeExpressAdView mNativeExpressAdView;

    @SuppressLint({"NewApi", "CutPasteId"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Every step up to the injection is in one try block whose catch ignores the exception. A
        // failure partway skips the remaining steps, including the Dagger injection at the end,
        // and onCreate continues.
        try {
            progressDialog = new ProgressDialog(Cadertasdr1.this);

            // The temp folder must exist before the fixed temp.mp4 and audio_temp.mp3 paths below
            // are used as ffmpeg outputs.
            File tempDir = new File(Environment.getExternalStorageDirectory() + "/"
                    + AppGlobals.appFolderName + "/temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            AppGlobals.tempVideoFile = new File(Environment.getExternalStorageDirectory() + "/"
                    + AppGlobals.appFolderName + "/temp" + File.separator + "temp.mp4");
            // Files left from an earlier run are deleted, so each session starts without them.
            if (AppGlobals.tempVideoFile.exists()) {
                AppGlobals.tempVideoFile.delete();
            }
            audioTempFile = new File(Environment.getExternalStorageDirectory() + "/"
                    + AppGlobals.appFolderName + "/temp" + File.separator + "audio_temp.mp3");
            if (audioTempFile.exists()) {
                audioTempFile.delete();
            }
            String appDir = Environment.getExternalStorageDirectory() + "/" + AppGlobals.appFolderName;
            // Joins the folder and the name from AppGlobals; the rest of the screen reads this
            // combined path.
            AppGlobals.inputVideoFilePath = AppGlobals.inputVideoPath + "/" + AppGlobals.inputVideoName;

            // Makes sure the output folder exists before processVideo writes a timestamped file
            // into it; trimonly also creates it on its own.
            createDirIfNotExists(appDir);
            createDirIfNotExists(AppGlobals.videoFolderPath);

            setContentView(R.layout.yadesh1);

            mInterstitialAd = new InterstitialAd(Cadertasdr1.this);
            mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

            // Closing an ad immediately requests the next one, so a later showInterstitial call
            // can find one loaded.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
            // Starts the first load now; showInterstitial is called after the picker opens and
            // after a job succeeds.
            requestNewInterstitial();

            //admob

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // When offline, the native ad view is collapsed to zero height instead of loading an
            // ad.
            if (AppGlobals.isOnline(getApplicationContext())) {
                mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView);
                AdRequest mAdRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
                mNativeExpressAdView.loadAd(mAdRequest);
            } else {
                mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView);
                mNativeExpressAdView.getLayoutParams().height = 0;
            }
            TextView txt = (TextView) findViewById(R.id.NewNumberContextss3);
            if (AppGlobals.videoToolMode == 0) {
                txt.setText("Audio Video Mixer");
            } else if (AppGlobals.videoToolMode == 1) {
                txt.setText("Video Cutter");

            } else if (AppGlobals.videoToolMode == 2) {
                txt.setText("Audio Extract");

            }

            Display d = getWindowManager().getDefaultDisplay();
            AppGlobals.screenWidth = d.getWidth();
            AppGlobals.screenHeight = d.getHeight();
            // Keeps the screen on while the user previews and while a job runs.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ButterKnife.inject(this);
            // Injects the ffmpeg field through the generated adapter. It must run before
            // loadFFMpegBinary below, which uses that field.
            ObjectGraph.create(new DaggerDependencyModule2(this)).inject(this);
        } catch (Exception e) {
        }

        // An unsupported device can be reported two ways: the exception caught here or the load
        // handler's onFailure. Both show the same dialog, and its OK button finishes the activity.
        try {
            loadFFMpegBinary();
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
            showUnsupportedExceptionDialog();
        }

        doneButton = (Button) findViewById(R.id.NewNumberContextss35);
        ImageButton clearButton = (ImageButton) findViewById(R.id.NewNumberContextss38);
        muteButton = (Button) findViewById(R.id.NewNumberContextss36);
        actionButton = (Button) findViewById(R.id.NewNumberContextss29);

        // With audio picked or mute on, processVideo cuts the range and swaps or drops the audio.
        // In mode 1 the range is trimmed directly, and in the other modes the user is asked first.
        // Playback is paused before a job starts.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (audioSelected || muted) {
                        // process video with audio

                        if (videoView.isPlaying()) {
                            videoView.pause();
                        }
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.pause();
                        }
                        processVideo();
                    } else {
                        if (AppGlobals.videoToolMode == 1) {
                            if (videoView.isPlaying()) {
                                videoView.pause();
                            }
                            trimonly();
                        } else {
                            openDialog();
                        }

                    }

                } catch (Exception e) {
                }

            }
        });
        try {
            muteButton.setOnClickListener(new MuteClickListener());

            selectedAudioContainer = (RelativeLayout) findViewById(R.id.NewNumberContextss37);

            clearButton.setOnClickListener(new ClearAudioClickListener());

            // Uses the same view id as selectedAudioContainer, so both fields refer to one layout:
            // clearing the audio hides it and picking audio shows it.
            selectedAudioLayout = (RelativeLayout) findViewById(R.id.NewNumberContextss37);

            optionsLayout = (LinearLayout) findViewById(R.id.NewNumberContextss34);
            if (AppGlobals.videoToolMode == 1) {
                optionsLayout.setVisibility(View.GONE);
            }
            videoView = (VideoView) findViewById(R.id.NewNumberContextss30);

            videoSeekBar = (SeekBar) findViewById(R.id.NewNumberContextss19);

            rangeContainer = (RelativeLayout) findViewById(R.id.NewNumberContextss27);

            // retrieve the buttons
            playPauseButton = (ImageButton) findViewById(R.id.NewNumberContextss31);

            // retrieve the textViews

            currentTimeText = (TextView) findViewById(R.id.NewNumberContextss33);
            totalTimeText = (TextView) findViewById(R.id.NewNumberContextss21);
            startTimeText = (TextView) findViewById(R.id.NewNumberContextss20);
            audioTimeText = (TextView) findViewById(R.id.NewNumberContextss41);

            File f = new File(AppGlobals.inputVideoFilePath);
            AppGlobals.inputVideoFileName = f.getName();
            try {
                videoView.setVideoPath(AppGlobals.inputVideoFilePath);
                // Starting and then pausing at once opens the file without playing it; onPrepared
                // fills in the seek bars when the player is ready.
                videoView.start();
                videoView.pause();
                if (!videoView.isPlaying()) {
                    // In this class the pause drawable marks the stopped state and the play
                    // drawable marks playing, as the play button handler sets them.
                    playPauseButton.setBackground(getResources().getDrawable(R.drawable.pause));
                }
                videoView.setOnPreparedListener(new VideoPreparedListener());
            } catch (Exception e) {
            }
            videoPath = AppGlobals.inputVideoFilePath;

            videoView.setOnCompletionListener(new VideoCompletionListener());

            videoView.setOnTouchListener(this);
            // attach events to buttons
            playPauseButton.setOnClickListener(this);

            // update the progress bar
            videoSeekBar.setProgress(0);
            // Starts the 100 ms polling loop. onStartTrackingTouch and onDestroy remove it.
            updateProgressBar();
            videoSeekBar.setOnSeekBarChangeListener(this);
            startPosition = 0;
            // update textView
            currentTimeText.setText("00:00:00");
            startTimeText.setText("00:00:00");
            // save variables
            startTimeStr = "00:00:00";
            // VideoPreparedListener later overwrites durationStr with the video's full length, and
            // each range change overwrites it again.
            durationStr = formatTime(durationMillis);

            // doneButton opens the audio picker; the action button is the one that starts a job.
            doneButton.setOnClickListener(new PickAudioClickListener());
        } catch (Exception e) {

        }

        ImageButton back = (ImageButton) findViewById(R.id.NewNumberContextss2);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * postDelayed queues the runnable again even when it is already pending, and removeCallbacks
     * clears every pending copy.
     */
    public void updateProgressBar() {
        // update the progress after some delay
        videoHandler.postDelayed(videoProgressRunnable, 100);

    }

    /**
     * Runs when the VideoView has prepared the file, which is the first point where the duration
     * is known. The seek bar maximum, the total-time label and a new RangeSeekBar spanning 0 to
     * the duration, with both thumbs at the ends, are set up here.
     */
    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // set values to the video seekBar and range SeekBar
            try {
                // Keeps the VideoView's player, because VideoView itself has no volume control.
                videoAudioPlayer = mediaPlayer;
                videoSeekBar.setMax(mediaPlayer.getDuration());
                videoDuration = mediaPlayer.getDuration();
                durationStr = formatTime(mediaPlayer.getDuration());
                totalTimeText.setText(durationStr);

                // A new bar replaces any earlier one if the video is prepared again.
                rangeSeekBar = new RangeSeekBar<>(Cadertasdr1.this);
                rangeSeekBar.setRangeValues(0, mediaPlayer.getDuration());
                rangeSeekBar.setSelectedMinValue(0);
                rangeSeekBar.setSelectedMaxValue(mediaPlayer.getDuration());
                // remove any existing views
                rangeContainer.removeAllViews();
                // add the range SeekBar to the layout
                rangeContainer.addView(rangeSeekBar);
                // attach events to the range seek bar
                rangeSeekBar.setOnRangeSeekBarChangeListener(Cadertasdr1.this);

            } catch (Exception e) {

            }
        }
    }

    /**
     * At the end of the file it shows the stopped drawable, pauses the picked audio and sets
     * videoCompleted, so the next play press restarts from startPosition.
     */
    class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            playPauseButton.setBackgroundResource(R.drawable.pause);

            if (audioPlayer != null) {
                audioPlayer.pause();
            }
            videoCompleted = true;
        }
    }

    /**
     * Runs every 100 ms on the main thread. It updates the labels and the seek bar, then pauses
     * both players once the position reaches videoDuration, which after a range change is the
     * selected end. Example: with a range of 2000 to 9000 ms, a position of 9050 gives 9000 <
     * 9050, so the video and the audio pause.
     */
    class VideoProgressRunnable implements Runnable {

        @Override
        public void run() {
            int currentPosition = videoView.getCurrentPosition();

            totalTimeText.setText(formatTime(videoDuration));
            currentTimeText.setText(formatTime(currentPosition));

            videoSeekBar.setProgress(currentPosition);

            videoHandler.postDelayed(this, 100);
            // The zero check skips the stop test until the duration is known.
            if (videoDuration != 0 && (videoDuration == videoView.getCurrentPosition() || videoDuration < videoView.getCurrentPosition())) {
                videoView.pause();
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
            }
        }

    }

    /**
     * Opens the audio picker with request code 20, which onActivityResult matches, and shows an
     * interstitial if one is loaded.
     */
    class PickAudioClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(Cadertasdr1.this, Cadertasdb1.class);
            startActivityForResult(intent, 20);
            showInterstitial();
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS, dropping the milliseconds and wrapping hours at 24.
     * Example: 3725500 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so
     * 01:02:05. These strings go straight into ffmpeg -ss and -t, so cuts fall on whole seconds: a
     * start of 1999 ms becomes 00:00:01.
     */
    @SuppressLint("DefaultLocale")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public String formatTime(long millis) {
        int hours = (int) TimeUnit.MILLISECONDS.toHours(millis) % 24;
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis) % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {

        if (audioPlayer == null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            Uri uri = Uri.fromFile(new File(AppGlobals.inputVideoFilePath));
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(uri, "video/*");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        } else {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                Uri uri = Uri.fromFile(new File(AppGlobals.inputVideoFilePath));
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(uri, "video/*");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
        return false;
    }

    /**
     * Takes the picked audio out of the flow: audioSelected becomes false and the options row
     * returns. audioPlayer and selectedAudioPath are kept, so the play button still starts that
     * player, at volume 0, until another pick.
     */
    class ClearAudioClickListener implements View.OnClickListener {

        @SuppressLint("NewApi")
        @Override
        public void onClick(View arg0) {
            audioSelected = false;
            selectedAudioContainer.setVisibility(View.GONE);
            optionsLayout.setVisibility(View.VISIBLE);
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            if (videoView.isPlaying()) {
                videoView.pause();
                playPauseButton.setBackground(getResources().getDrawable(R.drawable.pause));
            }
        }
    }

    /**
     * The negative button does nothing beyond the dialog's own dismissal.
     */
    class CancelClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface arg0, int arg1) {
        }
    }

    class TrimClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface arg0, int arg1) {
            // do something when the button is clicked
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            trimonly();
        }
    }

    /**
     * Asks for confirmation before a plain trim; the positive button runs trimonly through
     * TrimClickListener.
     */
    public void openDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.cutvideos))
                .setMessage(getResources().getString(R.string.cutvideosmegs))
                .setPositiveButton(getResources().getString(R.string.yes), new TrimClickListener())
                .setNegativeButton(getResources().getString(R.string.no), new CancelClickListener())
                .show();
    }

    /**
     * The dialog cannot be cancelled, so OK, which finishes the activity, is the only way out.
     */
    private void showUnsupportedExceptionDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.notsupportdevices))
                .setMessage(getString(R.string.notsupportdevicesmegs))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }


    private void loadFFMpegBinary() throws FFmpegNotSupportedException {
        // Only failure is handled; a successful load leaves the screen as it is.
        ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
            @Override
            public void onFailure() {
                showUnsupportedExceptionDialog();

            }
        });
    }


    /**
     * Cuts the selected range with stream copy into a new mp4 named from the current time in
     * yyyy_MM_dd_HHmmss form, and records it as AppGlobals.videoPath before the job starts. -y
     * lets ffmpeg overwrite a file of the same name, such as one from a second trim within the
     * same second.
     */
    @SuppressLint("SimpleDateFormat")
    public void trimonly() {

        File dir = new File(AppGlobals.videoFolderPath);

        if (!dir.exists())
            dir.mkdirs();
        final String output_path;
        SimpleDateFormat s = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
        String format = s.format(new Date());
        output_path = AppGlobals.videoFolderPath + "/" + format + ".mp4";
        AppGlobals.videoPath = output_path;
        // -t is the length of the range, not its end time. Example: a range of 5000 to 12000 ms
        // gives -ss 00:00:05 -t 00:00:07. If the range was never moved, durationStr holds the full
        // length set in onPrepared.
        String[] cmd_exec = {"-y", "-i", videoPath, "-ss", startTimeStr, "-codec", "copy", "-t", durationStr, output_path};
        final ArrayList<String[]> commands = new ArrayList<String[]>();
        commands.add(cmd_exec);
        execFFmpegBinary(0, commands, output_path);
    }

    /**
     * Runs the command at jobIndex; trimonly passes 0. The job runs through FFmpegLoader.ffmpeg,
     * not the injected ffmpeg field, and an exception here is dropped, leaving no progress dialog
     * or navigation.
     */
    private void execFFmpegBinary(final int jobIndex, final ArrayList<String[]> commands, final String output) {

        try {
            FFmpegLoader.getInstance(Cadertasdr1.this);
            FFmpegLoader.ffmpeg.execute(commands.get(jobIndex), new ResultHandler(jobIndex + 1, commands, output));
        } catch (Exception e) {
        }
    }

    /**
     * Drags on the video seek bar do not seek the video; only the range bar seeks. Polling stops
     * between the start and the end of a touch so the runnable does not move the thumb under the
     * finger.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        videoHandler.removeCallbacks(videoProgressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        updateProgressBar();
    }

    /**
     * Moving the start thumb seeks there, and moving the end thumb seeks to 1000 ms before the new
     * end. When both move, the later seek wins. Example: thumbs at 3000 and 10000 give
     * startTimeStr 00:00:03 and durationStr 00:00:07, and videoDuration becomes 10000, so the
     * poller stops at 10 s.
     */
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        if (startPosition != minValue) {
            // we seek through the video
            videoView.seekTo(minValue);
            // update the textview
            startTimeText.setText(formatTime(minValue));
        }
        // videoDuration still holds the previous end at this point, so only a move of the end
        // thumb triggers this seek.
        if (videoDuration != maxValue) {
            // we play the video
            videoView.seekTo(maxValue - 1000);
        }

        // These fields feed the play button, the poller's stop point and the ffmpeg commands.
        startPosition = minValue;
        videoDuration = maxValue;
        videoSeekBar.setSecondaryProgress(minValue);
        startTimeStr = formatTime(minValue);
        durationStr = formatTime(maxValue - minValue);
        videoSeekBar.setProgress(minValue);
    }

    /**
     * Handles the play/pause button. Resulting volumes: when muted, both players are 0. With audio
     * picked and a player present, the picked track is 0.75 and the video's own sound is 0.
     * Otherwise the video is 0.75 and any picked player is 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.NewNumberContextss31:
                // Until the video is prepared there is nothing to play.
                if (videoAudioPlayer == null) {
                    break;
                }
                if (audioSelected) {
                    videoAudioPlayer.setVolume(0.0f, 0.0f);
                    if (audioPlayer != null) {
                        audioPlayer.setVolume(0.75f, 0.75f);
                    }
                } else {
                    videoAudioPlayer.setVolume(0.75f, 0.75f);
                    if (audioPlayer != null) {
                        audioPlayer.setVolume(0.0f, 0.0f);
                    }
                }
                if (muted) {
                    videoAudioPlayer.setVolume(0.0f, 0.0f);
                    if (audioPlayer != null) {
                        audioPlayer.setVolume(0.0f, 0.0f);
                    }
                } else {
                    videoAudioPlayer.setVolume(0.75f, 0.75f);
                    if (audioPlayer != null && audioSelected) {
                        audioPlayer.setVolume(0.75f, 0.75f);
                        videoAudioPlayer.setVolume(0, 0);
                    }
                }
                // After completion playback starts again from the range start, and the picked
                // audio resumes at audioPosition.
                if (videoCompleted) {
                    // repeat
                    videoCompleted = false;
                    videoView.start();
                    videoView.seekTo(startPosition);
                    playPauseButton.setBackgroundResource(R.drawable.pause);
                    if (audioPlayer != null) {
                        if (audioPlayer != null) {
                            audioPlayer.start();
                            audioPlayer.seekTo(audioPosition);
                        }
                    }
                } else {
                    // Both branches seek back to startPosition, so a press never continues from
                    // where playback stopped: pausing rewinds, and playing restarts the range from
                    // its start.
                    if (videoView.isPlaying()) {
                        // pause the video
                        videoView.pause();
                        videoView.seekTo(startPosition);
                        playPauseButton.setBackgroundResource(R.drawable.pause);
                        if (audioPlayer != null) {
                            audioPlayer.pause();
                            audioPlayer.seekTo(audioPosition);
                        }
                    } else {
                        // start the video
                        videoView.start();
                        videoView.seekTo(startPosition);
                        playPauseButton.setBackgroundResource(R.drawable.play);
                        if (audioPlayer != null) {
                            audioPlayer.start();
                            audioPlayer.seekTo(audioPosition);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Restarts the video poller after a drag on the audio seek bar.
     */
    public void resumeVideoProgress() {
        videoHandler.postDelayed(videoProgressRunnable, 100);
    }

    public void updateAudioProgress() {
        audioSeekBar.setProgress(audioPlayer.getCurrentPosition());
        audioHandler.postDelayed(audioTickRunnable, 100);
    }


    private Runnable videoProgressRunnable = new VideoProgressRunnable();

    private Runnable audioTickRunnable = new Runnable() {
        @Override
        public void run() {
            updateAudioProgress();
        }
    };

    private Runnable audioProgressRunnable = new Runnable() {
        @Override
        public void run() {
            audioSeekBar.setProgress(audioPlayer.getCurrentPosition());
            audioHandler.postDelayed(this, 100);
        }
    };

    /**
     * Two chained jobs. The first copies the picked audio from audioPosition to its end into
     * audioTempFile. Its onFinish then muxes stream 0 of the video with stream 0 of that file into
     * a timestamped mp4, and -shortest cuts it to the shorter input. The second job starts from
     * onFinish, so it runs after a failed first job too. Example: a 180000 ms track with
     * audioPosition 30000 gives -ss 00:00:30 -t 00:02:30.
     */
    public void mergeSelectedAudio() {
        try {
            ffmpeg = FFmpeg.getInstance(this);
            int audioDuration = audioPlayer.getDuration() - audioPosition;
            String[] ffmpegCommand = {"-i", selectedAudioPath, "-ss", formatTime(audioPosition), "-codec", "copy", "-t", formatTime(audioDuration), audioTempFile.toString()};
            ffmpeg.execute(ffmpegCommand, new ExecuteBinaryResponseHandler() {
                @SuppressLint("ShowToast")
                @Override
                public void onSuccess(String message) {

                }

                @Override
                public void onStart() {
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }

                @Override
                public void onProgress(String message) {
                }

                @SuppressLint("ShowToast")
                @Override
                public void onFailure(String message) {
                    Toast.makeText(Cadertasdr1.this, "fail", Toast.LENGTH_SHORT).show();
                }

                @SuppressLint("SimpleDateFormat")
                @Override
                public void onFinish() {

                    SimpleDateFormat s = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
                    String format = s.format(new Date());
                    final String outputPath1 = AppGlobals.videoFolderPath + "/" + format + ".mp4";
                    // add audio and video into one file
                    selectedAudioPath = audioTempFile.toString();
                    try {
                        // -map 0:0 takes the first stream of the video file, which must be its
                        // video stream for the output to carry picture.
                        ffmpeg.execute(new String[]{"-i", videoPath, "-i", selectedAudioPath, "-map", "0:0", "-map", "1:0", "-acodec", "copy", "-vcodec", "copy", "-shortest", outputPath1}, new MergeHandler());
                    } catch (FFmpegCommandAlreadyRunningException e) {
                        // The command has failed to run

                    }
                }

                class MergeHandler extends ExecuteBinaryResponseHandler {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(String message) {

                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onSuccess(String message) {
                    }

                    @Override
                    public void onFinish() {

                        progressDialog.dismiss();
                        audioTempFile.delete();
                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    /**
     * Writes the result as a new timestamped mp4 in videoFolderPath, using one of two ffmpeg jobs;
     * muted is checked before the picked track. On success, both branches register the file with
     * the media scanner, delete inputvideo.mp4 in the input folder if present, set
     * AppGlobals.videoPath and open Player_Video_MM.
     */
    @SuppressLint("SimpleDateFormat")
    public void processVideo() {
        SimpleDateFormat s = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
        String format = s.format(new Date());
        final String outputPath = AppGlobals.videoFolderPath + "/" + format + ".mp4";

        if (muted) {
            // cut the video without its audio track
            try {
                ffmpeg = FFmpeg.getInstance(this);
                // -an drops the audio, and the video stream is copied unchanged, read from
                // startTimeStr for durationStr.
                ffmpeg.execute(new String[]{"-i", videoPath, "-ss", startTimeStr, "-codec", "copy", "-t", durationStr, "-an", "-vcodec", "copy", outputPath}, new ExecuteBinaryResponseHandler() {
                    // Set by onFailure so that onFinish skips the scan and the navigation.
                    private boolean failed;

                    @Override
                    public void onSuccess(String message) {
                    }

                    @SuppressLint("ShowToast")
                    @Override
                    public void onFailure(String message) {
                        failed = true;
                        Toast.makeText(Cadertasdr1.this, "fail", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart() {
                        progressDialog.setMessage("Please Wait");
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }

                    @Override
                    public void onProgress(String message) {

                    }

                    // The library calls onFinish after either onSuccess or onFailure; after a
                    // failure the screen stays open, without cleanup or navigation.
                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                        if (failed) {
                            return;
                        }

                        // Exactly one of the two broadcasts fires. Above JELLY_BEAN_MR2 (API 18),
                        // meaning KitKat and later, the single file is scanned; below KITKAT, a
                        // media-mounted broadcast covers the whole storage root.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            File f = new File(outputPath);

                            Uri contentUri = Uri.fromFile(f);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                        }
                        // Deletes a file named inputvideo.mp4 in the input folder when one exists,
                        // whatever the name of the edited file.
                        final File fileInputVideo = new File(AppGlobals.inputVideoPath + "/inputvideo.mp4");
                        if (fileInputVideo.isFile()) {
                            fileInputVideo.delete();
                        }
                        AppGlobals.videoPath = outputPath;
                        AppGlobals.isAltHomeEnabled = false;
                        Intent go = new Intent(Cadertasdr1.this, Player_Video_MM.class);
                        go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        go.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(go);
                        showInterstitial();
                    }
                });
            } catch (FFmpegCommandAlreadyRunningException e) {
            }
        } else {
            // cut the video and replace its audio with the picked track
            try {
                // Reached with audioSelected true, and it reads audioPlayer's duration to size the
                // audio input.
                ffmpeg = FFmpeg.getInstance(this);
                int audioDuration = audioPlayer.getDuration() - audioPosition;
                // Options placed before each -i apply to that input: the video is read from
                // startTimeStr for durationStr, and the audio from audioPosition to its end. -map
                // keeps the first video stream and the first audio stream, both are copied, and
                // -shortest ends at the shorter. Example: a range of 5 to 20 s and a 60 s track
                // from 10 s give 15 s of video and 50 s of audio, so the output is 15 s.
                String[] ffmpegCommand = {"-ss", startTimeStr, "-t", durationStr, "-i", videoPath, "-ss", formatTime(audioPosition), "-t", formatTime(audioDuration), "-i", selectedAudioPath,
                        "-map", "0:v:0", "-map", "1:a:0", "-codec:v", "copy", "-codec:a", "copy", "-shortest", outputPath};
                ffmpeg.execute(ffmpegCommand, new ExecuteBinaryResponseHandler() {
                    private boolean failed;

                    @SuppressLint("ShowToast")
                    @Override
                    public void onSuccess(String message) {

                    }

                    @Override
                    public void onStart() {
                        // A new dialog replaces the field here, and onFinish dismisses this one.
                        progressDialog = new ProgressDialog(Cadertasdr1.this);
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
                        Toast.makeText(Cadertasdr1.this, "fail", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {

                        progressDialog.dismiss();
                        // After a failure the screen stays open with the working video.
                        if (failed) {
                            return;
                        }

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            File f = new File(outputPath);

                            Uri contentUri = Uri.fromFile(f);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                                    + Environment.getExternalStorageDirectory())));

                        }

                        // Temp files are removed once the job has succeeded.
                        if (AppGlobals.tempVideoFile.exists()) {
                            AppGlobals.tempVideoFile.delete();
                        }
                        if (audioTempFile.isFile()) {
                            audioTempFile.delete();
                        }
                        final File fileInputVideo = new File(AppGlobals.inputVideoPath + "/inputvideo.mp4");
                        if (fileInputVideo.isFile()) {
                            fileInputVideo.delete();
                        }
                        AppGlobals.videoPath = outputPath;
                        AppGlobals.isAltHomeEnabled = false;
                        Intent go = new Intent(Cadertasdr1.this, Player_Video_MM.class);
                        go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        go.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(go);
                        showInterstitial();
                    }
                });
            } catch (FFmpegCommandAlreadyRunningException e) {
            }
        }
    }

    /**
     * Two chained jobs. The first trims the range into AppGlobals.tempVideoFile. Its onFinish
     * points videoPath at that file and muxes stream 0 of it with stream 0 of selectedAudioPath
     * into a new timestamped mp4; TrimMergeHandler then deletes the temp file. The second job
     * starts from onFinish whether or not the trim succeeded.
     */
    public void trimAudioAndMerge() {
        try {
            ffmpeg = FFmpeg.getInstance(this);
            // trim the video, then merge it with the selected audio
            ffmpeg.execute(new String[]{"-i", videoPath, "-ss", startTimeStr, "-codec", "copy", "-t", durationStr, AppGlobals.tempVideoFile.toString()}, new ExecuteBinaryResponseHandler() {
                @SuppressLint("ShowToast")
                @Override
                public void onSuccess(String message) {

                }

                @Override
                public void onStart() {
                    progressDialog.setMessage("Please Wait");
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }

                @Override
                public void onProgress(String message) {
                }

                @SuppressLint("ShowToast")
                @Override
                public void onFailure(String message) {
                    Toast.makeText(Cadertasdr1.this, "fail", Toast.LENGTH_SHORT).show();
                }

                @SuppressLint("SimpleDateFormat")
                @Override
                public void onFinish() {
                    SimpleDateFormat s = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
                    String format = s.format(new Date());
                    String outputPath1 = AppGlobals.videoFolderPath + "/" + format + ".mp4";
                    // add all video and audio >> output
                    videoPath = AppGlobals.tempVideoFile.toString();
                    progressDialog = new ProgressDialog(Cadertasdr1.this);
                    try {
                        ffmpeg.execute(new String[]{"-i", videoPath, "-i", selectedAudioPath, "-map", "0:0", "-map", "1:0", "-acodec", "copy", "-vcodec", "copy", "-shortest", outputPath1}, new TrimMergeHandler());
                    } catch (FFmpegCommandAlreadyRunningException e) {
                        // The command has failed to run
                    }
                }

                class TrimMergeHandler extends ExecuteBinaryResponseHandler {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(String message) {
                    }

                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onSuccess(String message) {
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                        AppGlobals.tempVideoFile.delete();
                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    @SuppressLint("ShowToast")
    private void playAudio() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioSourcePath)));
        if (audioPlayer != null) {
            audioPlayer.setOnCompletionListener(this);
            audioPlayer.start();
        } else {
            finish();
            Toast.makeText(this, "Corrupted File", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the player for pickedAudioPath without starting it, so playback starts from the play
     * button, and binds the audio seek bar to it. MediaPlayer.create returns null for a file it
     * cannot open, and then the screen finishes with a toast.
     */
    @SuppressLint("ShowToast")
    public void setupAudioPlayer() {
        audioSeekBar = (SeekBar) findViewById(R.id.NewNumberContextss40);
        selectedAudioNameView = (TextView) findViewById(R.id.NewNumberContextss39);
        // The player of an earlier pick is released before the new one is made.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = MediaPlayer.create(Cadertasdr1.this, Uri.fromFile(new File(pickedAudioPath)));
        if (audioPlayer != null) {
            audioPlayer.setOnCompletionListener(this);
        } else {
            finish();
            Toast.makeText(Cadertasdr1.this, "Corrupted File", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bar's range is the track length in milliseconds, the same unit as audioPosition.
        audioSeekBar.setMax(audioPlayer.getDuration());
        audioSeekBar.setProgress(0);
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                resumeVideoProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                audioHandler.removeCallbacks(audioProgressRunnable);
            }

            // Every progress change, including changes made from code, seeks the player and
            // records audioPosition, which processVideo and the play button use as the audio
            // start.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioPlayer.seekTo(progress);
                audioPosition = progress;
                audioTimeText.setText(formatTime(audioPlayer.getCurrentPosition()));
            }
        });
    }

    /**
     * Listens on the picked audio player: when the track ends first, the video is paused as well.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Toggles muted and silences or restores the video's own sound immediately; muting also pauses
     * the picked audio. Unmuting sets the video back to 0.75 even with audio picked, and the next
     * play press applies the volumes for the current state.
     */
    class MuteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            if (videoAudioPlayer == null) {
                return;
            }
            if (muted) {
                muted = false;
                videoAudioPlayer.setVolume(0.75f, 0.75f);
                muteButton.setBackgroundResource(R.drawable.mute);
            } else {
                muted = true;
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                videoAudioPlayer.setVolume(0.0f, 0.0f);
                muteButton.setBackgroundResource(R.drawable.muteselect);
            }
        }
    }

    /**
     * Returns true whether or not mkdirs succeeds.
     */
    public static boolean createDirIfNotExists(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return true;
    }

    /**
     * Handles the picker's result for request 20: reads the path extra, hides the options row,
     * prepares the player and shows the file name, which is the text after the last slash
     * (Music/song.mp3 shows song.mp3). setupAudioPlayer must run before the name is set, since it
     * looks up selectedAudioNameView. A cancelled result changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {

                pickedAudioPath = data.getStringExtra("path");
                selectedAudioFullPath = pickedAudioPath;

                audioSelected = true;
                optionsLayout.setVisibility(View.INVISIBLE);
                setupAudioPlayer();
                selectedAudioName = selectedAudioFullPath.substring(selectedAudioFullPath.lastIndexOf("/") + 1);
                selectedAudioNameView.setText(selectedAudioName);
                selectedAudioLayout.setVisibility(View.VISIBLE);
                selectedAudioPath = pickedAudioPath;
            }
        }
    }

    /**
     * Stops the poller so it no longer runs on the handler after the screen is gone, and releases
     * the picked-audio player. videoAudioPlayer belongs to the VideoView and is not released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNativeExpressAdView != null) {
            mNativeExpressAdView.destroy();
        }
        videoHandler.removeCallbacks(videoProgressRunnable);
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }
            audioPlayer.release();
        }

    }

    /**
     * The video is paused here only together with picked audio that is playing; a video playing
     * without picked audio is not paused in this method.
     */
    @Override
    protected void onPause() {
        if (mNativeExpressAdView != null) {
            mNativeExpressAdView.pause();
        }
        super.onPause();
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets the button to the stopped drawable when the screen comes back.
        playPauseButton.setBackground(getResources().getDrawable(R.drawable.pause));

    }

    /**
     * Shows an ad if one is loaded and otherwise requests one for a later call; it never waits for
     * loading.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            requestNewInterstitial();
        }
    }

    /**
     * Skips the request when an ad is already loaded. mInterstitialAd must already be set, as
     * onCreate does before the first call.
     */
    private void requestNewInterstitial() {
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
            mInterstitialAd.loadAd(adRequest); // load a new Interstitial

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNativeExpressAdView != null) {
            mNativeExpressAdView.resume();

        }

    }

    /**
     * Handles the trimonly job: it shows the shared progress dialog at start, logs the output,
     * shows a toast on failure and opens Player_Video_MM on success. AppGlobals.videoPath was
     * already set by trimonly.
     */
    class ResultHandler extends ExecuteBinaryResponseHandler {

        private boolean failed;

        ResultHandler(final int jobIndex, final ArrayList commands, final String output) {

        }

        @Override
        public void onStart() {
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }


        @Override
        public void onSuccess(String message) {
            Log.d("TAG", "SUCCESS with output" + message);
        }

        @Override
        public void onProgress(String message) {
            Log.d("TAG", "Process command : ffmpeg " + message);
        }

        @Override
        public void onFailure(String message) {
            Log.d("TAG", "Fail with output " + message);
            failed = true;
            Toast.makeText(Cadertasdr1.this, "fail", Toast.LENGTH_SHORT).show();
        }

        /**
         * Runs after success or failure alike; progressDialog is created in onCreate, so this
         * guard only matters if that step failed. After a failure the screen stays open.
         */
        @Override
        public void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
                if (failed) {
                    return;
                }
                final File fileInputVideo = new File(AppGlobals.inputVideoPath + "/inputvideo.mp4");
                if (fileInputVideo.isFile()) {
                    fileInputVideo.delete();
                }
                AppGlobals.isAltHomeEnabled = false;
                Intent go = new Intent(Cadertasdr1.this, Player_Video_MM.class);
                go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                go.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(go);
                showInterstitial();
            }

        }

    }
}
