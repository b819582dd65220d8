/*
 * Converts between WGS84 latitude/longitude and British National Grid references. toGridReference
 * applies a Helmert datum shift from WGS84 to OSGB36 on the Airy 1830 ellipsoid, projects the
 * result with transverse Mercator to easting and northing, and formats letters plus digits.
 * gridReferenceToLatLng reverses this: it parses the reference into metres, inverts the projection
 * iteratively, then applies the inverted Helmert shift back to WGS84. ELLIPSOIDS and
 * HELMERT_PARAMS are indexed by enum ordinals, so their array order must match the enum order.
 */
package obbenex.core;

public class CoordinateConverter {

  /**
   * Order must match Ellipsoid: WGS84, GRS80, Airy1830, AiryModified, Intl1924. Each entry is
   * semi-major axis, semi-minor axis, flattening.
   */
  private static final EllipsoidParams[] ELLIPSOIDS = {
    new EllipsoidParams(6378137, 6356752.3142, 1 / 298.257223563),
    new EllipsoidParams(6378137, 6356752.31414, 1 / 298.257222101),
    new EllipsoidParams(6377563.396, 6356256.91, 1 / 299.3249646),
    new EllipsoidParams(6377340.189, 6356034.448, 0.0033408506928389804),
    new EllipsoidParams(6378388, 6356911.946, 1.0 / 297) 
  };

  /**
   * Indexed by DatumTransform ordinal. helmertTransform reads translations in metres, rotations in
   * arc-seconds and scale in parts per million.
   */
  private static final HelmertParams[] HELMERT_PARAMS =
    new HelmertParams[] { new HelmertParams(-446.448, 125.157, -542.060, -0.1502, -0.2470, -0.8421, 20.4894), 
                          new HelmertParams(89.5, 93.8, 123.1, 0, 0, 0.156, -1.2), 
                          new HelmertParams(-482.530, 130.596, -564.557, -1.042, -0.214, -0.631, -8.150) };

  /** 
   * @param latitude Latitude in degrees.
   * @param longitude Longitude in degrees.
   * @return A string containing the Grid Reference, or null if the point lies outside the grid.
   */ 
  public static String toGridReference(double latitude, double longitude) {
    double[] wgsLatLng = { latitude, longitude };
    double[] osgbLatLng = wgs84ToOsgb36(wgsLatLng);
    int[] easting_northing = latLngToEastingNorthing(osgbLatLng);
    String ret = null;
    // A negative easting or northing gives null; formatGridReference can also return null for
    // points beyond the lettered squares.
    if(easting_northing[ 0 ] >= 0 && easting_northing[ 1 ] >= 0) {
      ret = formatGridReference(easting_northing, 10);
    }
    return ret;
  }
  
  /**
   * Left-pads to size, e.g. (42, 5) gives "00042"; longer numbers are returned unchanged, not cut.
   */
  private static String padWithZeros(int num, int size) {
  	String s = Integer.toString(num);
  	int length = s.length();
  	for (int i = 0; i < (size - length); i++) {
  		s = "0" + s;
  	}
  	return s;
	}
	
  private static String fromCodePoints(int... codePoints) {
    StringBuilder builder = new StringBuilder(codePoints.length);
    
    for (int codePoint : codePoints) {
        builder.append(Character.toChars(codePoint));
    }
    
    return builder.toString();
  }
  
  private static String formatGridReference(int[] easting_northing, int figs) {
    int easting = easting_northing[ 0 ];
    int northing = easting_northing[ 1 ];
    String ret = null;
    // Integer division already floors non-negative values, e.g. easting 530000 gives e100km 5.
    int e100km = (int)Math.floor(easting / 100000);
    int n100km = (int)Math.floor(northing / 100000);
    if(e100km < 0 || e100km > 6 || n100km < 0 || n100km > 12) {
      return ret;
    }
    // Worked example: easting 530000, northing 180000 give e100km 5 and n100km 1. Then l1 = 18 - 3
    // + 3 = 18 and l2 = 90 % 25 + 0 = 15.
    int l1 = (19 - n100km) - (19 - n100km) % 5 + (int)Math.floor((e100km + 10) / 5);
    int l2 = ((19 - n100km) * 5) % 25 + e100km % 5;
    // Indices above 7 are bumped to skip the letter I, so 18 and 15 become 19 and 16, which give
    // the letters "TQ".
    if(l1 > 7) {
      ++l1;
    }
    if(l2 > 7) {
      ++l2;
    }
    String letters = fromCodePoints("A".codePointAt(0) + l1,
                                "A".codePointAt(0) + l2);
    
    // With figs 10 the divisor is 10^0 = 1, so the 5-digit remainder is kept whole; the example
    // gives "TQ 30000 80000".
    int e2 = (int)Math.floor(easting % 100000 / Math.pow(10, 5 - figs / 2));
    int n2 = (int)Math.floor(northing % 100000 / Math.pow(10, 5 - figs / 2));
    ret = letters + " " + padWithZeros(e2, figs / 2) + " "
        + padWithZeros(n2, figs / 2);
    return ret;
  }
  
