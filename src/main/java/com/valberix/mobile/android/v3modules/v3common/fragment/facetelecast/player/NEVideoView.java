/*
 * Plays a media path on this SurfaceView with Android's MediaPlayer and forwards the prepared,
 * completion and error events to NELivePlayer listener objects, passing null where those listeners
 * expect a player. Three flags (pullStream, stopPullStream and pauseInBackground) gate playback
 * together. Each setter pauses a prepared, playing player when its flag blocks playback, and
 * otherwise starts it again if the other flags it checks allow it. The surface holder arrives
 * through the SurfaceHolder callbacks, either before or after the player is built, so both paths
 * attach the display. The MediaPlayerControl methods let a MediaController drive the player, and
 * they do nothing or return zero until preparation has finished.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.netease.neliveplayer.NELivePlayer;

import java.io.IOException;

/**
 * Video view of the live and playback players: plays the pull url on its surface and reports
 * prepared, completion and error through the NELivePlayer listeners. Pulling can be stopped and
 * resumed (setStopPullStream / setPullStream) and playback pauses in background when asked.
 */
public class NEVideoView extends SurfaceView implements SurfaceHolder.Callback, MediaController.MediaPlayerControl {
    private String path;
    private MediaPlayer player;
    private SurfaceHolder holder;
    private MediaController mediaController;
    private NELivePlayer.OnCompletionListener completionListener;
    private NELivePlayer.OnErrorListener errorListener;
    private NELivePlayer.OnPreparedListener preparedListener;
    private int bufferStrategy;
    private String mediaType;
    private boolean hardwareDecoder;
    private boolean pauseInBackground;
    private boolean stopPullStream;
    /**
     * Defaults to true, so a view that is never told about pulling still starts once it is
     * prepared.
     */
    private boolean pullStream = true;
    /**
     * Set only in onPrepared and cleared in releasePlayback. Every player call checks it, because
     * MediaPlayer rejects start, pause and seek while it is still idle or preparing.
     */
    private boolean prepared;

    public NEVideoView(Context context) {
        this(context, null);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering here lets surfaceCreated capture the holder before or after startPlayback
        // builds the player.
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void setOnCompletionListener(NELivePlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setBufferStrategy(int strategy) {
        bufferStrategy = strategy;
    }

    public void setMediaType(String type) {
        mediaType = type;
    }

    public void setHardwareDecoder(boolean hardware) {
        hardwareDecoder = hardware;
    }

    /**
     * Resuming on false checks prepared and pullStream only. Pausing happens only when the player
     * is actually playing.
     */
    public void setPauseInBackground(boolean pause) {
        pauseInBackground = pause;
        if (pause) {
            if (player != null && prepared && player.isPlaying()) player.pause();
        } else if (player != null && prepared && pullStream) {
            player.start();
        }
    }

    /**
     * When stop is true before startPlayback, no player is built at all, and passing false later
     * cannot start one because player stays null.
     */
    public void setStopPullStream(boolean stop) {
        stopPullStream = stop;
        if (stop) {
            if (player != null && prepared && player.isPlaying()) player.pause();
        } else if (player != null && prepared && pullStream && !pauseInBackground) {
            player.start();
        }
    }

    /**
     * Resuming here needs a prepared player with both stopPullStream and pauseInBackground off.
     */
    public void setPullStream(boolean pull) {
        pullStream = pull;
        if (!pull) {
            if (player != null && prepared && player.isPlaying()) player.pause();
        } else if (player != null && prepared && !stopPullStream && !pauseInBackground) {
            player.start();
        }
    }

    public void setMediaController(MediaController controller) {
        // The old controller is hidden so it does not stay on screen after the swap.
        if (mediaController != null) mediaController.hide();
        mediaController = controller;
        if (controller != null) {
            // The controller then calls this view's MediaPlayerControl methods, not the
            // MediaPlayer directly.
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    /** Opens the path and starts playing once prepared. */
    public void startPlayback() {
        // Drops any earlier player and resets prepared, so calling this again restarts from
        // scratch.
        releasePlayback();
        // With no path, or with pulling stopped, the method returns with player left null.
        if (path == null || stopPullStream) return;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before the listener runs, so a listener that calls getDuration or start
                // already sees a prepared player.
                prepared = true;
                if (preparedListener != null) preparedListener.onPrepared(null);
                // Checks pullStream and pauseInBackground only; stopPullStream was checked when
                // the player was built.
                if (pullStream && !pauseInBackground) mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) completionListener.onCompletion(null);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returns false when no listener is set or the listener declines the error;
                // MediaPlayer then calls the completion listener.
                return errorListener != null && errorListener.onError(null, what, extra);
            }
        });
        try {
            player.setDataSource(path);
            // If the surface does not exist yet, surfaceCreated attaches it later.
            if (holder != null) player.setDisplay(holder);
            // Preparation is asynchronous, so onPrepared fires after this method has returned.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // The error listener gets what -1 and extra 0. The player stays unprepared until the
            // next releasePlayback.
            if (errorListener != null) errorListener.onError(null, -1, 0);
        }
    }

    public void releasePlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when no player exists, so the guards stay false after any release.
        prepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        holder = h;
        if (player != null) player.setDisplay(h);
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        holder = null;
        // Detaches the display while keeping the player, so surfaceCreated can reattach a new
        // surface.
        if (player != null) player.setDisplay(null);
    }

    @Override
    public void start() {
        if (player != null && prepared) player.start();
    }

    @Override
    public void pause() {
        if (player != null && prepared) player.pause();
    }

    @Override
    public int getDuration() {
        // Returns 0 before preparation, and likewise for getCurrentPosition below.
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (player != null && prepared) player.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Always reports 0, whatever the stream has buffered.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        // Seeking is refused only when mediaType equals "livestream"; a null type allows it.
        return !"livestream".equals(mediaType);
    }

    @Override
    public boolean canSeekForward() {
        return !"livestream".equals(mediaType);
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }
}
