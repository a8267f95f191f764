/*
 * Plays the file at AppGlobals.selectedMediaPath in a MediaPlayer, sends its waveform through a
 * Visualizer to a Cadertasdu1 view, and keeps a seek bar and two time labels in step with
 * playback. onCreate sets up the ads, buttons and seek bar and starts a 100 ms polling task. It
 * then creates the player at once, or on Android M and later only after RECORD_AUDIO is granted.
 * The polling task, the play button and the seek listener all share the mediaPlayer, duration and
 * completed fields. onPause and onDestroy pause the player, and onDestroy also releases it.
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
import android.media.MediaScannerConnection;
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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

/**
 * This screen plays the file at AppGlobals.selectedMediaPath with a waveform visualizer and a
 * seek bar, and offers share, delete and home actions alongside banner and interstitial ads.
 */
public class Cadertasdc1 extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, MediaPlayer.OnCompletionListener
{
    /**
     * Formatted hh:mm:ss text of the track length, rebuilt whenever initPlayer or the prepared
     * callback learns the duration.
     */
    private String durationString;
    private MediaPlayer mediaPlayer;
    private TextView positionText, titleText, durationText, currentTimeText;
    private SeekBar seekBar, secondarySeekBar;
    private Handler progressHandler = new Handler();
    private Cadertasdu1 visualizerView;
    /**
     * duration is the track length in milliseconds. ProgressUpdater and the play button compare
     * the player position with it to detect the end. savedPosition is the position the play button
     * seeks to once the end is reached; no shown code assigns it, so it holds Java's default 0.
     */
    private int duration, savedPosition, initialDuration;
    private ImageButton playButton;
    /**
     * Only SecondaryProgressUpdater posts to this handler, so removing secondaryProgressTask from
     * it leaves the main progressTask on progressHandler untouched.
     */
    private Handler playbackHandler = new Handler();
    /**
     * Last position the secondary seek bar moved to, in milliseconds.
     */
    private int seekPosition = 0;
    private Visualizer visualizer;
    private String audioPath;
    private String filePath;

    private InterstitialAd mInterstitialAd;

    private NativeExpressAdView mNativeExpressAdView;