  public static double[] gridReferenceToLatLng(String gridRef) {
    double[] osgbCoords = parseGridReference(gridRef);
    double[] ret = null;
    // A reference that fails to parse makes the whole result null.
    if(osgbCoords != null) {
      double[] osgbLatLng = osgbToLatLng(osgbCoords);
      if(osgbLatLng != null) {
	      ret = osgb36ToWgs84(osgbLatLng);
      }
    }
    return ret;
  }

  public static double[] osgb36ToWgs84(double[] osgbXy) {
    EllipsoidParams shp = ELLIPSOIDS[Ellipsoid.Airy1830.ordinal()];
    EllipsoidParams dhp = ELLIPSOIDS[Ellipsoid.WGS84.ordinal()];
    HelmertParams hp = HELMERT_PARAMS[DatumTransform.toOSGB36.ordinal()];
    // Negating all seven parameters is the usual approximate inverse, which holds because the
    // rotations and scale are small.
    HelmertParams invhp = new HelmertParams();
    invhp.translateX = -hp.translateX;
    invhp.translateY = -hp.translateY;
    invhp.translateZ = -hp.translateZ;
    invhp.rotateX = -hp.rotateX;
    invhp.rotateY = -hp.rotateY;
    invhp.rotateZ = -hp.rotateZ;
    invhp.scale = -hp.scale;
    return helmertTransform(osgbXy, shp, invhp, dhp);
  }

  public static double[] helmertTransform(double[] xy, EllipsoidParams shp, HelmertParams hp, EllipsoidParams dhp) {
    // Degrees are converted to radians, then the point is turned into geocentric X, Y, Z on the
    // source ellipsoid.
    double phi = xy[0] * Math.PI / 180;
    double lambda = xy[1] * Math.PI / 180;
    double a = shp.semiMajorAxis;
    double b = shp.semiMinorAxis;
    double sinPhi = Math.sin(phi);
    double cosPhi = Math.cos(phi);
    double sinLambda = Math.sin(lambda);
    double cosLambda = Math.cos(lambda);
    // E2 is the eccentricity squared and V the radius of curvature in the prime vertical. A fixed
    // 24.7 is added in the height position of each Cartesian term.
    double E2 = (a * a - b * b) / (a * a);
    double V = a / Math.sqrt(1 - E2 * sinPhi * sinPhi);
    double XYZ_0 = (V + 24.7) * cosPhi * cosLambda;
    double XYZ_1 = (V + 24.7) * cosPhi * sinLambda;
    double XYZ_2 = ((1 - E2) * V + 24.7) * sinPhi;
    // Small-angle Helmert step: scale becomes 1 + s/1e6, and each rotation goes from arc-seconds
    // to radians via /3600 and pi/180.
    double XYZ1_0 = hp.translateX + (hp.scale / 1000000 + 1) * XYZ_0 - hp.rotateZ
        / 3600 * Math.PI / 180 * XYZ_1 + hp.rotateY / 3600 * Math.PI / 180
        * XYZ_2;
    double XYZ1_1 = hp.translateY + hp.rotateZ / 3600 * Math.PI / 180 * XYZ_0
        + (hp.scale / 1000000 + 1) * XYZ_1 - hp.rotateX / 3600 * Math.PI / 180 * XYZ_2;
    double XYZ1_2 = hp.translateZ - hp.rotateY / 3600 * Math.PI / 180 * XYZ_0
        + hp.rotateX / 3600 * Math.PI / 180 * XYZ_1 + (hp.scale / 1000000 + 1) * XYZ_2;
    double a1 = dhp.semiMajorAxis;
    double b1 = dhp.semiMinorAxis;
    // The convergence tolerance in radians equals about 4 m of arc on the destination ellipsoid.
    double epsilon = 4 / a1;
    double E2_1 = (a1 * a1 - b1 * b1) / (a1 * a1);
    double p = Math.sqrt(XYZ1_0 * XYZ1_0 + XYZ1_1 * XYZ1_1);
    double phi1 = Math.atan2(XYZ1_2, p * (1 - E2_1));
    // phi0 starts at 2*pi. phi1 always lies within plus or minus pi/2 because p is non-negative,
    // so the loop body runs at least once.
    double phi0 = 2 * Math.PI;
    double h1 = 0;
    // Re-estimates latitude from the current radius of curvature until two successive estimates
    // differ by at most epsilon.
    while (Math.abs(phi1 - phi0) > epsilon) {
      double latInRad = phi1;
      V = a1 / Math.sqrt(1 - E2_1 * Math.sin(latInRad) * Math.sin(latInRad));
      phi0 = phi1;
      phi1 = Math.atan2(XYZ1_2 + E2_1 * V * Math.sin(phi1), p);
    }
    double lambda1 = Math.atan2(XYZ1_1, XYZ1_0);
    h1 = p / Math.cos(phi1) - V;
    double lat1 = phi1 * 180 / Math.PI;
    double lon1 = lambda1 * 180 / Math.PI;
    // Only latitude and longitude in degrees are returned.
    double[] ll = { lat1, lon1 };
    return ll;
  }

