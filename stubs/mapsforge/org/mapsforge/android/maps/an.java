// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

/**
 * A generator that downloads its tiles (TileDownloadMapGenerator).
 */
public abstract class an extends r {
   /** The source's credit line (this stand-in does not draw it). */
   final String attribution;

   public an(String attribution) {
      this.attribution = attribution;
   }

   /** Appends the URL of the tile; appending nothing means there is no tile (yet). */
   public abstract void a(am tile, StringBuilder url);

   /** Highest zoom level served. */
   public abstract byte j();
}
