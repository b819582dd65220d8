// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

/**
 * OpenStreetMap Osmarender tiles (OsmarenderTileDownload).
 */
public class aa extends an {
   public aa() {
      super("\u00a9 OpenStreetMap contributors, CC-BY-SA");
   }

   @Override
   public void a(am tile, StringBuilder url) {
      url.append("http://tah.openstreetmap.org/Tiles/tile/");
      url.append(tile.e).append('/').append(tile.c).append('/').append(tile.d).append(".png");
   }

   @Override
   public byte j() {
      return 17;
   }
}
