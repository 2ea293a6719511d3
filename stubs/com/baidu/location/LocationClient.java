// Stand-in for Baidu location LocationClient (plain): reports, on the main thread, the fix the system property app.location gives as "lat,lng" (default central Beijing); no city is known.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * One fix only; Baidu repeats fixes when scanSpan is 1000 ms or more.
     */
    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only 0 or 1 here; Baidu also returns 2 (no listener) and 6 (too frequent).
     */
    public int requestLocation() {
        if (!started) return 1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                String[] ll = System.getProperty("app.location", "39.915599,116.403119").split(",");
                BDLocation fix = new BDLocation(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()), 30f, null);
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(fix);
            }
        });
        return 0;
    }
}
