// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

/**
 * The renderer of offline .map files (CanvasRenderer). The map file is set on the map view with
 * w.setMapFile. This stand-in does not read map files: the map view draws its plain background.
 */
public class a extends r {
}
