/*
 * A video player view that lays playback controls over VideoPlayerLayout. init inflates a bottom
 * bar with the seek bar, play/pause, share and time labels, a top bar whose buttons open volume,
 * brightness, audio-track, screen-size and properties dialogs, and a hidden lock bar, then wires
 * all their listeners. While the video plays, a Runnable on a static Handler repeats every 200 ms
 * and moves the seek bar and position label. start, pause, stop, reset, completion, errors and
 * seek-bar drags start or stop that Runnable and refresh the play/pause icon. tryToPrepare fills
 * in the seek-bar range and duration label once the player is prepared. State shared with other
 * code goes through AppGlobals: isBackBlocked decides which bars are visible, and videoPath,
 * videoDuration and screenSizePercent feed or receive dialog values.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

public class LayoutOFVideoMM extends VideoPlayerLayout
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener,
        View.OnTouchListener {
    /**
     * Static, so every instance and the static showPauseIcon act on the button taken from
     * whichever view ran init most recently.
     */
    protected static ImageButton playPauseButton;

    /**
     * One Handler shared by all instances; counterRunnable is posted to it while the counter runs.
     */
    protected final static Handler counterHandler = new Handler();

    protected SeekBar seekBar;
    /**
     * Milliseconds per second, used to turn player positions and durations, which are in
     * milliseconds, into seconds for the labels.
     */
    protected static final int SEC_THOUSAND = 1000;
    protected TextView durationText;
    protected TextView positionText;
    protected ImageButton shareButton;
    protected View topControlsView;
    protected View controlsView;
    /**
     * Holds the listener a caller passes to setOnTouchListener; onTouch forwards every event to it
     * after its own show/hide handling.
     */
    OnTouchListener userTouchListener;
    RelativeLayout containerLayout;
    LayoutInflater inflater;
    Button volumeButton;
    Button brightnessButton;
    Button lockButton;
    Button audioTrackButton;
    private AudioManager audioManager;
    AlertDialog volumeDialog, brightnessDialog;
    /**
     * The constructor's context, used for the Activity cast in the brightness handler and for the
     * media scan in shareVideo; inflating and building dialogs use lastContext instead.
     */
    Context context;
    Button screenSizeButton;
    Button propertiesButton;
    protected View lockView;
    View dialogView;
    /**
     * Index of the checked item in the audio-track dialog; it starts at 0, so the first time the
     * dialog opens its first item is checked.
     */
    int selectedAudioTrack;
    /**
     * Index of the checked item in the screen-size dialog; 0 is the first item, which the click
     * handler pairs with 100 percent.
     */
    int screenSizeIndex = 0;
    AlertDialog screenSizeDialog;
    Cursor cursor;

    /**
     * Each constructor passes its arguments to the parent and then keeps the context in the field.
     */
    public LayoutOFVideoMM(Context context) {
        super(context);
        this.context = context;
    }

    public LayoutOFVideoMM(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }

    public LayoutOFVideoMM(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    @Override
    protected void init() {
        // The parent's setup runs first; everything below adds child views to this layout and
        // reads lastContext.
        super.init();
        LayoutInflater layoutInflater = (LayoutInflater) lastContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the params built next decide its size and place;
        // ALIGN_PARENT_BOTTOM pins the bar to the bottom edge at full width.
        controlsView = layoutInflater.inflate(R.layout.yadesu1, null);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        addView(controlsView, bottomLayoutParams);

        // Looked up on this layout, not on controlsView, so the search covers every child added so
        // far.
        containerLayout = findViewById(R.id.NewNumberContextss74);
        seekBar = controlsView
                .findViewById(R.id.NewNumberContextss92);
        shareButton = controlsView
                .findViewById(R.id.NewNumberContextss90);
        playPauseButton = controlsView
                .findViewById(R.id.NewNumberContextss88);
        durationText = controlsView
                .findViewById(R.id.NewNumberContextss91);
        positionText = controlsView
                .findViewById(R.id.NewNumberContextss89);

        // Registers on the parent's implementation directly, because this class overrides
        // setOnTouchListener to only store the listener; calling the override here would leave the
        // view without a real touch listener.
        super.setOnTouchListener(this);
        playPauseButton.setOnClickListener(this);
        // This listener is replaced further down by one that calls shareVideo, so only the
        // play/pause button keeps this class's onClick.
        shareButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // The top bar is inflated the same way as the bottom one, but pinned to the top edge.
        topControlsView = layoutInflater.inflate(R.layout.yadess1, null);
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        addView(topControlsView, topLayoutParams);

        volumeButton = topControlsView
                .findViewById(R.id.NewNumberContextss76);
        brightnessButton = topControlsView
                .findViewById(R.id.NewNumberContextss78);
        lockButton = topControlsView
                .findViewById(R.id.NewNumberContextss80);
        audioTrackButton = topControlsView
                .findViewById(R.id.NewNumberContextss82);
        screenSizeButton = topControlsView
                .findViewById(R.id.NewNumberContextss84);
        propertiesButton = topControlsView
                .findViewById(R.id.NewNumberContextss86);

        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click; its seek bar runs from 0 to the music
                // stream's maximum volume and starts at the current volume.
                inflater = (LayoutInflater) lastContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialogView = inflater.inflate(R.layout.yadesv1, null);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                        lastContext);
                dialogBuilder.setView(dialogView);

                SeekBar volumeSeekbar = dialogView
                        .findViewById(R.id.NewNumberContextss94);
                int currentVolume;
                audioManager = (AudioManager) lastContext.getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                volumeSeekbar.setMax(maxVolume);
                currentVolume = audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                // setProgress runs before the listener is attached, so showing the current volume
                // does not call setStreamVolume.
                volumeSeekbar.setProgress(currentVolume);

                volumeSeekbar
                        .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                            @Override
                            public void onStopTrackingTouch(
                                    SeekBar barParams) {

                                // Releasing the thumb closes the dialog. volumeDialog is assigned
                                // below before the dialog is shown, so it is set by the time a
                                // drag can end.
                                volumeDialog.dismiss();

                            }

                            @Override
                            public void onStartTrackingTouch(
                                    SeekBar barParams) {

                            }

                            @Override
                            public void onProgressChanged(
                                    SeekBar barParams,
                                    int progressValue, boolean fromUser) {

                                // Each step is applied at once, not only when the drag ends; flags
                                // 0 asks the system to show no volume UI of its own.
                                audioManager.setStreamVolume(
                                        AudioManager.STREAM_MUSIC,
                                        progressValue, 0);

                            }

                        });
                volumeDialog = dialogBuilder.create();
                volumeDialog.show();

            }
        });

        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The brightness dialog opens only when isWriteSettingsGranted returns true. The
                // view must have been created with an Activity context, or this cast throws
                // ClassCastException.
                if (Player_Video_MM.isWriteSettingsGranted((Activity) context)) {
                    inflater = (LayoutInflater) lastContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    dialogView = inflater.inflate(R.layout.yadesr1, null);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                            lastContext);
                    dialogBuilder.setView(dialogView);

                    SeekBar brightnessSeekbar = dialogView
                            .findViewById(R.id.NewNumberContextss73);
                    int currentBrightness;
                    try {
                        // Starts the bar at the current system brightness; when the setting cannot
                        // be found, the bar starts at 0.
                        currentBrightness = Settings.System.getInt(
                                lastContext.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS);
                    } catch (Settings.SettingNotFoundException e) {
                        currentBrightness = 0;
                        e.printStackTrace();
                    }

                    brightnessSeekbar.setProgress(currentBrightness);

                    brightnessSeekbar
                            .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                // Holds the last position reported by onProgressChanged; the
                                // system setting is written only once, when the drag ends, not on
                                // each step.
                                int progressValue = 0;

                                @Override
                                public void onStopTrackingTouch(
                                        SeekBar barParams) {
                                    // Writes the held value as the system brightness, then closes
                                    // the dialog, which brightnessDialog refers to by then.
                                    Settings.System
                                            .putInt(lastContext.getContentResolver(),
                                                    Settings.System.SCREEN_BRIGHTNESS,
                                                    progressValue);
                                    brightnessDialog.dismiss();

                                }

                                @Override
                                public void onStartTrackingTouch(
                                        SeekBar barParams) {

                                }

                                @Override
                                public void onProgressChanged(
                                        SeekBar barParams,
                                        int progressParams, boolean fromUser) {

                                    progressValue = progressParams;

                                }

                            });
                    brightnessDialog = dialogBuilder.create();
                    brightnessDialog.show();

                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Before Android 6 the permission is granted at install. From 6 on,
                    // isWriteSettingsGranted has opened the page that grants it instead.
                    inflater = (LayoutInflater) lastContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Builds the same dialog as the branch above, without the permission check.
                    dialogView = inflater.inflate(R.layout.yadesr1, null);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                            lastContext);
                    dialogBuilder.setView(dialogView);

                    SeekBar brightnessSeekbar = dialogView
                            .findViewById(R.id.NewNumberContextss73);
                    int currentBrightness;
                    try {
                        currentBrightness = Settings.System.getInt(
                                lastContext.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS);
                    } catch (Settings.SettingNotFoundException e) {
                        currentBrightness = 0;
                        e.printStackTrace();
                    }

                    brightnessSeekbar.setProgress(currentBrightness);

                    brightnessSeekbar
                            .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                int progressValue = 0;

                                @Override
                                public void onStopTrackingTouch(
                                        SeekBar barParams) {
                                    Settings.System
                                            .putInt(lastContext.getContentResolver(),
                                                    Settings.System.SCREEN_BRIGHTNESS,
                                                    progressValue);
                                    brightnessDialog.dismiss();

                                }

                                @Override
                                public void onStartTrackingTouch(
                                        SeekBar barParams) {

                                }

                                @Override
                                public void onProgressChanged(
                                        SeekBar barParams,
                                        int progressParams, boolean fromUser) {

                                    progressValue = progressParams;

                                }

                            });
                    brightnessDialog = dialogBuilder.create();
                    brightnessDialog.show();

                }

            }
        });

        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets isBackBlocked and swaps both control bars for the lock layout. The
                // unlock button reverses both steps.
                AppGlobals.isBackBlocked = true;
                controlsView.setVisibility(View.INVISIBLE);
                topControlsView.setVisibility(View.INVISIBLE);
                lockView.setVisibility(View.VISIBLE);
            }
        });

        audioTrackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice only toggles mute on the music stream: index 0 unmutes it and index
                // 1, "Disable", mutes it.
                final CharSequence[] audioTrackItems = {
                        "Audio track #1 -English", "Disable"};

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                        lastContext);
                dialogBuilder.setTitle("Select audio track");

                dialogBuilder.setSingleChoiceItems(audioTrackItems, -1,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // Both branches store which, so the next dialog checks the item
                                // picked last, and both close the dialog after acting.
                                if (audioTrackItems[which]
                                        .equals("Audio track #1 -English")) {
                                    selectedAudioTrack = which;
                                    ((AudioManager) lastContext.getSystemService(
                                            Context.AUDIO_SERVICE))
                                            .setStreamMute(
                                                    AudioManager.STREAM_MUSIC,
                                                    false);

                                    dialog.dismiss();

                                } else {
                                    selectedAudioTrack = which;
                                    ((AudioManager) lastContext.getSystemService(
                                            Context.AUDIO_SERVICE))
                                            .setStreamMute(
                                                    AudioManager.STREAM_MUSIC,
                                                    true);

                                    dialog.dismiss();

                                }

                            }

                        });

                AlertDialog audioTrackDialog = dialogBuilder.create();
                audioTrackDialog.show();
                // Checks the stored index, overriding the -1 (nothing checked) passed to the
                // builder, so reopening the dialog shows the previous choice.
                audioTrackDialog.getListView().setItemChecked(selectedAudioTrack,
                        true);

            }
        });

        screenSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The order of these items must match the indexes set in the click handler below.
                final CharSequence[] screenSizeItems = {"Orignal", "25%", "50%",
                        "75%", "150%", "200%", "250%"};

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                        lastContext);
                dialogBuilder.setTitle("Select Screen Size");

                dialogBuilder.setSingleChoiceItems(
                        screenSizeItems,
                        -1,
                        (dialog, which) -> {

                            // Each branch sets the list index and the percentage in
                            // screenSizePercent before resize(). The index must match the item's
                            // position in the array for the check mark below to be right.
                            if (screenSizeItems[which].equals("Orignal")) {
                                screenSizeIndex = 0;
                                AppGlobals.screenSizePercent = 100;
                                resize();
                                // screenSizeDialog is assigned by create() below, before any item
                                // can be picked, so it is set when this runs.
                                screenSizeDialog.dismiss();

                            } else if (screenSizeItems[which].equals("25%")) {
                                screenSizeIndex = 1;
                                AppGlobals.screenSizePercent = 25;
                                resize();
                                screenSizeDialog.dismiss();

                            } else if (screenSizeItems[which].equals("50%")) {
                                screenSizeIndex = 2;
                                AppGlobals.screenSizePercent = 50;
                                resize();
                                screenSizeDialog.dismiss();

                            } else if (screenSizeItems[which].equals("75%")) {
                                screenSizeIndex = 3;
                                AppGlobals.screenSizePercent = 75;
                                resize();
                                screenSizeDialog.dismiss();

                            } else if (screenSizeItems[which].equals("150%")) {
                                // For example, picking "150%" (which = 4) stores index 4 and
                                // percentage 150, then calls resize() and closes the dialog.
                                screenSizeIndex = 4;
                                AppGlobals.screenSizePercent = 150;
                                resize();
                                screenSizeDialog.dismiss();

                            } else if (screenSizeItems[which].equals("200%")) {
                                screenSizeIndex = 5;
                                AppGlobals.screenSizePercent = 200;
                                resize();
                                screenSizeDialog.dismiss();

                            } else if (screenSizeItems[which].equals("250%")) {
                                screenSizeIndex = 6;
                                AppGlobals.screenSizePercent = 250;
                                resize();
                                screenSizeDialog.dismiss();

                            }

                        });

                screenSizeDialog = dialogBuilder.create();
                screenSizeDialog.show();
                // Checks the stored index so the current size is marked; on the first open it is
                // 0, "Orignal".
                screenSizeDialog.getListView().setItemChecked(screenSizeIndex,
                        true);

            }
        });

        propertiesButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"SimpleDateFormat", "DefaultLocale", "NewApi"})
            @Override
            public void onClick(View v) {
                // Formats lastModified, which is milliseconds since the epoch, as month/day/year
                // with a 24-hour clock.
                final SimpleDateFormat simpDate = new SimpleDateFormat(
                        "MM/dd/yyyy HH:mm:ss");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        lastContext);
                alertDialogBuilder.setTitle("Properties");

                LinearLayout layout = new LinearLayout(
                        lastContext);
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView fileText = new TextView(lastContext);
                fileText.setText("File");
                fileText.setTextSize(20);
                layout.addView(fileText);
                TextView fileDetailsText = new TextView(lastContext);

                // Built from AppGlobals.videoPath; when no file exists there, File.length and
                // File.lastModified return 0, so the dialog shows 0 MB and the epoch as the date.
                File file = new File(AppGlobals.videoPath);

                // Integer division by 1048576 (2^20) truncates: a 5,000,000-byte file shows as 4
                // MB, and any file under 1 MiB shows as 0.
                long fileSize = file.length() / 1048576;

                fileDetailsText
                        .setText("\t\tFile\t\t\t\t\t"
                                + file.getName()
                                + "\n\t\tLocation\t\t\t"
                                + file.getParent()
                                + "\n\t\tSize\t\t\t\t\t"
                                + fileSize
                                + " MB"
                                + "\n\t\tDate\t\t\t\t\t"
                                + simpDate.format(file.lastModified()));

                fileDetailsText.setTextSize(15);
                layout.addView(fileDetailsText);
                TextView mediaText = new TextView(lastContext);
                mediaText.setText("Media");
                mediaText.setTextSize(20);
                layout.addView(mediaText);
                TextView mediaDetailsText = new TextView(lastContext);

                // Whole minutes plus the seconds left over: 95,000 ms gives 1 minute and 95 - 60 =
                // 35 seconds, shown as "1 min, 35 sec". AppGlobals.videoDuration is set in
                // tryToPrepare.
                String hms = String
                        .format("%d min, %d sec",
                                TimeUnit.MILLISECONDS
                                        .toMinutes(AppGlobals.videoDuration),
                                TimeUnit.MILLISECONDS
                                        .toSeconds(AppGlobals.videoDuration)
                                        - TimeUnit.MINUTES
                                        .toSeconds(TimeUnit.MILLISECONDS
                                                .toMinutes(AppGlobals.videoDuration)));
                // Shows the resolution as width*height, taken from AppGlobals.screenWidth and
                // AppGlobals.screenHeight.
                mediaDetailsText
                        .setText("\t\tResolution\t\t"
                                + AppGlobals.screenWidth + "*"
                                + AppGlobals.screenHeight
                                + "\n\t\tLength\t\t\t\t"
                                + hms);
                mediaDetailsText.setTextSize(15);
                layout.addView(mediaDetailsText);

                // Not cancelable, so Back or a touch outside does not close the dialog; only the
                // Ok button does.
                alertDialogBuilder
                        .setView(layout)
                        .setCancelable(false)
                        .setNegativeButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int id) {

                                        dialog.cancel();
                                    }
                                });

                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

            }
        });

        // The lock layout is added last, at the bottom, and starts hidden. The check below then
        // sets the visibility of all three layouts from isBackBlocked.
        lockView = layoutInflater.inflate(R.layout.yadest1, null);
        RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Added last, so the lock bar sits at the bottom, drawn above the bottom control bar.
        addView(lockView, lockParams);
        lockView.setVisibility(View.INVISIBLE);

        // The unlock button is found inside lockView, so it is the one control still reachable
        // while the other bars are hidden.
        ImageButton unlockButton = lockView
                .findViewById(R.id.NewNumberContextss87);

        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockView.setVisibility(View.INVISIBLE);
                controlsView.setVisibility(View.VISIBLE);
                topControlsView.setVisibility(View.VISIBLE);
                AppGlobals.isBackBlocked = false;

            }
        });

        // Replaces the listener set at the start of init, so share clicks go to shareVideo rather
        // than to onClick.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo("HD Video Player", AppGlobals.videoPath);
            }
        });

        if (AppGlobals.isBackBlocked) {
            controlsView.setVisibility(View.INVISIBLE);
            topControlsView.setVisibility(View.INVISIBLE);
            lockView.setVisibility(View.VISIBLE);

        } else {
            controlsView.setVisibility(View.VISIBLE);
            topControlsView.setVisibility(View.VISIBLE);
            lockView.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Re-posts itself after each update, so once started it ticks every 200 ms until stopCounter
     * removes it.
     */
    protected Runnable counterRunnable = new Runnable() {
        @Override
        public void run() {
            updateCounter();
            counterHandler.postDelayed(this, 200);
        }
    };

    protected void startCounter() {
        counterHandler.postDelayed(counterRunnable, 200);
    }

    protected void stopCounter() {
        // removeCallbacks drops every pending post of counterRunnable, so one call ends the
        // ticking.
        counterHandler.removeCallbacks(counterRunnable);
    }

    protected void updateCounter() {
        // Positions are in milliseconds. Only values strictly between 0 and the duration update
        // the views, so position 0 and the end leave the bar and label as they were.
        int position = getCurrentPosition();

        if (position > 0 && position < getDuration()) {
            seekBar.setProgress(position);

            // Rounds to the nearest second: 3,725,400 ms becomes 3725 s, which is 1 h 2 min 5 s,
            // shown as "1:02:05"; 95,400 ms becomes 95 s, shown as "01:35". Hours wrap at 24.
            position = Math.round((float) position / SEC_THOUSAND);

            long seconds = position % 60;
            long minutes = (position / 60) % 60;
            long hours = (position / 3600) % 24;
            if (hours > 0) {
                positionText.setText(String.format("%d:%02d:%02d", hours,
                        minutes, seconds));
            } else {
                positionText.setText(String.format("%02d:%02d", minutes,
                        seconds));
            }
        }
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Only stores the listener; the view's real touch listener is this object, registered once
        // in init.
        userTouchListener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The counter is stopped first so no tick follows, then one last update and an icon
        // refresh run.
        super.onCompletion(mp);
        stopCounter();
        updateCounter();
        updateControls();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The parent's result is kept and returned unchanged after the counter is stopped and the
        // icon refreshed.
        boolean result = super.onError(mp, what, extra);
        stopCounter();
        updateControls();
        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The counter stops on detach only when the state is END; in any other state it keeps
        // posting.
        if (getCurrentState() == State.END) {
            stopCounter();
        }
    }

    @Override
    protected void tryToPrepare() {
        // After the parent's attempt, the rest runs only if the player reached PREPARED or
        // STARTED.
        super.tryToPrepare();
        if (getCurrentState() == State.PREPARED
                || getCurrentState() == State.STARTED) {

            int duration = getDuration();
            // Stored even when it is not positive, for the Properties dialog to read.
            AppGlobals.videoDuration = duration;

            if (duration > 0) {
                // The seek bar range is in milliseconds, matching the positions set by
                // updateCounter and the value passed to seekTo when a drag ends.
                seekBar.setMax(duration);
                seekBar.setProgress(0);

                // Truncates rather than rounds: 95,999 ms gives 95 s, "01:35"; 3,725,000 ms gives
                // "1:02:05", and then the position label starts as "00:00:00".
                duration /= SEC_THOUSAND;

                long seconds = duration % 60;
                long minutes = (duration / 60) % 60;
                long hours = (duration / 3600) % 24;

                if (hours > 0) {
                    positionText.setText("00:00:00");
                    durationText.setText(String.format("%d:%02d:%02d", hours,
                            minutes, seconds));
                } else {
                    positionText.setText("00:00");
                    durationText.setText(String.format("%02d:%02d", minutes,
                            seconds));
                }

            }

            // Reapplies the visibility for isBackBlocked, so a view prepared while that flag
            // is set stays in the state the lock button produces.
            if (AppGlobals.isBackBlocked) {
                controlsView.setVisibility(View.INVISIBLE);
                topControlsView.setVisibility(View.INVISIBLE);
                lockView.setVisibility(View.VISIBLE);

            } else {
                controlsView.setVisibility(View.VISIBLE);
                topControlsView.setVisibility(View.VISIBLE);
                lockView.setVisibility(View.INVISIBLE);

            }

        }
    }

    @Override
    public void start() throws IllegalStateException {
        // Does nothing while playing, so repeated calls do not post the counter a second time.
        if (!isPlaying()) {
            super.start();
            startCounter();
            updateControls();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (isPlaying()) {
            // The counter is stopped before the player pauses, so no tick reads the position in
            // between.
            stopCounter();
            super.pause();
            updateControls();
        }
    }

    @Override
    public void reset() {
        super.reset();
        stopCounter();
        updateControls();
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        stopCounter();
        updateControls();
    }

    protected void updateControls() {
        // STARTED shows the drawable named play; every other state shows the one named pause. Each
        // playback method above calls this after changing state.
        if (getCurrentState() == State.STARTED) {
            Drawable drawable = lastContext.getResources().getDrawable(
                    R.drawable.play);
            playPauseButton.setBackgroundDrawable(drawable);
        } else {
            Drawable drawable = lastContext.getResources().getDrawable(
                    R.drawable.pause);
            playPauseButton.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Static, so it can be called without an instance; it uses the button from the view that ran
     * init most recently.
     */
    public static void showPauseIcon() {
        Drawable drawable = lastContext.getResources().getDrawable(
                R.drawable.pause);
        playPauseButton.setBackgroundDrawable(drawable);

    }

    public void hideControls() {
        // The null check covers calls made before init has built the bars; the lock bar is left as
        // it is.
        if (controlsView != null) {
            controlsView.setVisibility(View.INVISIBLE);
            topControlsView.setVisibility(View.INVISIBLE);

        }
    }

    public void showControls() {
        // Controls stay hidden while isBackBlocked is set. hideControls has no such check.
        if (!AppGlobals.isBackBlocked) {
            if (controlsView != null) {
                controlsView.setVisibility(View.VISIBLE);
                topControlsView.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN toggles, so each new touch flips both bars once, judged by whether the
        // bottom bar is visible.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && controlsView != null) {
            if (controlsView.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControls();
            }
        }

        // Every event, including moves and ups, goes to the caller's listener; with none, false is
        // returned and the view's own touch handling runs.
        return userTouchListener != null ? userTouchListener.onTouch(this,
                event) : false;
    }

    @Override
    public void onClick(View view) {
        // The play/pause button toggles playback. Any other view with this listener calls
        // fullscreen, pausing around the call if the video was playing.
        if (view.getId() == R.id.NewNumberContextss88) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }

        } else {
            if (isPlaying()) {
                pause();
                fullscreen();

                // start() is posted so it runs after this click handler returns, not inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        start();
                    }
                });

            } else {
                fullscreen();

            }
        }
    }

    @SuppressLint("DefaultLocale")
    public static String humanReadableByteCount(long bytes, boolean si) {
        // Example: 1,500,000 bytes with si gives unit 1000. Sizes below the unit, and negative
        // values, are returned as plain bytes.
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // Whole powers of the unit in bytes pick the prefix: for 1,500,000, log gives 2.06, so exp
        // = 2 and "M", and 1,500,000 / 1000^2 prints "1.5 MB"; 2048 without si gives "2.0 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)
                + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the counter while the thumb is dragged, so ticks do not move the bar under the
        // user's finger.
        stopCounter();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is in milliseconds because tryToPrepare set the bar's maximum to the
        // duration.
        seekTo(seekBar.getProgress());
        // The counter stopped when the drag began; a playing video needs it again.
        if (isPlaying()) {
            startCounter();
        }
    }

    public void shareVideo(final String title, String filename) {

        // Scans the file first so the callback receives a content Uri for it; the share intent is
        // built and started only in that callback.
        MediaScannerConnection.scanFile(context,
                new String[]{filename}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");

                        share.putExtra(Intent.EXTRA_SUBJECT, title);
                        share.putExtra(Intent.EXTRA_TITLE, title);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        // Asks for the chooser to open as its own document task.
                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        lastContext.startActivity(Intent.createChooser(share,
                                "Share video to"));
                    }
                });
    }

}
