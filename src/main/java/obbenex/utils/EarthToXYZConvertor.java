/*
 * Places a latitude/longitude on a sphere of radius 6367000 m as x, y, z coordinates in metres.
 * distance passes the two points' coordinates through VectorGeometry.sub and
 * VectorGeometry.length.
 */
package obbenex.utils;

import org.mapsforge.android.maps.GeoPoint;

public class EarthToXYZConvertor {
    private static final double EARTH_RADIUS = 6367000; //[m]

    /**
     * Latitude is measured from the equatorial plane, so z follows sin(latitude) rather than
     * cos.
     */
    public static double[] calculateXYZ(GeoPoint p){
        double coor[] = new double[3];
        double phi = p.getLatitude();
        double theta = p.getLongitude();
        phi=Math.toRadians(phi);
        theta=Math.toRadians(theta);
        // Longitude turns around the z axis, and cos(latitude) shrinks the radius toward the
        // poles. For example, (0, 0) maps to (6367000, 0, 0) and latitude 90 maps to (0, 0,
        // 6367000).
        coor[0] = Math.cos(theta)*EARTH_RADIUS*Math.cos(phi);
        coor[1] = Math.sin(theta)*EARTH_RADIUS*Math.cos(phi);
        coor[2] = Math.sin(phi)*EARTH_RADIUS;
        return coor;
    }

    public static double distance(GeoPoint geoPointS0, GeoPoint geoPointS1){
        double[] s0 = EarthToXYZConvertor.calculateXYZ(geoPointS0);
        double[] s1 = EarthToXYZConvertor.calculateXYZ(geoPointS1);
        double[] v = VectorGeometry.sub(s1, s0);

        double distance = VectorGeometry.length(v);
        return distance;

    }
}
