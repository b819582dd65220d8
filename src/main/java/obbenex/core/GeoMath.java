package obbenex.core;

import org.mapsforge.android.maps.h;

public class GeoMath {
	/**
	 * convert a point in WGS84 to a xyz cartesian system based on the reference sphere around 0,0
	 * @param p is the point to transform
	 * @return the 3d point
	 */
	public static double[] toCartesian(h p)
	{
		double[] v = new double[3];

		double lat = p.a();
		double lon = p.c();

		double latR = Math.toRadians(lat);
		double lonR = Math.toRadians(lon);

		v[0] = 6367000 * Math.cos(lonR) * Math.cos(latR);
		v[1] = 6367000 * Math.sin(lonR) * Math.cos(latR);
		v[2] = 6367000 * Math.sin(latR);

		return v;
	}
}
