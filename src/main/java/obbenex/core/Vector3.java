/*
 * Static helpers treat double arrays as 3D vectors and read only indices 0 to 2; vector results
 * are new arrays, and magnitude is the square root of a vector's dot product with itself.
 */
package obbenex.core;

/**
 * Class for representing 3D vectors and manipulating them.
 *
 */
public class Vector3 {
	/**
	 * Returns null unless this length test passes.
	 */
	public static final double[] subtract( double[] v1, double[] v2) {
		if( v1.length == v2.length || v2.length == 3) {
			return new double[] { v1[0]-v2[0], v1[1]-v2[1], v1[2]-v2[2] };
		} else {
			return null;
		}
	}
	
	public static final double[] add( double[] v1, double[] v2) {
		return new double[] { v1[0]+v2[0], v1[1]+v2[1], v1[2]+v2[2] };
	}
	
	public static final double[] scale( double s, double[] v) {
		return new double[] { s*v[0], s*v[1], s*v[2] };
	}
	
	public static final double dot( double[] v1, double[] v2) {
		return v1[0] * v2[0] + v1[1] * v2[1] + v1[2] * v2[2];
	}
	
	public static final double magnitude( double[] v) {
		return Math.sqrt( dot( v, v));
	}
}
