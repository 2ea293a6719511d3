// Stand-in for the com.android.network RequestManager helper: one shared Volley request queue.
package com.android.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    private RequestQueue queue;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public RequestQueue getRequestQueue() {
        return queue;
    }
}
