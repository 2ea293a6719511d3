/*
 * Runs doWork on a background thread through a single AsyncTask, then runs onComplete on the main
 * thread. onComplete calls onMessage unless a subclass overrides it. Exceptions from either step
 * are logged and swallowed. The task object is created once per instance, and AsyncTask allows
 * only one execute, so each object can run only once.
 */
package com.valberix.mobile.android.common.fragment.task;

import android.os.AsyncTask;

import com.valberix.mobile.android.aframe.support.LogUtils2;

public abstract class BackgroundTask {
    private AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
        protected Void doInBackground(Void... params) {
            try {
                doWork();
            } catch(Exception e) {
                LogUtils2.logException(e);
            }
            // The exception is caught above, so onPostExecute, and with it onComplete, runs even
            // when doWork failed.
            return null;
        }
        
        protected void onPostExecute(Void result) {
            try {
                onComplete();
            } catch(Exception e) {
                LogUtils2.logException(e);
            }
        }
    };
    
    protected void onComplete() { onMessage(); }

    /** Name some tasks use for onComplete. */
    protected void onMessage() {}
    
    protected abstract void doWork();

    @SuppressWarnings("deprecation")
    public void execute() {
        if(task != null) task.execute();
    }
}