  private enum Ellipsoid {
    WGS84, GRS80, Airy1830, AiryModified, Intl1924;
  }
  
  private static class EllipsoidParams {
    
    public EllipsoidParams(double semiMajorAxis, double semiMinorAxis,
        double flattening) {
      super();
      this.semiMajorAxis = semiMajorAxis;
      this.semiMinorAxis = semiMinorAxis;
      this.flattening = flattening;
    }

    double semiMajorAxis;
    double semiMinorAxis;
    double flattening;

  }

  private enum DatumTransform {
    toOSGB36, toED50, toIrl1975;
  }

  private static class HelmertParams {
    double translateX;
    double translateY;
    double translateZ;
    double rotateX;
    double rotateY;
    double rotateZ;
    double scale;

    public HelmertParams() {
    }

    public HelmertParams(double translateX, double translateY,
        double translateZ, double rotateX, double rotateY, double rotateZ,
        double scale) {
      super();
      this.translateX = translateX;
      this.translateY = translateY;
      this.translateZ = translateZ;
      this.rotateX = rotateX;
      this.rotateY = rotateY;
      this.rotateZ = rotateZ;
      this.scale = scale;
    }

  }
  
  private static double[] parseGridReference(String gridRef) {
    // Worked example: "TQ 300 800" gives l1 19 and l2 16, which are lowered to 18 and 15 to undo
    // the skipped I.
    gridRef = gridRef.toUpperCase().trim();
    double[] ret = null;
    // Strings shorter than two characters give null.
    if(gridRef.length() < 2) {
      return ret;
    }
    int l1 = gridRef.charAt(0) - "A".charAt(0);
    int l2 = gridRef.charAt(1) - "A".charAt(0);
    if(l1 > 7) {
      --l1;
    }
    if(l2 > 7) {
      --l2;
    }
    // For the example, e100km = (16 % 5) * 5 + 0 = 5 and n100km = (19 - 15) - 3 = 1.
    int e100km = (l1 - 2) % 5 * 5 + l2 % 5;
    int n100km = (19 - l1 / 5 * 5) - l2 / 5;
    if(e100km < 0 || e100km > 6 || n100km < 0 || n100km > 12) {
      return ret;
    }

    String e = Integer.toString(e100km);
    String n = Integer.toString(n100km);

    // Splits on single spaces. Anything other than exactly three parts is treated as letters only,
    // which yields the centre of the 100 km square, e.g. "TQ" gives 550000, 150000.
    String[] en = gridRef.split(" ");
    if (3 == en.length) {
      e = e + en[1];
      n = n + en[2];
    }
    int el = 0;
    int nl = 0;
    if (3 == en.length) {
      el = en[1].length();
      nl = en[2].length();
    }
    // Pads the digits to metres at the centre of the named square. The example's three digits gain
    // "50", giving 530050 and 180050. Five digits are used as is, and more than five give null.
    // Easting and northing may have different digit counts.
    switch (el) {
    case 0:
      e = e + "50000";
      break;
    case 1:
      e = e + "5000";
      break;
    case 2:
      e = e + "500";
      break;
    case 3:
      e = e + "50";
      break;
    case 4:
      e = e + "5";
      break;
    case 5:
      break;
    default:
      return ret;
    }
    switch (nl) {
    case 0:
      n = n + "50000";
      break;
    case 1:
      n = n + "5000";
      break;
    case 2:
      n = n + "500";
      break;
    case 3:
      n = n + "50";
      break;
    case 4:
      n = n + "5";
      break;
    case 5:
      break;
    default:
      return ret;
    }
    // Non-digit characters in the number groups make parseInt throw NumberFormatException rather
    // than return null.
    ret = new double[] { Integer.parseInt(e), Integer.parseInt(n) };
    return ret;
  }

