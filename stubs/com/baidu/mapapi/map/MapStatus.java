// Stand-in for Baidu map MapStatus: centre, zoom and the region a view of the map's size shows.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = new Point(width / 2, height / 2);
        // Web-Mercator scale: 256 px span 360 degrees at zoom 0.
        double degPerPx = 360.0 / (256 * Math.pow(2, zoom));
        double halfLng = degPerPx * width / 2, halfLat = degPerPx * height / 2 * Math.cos(Math.toRadians(target.latitude));
        this.bound = new LatLngBounds(new LatLng(target.latitude + halfLat, target.longitude + halfLng),
                new LatLng(target.latitude - halfLat, target.longitude - halfLng));
    }
}
