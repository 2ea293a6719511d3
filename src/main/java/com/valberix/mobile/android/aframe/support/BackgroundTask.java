package com.valberix.mobile.android.aframe.support;

import android.os.Handler;
import android.os.Looper;

/**
 * Reads the pause state off the calling thread and applies it back on the main thread.
 */
public class BackgroundTask extends Thread
{
    private PlaybackController callback;

    public BackgroundTask(PlaybackController callback)
    {
        this.callback = callback;
    }

    @Override
    public synchronized void start()
    {
        // run the preparation step on the calling thread
        callback.stop();
        super.start();
    }

    @Override
    public void run()
    {
        final boolean paused = callback.isPaused();

        // post the result to the main UI thread
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {

            @Override
            public void run()
            {

                // Posted to the main looper, so setPaused always runs on the UI thread.
                callback.setPaused(paused);
            }
        });
    }
}
