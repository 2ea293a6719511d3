// Stand-in for Baidu map OverlayOptions: what to put on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build(BaiduMap map);
}
