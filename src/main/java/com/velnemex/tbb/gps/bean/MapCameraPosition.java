package com.velnemex.tbb.gps.bean;

import java.io.Serializable;

/**
 * Where the map camera is, handed to OnMapCameraChange.
 */
public class MapCameraPosition implements Serializable {
}
