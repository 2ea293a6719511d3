/*
 * Tracks Baidu map markers and their balloons under a string key built from each marker's
 * position. The keys list keeps insertion order, so once more than 100 markers are held the oldest
 * one is evicted and removed from the map. select marks markers to keep, and removeUnselected
 * removes every other marker from both the map and these tables. Two markers at exactly the same
 * position share one key, so only the first one is tracked. The methods at the end are aliases for
 * the ones above.
 */
package com.valberix.mobile.android.common.widget.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.valberix.mobile.android.aframe.support.LogUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MarkerManager {
	
    /**
     * The balloons, markers and keys collections share the same keys; put and removeKeys update
     * all three together.
     */
    private Map<String, BalloonOverlay> balloons = new HashMap<String, BalloonOverlay>();
    private Map<String, Marker> markers = new HashMap<String, Marker>();
    /**
     * Selected markers are kept by removeUnselected; entries stay until clearSelected or clearAll.
     */
    private Map<String, Marker> selected = new HashMap<String, Marker>();
    private List<String> keys = new ArrayList<String>();
    private int maxSize = 100;
    
    public boolean put(Marker marker, BalloonOverlay bo) {
    	boolean result = false;
        if(marker != null && bo != null){
            String key = keyOf(marker.getPosition());
            // A marker at an already tracked position is ignored and returns false; it is not
            // removed from the map.
            if(!keys.contains(key)){
                keys.add(key);
                markers.put(key, marker);
                balloons.put(key, bo);
                // evict the oldest marker once the cap is exceeded
                if(keys.size() > maxSize){
                    String delKey = keys.remove(0);
                    balloons.remove(delKey);
                    // The evicted marker is also taken off the map. For example, the 101st put
                    // evicts the first marker added.
                    markers.remove(delKey).remove();
                    // The result is true only when an eviction happened, not whenever a marker was
                    // added.
                    result = true;
                }
            }
        }
        return result;
    }
    
    public BalloonOverlay getBalloon(Marker marker){
        return marker != null ? balloons.get(keyOf(marker.getPosition())) : null;
    }

    public Collection<Marker> getMarkers() {
        return markers.values();
    }

    public void clearAll(BaiduMap mBaiduMap) {
        // removeMarker only calls Marker.remove and leaves these tables alone, so iterating the
        // live values view here is not disturbed; the tables are cleared afterwards.
        Collection<Marker> markers = getMarkers();
        for(Marker mk : markers){
            removeMarker(mk, mBaiduMap);
        }
        keys.clear();
        this.markers.clear();
        this.balloons.clear();
        this.selected.clear();
    }

	private void removeMarker(Marker mk, BaiduMap mBaiduMap) {
		try{
            mk.remove(); // 移除覆盖物
        }catch(Exception e){
            // If one marker fails to remove, every overlay on the map is cleared, not only the
            // markers tracked here.
            mBaiduMap.clear();
            LogUtils2.logException(e);
        }
	}

    private String keyOf(LatLng ll) {
        // Keys compare the exact double values, so "lon|lat" must match the stored position
        // exactly; a null position gives the empty key.
        return ll != null ? ll.longitude + "|" + ll.latitude : "";
    }

    public void clearSelected() {
        if(selected != null) selected.clear();
    }

    /**
     * Returns true only for a tracked position whose marker is visible; hidden markers are not
     * selected.
     */
    public boolean select(LatLng point) {
        boolean found = false;
        if(point != null) {
            found = keys.contains(keyOf(point));
            if(found) {
                Marker mk = markers.get(keyOf(point));
                if(mk != null && mk.isVisible()) {
                    selected.put(keyOf(point), mk);
                } else {
                    found = false;
                }
            }
        }
        return found;
    }

    public void removeUnselected(BaiduMap mBaiduMap) {
        List<String> list = new LinkedList<String>();
        // Keys are collected and removed after the loop, because changing markers during iteration
        // of its entry set would throw.
        for(Map.Entry<String, Marker> entry : markers.entrySet()) {
            String key = entry.getKey();
            Marker mk = entry.getValue();
            if(!selected.containsKey(key)) {
                list.add(key);
                removeMarker(mk, mBaiduMap);
            }
        }
        removeKeys(list);
    }

	private void removeKeys(List<String> list) {
		if(list.size() > 0) {
            for(String key : list) {
                this.markers.remove(key);
                this.keys.remove(key);
                this.balloons.remove(key);
            }
        }
	}

	public void removeMarkerEntry(Marker marker, BaiduMap mBaiduMap) {
		// The marker must not be null. Keys that are not tracked pass through removeKeys without
		// effect, but the marker is still removed from the map.
		String key = keyOf(marker.getPosition());
		List<String> list = new LinkedList<String>();
		list.add(key);
		removeMarker(marker, mBaiduMap);
		removeKeys(list);
	}

	// Names the map screens call these by.
	public BalloonOverlay getOverlay(Marker marker) { return getBalloon(marker); }
	public boolean bind(Marker marker, BalloonOverlay bo) { return put(marker, bo); }
	public void clearMarkers(BaiduMap mBaiduMap) { clearAll(mBaiduMap); }
	public void reset(BaiduMap mBaiduMap) { clearAll(mBaiduMap); }
	public boolean hasMarker(LatLng point) { return keys.contains(keyOf(point)); }
	public boolean contains(LatLng point) { return hasMarker(point); }
	public void deleteMarker(Marker marker, BaiduMap mBaiduMap) { removeMarkerEntry(marker, mBaiduMap); }
	public void dropMarker(Marker marker, BaiduMap mBaiduMap) { removeMarkerEntry(marker, mBaiduMap); }
}
