// Stand-in for Baidu map Overlay: something the map keeps (drawn nowhere).
package com.baidu.mapapi.map;

public class Overlay {
    final BaiduMap map;
    private boolean visible = true;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.overlays.remove(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
