/*
 * Geometry helpers: a haversine great-circle distance between two map points, and degree
 * arithmetic that wraps angles, with angleDifference and averageBearing both built on
 * normalizeDegrees.
 */
package obbenex.core;

public class GeoMath2
{
   public static double distanceMeters(org.mapsforge.android.maps.h p1, org.mapsforge.android.maps.h p2)
   {
      // Mean earth radius (m)
      double R = 6371000.0;

      // Coordinates
      double lat1 = p1.a();
      double lat2 = p2.a();

      double lon1 = p1.c();
      double lon2 = p2.c();

      double dLat = Math.toRadians(lat2 - lat1);
      double dLon = Math.toRadians(lon2 - lon1);

      double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
         Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))  *
            Math.sin(dLon / 2) * Math.sin(dLon / 2);

      // h is the haversine of the central angle; atan2 of the two square roots gives half that
      // angle, so doubling it and scaling by R yields metres.
      return R * (2.0 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
   }

   public static float normalizeDegrees(float degrees)
   {
      // Get degrees on +/- 360 (mod)
      degrees = degrees % 360;

      // Make 0 - 360
      if(degrees < 0)
      {
         // Now degrees will be 0 - 360
         degrees += 360;
      }

      // Example: -90 stays -90 after % and then becomes 270; 360 becomes 0.
      return degrees;
   }

   public static float angleDifference(float angle1, float angle2)
   {
      angle1 = GeoMath2.normalizeDegrees(angle1);
      angle2 = GeoMath2.normalizeDegrees(angle2);

      // Directions: CCW, CW
      float diff = angle2 - angle1;

      // Normalize: -180 < diff <= 180
      if(180 < diff)
      {
         diff -= 360;
      }
      else
      {
         // Example: from 10 to 350 the raw 340 becomes -20; from 350 to 10, -340 becomes 20.
         if(diff <= -180)
         {
            diff += 360;
         }
      }

      return diff;
   }

   public static float averageBearing(float b1, float b2)
   {
      // Compensate for crossing north
      float offset = 0;

      // Example: 350 and 10 differ by 340, so (350 + 10 - 360) / 2 gives 0 rather than 180.
      if(180 <= Math.abs(b1 - b2))
      {
         offset = -360;
      }

      float direction = (b1 + b2 + offset) / 2;	
      direction = GeoMath2.normalizeDegrees(direction);

      return direction;
   }
}