    public static String sourceTag = "h";
    private String fileTitle;
    private ProgressDialog progressDialog;
    /**
     * Set by onCompletion and cleared by the play button, which restarts playback while it is
     * true.
     */
    private boolean completed = false;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. It must
     * remain a compile-time constant because it is used as a switch case label.
     */
    final int permissionRequestCode = 9;
    private String fileBaseName;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yadesd1);

        // One interstitial instance serves the whole screen. The listener reloads it after each
        // close, so showInterstitial can find a loaded ad the next time.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed()
            {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        Display display = getWindowManager().getDefaultDisplay();
        Point sizes = new Point();
        display.getSize(sizes);

        // When offline the banner is not requested at all, and its height is set to zero so it
        // takes no space in the layout.
        if(AppGlobals.isOnline(getApplicationContext()) == true)
        {
            mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView);
            AdRequest request = new AdRequest.Builder()
                    .tagForChildDirectedTreatment(true)
                    .build();

            mNativeExpressAdView.loadAd(request);
        }

        else
        {

            mNativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView);
            // The view is still looked up here, so onPause, onResume and onDestroy find a non-null
            // mNativeExpressAdView in both branches.
            mNativeExpressAdView.getLayoutParams().height = 0;

        }

        ImageView IconShare = (ImageView) findViewById(R.id.NewNumberContextss12);
        ImageView HomeIcon = (ImageView) findViewById(R.id.NewNumberContextss2);

        HomeIcon.setOnClickListener(new View.OnClickListener()
        {

            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View view)
            {
                if (AppGlobals.isOpenedFromList)
                {
                    Intent intent = new Intent(getApplicationContext(), Cadertasdj1.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);

                    // setFlags replaces the whole flag set on each call, so the intent ends up
                    // with only NEW_TASK and CLEAR_TASK from the third call. The same holds for
                    // every navigation intent in this class.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

                else
                {
                    Intent intentc = new Intent(getApplicationContext(), Cadertasdn1.class);
                    intentc.setAction(Intent.ACTION_MAIN);
                    intentc.addCategory(Intent.CATEGORY_HOME);

                    intentc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intentc);
                    finish();
                }
            }
        });

        IconShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares promotional text about the app itself, not the played file. The shared
                // button uses shareAudio for the file.
                String applicationName = getString(R.string.app_name);
                String share = applicationName + "\nAudio Video Mixer provides a facility for changing Music of any video files , video cutter , audio cutter & audio video mixer.\nDownload this app & Enjoy\nhttps://play.google.com/store/apps/details?id="+getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, share);
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
            }
        });



        // Makes sure the audio folder exists before anything is written there. The return value is
        // ignored.
        ensureDirectory(AppGlobals.audioFolderPath);
        progressDialog = new ProgressDialog(this);

        // initialDuration is still 0 at this point, so this yields 00:00:00. initPlayer overwrites
        // durationString once a player exists.
        durationString = formatTime(initialDuration);

        File file = new File(AppGlobals.selectedMediaPath);
        fileBaseName = file.getName();

        filePath = AppGlobals.selectedMediaPath;
        // Takes everything after the last slash. For "/x/y/song.mp3" the title is "song.mp3", and
        // a path with no slash gives lastIndexOf -1, so the whole path is shown.
        fileTitle = filePath.substring(filePath.lastIndexOf("/") + 1);
        titleText = (TextView) findViewById(R.id.NewNumberContextss18);
        titleText.setText(fileTitle);


        // The seek bar range and duration start at 22222 ms, shown as 00:00:22, until the prepared
        // callback replaces them with the player's real length.
        initialDuration = 22222;
        seekBar = (SeekBar) findViewById(R.id.NewNumberContextss19);
        visualizerView = (Cadertasdu1) findViewById(R.id.NewNumberContextss14);
        playButton = (ImageButton) findViewById(R.id.NewNumberContextss16);
        playButton.setOnClickListener(Cadertasdc1.this);
        seekBar.setProgress(0);
        seekBar.setMax(initialDuration);
        // Polling starts before the player exists. ProgressUpdater keeps re-posting and does
        // nothing else while mediaPlayer is null, so it follows the player once initPlayer runs.
        updateProgressBar();
        seekBar.setOnSeekBarChangeListener(this);


        // duration must be non-zero here. ProgressUpdater skips its end check while duration is 0.
        duration       = initialDuration;
        durationText   = (TextView) findViewById(R.id.NewNumberContextss21);
        currentTimeText= (TextView) findViewById(R.id.NewNumberContextss20);
        durationText.setText(formatTime(initialDuration));
        currentTimeText.setText("00:00:00");
        // Below Android M the permission is granted at install, so the player starts at once. From
        // M on, RECORD_AUDIO must be granted at runtime before a Visualizer can be attached to the
        // player.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            initPlayer();
        }
        else if (ContextCompat.checkSelfPermission(Cadertasdc1.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Both branches issue the same request, so the result always arrives in
            // onRequestPermissionsResult. That callback is where initPlayer runs or the screen
            // closes.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Cadertasdc1.this, Manifest.permission.RECORD_AUDIO))
            {
                ActivityCompat.requestPermissions(Cadertasdc1.this, new String[]{ Manifest.permission.RECORD_AUDIO}, permissionRequestCode);
            }
            else
            {
                ActivityCompat.requestPermissions(Cadertasdc1.this, new String[]{Manifest.permission.RECORD_AUDIO}, permissionRequestCode);
            }
        }
        else
        {
            initPlayer();
        }


        Button home   =(Button) findViewById(R.id.NewNumberContextss25);
        Button shared =(Button) findViewById(R.id.NewNumberContextss24);
        Button delete =(Button) findViewById(R.id.NewNumberContextss23);

        // Unlike the home icon, this button always returns to Cadertasdj1, whatever
        // AppGlobals.isOpenedFromList holds.
        home.setOnClickListener(new View.OnClickListener()
        {

            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getApplicationContext(), Cadertasdj1.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

                // Shows the interstitial after the activity is finished. If none is loaded yet, a
                // load is only requested.
                showInterstitial();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View view)
            {
                File file = new File(AppGlobals.selectedMediaPath);

                // The screen navigates away only when the path names a regular file and it was
                // deleted. Otherwise the click does nothing.
                if (file.isFile() && file.delete())
                {
                    // isOpenedFromList selects which activity is returned to. The home icon and
                    // the back key use the same choice.
                    if (AppGlobals.isOpenedFromList)
                    {
                        Intent intent = new Intent(getApplicationContext(), Cadertasdj1.class);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);

                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        Intent intentc = new Intent(getApplicationContext(), Cadertasdn1.class);
                        intentc.setAction(Intent.ACTION_MAIN);
                        intentc.addCategory(Intent.CATEGORY_HOME);

                        intentc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intentc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentc);
                        finish();
                    }
                    showInterstitial();
                }
            }
        });

        shared.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // "Share" is used as the subject, title and text of the share intent built in
                // shareAudio.
                shareAudio("Share", AppGlobals.selectedMediaPath);
            }
        });
    }

    /**
     * The chooser is started from the scan callback, not from this method. Sharing therefore
     * happens asynchronously, after the scan of the given path finishes, and receives the URI the
     * scanner reports for it.
     */
    public void shareAudio(final String message, final String filenames) {

        String[] fileToSearch = {filenames};
        // Scan the file first so a content URI is available for sharing
        MediaScannerConnection.scanFile(Cadertasdc1.this, fileToSearch, null, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, message);
                intent.putExtra(Intent.EXTRA_TITLE, message);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivity(Intent.createChooser(intent, "Share Audio to"));
            }
        });

    }

    /**
     * Creates the folder and any missing parent folders when the path does not exist yet. It
     * returns true whatever mkdirs reports, so callers cannot tell whether the folder was created.
     */
    public static boolean ensureDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 9 is handled. A grant starts the player. A denial, or an empty
        // grantResults array from a cancelled request, closes the screen, because the visualizer
        // cannot run without the permission.
        switch (requestCode) {
            case permissionRequestCode: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initPlayer();
                } else {
                    finish();
                }
                return;
            }
        }
    }

    /**
     * Schedules progressTask once, 100 ms from now. After that the task keeps itself going, so
     * this is needed again only after onStartTrackingTouch has removed it.
     */
    public void updateProgressBar()
    {
        progressHandler.postDelayed(progressTask, 100);
    }

    /**
     * Splits milliseconds into hours modulo 24, minutes and seconds. For example, 3,725,000 ms
     * gives 1 h, 2 min and 5 s, shown as "01:02:05", and 25 hours would wrap to "01:00:00".
     */
    @SuppressLint("DefaultLocale")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public String formatTime(long millis)
    {
        int hours   = (int) TimeUnit.MILLISECONDS.toHours(millis) % 24;
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        String time = String.format("%02d:%02d:%02d", hours,minutes,seconds);

        return time;

    }

    /**
     * MediaPlayer.create returns an already prepared player, or null when the file cannot be
     * opened. STREAM_MUSIC makes the hardware volume keys control playback volume while this
     * screen is shown.
     */
    @SuppressLint({"NewApi", "ShowToast"})
    private void initPlayer()
    {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(AppGlobals.selectedMediaPath)));

        if (mediaPlayer != null)
        {
            // The visualizer is built on the new player's audio session, so it has to be created
            // after the player and before playback starts.
            initVisualizer();
            visualizer.setEnabled(true);

            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
            // Throughout this class R.drawable.play marks the playing state and R.drawable.pause
            // marks the paused state.
            playButton.setBackgroundResource(R.drawable.play);
            durationString = formatTime(mediaPlayer.getDuration());

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    seekBar.setMax(mp.getDuration());
                    duration = mp.getDuration();
                    durationString = formatTime(mp.getDuration());
                    durationText.setText(durationString);
                }
            });
        }
        else
        {
            finish();
            Toast.makeText(this, "Corrupted File", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("NewApi")
    private void initVisualizer()
    {
        // Attaches to the player's audio session id, so it captures only this player's output.
        // Index 1 of getCaptureSizeRange is the largest allowed capture size.
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

        // Captures at half the maximum rate. Only waveform capture is turned on (true, false), so
        // onFftDataCapture receives no data.
        visualizer.setDataCaptureListener(new VisualizerCaptureListener(), Visualizer.getMaxCaptureRate() / 2, true, false);

    }

    @SuppressLint("NewApi")
    class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener
    {
        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate)
        {
            // Passes each captured waveform buffer straight to the custom view, on every capture.
            visualizerView.updateVisualizer(bytes);
        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) { }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Runs both for user drags and for the setProgress calls made by ProgressUpdater, so the
        // current-time label follows playback as well as dragging.
        currentTimeText.setText(formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // Stops polling while the thumb is dragged. Otherwise the updater would keep moving the
        // thumb back to the player's position.
        progressHandler.removeCallbacks(progressTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // The seek happens once, on release, to the dragged position. Polling then resumes from
        // there.
        mediaPlayer.seekTo(seekBar.getProgress());
        updateProgressBar();
    }

    /**
     * Moves the seek bar to the player's position and pauses at the end. With duration 180000 and
     * a position of 180000 or more, it pauses and shows the pause drawable.
     */
    class ProgressUpdater implements Runnable
    {
        @Override
        public void run()
        {
            // The task re-posts itself every 100 ms. It stops only through removeCallbacks, while
            // the seek bar is dragged and when the screen is destroyed.
            progressHandler.postDelayed(this, 100);
            if (mediaPlayer != null)
            {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                // Pause once playback has reached the known duration
                if (duration != 0)
                {
                    if (duration == mediaPlayer.getCurrentPosition() || duration < mediaPlayer.getCurrentPosition())
                    {
                        mediaPlayer.pause();
                        playButton.setBackgroundResource(R.drawable.pause);
                    }
                }
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        // Only records the completion. The play button reads the flag to decide to restart
        // playback.
        completed = true;
    }

    /**
     * A single shared instance. removeCallbacks matches by object identity, so the same Runnable
     * must be used to post and to remove.
     */
    private Runnable progressTask = new ProgressUpdater();

    /**
     * Converts groups 1 to 3 into seconds and adds one second when group 4 exceeds 50. With groups
     * "0", "1", "5", "60" it gives 60 + 5 + 1 = 66. Each group must hold digits, or parseInt
     * throws NumberFormatException.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int parseTimeSeconds(Matcher timeMatcher)
    {
        int time =  (int) (TimeUnit.HOURS.toSeconds(Integer.parseInt(timeMatcher.group(1))) + TimeUnit.MINUTES.toSeconds(Integer.parseInt(timeMatcher.group(2))) + Integer.parseInt(timeMatcher.group(3)));

        if (Integer.parseInt(timeMatcher.group(4)) > 50)
        {
            time = time + 1;
        }
        return time;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view)
    {

        // Only the play button is routed through this listener. Every other button has its own
        // anonymous listener.
        switch (view.getId())
        {

            case R.id.NewNumberContextss16:
                // The toggle runs only while the position is strictly before duration. With
                // duration 22222 and position 5000 the player is toggled. With position 22222 or
                // more the else branch rewinds to savedPosition and plays again.
                if (duration != mediaPlayer.getCurrentPosition() && duration >= mediaPlayer.getCurrentPosition())
                {
                    // After a completion, playback restarts without changing the visualizer's
                    // enabled state, then leaves through the break after the if.
                    if (completed)
                    {
                        completed = false;
                        mediaPlayer.start();
                        playButton.setBackgroundResource(R.drawable.play);
                    }

                    else if (mediaPlayer.isPlaying())
                    {
                        mediaPlayer.pause();
                        playButton.setBackgroundResource(R.drawable.pause);
                        // The visualizer is disabled while paused and enabled again on every path
                        // that starts playback, except the completed branch.
                        visualizer.setEnabled(false);
                        break;
                    }
                    else
                    {
                        mediaPlayer.start();
                        playButton.setBackgroundResource(R.drawable.play);
                        visualizer.setEnabled(true);
                        break;
                    }
                }
                else
                {

                    // End reached: the flag is cleared, and the player, seek bar and secondary
                    // progress all move to savedPosition before playback starts again.
                    completed = false;
                    mediaPlayer.seekTo(savedPosition);
                    seekBar.setProgress(savedPosition);
                    seekBar.setSecondaryProgress(savedPosition);
                    mediaPlayer.start();
                    playButton.setBackgroundResource(R.drawable.play);
                    visualizer.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Response handler for an FFmpeg run. It shows a non-cancelable dialog on start, shows a toast
     * on failure, and on finish dismisses the dialog, asks for a media rescan and moves on to
     * Cadertasdj1.
     */
    class FfmpegResponseHandler extends ExecuteBinaryResponseHandler {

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
        public void onFailure(String message)
        {
            Toast.makeText(Cadertasdc1.this, "fail_audio", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String message) {
        }

        @Override
        public void onFinish() {
            progressDialog.dismiss();
            // JELLY_BEAN_MR2 is API 18 and KITKAT is API 19, so exactly one of the two broadcasts
            // is sent. API 19 and later scan just the selected file, while older versions announce
            // the whole external storage as mounted.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(new File(AppGlobals.selectedMediaPath))));
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                        .parse("file://" + Environment.getExternalStorageDirectory())));
            }

            Intent intent = new Intent(Cadertasdc1.this, Cadertasdj1.class);
            // Calls finish() on the activity held in Cadertasda1.instance as well as on this one,
            // before Cadertasdj1 is started.
            Cadertasda1.instance.finish();
            finish();
            startActivity(intent);
        }

    }

    private Runnable secondaryProgressTask = new SecondaryProgressUpdater();

    /**
     * Replaces mediaPlayer with a player for audioPath and sizes the secondary seek bar to its
     * duration in milliseconds. The completion listener is the same one the main player uses.
     */
    @SuppressLint("ShowToast")
    public void initSecondaryPlayer()
    {

        secondarySeekBar = (SeekBar) findViewById(R.id.NewNumberContextss40);

        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioPath)));

        if (mediaPlayer != null)
        {
            mediaPlayer.setOnCompletionListener(this);
        }
        else
        {
            finish();
            Toast.makeText(this, "Corrupted File", Toast.LENGTH_SHORT).show();
        }

        secondarySeekBar.setMax(mediaPlayer.getDuration());
        secondarySeekBar.setOnSeekBarChangeListener(new SecondarySeekListener());

    }

    public void updateProgressBar1()
    {
        progressHandler.postDelayed(progressTask, 100);
    }

    /**
     * Repeats every 100 ms on playbackHandler. It updates the secondary seek bar and duration
     * label, then applies the same end-of-track pause as ProgressUpdater.
     */
    class SecondaryProgressUpdater implements Runnable
    {
        @Override
        public void run()
        {
            int position = mediaPlayer.getCurrentPosition();
            durationText.setText(formatTime(duration));
            secondarySeekBar.setProgress(position);
            playbackHandler.postDelayed(this, 100);

            if (duration != 0)
            {
                if (duration == mediaPlayer.getCurrentPosition() || duration < mediaPlayer.getCurrentPosition())
                {
                    mediaPlayer.pause();
                    playButton.setBackgroundResource(R.drawable.pause);
                }
            }

        }
    }

    class SecondarySeekListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Seeks on every progress change, whether it comes from a drag or from setProgress.
            // seekPosition keeps the last value.
            mediaPlayer.seekTo(progress);
            seekPosition = progress;
            positionText.setText(formatTime(mediaPlayer.getCurrentPosition()));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the secondary polling during a drag, the same way the main seek bar does.
            playbackHandler.removeCallbacks(secondaryProgressTask);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            updateProgressBar1();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (mNativeExpressAdView != null)
        {
            mNativeExpressAdView.destroy();
        }

        // Removing the polling task first keeps it from touching the player after release.
        progressHandler.removeCallbacks(progressTask);
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
                playButton.setBackgroundResource(R.drawable.pause);
            }
            // The visualizer is released before the player, while the audio session it captures
            // from still exists.
            visualizer.release();
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mNativeExpressAdView != null)
        {
            mNativeExpressAdView.pause();
        }
        // Leaving the screen pauses playback. Only the play button starts it again, since onResume
        // does not restart the player.
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
                playButton.setBackgroundResource(R.drawable.pause);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Shows the paused state on return, matching what onPause left.
        playButton.setBackground(getResources().getDrawable(R.drawable.pause));
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes this activity. The intent below still starts, and it
        // follows the same isOpenedFromList choice as the home icon and delete.
        super.onBackPressed();

        if (AppGlobals.isOpenedFromList)
        {
            Intent intent = new Intent(getApplicationContext(), Cadertasdj1.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        else
        {
            Intent intentc = new Intent(getApplicationContext(), Cadertasdn1.class);
            intentc.setAction(Intent.ACTION_MAIN);
            intentc.addCategory(Intent.CATEGORY_HOME);

            intentc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentc);
            finish();
        }
    }

    /**
     * Shows the ad only when one is loaded. Otherwise it starts a load, so the next call may
     * succeed.
     */
    private void showInterstitial() {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            requestNewInterstitial();
        }
    }

    private void requestNewInterstitial() {

        // Skips the request when an ad is already loaded, so a ready ad is not replaced.
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequesta = new AdRequest.Builder()
                    .tagForChildDirectedTreatment(true)
                    .build();

            mInterstitialAd.loadAd(adRequesta);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (mNativeExpressAdView != null) {
            mNativeExpressAdView.resume();
        }
    }
}
