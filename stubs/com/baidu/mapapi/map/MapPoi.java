// Stand-in for Baidu map MapPoi: a named place on the map (this map has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
