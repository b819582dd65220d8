// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

/**
 * OpenStreetMap Mapnik tiles (MapnikTileDownload).
 */
public class x extends an {
   public x() {
      super("\u00a9 OpenStreetMap contributors, CC-BY-SA");
   }

   @Override
   public void a(am tile, StringBuilder url) {
      url.append("http://tile.openstreetmap.org/");
      url.append(tile.e).append('/').append(tile.c).append('/').append(tile.d).append(".png");
   }

   @Override
   public byte j() {
      return 18;
   }
}
