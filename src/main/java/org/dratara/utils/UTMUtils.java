/*
 * Converts a UTM position to latitude and longitude in degrees, on the WGS 84 ellipsoid only.
 * UTMtoLL removes the false easting, and for southern points the false northing. It then recovers
 * the footpoint latitude from the meridian arc distance. Last, it applies series corrections for
 * latitude and for the longitude offset from the zone's central meridian.
 */
package org.dratara.utils;

/**
 * UTM to latitude/longitude by the inverse transverse Mercator projection (Snyder's series).
 */
public class UTMUtils {
    /** Ellipsoid number of WGS 84, the one GPS positions use. */
    public static final int WGS84 = 22;
    /**
     * The semi-major axis is in metres, the eccentricity is the first eccentricity squared (e2
     * below), and K0 is the scale factor on the central meridian.
     */
    private static final double WGS84_RADIUS = 6378137.0;
    private static final double WGS84_ECC_SQUARED = 0.00669438;
    private static final double K0 = 0.9996;

    /**
     * Any ellipsoid number other than WGS84 throws IllegalArgumentException before any arithmetic
     * runs.
     */
    public static LatLonPoint UTMtoLL(int ellipsoid, UTMPoint utm) {
        if (ellipsoid != WGS84) {
            throw new IllegalArgumentException("Ellipsoid " + ellipsoid + " is not known");
        }
        double a = WGS84_RADIUS;
        double e2 = WGS84_ECC_SQUARED;
        double ep2 = e2 / (1 - e2);
        double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));

        // Removing the 500000 m false easting makes x the signed distance from the central
        // meridian, negative to its west.
        double x = utm.getEasting() - 500000.0;
        double y = utm.getNorthing();
        // Southern northings carry a 10000000 m false northing, so subtracting it makes y negative
        // and the resulting latitude comes out south-negative.
        if (utm.isSouthern()) {
            y -= 10000000.0;
        }
        // Central meridian of the zone in degrees: zone 31 gives 30 * 6 - 180 + 3 = 3, and zone 1
        // gives -177.
        double lonOrigin = (utm.getZone() - 1) * 6 - 180 + 3;

        // Dividing by K0 gives the true meridian arc; mu is the rectifying latitude and phi1 the
        // footpoint latitude, both in radians.
        double m = y / K0;
        double mu = m / (a * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));
        double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
                + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
                + (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
                + (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);

        double sin1 = Math.sin(phi1);
        double cos1 = Math.cos(phi1);
        double tan1 = Math.tan(phi1);
        double n1 = a / Math.sqrt(1 - e2 * sin1 * sin1);
        double t1 = tan1 * tan1;
        double c1 = ep2 * cos1 * cos1;
        double r1 = a * (1 - e2) / Math.pow(1 - e2 * sin1 * sin1, 1.5);
        double d = x / (n1 * K0);

        // Both lat and lon are in radians, and lon is only the offset from lonOrigin, which is why
        // it is added after conversion to degrees.
        double lat = phi1 - (n1 * tan1 / r1) * (d * d / 2
                - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * ep2) * Math.pow(d, 4) / 24
                + (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * ep2 - 3 * c1 * c1) * Math.pow(d, 6) / 720);
        double lon = (d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6
                + (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * ep2 + 24 * t1 * t1) * Math.pow(d, 5) / 120) / cos1;

        return new LatLonPoint(Math.toDegrees(lat), lonOrigin + Math.toDegrees(lon));
    }
}
