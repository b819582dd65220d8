// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

/**
 * A map tile (Tile) of 256 x 256 pixels.
 */
public class am {
   /** Tile column. */
   public final long c;
   /** Tile row. */
   public final long d;
   /** Zoom level. */
   public final byte e;

   public am(long tileX, long tileY, byte zoomLevel) {
      this.c = tileX;
      this.d = tileY;
      this.e = zoomLevel;
   }
}
