// Stand-in for the mapsforge 0.2 map library (ProGuard names), written from the project's callers.
package org.mapsforge.android.maps;

/**
 * A geographic point (GeoPoint) held in microdegrees.
 */
public class h {
   /** Latitude in microdegrees. */
   public final int a;
   /** Longitude in microdegrees. */
   public final int b;

   public h(int latitudeE6, int longitudeE6) {
      this.a = latitudeE6;
      this.b = longitudeE6;
   }

   public h(double latitude, double longitude) {
      this((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
   }

   /** Latitude in degrees. */
   public double a() {
      return a / 1E6;
   }

   /** Longitude in degrees. */
   public double c() {
      return b / 1E6;
   }
}
