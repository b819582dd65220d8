/*
 * Appends the tile's e, c and d fields to a fixed cycle-map base path as e/c/d.png. The source
 * carries OpenStreetMap attribution and j() returns 18.
 */
package org.mapsforge.android.maps;

public class z extends an {
   public z() {
      super("© OpenStreetMap contributors, CC-BY-SA");
   }

   @Override
   public void a(am tile, StringBuilder builder) {
      builder.append("http://tile.opencyclemap.org/cycle/");
      builder.append(tile.e);
      builder.append("/");
      builder.append(tile.c);
      builder.append("/");
      builder.append(tile.d);
      builder.append(".png");
   }

   @Override
   public byte j() {
      return 18;
   }
}
