/*
 * Checks that UTMUtils.UTMtoLL turns zone 49 UTM points back into WGS84 latitude and longitude,
 * within 1e-7 degrees, on both sides of the equator.
 */
package org.dratara.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UTMUtilsTest {

    @Test
    public void zone49PointsConvertInTheirHemisphere() {
        LatLonPoint south = UTMUtils.UTMtoLL(UTMUtils.WGS84, new UTMPoint(361896.32, 9237124.76, 49, 'S'));
        assertEquals(-6.9, south.getLatitude(), 1e-7);
        assertEquals(109.75, south.getLongitude(), 1e-7);

        // The easting is the same and the northing is mirrored (9237124.76 + 762875.24 =
        // 10,000,000), so only the sign of the latitude should change.
        LatLonPoint north = UTMUtils.UTMtoLL(UTMUtils.WGS84, new UTMPoint(361896.32, 762875.24, 49, 'N'));
        assertEquals(6.9, north.getLatitude(), 1e-7);
        assertEquals(109.75, north.getLongitude(), 1e-7);
    }
}
