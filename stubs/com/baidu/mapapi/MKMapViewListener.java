/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi), which no registry serves: it keeps the map's state and draws nothing.
 */
package com.baidu.mapapi;

public interface MKMapViewListener {

	void onMapMoveFinish();
}
