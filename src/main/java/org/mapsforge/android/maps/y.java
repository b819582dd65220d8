/*
 * Converts between degree values, world pixel coordinates and tile indices for a square world of
 * 256 << zoom pixels per side, using the Mercator formulas in the static helpers. Most instance
 * methods add the view's offset: they read the map center, width, height and zoom from field a,
 * find the view's top-left world pixel, and translate between screen pixels and h points. The
 * constant 0.017453292519943295 is π/180, 12.566370614359172 is 4π and 6.283185307179586 is 2π.
 */
package org.mapsforge.android.maps;

import android.graphics.Point;

class y implements ae {
   private final w a;

   y(w mapView) {
      this.a = mapView;
   }

   /**
    * Returns one pixel's span: the cosine of the value in radians times the constant, divided by
    * the world width. At 0 degrees and zoom 0 that is 4.0075016686E7 / 256 ≈ 156543.03.
    */
   static double a(double latitude, byte zoomLevel) {
      return Math.cos(latitude * 0.017453292519943295D) * 4.0075016686E7D / (256L << zoomLevel);
   }

   /**
    * Converts a tile index to degrees at the tile's left edge by way of its first pixel, 256 ×
    * tile.
    */
   static double a(long tileX, byte zoomLevel) {
      return f((double)(256L * tileX), zoomLevel);
   }

   /**
    * Computes the Mercator y from the sine of the value in radians, scaled to world height. 0
    * degrees maps to the middle, which is 128 at zoom 0, and larger positive values move toward 0.
    */
   static double b(double latitude, byte zoomLevel) {
      double sinLatitude = Math.sin(latitude * 0.017453292519943295D);
      return (0.5D - Math.log((1.0D + sinLatitude) / (1.0D - sinLatitude)) / 12.566370614359172D) * (double)(256L << zoomLevel);
   }

   static double b(long tileY, byte zoomLevel) {
      return h((double)(256L * tileY), zoomLevel);
   }

   static long c(double latitude, byte zoomLevel) {
      return i(b(latitude, zoomLevel), zoomLevel);
   }

   /**
    * Maps linearly so that −180 gives 0 and 180 gives the full width; 0 gives 128 at zoom 0.
    */
   static double d(double longitude, byte zoomLevel) {
      return (longitude + 180.0D) / 360.0D * (double)(256L << zoomLevel);
   }

   static long e(double longitude, byte zoomLevel) {
      return g(d(longitude, zoomLevel), zoomLevel);
   }

   static double f(double pixelX, byte zoomLevel) {
      return 360.0D * (pixelX / (double)(256L << zoomLevel) - 0.5D);
   }

   /**
    * Divides by the 256-pixel tile size, clamps to the range 0 through 2^zoom − 1 and truncates.
    * At zoom 2, pixel 1100 gives 4.29, which is clamped to 3.
    */
   static long g(double pixelX, byte zoomLevel) {
      return (long)Math.min(Math.max(pixelX / 256.0D, 0.0D), Math.pow(2.0D, (double)zoomLevel) - 1.0D);
   }

   /**
    * Inverts b(double, byte): half the world height gives 90 − atan(1)·360/π = 0.
    */
   static double h(double pixelY, byte zoomLevel) {
      return 90.0D - Math.atan(Math.exp(-(0.5D - pixelY / (double)(256L << zoomLevel)) * 6.283185307179586D)) * 360.0D / 3.141592653589793D;
   }

   static long i(double pixelY, byte zoomLevel) {
      return (long)Math.min(Math.max(pixelY / 256.0D, 0.0D), Math.pow(2.0D, (double)zoomLevel) - 1.0D);
   }

   @Override
   public float a(float meters, byte zoomLevel) {
      // Divides by the per-pixel span at the map center's a() value and the given zoom, so the
      // same length gives fewer pixels at a lower zoom.
      return (float)((double)meters * (1.0D / a(this.a.getMapCenter().a(), zoomLevel)));
   }

   @Override
   public Point a(h geoPoint, Point point) {
      // A zero-size view yields null, and the passed point is left untouched.
      if(this.a.getWidth() <= 0 || this.a.getHeight() <= 0) {
         point = null;
      } else {
         h mapCenter = this.a.getMapCenter();
         byte zoomLevel = this.a.getZoomLevel();
         // Finds the view's top-left in world pixels as the center pixel minus half the size. A
         // center at x 1000 with width 480 gives 760, so a point at world x 900 lands at screen x
         // 140.
         double leftPixelX = d(mapCenter.c(), zoomLevel) - (double)(this.a.getWidth() >> 1);
         double topPixelY = b(mapCenter.a(), zoomLevel) - (double)(this.a.getHeight() >> 1);
         // Reuses the caller's Point when one is given, to avoid allocating a new one on each
         // call.
         if(point == null) {
            point = new Point((int)(d(geoPoint.c(), zoomLevel) - leftPixelX), (int)(b(geoPoint.a(), zoomLevel) - topPixelY));
         } else {
            point.x = (int)(d(geoPoint.c(), zoomLevel) - leftPixelX);
            point.y = (int)(b(geoPoint.a(), zoomLevel) - topPixelY);
         }
      }

      return point;
   }

   @Override
   public Point a(h geoPoint, Point point, byte zoomLevel) {
      if(point == null) {
         // Returns absolute world pixels at the given zoom, with no view offset and no size check.
         point = new Point((int)d(geoPoint.c(), zoomLevel), (int)b(geoPoint.a(), zoomLevel));
      } else {
         point.x = (int)d(geoPoint.c(), zoomLevel);
         point.y = (int)b(geoPoint.a(), zoomLevel);
      }

      return point;
   }

   @Override
   public h a(int pixelX, int pixelY) {
      return this.a(pixelX, pixelY, this.a.getZoomLevel());
   }

   @Override
   public h a(int pixelX, int pixelY, byte zoomLevel) {
      h geoPoint;
      if(this.a.getWidth() > 0 && this.a.getHeight() > 0) {
         h mapCenter = this.a.getMapCenter();
         // The center is projected at the requested zoom, which may differ from the view's current
         // zoom.
         double leftPixelX = d(mapCenter.c(), zoomLevel) - (double)(this.a.getWidth() >> 1);
         double topPixelY = b(mapCenter.a(), zoomLevel) - (double)(this.a.getHeight() >> 1);
         // Adds the offset back and inverts both projections, passing the result from the pixel y
         // first to the h constructor.
         geoPoint = new h(h((double)pixelY + topPixelY, zoomLevel), f((double)pixelX + leftPixelX, zoomLevel));
      } else {
         geoPoint = null;
      }

      return geoPoint;
   }
}
