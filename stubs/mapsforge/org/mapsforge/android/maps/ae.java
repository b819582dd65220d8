// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

import android.graphics.Point;

/**
 * Projection between points and pixels of a map view (implemented by the project's y).
 */
public interface ae {
   /** Pixels covered by the given metres at the given zoom. */
   float a(float meters, byte zoomLevel);

   /** Screen pixel of a point; reuses the given Point when not null. */
   Point a(h geoPoint, Point point);

   /** World pixel of a point at the given zoom; reuses the given Point when not null. */
   Point a(h geoPoint, Point point, byte zoomLevel);

   /** Point at a screen pixel. */
   h a(int pixelX, int pixelY);

   /** Point at a screen pixel, scaled at the given zoom. */
   h a(int pixelX, int pixelY, byte zoomLevel);
}
