package org.dratara.utils;

/**
 * A UTM position: easting and northing in metres, the zone number, and the hemisphere letter,
 * 'S' for the southern hemisphere and 'N' for the northern.
 */
public class UTMPoint {
    private double easting;
    private double northing;
    private int zone;
    private char letter;

    public UTMPoint(double easting, double northing, int zone, char letter) {
        this.easting = easting;
        this.northing = northing;
        this.zone = zone;
        this.letter = letter;
    }

    public double getEasting() {
        return easting;
    }

    public double getNorthing() {
        return northing;
    }

    public int getZone() {
        return zone;
    }

    public boolean isSouthern() {
        return Character.toUpperCase(letter) == 'S';
    }
}
