package com.valberix.mobile.android.aframe.support;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInBackground off the calling thread and hands its result to onPostExecute on the main thread.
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
        callback.onPreExecute();
        super.start();
    }

    @Override
    public void run()
    {
        final boolean paused = callback.doInBackground();

        // post the result to the main UI thread
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {

            @Override
            public void run()
            {

                // Posted to the main looper, so onPostExecute always runs on the UI thread.
                callback.onPostExecute(paused);
            }
        });
    }
}
