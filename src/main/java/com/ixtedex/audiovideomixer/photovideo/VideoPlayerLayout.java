/*
 * Wraps one MediaPlayer and a SurfaceView that fills the layout, and keeps its own State copy of
 * the player's lifecycle. The control methods check that copy before calling the player.
 * setVideoURI builds a player and prepares it in the background. onPrepared then calls
 * tryToPrepare, which sizes the surface and starts playback if autoplay is on. The surface
 * callbacks attach or detach the display, whichever of surface and player comes first. Detaching
 * the view from its window releases the player. fullscreen does nothing until setActivity has been
 * called.
 */
package com.ixtedex.audiovideomixer.photovideo;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;

/**
 * Plays a video through a MediaPlayer on a SurfaceView, keeping track of the player's state.
 * Subclasses add their controls on top of the surface.
 */
public class VideoPlayerLayout extends RelativeLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SurfaceHolder.Callback {

    /**
     * The context of the most recent view; LayoutOFVideoMM inflates and shows its dialogs with it.
     */
    public static Context lastContext;

    /**
     * After stop, reset, an error or detaching, start, seekTo and the position getters do nothing
     * until setVideoURI builds a new player.
     */
    public enum State {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, PLAYBACK_COMPLETED, ERROR, END
    }

    /**
     * Null before the first setVideoURI and again after the view leaves its window.
     */
    protected MediaPlayer mediaPlayer;
    protected SurfaceView surfaceView;
    /**
     * Changed right next to each matching player call and in the player callbacks.
     */
    private State currentState = State.IDLE;
    private Activity activity;
    /**
     * False by default, so playback waits for start unless this is set before preparation ends.
     */
    private boolean shouldAutoplay;

    public VideoPlayerLayout(Context context) {
        super(context);
        lastContext = context;
        init();
    }

    public VideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastContext = context;
        init();
    }

    public VideoPlayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lastContext = context;
        init();
    }

    /**
     * Every constructor calls this, so a subclass that overrides it must call super or surfaceView
     * stays null. The surface is centred, so a smaller size from resize stays in the middle.
     */
    protected void init() {
        surfaceView = new SurfaceView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(surfaceView, params);
        surfaceView.getHolder().addCallback(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShouldAutoplay(boolean shouldAutoplay) {
        this.shouldAutoplay = shouldAutoplay;
    }

    /**
     * Opens the video and prepares it in the background; onPrepared follows.
     */
    public void setVideoURI(Uri uri) throws IOException {
        // The old player is released before it is replaced, so only one player holds resources at
        // a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        currentState = State.IDLE;
        // If this throws, the state stays IDLE and the new player remains unprepared.
        mediaPlayer.setDataSource(getContext(), uri);
        currentState = State.INITIALIZED;
        // The surface may not exist yet; surfaceCreated attaches it once it does.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        mediaPlayer.prepareAsync();
        currentState = State.PREPARING;
    }

    /**
     * Once prepared, the video is sized and, with autoplay on, started.
     */
    protected void tryToPrepare() {
        // Before onPrepared the state is not PREPARED, so an early call does nothing.
        if (currentState == State.PREPARED) {
            resize();
            if (shouldAutoplay) {
                start();
            }
        }
    }

    public State getCurrentState() {
        return currentState;
    }

    private boolean isInPlaybackState() {
        // STOPPED, ERROR, IDLE, PREPARING and END are left out, so the player is not asked for
        // position or duration in those states.
        return mediaPlayer != null && (currentState == State.PREPARED || currentState == State.STARTED
                || currentState == State.PAUSED || currentState == State.PLAYBACK_COMPLETED);
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = State.STARTED;
        }
    }

    public void pause() {
        // Only a playing video pauses; after completion this does nothing.
        if (currentState == State.STARTED) {
            mediaPlayer.pause();
            currentState = State.PAUSED;
        }
    }

    public void stop() {
        if (isInPlaybackState()) {
            mediaPlayer.stop();
            currentState = State.STOPPED;
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            currentState = State.IDLE;
        }
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * The answer comes from the tracked state, so it turns false as soon as onCompletion runs.
     */
    public boolean isPlaying() {
        return currentState == State.STARTED;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        currentState = State.PREPARED;
        tryToPrepare();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        currentState = State.PLAYBACK_COMPLETED;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion, and the state stays ERROR.
        currentState = State.ERROR;
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once released, the state is END, and only a new setVideoURI can play again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = State.END;
    }

    /**
     * Switches the activity between full screen and its normal window.
     */
    public void fullscreen() {
        if (activity == null) {
            return;
        }
        // The current FULLSCREEN flag decides the direction, so each call flips it.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Sizes the surface to AppGlobals.screenSizePercent percent of the video fitted into this
     * view with its aspect kept; 100 is the fitted size itself.
     */
    public void resize() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Before layout the size is 0, and nothing is resized. tryToPrepare is the only caller
        // here, so a view measured after preparation keeps its earlier size.
        if (mediaPlayer == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int width = viewWidth;
        int height = viewHeight;
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // An unknown video size (0) leaves the surface filling the whole view.
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares the aspect ratios without division. With a view of 1000x500 and a 1920x1080
            // video, 960000 is not greater than 1080000, so width becomes 500*1920/1080 = 888 and
            // height stays 500.
            if (videoWidth * viewHeight > viewWidth * videoHeight) {
                height = viewWidth * videoHeight / videoWidth;
            } else {
                width = viewHeight * videoWidth / videoHeight;
            }
        }
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        // The percentage is applied after the multiplication to keep integer precision; at 50,
        // 888x500 becomes 444x250.
        params.width = width * AppGlobals.screenSizePercent / 100;
        params.height = height * AppGlobals.screenSizePercent / 100;
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Covers a player that was created before its surface existed.
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // The display is cleared so the player stops drawing to a surface that is gone.
            mediaPlayer.setDisplay(null);
        }
    }
}
