// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapPoi): a point of interest on the base map; the
// stand-in's plain map has none.
package com.baidu.mapapi.map;

public class MapPoi {
}