  public static double[] wgs84ToOsgb36(double[] wgsXy) {
    EllipsoidParams shp = ELLIPSOIDS[Ellipsoid.WGS84.ordinal()];
    EllipsoidParams dhp = ELLIPSOIDS[Ellipsoid.Airy1830.ordinal()];
    // Forward shift: WGS84 as source, Airy 1830 as destination, with the toOSGB36 parameters
    // unnegated.
    HelmertParams hp = HELMERT_PARAMS[DatumTransform.toOSGB36.ordinal()];
    return helmertTransform(wgsXy, shp, hp, dhp);
  }

  /**
   * @param latLng Lat Lng double pair. Latitude in degrees, Longitude in degrees.
   * @return A two element integer pair.  Easting, Northing.
   */
  private static int[] latLngToEastingNorthing(double[] latLng) {
    double lat = latLng[ 0 ] * Math.PI / 180;
    double lng = latLng[ 1 ] * Math.PI / 180;
    // National Grid projection constants: central-meridian scale F0, true origin 49N 2W, false
    // origin offsets N0 and E0. a and b repeat the Airy1830 entry rather than reading it, so both
    // must change together.
    double a = 6377563.396, b = 6356256.91, 
        F0 = .9996012717, lat0 = 49 * Math.PI / 180,
        lng0 = -2 * Math.PI / 180, N0 = -100000, E0 = 400000;
    double e2 = 1 - (b * b) / (a * a);
    double n = (a - b) / (a + b);
    double n2 = n * n;
    double n3 = n * n * n;
    double cosLat = Math.cos(lat);
    double sinLat = Math.sin(lat);
    double nu = a * F0 / Math.sqrt(1 - e2 * sinLat * sinLat);
    double rho = a * F0 * (1 - e2) 
        / Math.pow((1 - e2 * sinLat * sinLat), 1.5);
    double eta2 = nu / rho - 1;
    // M is the meridional arc length from lat0 to lat, scaled by F0.
    double M = b
        * F0
        * ((1 + n + 1.25 * n2 + 1.25 * n3) * (lat - lat0)
            - (3 * n * n + 3 * n + 2.625 * n3) * Math.sin(lat - lat0) * Math.cos(lat + lat0) + (1.875 * n2 + 1.875 * n3)
           * Math.sin(2 * (lat - lat0)) * Math.cos(2 * (lat + lat0)) - (35.0 / 24) * n3
           * Math.sin(3 * (lat - lat0)) * Math.cos(3 * (lat + lat0)));
    double I = M + N0;
    double II = (nu / 2) * sinLat * cosLat;
    double III = (nu / 24) * sinLat * cosLat * cosLat * cosLat
        * (5 - (tan2f(lat)) + 9 * eta2);
    double IIIA = (nu / 720) * sinLat * cosLat * cosLat * cosLat * cosLat
        * cosLat * (61 - 58 * (tan2f(lat)) + tan4(lat));
    double IV = nu * cosLat;
    double V = (nu / 6) * cosLat * cosLat * cosLat * (nu / rho - tan2f(lat));
    double VI = (nu / 120) * cosLat * cosLat * cosLat * cosLat * cosLat
        * (5 - 18 * tan2f(lat) + tan4(lat) + 14 * eta2 - 58 * tan2f(lat)
            * eta2);
    //OSGB36 lat/lon to northings and eastings
    int N = (int) (I + II * (lng - lng0) * (lng - lng0) + III * (lng - lng0)
        * (lng - lng0) * (lng - lng0) * (lng - lng0) + IIIA * (lng - lng0)
        * (lng - lng0) * (lng - lng0) * (lng - lng0) * (lng - lng0) 
        * (lng - lng0));
    int E = (int) (E0 + IV * (lng - lng0) + V * (lng - lng0) * (lng - lng0)
        * (lng - lng0) + VI * (lng - lng0) * (lng - lng0) * (lng - lng0)
        * (lng - lng0) * (lng - lng0));
    return new int[]{E, N};
  }

  private static double tan2f(double lat) {
   // Returns tan squared of the latitude in radians, shared by several series terms.
   return Math.tan(lat) * Math.tan(lat);
  }

  private static double tan4(double lat) {
    // Squares tan squared to get tan to the fourth power.
    double t2 = Math.tan(lat) * Math.tan(lat);
    return t2 * t2;
  }
  
  /**
   * @param osgbCoords [ easting, northing ]
   * @return [ latitude, longitude ]
   */
  private static double[] osgbToLatLng(double[] osgbCoords) {
    double[] ret;
    double e = osgbCoords[0];
    double northing = osgbCoords[1];
    double a = 6377563.396;
    double b = 6356256.91;
    double F0 = 0.9996012717;
    double lat0 = 49 * Math.PI / 180;
    
    double lng0 = -2 * Math.PI / 180;
    double N0 = -100000;
    double E0 = 400000;
    double e2 = 1 - (b * b) / (a * a);
    double n = (a - b) / (a + b);
    double n2 = n * n;
    double n3 = n * n * n;
    // Starting from the origin latitude, each pass shifts lat by the remaining northing residual
    // divided by a*F0, then recomputes the arc M.
    double lat = lat0;
    double M = 0;
    do {
      lat = (northing - N0 - M) / (a * F0) + lat;
      M = b * F0 * ((1 + n + 1.25 * n2 + 1.25 * n3) * (lat - lat0) - (3 * n + 3
          * n * n + 2.625 * n3) * Math.sin(lat - lat0) * Math.cos(lat + lat0) + (1.875 * n2 + 1.875
          * n3) * Math.sin(2 * (lat - lat0)) * Math.cos(2 * (lat + lat0)) - (35.0 / 24 * n3)
          * Math.sin(3 * (lat - lat0)) * Math.cos(3 * (lat + lat0)));
    } while ((northing - N0 - M) >= 0.00001);
    double cosLat = Math.cos(lat);
    double sinLat = Math.sin(lat);
    double nu = a * F0 / Math.sqrt(1 - e2 * sinLat * sinLat);
    double rho = a * F0 * (1 - e2) / Math.pow(1 - e2 * sinLat * sinLat, 1.5);
    double eta2 = nu / rho - 1;
    double tanLat = Math.tan(lat);
    double tan2lat = tanLat * tanLat;
    double tan4lat = tan2lat * tan2lat;
    double tan6lat = tan4lat * tan2lat;
    double secLat = 1 / cosLat;
    double nu3 = nu * nu * nu;
    double nu5 = nu3 * nu * nu;
    // Series coefficients for the inverse projection in powers of the easting offset dE from the
    // central meridian.
    double Vii = tanLat / (2 * rho * nu);
    double Viii = tanLat / (24 * rho * nu3) * (5 + 3 * tan2lat + eta2 - 9 * tan2lat * eta2);
    double Ix = tanLat / (720 * rho * nu5) * (61 + 90 * tan2lat + 45 * tan4lat);
    double X = secLat / nu;
    double Xi = secLat / (6 * nu3) * (nu / rho + 2 * tan2lat);
    double Xii = secLat / (120 * nu5) * (5 + 28 * tan2lat + 24 * tan4lat);
    double Xiia = secLat / (5040 * nu5 * nu * nu) * (61 + 662 * tan2lat + 1320 * tan4lat + 720 * tan6lat);
    double dE = (e - E0);
    double dE2 = dE * dE;
    double dE3 = dE2 * dE;
    double dE4 = dE2 * dE2;
    double dE5 = dE3 * dE2;
    double dE6 = dE4 * dE2;
    double dE7 = dE5 * dE2;
    // Latitude is corrected by the even powers of dE and longitude built from the odd powers, then
    // both are converted back to degrees.
    lat = lat - Vii * dE2 + Viii * dE4 - Ix * dE6;
    double lng = lng0 + X * dE - Xi * dE3 + Xii * dE5 - Xiia * dE7;
    ret = new double[] { lat * 180 / Math.PI, lng * 180 / Math.PI };
    return ret;
  }

}
